/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class MolarConcentrationCalculator {

  public final Context context;

  public MolarConcentrationCalculator(Context context) {
    this.context = context;
  }

}
