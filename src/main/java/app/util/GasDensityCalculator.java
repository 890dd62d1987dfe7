/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class GasDensityCalculator {

  public final Context context;

  public GasDensityCalculator(Context context) {
    this.context = context;
  }

}
