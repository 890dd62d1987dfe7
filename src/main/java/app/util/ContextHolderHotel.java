package app.util;

import android.content.Context;

/**
 * Keeps the context given at construction; nothing checks it for null.
 */
public class ContextHolderHotel {

  public final Context context;

  public ContextHolderHotel(Context context) {
    this.context = context;
  }

}
