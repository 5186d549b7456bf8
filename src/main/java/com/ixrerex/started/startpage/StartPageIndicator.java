/*
 * Builds a row of small oval views, one for each page, and recolors them to show which page has
 * focus. setItemCount creates the dots from iconSize, iconMargin and normalColor, so those fields
 * must be set before it runs. setFocusedItem then repaints every child: the child at the focused
 * index gets focusedColor and the others get normalColor.
 */
package com.ixrerex.started.startpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// Row of circles marking the focused start page
public final class StartPageIndicator extends LinearLayout {

    /**
     * Width and height of each dot in pixels, passed straight into the layout params. It is read
     * only when setItemCount creates views.
     */
    public int iconSize = 20;
    public int iconMargin = 5;

    public int focusedColor = Color.GRAY;
    public int normalColor = Color.DKGRAY;

    /**
     * -1 matches no child index, so passing it to setFocusedItem paints every dot in normalColor.
     */
    private int focusedItem = -1;
    private int itemCount;

    public StartPageIndicator(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setFocusedItem(final int focusedItem) {
        this.focusedItem = focusedItem;

        for (int i = 0; i < getChildCount(); i++) {

            Drawable background = getChildAt(i).getBackground();

            GradientDrawable gradientDrawable;
            // Children whose background is not a GradientDrawable are skipped instead of cast.
            if (background instanceof GradientDrawable) {
                gradientDrawable = ((GradientDrawable) background);
            } else {
                gradientDrawable = null;
            }

            if (gradientDrawable != null) {
                // With three dots and focusedItem 1, child 1 gets focusedColor and children 0 and
                // 2 get normalColor.
                gradientDrawable.setColor(i == this.focusedItem ? focusedColor : normalColor);
            }
        }
    }

    public final int getFocusedItem() {
        return focusedItem;
    }

    public final void setItemCount(final int itemCount) {
        this.itemCount = itemCount;

        for (int i = 0; i < this.itemCount; i++) {
            View view = new View(getContext());

            final MarginLayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            // The margin is applied on both sides, so neighbouring dots sit 2 * iconMargin apart,
            // which is 10 px with the defaults.
            params.setMarginStart(iconMargin);
            params.setMarginEnd(iconMargin);

            view.setLayoutParams(params);

            // Each dot gets its own drawable, which setFocusedItem later recolors in place.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(normalColor);
            view.setBackground(gradientDrawable);

            this.addView(view);
        }
    }

    public final int getItemCount() {
        return itemCount;
    }
}
