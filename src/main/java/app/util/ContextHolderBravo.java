package app.util;

import android.content.Context;

/**
 * Keeps the context given at construction; nothing checks it for null.
 */
public class ContextHolderBravo {

  public final Context context;

  public ContextHolderBravo(Context context) {
    this.context = context;
  }

}
