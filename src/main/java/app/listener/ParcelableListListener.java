/*
 * A callback that reports a changed list of Parcelable items, tagged by a whatList integer.
 */
package app.listener;

import android.os.Parcelable;

import java.util.ArrayList;

public interface ParcelableListListener {

    void onItemsChanged(int whatList, ArrayList<? extends Parcelable> list);
}
