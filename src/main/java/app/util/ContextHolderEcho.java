/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class ContextHolderEcho {

  public final Context context;

  public ContextHolderEcho(Context context) {
    this.context = context;
  }

}
