/*
 * Lists LanguageItem rows in a RecyclerView and tracks one selected item. onCreateViewHolder
 * inflates item_language and looks up its four child views by hand, failing at once if one is
 * absent. onBindViewHolder fills each row's name, icon, check state and divider. setSelectedItem
 * stores the selection, asks RecyclerView to rebind the old and new rows, and recolors the
 * listener's done button to show whether a choice exists.
 */
package com.ixrerex.started.language;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrerex.started.databinding.ItemLanguageBinding;
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.ChoiceClickListener;
import com.tools.control.center.simplecontrol.ios26.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * Its binding.doneBtn is recolored on every selection change.
     */
    public final LanguageAdapterListener listener;
    /**
     * Starts as an immutable empty list, so the item count stays 0 until this field is replaced
     * with real data.
     */
    public List<LanguageItem> languageItems;
    /**
     * Null until setSelectedItem is called. It is matched with equals, so a distinct but equal
     * item also counts as selected.
     */
    private LanguageItem selectedItem;

    public LanguageAdapter(LanguageAdapterListener listener) {
        this.listener = listener;
        this.languageItems = Collections.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.languageItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders made by onCreateViewHolder are filled; any other ViewHolder is left as it
        // is.
        if (viewHolder instanceof LanguageAdapter$LanguageViewHolder) {
            LanguageAdapter$LanguageViewHolder holder = (LanguageAdapter$LanguageViewHolder) viewHolder;
            LanguageItem item = this.languageItems.get(position);
            ItemLanguageBinding binding = holder.binding;
            TextView nameView = binding.languageName;
            // Shows the language name as written in the device's default locale; for example,
            // language "fr" shows "French" on an English device.
            nameView.setText(new Locale(item.getLanguage(), item.getCountry()).getDisplayLanguage());
            int iconRes = item.getIconRes();
            // Zero means no icon resource, so the icon view is left unchanged.
            if (iconRes != 0) {
                binding.languageIcon.setImageResource(iconRes);
            }
            ChoiceClickListener clickListener = new ChoiceClickListener(1, holder, item);
            binding.rootView.setOnClickListener(clickListener);
            LanguageAdapter adapter = holder.adapter;
            // Reads the selection through the holder's adapter reference, which onCreateViewHolder
            // sets to this adapter.
            LanguageItem currentSelection = adapter.selectedItem;
            boolean equals = item.equals(currentSelection);
            binding.languageChecks.setSelected(equals);
            // The divider is hidden below the last item only
            int dividerVisibility = View.VISIBLE;
            // With 5 items, only position 4 hides its divider.
            if (position == adapter.languageItems.size() - 1) {
                dividerVisibility = View.GONE;
            }
            binding.divider.setVisibility(dividerVisibility);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        int missingId;
        // Checks the required children in a fixed order: divider, checks, icon, name. The first
        // one missing becomes missingId.
        View divider = itemView.findViewById(R.id.divider);
        if (divider != null) {
            ImageView checkView = (ImageView) itemView.findViewById(R.id.language_checks);
            if (checkView != null) {
                ImageView iconView = (ImageView) itemView.findViewById(R.id.language_icon);
                if (iconView != null) {
                    TextView nameView = (TextView) itemView.findViewById(R.id.language_name);
                    if (nameView != null) {
                        ItemLanguageBinding binding = new ItemLanguageBinding((ConstraintLayout) itemView, divider, checkView, iconView, nameView);
                        // Each new holder gets its own LanguageSelectCallback built around this
                        // adapter.
                        return new LanguageAdapter$LanguageViewHolder(this, binding, new LanguageSelectCallback(this, 8));
                    }
                    missingId = R.id.language_name;
                } else {
                    missingId = R.id.language_icon;
                }
            } else {
                missingId = R.id.language_checks;
            }
        } else {
            missingId = R.id.divider;
        }
        // Reached only when a lookup failed; for example, a layout without language_icon throws
        // with that ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    public final LanguageItem getSelectedItem() {
        return this.selectedItem;
    }

    public final void setSelectedItem(LanguageItem selectedItem) {
        // Both indices are read before selectedItem is overwritten so the old row can still be
        // found; indexOf gives -1 for an item not in the list.
        int previousIndex = this.languageItems.indexOf(this.selectedItem);
        int newIndex = this.languageItems.indexOf(selectedItem);
        this.selectedItem = selectedItem;
        // Rebinding both rows moves the check: the old row recomputes equals as false and the new
        // row as true.
        notifyItemChanged(previousIndex);
        notifyItemChanged(newIndex);
        // Passing null clears the selection and switches the button to the contentTertiary color.
        boolean hasSelection = selectedItem != null;
        TextView textView = this.listener.binding.doneBtn;
        if (hasSelection) {
            textView.setTextColor(Color.parseColor("#5856D6"));
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.contentTertiary));
        }
    }
}
