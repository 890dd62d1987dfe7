/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class ContextHolderJuliet {

  public final Context context;

  public ContextHolderJuliet(Context context) {
    this.context = context;
  }

}
