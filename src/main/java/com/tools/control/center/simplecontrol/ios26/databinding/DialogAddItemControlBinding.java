/*
 * Gives the code of the dialog_add_item_control layout direct references to its views. inflate
 * builds the layout with no parent, casts its root to LinearLayout and looks up five children by
 * id. It hands them to the constructor, which only keeps them. Every field is final, so one
 * binding always belongs to one inflated tree.
 */
package com.tools.control.center.simplecontrol.ios26.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.pageindicators.PageIndicatorDots;

/**
 * References to dialog_add_item_control's views: search, the pages of tiles and their dots, the
 * empty text and the loading view.
 */
public final class DialogAddItemControlBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final PageIndicatorDots pageIndicator;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ProgressBar loadingView;

    public DialogAddItemControlBinding(@NonNull LinearLayout root, @NonNull PageIndicatorDots pageIndicator,
                                       @NonNull ViewPager2 viewPager, @NonNull EditText edtSearch,
                                       @NonNull TextView emptyText, @NonNull ProgressBar loadingView) {
        this.root = root;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.edtSearch = edtSearch;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
    }

    @NonNull
    public static DialogAddItemControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached
        // for the caller to place. The cast needs that root to be a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_add_item_control, null, false);
        // The order must match the constructor: root, indicator, pager, search field, empty text,
        // then progress bar.
        return new DialogAddItemControlBinding(root, root.findViewById(R.id.page_indicator),
                root.findViewById(R.id.view_pager), root.findViewById(R.id.edt_search),
                root.findViewById(R.id.empty_text), root.findViewById(R.id.loading_view));
    }
}
