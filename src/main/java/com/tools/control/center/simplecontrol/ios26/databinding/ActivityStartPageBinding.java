/*
 * Holds typed references to the views of the start-page layout so a screen can reach them without
 * a lookup by id each time. inflate builds the layout tree and finds each child in it by id. It
 * then passes them, with the root, to the constructor, which only stores them.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrerex.started.startpage.StartPageIndicator;
import com.tools.control.center.simplecontrol.ios26.R;

public final class ActivityStartPageBinding {
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final FrameLayout adFrame2;
    @NonNull
    public final StartPageIndicator indicator;
    @NonNull
    public final FrameLayout loadingView;
    @NonNull
    public final TextView nextBtn;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ViewPager2 viewPager;

    public ActivityStartPageBinding(@NonNull FrameLayout adFrame, @NonNull FrameLayout adFrame2, @NonNull StartPageIndicator indicator,
                                    @NonNull FrameLayout loadingView, @NonNull TextView nextBtn, @NonNull ConstraintLayout root,
                                    @NonNull ViewPager2 viewPager) {
        this.adFrame = adFrame;
        this.adFrame2 = adFrame2;
        this.indicator = indicator;
        this.loadingView = loadingView;
        this.nextBtn = nextBtn;
        this.root = root;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityStartPageBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree is inflated with no parent, so it comes back unattached and the caller decides
        // where the root goes. The cast requires the layout's top element to be a
        // ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_start_page, null, false);
        // findViewById gives null for an id not in the tree and nothing here checks it, so the
        // @NonNull fields hold only while every one of these ids exists in activity_start_page.
        return new ActivityStartPageBinding(root.findViewById(R.id.ad_frame), root.findViewById(R.id.ad_frame_2), root.findViewById(R.id.indicator),
                root.findViewById(R.id.loading_view), root.findViewById(R.id.next_btn), root, root.findViewById(R.id.view_pager));
    }
}
