/*
 * Builds a vertical control-center tile with a square icon frame above a single-line title and a
 * single-line content label, all sized from the screen width. The icon frame is a liquid-glass
 * layout or a plain FrameLayout, chosen by a stored preference that is read only once, during
 * construction. Callers fill the tile through setTitle, setContent and setStatus. setStatus writes
 * the on/off string into the same content label that setContent uses, so whichever of them runs
 * last decides the text shown.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tools.control.center.simplecontrol.ios26.R;
import com.fenneria.liquidglass.LiquidGlassFrameLayout;

import com.tools.control.center.simplecontrol.ios26.util.UiHelpersKt;

public final class ViewItem extends LinearLayout {
    /**
     * Translucent white, used as the fill of the icon circle whenever setStatus is called with
     * enable false.
     */
    public static final int COLOR_WHITE = Color.parseColor("#30ffffff");
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final TextView textViewContent;
    public final TextView textViewTitle;

    public ViewItem(Context context) {
        super(context);
        // All sizes below scale from iWidth. On a 1080 px phone: padding 43, icon 151, text 29.16
        // px and title margin 13.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int iWidth = screenWidth;
        // If the tablet flag cannot be read, the full screen width is kept.
        try {
            // Tablets lay out the item at half the screen width
            if (context.getResources().getBoolean(R.bool.is_tablet)) {
                // On a 1600 px tablet, iWidth is 800, so padding is 32, the icon is 112 and the
                // text is 21.6 px.
                iWidth = screenWidth / 2;
            }
        } catch (Exception unused) {
        }
        // Integer division truncates, for example 1080 / 25 gives 43. The value pads the tile's
        // sides and all four sides of the icon.
        int padding = iWidth / 25;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(padding, 0, padding, 0);
        // The tile is 14% of iWidth on each side, and the text is 2.7% of it.
        int iconSize = (iWidth * 14) / 100;
        float textSize = (iWidth * 2.7f) / 100.0f;
        // Items built before the preference changes keep the frame type they were built with.
        if (getEnableLiquidGlass()) {
            LiquidGlassFrameLayout liquidGlassFrameLayout = new LiquidGlassFrameLayout(context);
            liquidGlassFrameLayout.setLiquidGlassConfig(UiHelpersKt.liquidGlassConfigViewWithRadius(32, context));
            this.frameLayout = liquidGlassFrameLayout;
        } else {
            this.frameLayout = new FrameLayout(context);
        }
        ImageView imageView = new ImageView(context);
        this.imageView = imageView;
        // Padding shrinks only the image content; the oval background set by setStatus still spans
        // the whole image view, so the icon sits inset inside its circle.
        imageView.setPadding(padding, padding, padding, padding);
        FrameLayout frameLayout = this.frameLayout;
        if (frameLayout != null) {
            // The image and its background fill the square tile.
            frameLayout.addView(this.imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // The frame is added as a square of iconSize by iconSize pixels.
        addView(this.frameLayout, iconSize, iconSize);
        TextView title = new TextView(context);
        this.textViewTitle = title;
        title.setTextColor(Color.WHITE);
        TextView titleSize = this.textViewTitle;
        if (titleSize != null) {
            // Pixels, so the size ignores the user's font scale.
            titleSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        TextView titleLines = this.textViewTitle;
        if (titleLines != null) {
            titleLines.setSingleLine();
        }
        TextView titleEllipsize = this.textViewTitle;
        if (titleEllipsize != null) {
            titleEllipsize.setEllipsize(TextUtils.TruncateAt.END);
        }
        TextView titleFont = this.textViewTitle;
        if (titleFont != null) {
            titleFont.setTypeface(ResourcesCompat.getFont(context, R.font.sfpro_regular));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A top margin of iWidth / 80 separates the title from the icon tile.
        layoutParams.setMargins(0, iWidth / 80, 0, 0);
        addView(this.textViewTitle, layoutParams);
        TextView content = new TextView(context);
        this.textViewContent = content;
        content.setTextColor(Color.WHITE);
        TextView contentSize = this.textViewContent;
        if (contentSize != null) {
            contentSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        TextView contentLines = this.textViewContent;
        if (contentLines != null) {
            contentLines.setSingleLine();
        }
        TextView contentEllipsize = this.textViewContent;
        if (contentEllipsize != null) {
            contentEllipsize.setEllipsize(TextUtils.TruncateAt.END);
        }
        TextView contentFont = this.textViewContent;
        if (contentFont != null) {
            contentFont.setTypeface(ResourcesCompat.getFont(context, R.font.sfpro_regular));
        }
        // The content label is added without a margin, so it sits directly under the title.
        addView(this.textViewContent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads the key "enable_liquid_glass" from the private "sharedpreferences" file. Both a
     * missing key and a null preferences object give false.
     */
    private final boolean getEnableLiquidGlass() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("enable_liquid_glass", false);
        }
        return false;
    }

    /**
     * Sets the text under the title; a later setStatus call replaces it with the on or off string.
     */
    public final void setContent(String text) {
        TextView textView = this.textViewContent;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public final void setContent(int resId) {
        TextView textView = this.textViewContent;
        if (textView != null) {
            textView.setText(resId);
        }
    }

    /**
     * When enable is true, the tile shows the "on" string and an oval in the given color. When it
     * is false, it shows "off" and an oval in COLOR_WHITE, and color is ignored. Each call
     * installs a new drawable.
     */
    public final void setStatus(int color, boolean enable) {
        GradientDrawable gradientDrawable;
        if (enable) {
            TextView textView = this.textViewContent;
            if (textView != null) {
                textView.setText(R.string.on);
            }
            ImageView imageView = this.imageView;
            if (imageView != null) {
                gradientDrawable = new GradientDrawable();
                // The oval is stretched to the image view's bounds, so 150 is only
                // the intrinsic size.
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setSize(150, 150);
                gradientDrawable.setColor(color);
                imageView.setBackground(gradientDrawable);
                // This return ends the enabled path, so the off branch below never runs after it.
                return;
            }
            return;
        }
        TextView offTextView = this.textViewContent;
        if (offTextView != null) {
            offTextView.setText(R.string.off);
        }
        ImageView offImageView = this.imageView;
        if (offImageView != null) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setSize(150, 150);
            gradientDrawable.setColor(COLOR_WHITE);
            offImageView.setBackground(gradientDrawable);
        }
    }

    public final void setTitle(String title) {
        TextView textView = this.textViewTitle;
        if (textView != null) {
            textView.setText(title);
        }
    }
}
