/*
 * A ViewPager2 page transformer whose transformPage changes nothing, so pages scroll without any
 * added effect.
 */
package app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class DefaultPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages keep their default layout.
    }

}
