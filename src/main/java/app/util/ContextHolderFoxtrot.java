package app.util;

import android.content.Context;

/**
 * Keeps the context given at construction; nothing checks it for null.
 */
public class ContextHolderFoxtrot {

  public final Context context;

  public ContextHolderFoxtrot(Context context) {
    this.context = context;
  }

}
