/*
 * Holds two long endpoints and reports their difference truncated to hundreds, never below zero.
 */
package app.model;

public class Interval {
    public long start = 0;
    public long end = 0;

    /**
     * Integer division truncates toward zero, so a span of 250 gives 200, while -250 gives -200
     * and then Math.max turns it into 0.
     */
    public long roundedDuration() {
        return Math.max(((end - start) / 100) * 100, 0);
    }
}
