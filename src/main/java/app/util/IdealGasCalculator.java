/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class IdealGasCalculator {

  public final Context context;

  public IdealGasCalculator(Context context) {
    this.context = context;
  }

}
