/*
 * A single-method callback that delivers a selected index as an int to its implementer.
 */
package app.listener;

public interface IndexSelectedListener {

    void onIndexSelected(int index);
}
