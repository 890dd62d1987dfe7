package app.util;

import android.content.Context;

/**
 * Keeps the context given at construction; nothing checks it for null.
 */
public class ContextHolderAlpha {

  public final Context context;

  public ContextHolderAlpha(Context context) {
    this.context = context;
  }

}
