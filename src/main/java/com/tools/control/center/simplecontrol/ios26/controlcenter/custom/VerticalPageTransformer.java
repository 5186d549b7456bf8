/*
 * Turns the pager's sideways slide into a vertical one: translationX cancels the horizontal offset
 * and translationY moves the page instead. At position 0.5 with 1000×2000 px, X is −500 and Y is
 * 1000.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The vertical pager's page transformer: pages slide up and down instead of sideways. */
public final class VerticalPageTransformer implements ViewPager.PageTransformer {
    public final int classId;

    public VerticalPageTransformer(int classId) {
        this.classId = classId;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages a full page or more away are hidden.
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(position * page.getHeight());
    }
}
