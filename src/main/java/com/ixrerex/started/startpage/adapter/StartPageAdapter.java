/*
 * Supplies RecyclerView pages from a list of intro items and passes each position's item to its
 * view holder's bind. getItemViewType returns 0 for every position, so onCreateViewHolder takes
 * the intro branch. Each branch inflates its layout and checks that the required children exist
 * before building the holder. If a child is absent, it throws a NullPointerException naming the
 * first missing id.
 */
package com.ixrerex.started.startpage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixrerex.started.databinding.ItemStartPageIntroBinding;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.List;


// Adapt data for the pager
public final class StartPageAdapter extends RecyclerView.Adapter<StartPageViewHolder> {

    /**
     * getItemCount and onBindViewHolder read this list on every call, so the RecyclerView must be
     * notified of any change to its contents.
     */
    public final List<StartPageItem.Intro> items;

    public StartPageAdapter(final List<StartPageItem.Intro> items) {
        this.items = items;
    }

    @Override
    public final int getItemViewType(final int position) {
        // All items are intro pages
        return 0;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull final StartPageViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public final StartPageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Because getItemViewType always returns 0, this theme selector branch is not taken by
        // this adapter.
        if (viewType == 1) {
            final View view = inflater.inflate(R.layout.item_theme_selector, parent, false);

            // Id of the first required child that is missing
            int missingId = R.id.flex_layout;
            // The holder keeps none of these children; the lookups only confirm that the layout
            // contains them.
            if ((FlexboxLayout) view.findViewById(R.id.flex_layout) != null) {
                missingId = R.id.title;
                if ((TextView) view.findViewById(R.id.title) != null) {
                    return new StartPageViewHolder$ThemeSelector((ConstraintLayout) view);
                }
            }
            // getResourceName turns the numeric id into its full resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

        } else {
            final View view = inflater.inflate(R.layout.item_start_page_intro, parent, false);

            // Id of the first required child that is missing
            int missingId = R.id.description;
            // Lookups run in the order description, image, title, and missingId is moved forward
            // before each one. For example, if the image is absent, the message names the image id
            // even when the title is missing too.
            final TextView description = (TextView) view.findViewById(R.id.description);
            if (description != null) {
                missingId = R.id.image;
                final AppCompatImageView image = (AppCompatImageView) view.findViewById(R.id.image);
                if (image != null) {
                    missingId = R.id.title;
                    final TextView title = (TextView) view.findViewById(R.id.title);
                    if (title != null) {
                        // The root and the three found children go into the binding, which the
                        // Intro holder reads in bind.
                        return new StartPageViewHolder$Intro(new ItemStartPageIntroBinding((ConstraintLayout) view, description, image, title));
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
    }
}
