/*
 * Divides a value by the span between two bounds times a scale. A negative or near-zero divisor is
 * rejected with an exception whose message comes from the held Context's string resources. Both
 * methods compute and check the divisor identically.
 */
package app.util;

import android.content.Context;

import br.com.seldemex.android.apps.modernpte.R;

public class DivisionCalculator {

  public final Context context;

  public DivisionCalculator(Context context) {
    this.context = context;
  }

  /**
   * Divides value by (upper - lower) * scale, e.g. 10 / ((6 - 1) * 2) = 1.0. A negative span throws
   * IllegalArgumentException, one below 1e-10 (zero included) ArithmeticException; NaN passes both
   * checks and yields NaN.
   */
  public double divideByScaledSpan(double value, double scale, double lower, double upper) {
    double divisor = (upper - lower) * scale;

    if (divisor < 0D) {
      throw new IllegalArgumentException(context.getResources().getString(R.string.error_div_0));
    } else {
      // Divisors in [0, 1e-10) count as zero, e.g. a span of 1e-12 with scale 1 throws here.
      if (divisor < 1e-10D) {
        throw new ArithmeticException(context.getResources().getString(R.string.error_div_0));
      } else {
        return value / divisor;
      }
    }
  }

  /**
   * Runs the same divisor computation and checks as divideByScaledSpan, so for value 10, scale 2,
   * lower 1, upper 6 it also returns 1.0 and throws in the same cases.
   */
  public double divideByScaledSpanChecked(double value, double scale, double lower, double upper) {
    double divisor = (upper - lower) * scale;

    if (divisor < 0D) {
      throw new IllegalArgumentException(context.getResources().getString(R.string.error_div_0));
    } else {
      if (divisor < 1e-10D) {
        throw new ArithmeticException(context.getResources().getString(R.string.error_div_0));
      } else {
        return value / divisor;
      }
    }
  }

}
