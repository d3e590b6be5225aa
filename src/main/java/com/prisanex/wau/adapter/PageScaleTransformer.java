package com.prisanex.wau.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks pages as they move away from the centre and never scales below 0.85. Pages left of -1
 * keep whatever scale they last had.
 */
public class PageScaleTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Scale falls linearly and is then floored, e.g. position 0.1 gives 0.9, position 0.5
        // gives 0.85, and position 1 also gives 0.85.
        float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));//设置最小比例
        if (position < -1) {
            // This page is way off-screen to the left.
        } else if (position < 0) {
            // Modify the default slide transition to shrink the page as well.
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if (position >= 0 && position < 1) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else if (position >= 1) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}
