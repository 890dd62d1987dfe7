/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.calc;

import android.content.Context;

public class BoyleMariotteCalculator {

  public final Context context;

  public BoyleMariotteCalculator(Context context) {
    this.context = context;
  }

}
