/*
 * Stores the constructor's Context in a public final field; no other behavior.
 */
package app.util;

import android.content.Context;

public class ContextHolderGolf {

  public final Context context;

  public ContextHolderGolf(Context context) {
    this.context = context;
  }

}
