package app.util;

import android.content.Context;

import br.com.seldemex.android.apps.modernpte.R;

public class DivisionCalculator {

  public final Context context;

  public DivisionCalculator(Context context) {
    this.context = context;
  }

  /**
   * Divides v by (up - lo) * scale, e.g. 10 / ((6 - 1) * 2) = 1.0. A negative span throws
   * IllegalArgumentException, one below 1e-10 (zero included) ArithmeticException; NaN passes both
   * checks and yields NaN.
   */
  public double divideByScaledSpan(double v, double scale, double lo, double up) {
    double v2 = (up - lo) * scale;

    if (v2 < 0D) {
      throw new IllegalArgumentException(context.getResources().getString(R.string.error_div_0));
    } else {
      if (v2 < 1e-10D) {
        throw new ArithmeticException(context.getResources().getString(R.string.error_div_0));
      } else {
        return v / v2;
      }
    }
  }

  /**
   * Same checks and result as divideByScaledSpan.
   */
  public double divideByScaledSpanChecked(double v, double scale, double lo, double up) {
    double v2 = (up - lo) * scale;

    if (v2 < 0D) {
      throw new IllegalArgumentException(context.getResources().getString(R.string.error_div_0));
    } else {
      if (v2 < 1e-10D) {
        throw new ArithmeticException(context.getResources().getString(R.string.error_div_0));
      } else {
        return v / v2;
      }
    }
  }

}
