/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class FormulaCalculator {

  public final Context context;

  public FormulaCalculator(Context context) {
    this.context = context;
  }

}
