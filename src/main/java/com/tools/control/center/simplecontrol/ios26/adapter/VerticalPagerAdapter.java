/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page's key object is the view itself,
 * so isViewFromObject compares by identity. instantiateItem attaches the view at that position,
 * and destroyItem detaches it again. Every list element must be a View, or the cast in
 * instantiateItem fails.
 */
package com.tools.control.center.simplecontrol.ios26.adapter;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class VerticalPagerAdapter extends PagerAdapter {

    public final ArrayList views;

    public VerticalPagerAdapter(final ArrayList views) {
        new DataSetObservable();
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
