package app.util;

import android.content.Context;

/**
 * Keeps the context given at construction; nothing checks it for null.
 */
public class ContextHolderIndia {

  public final Context context;

  public ContextHolderIndia(Context context) {
    this.context = context;
  }

}
