package app.util;

import android.content.Context;

/**
 * Keeps the context given at construction; nothing checks it for null.
 */
public class ContextHolderLima {

  public final Context context;

  public ContextHolderLima(Context context) {
    this.context = context;
  }

}
