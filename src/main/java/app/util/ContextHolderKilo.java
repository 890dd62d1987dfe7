/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class ContextHolderKilo {

  public final Context context;

  public ContextHolderKilo(Context context) {
    this.context = context;
  }

}
