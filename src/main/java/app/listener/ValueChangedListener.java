/*
 * A single-method callback that delivers a new integer value to its implementer.
 */
package app.listener;

public interface ValueChangedListener {
    void onValueChanged(int newValue);
}
