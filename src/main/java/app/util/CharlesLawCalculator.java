/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class CharlesLawCalculator {

  public final Context context;

  public CharlesLawCalculator(Context context) {
    this.context = context;
  }

}
