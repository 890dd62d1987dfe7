package app.util;

import android.content.Context;

/**
 * Keeps the context given at construction; nothing checks it for null.
 */
public class ContextHolderDelta {

  public final Context context;

  public ContextHolderDelta(Context context) {
    this.context = context;
  }

}
