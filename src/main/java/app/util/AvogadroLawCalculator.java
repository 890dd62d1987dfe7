/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class AvogadroLawCalculator {

  public final Context context;

  public AvogadroLawCalculator(Context context) {
    this.context = context;
  }

}
