package com.tools.control.center.simplecontrol.ios26.adapter;

import android.database.DataSetObservable;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class VerticalPagerAdapter extends PagerAdapter {

    public final ArrayList views;

    /**
     * Stores the caller's list itself, so the caller's later edits show here.
     */
    public VerticalPagerAdapter(final ArrayList views) {
        new DataSetObservable();
        this.views = views;
    }
}
