/*
 * A callback that receives the clicked view, its position and a whatTab integer.
 */
package app.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position, int whatTab);
}
