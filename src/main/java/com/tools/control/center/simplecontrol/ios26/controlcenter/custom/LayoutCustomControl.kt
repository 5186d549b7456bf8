/*
 * A horizontal row that shows an app icon, a one-line label and a selection indicator on the
 * right. init builds the three children in that order. It sizes them from dimension resources and
 * from the screen width. setApp fills the icon and label from an ItemIcon, and setChecked marks
 * the indicator selected when the item's package matches the recorder app stored in shared
 * preferences.
 */
package com.tools.control.center.simplecontrol.ios26.controlcenter.custom

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.tools.control.center.simplecontrol.ios26.util.setTextColorRes
import com.bumptech.glide.Glide
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.model.ItemIcon

class LayoutCustomControl(mContext: Context, set: AttributeSet) : LinearLayout(mContext, set, 0) {
    val imIcon: ImageView
    val tvLabel: TextView
    val imDrag: ImageView
    val mContext: Context
    /**
     * When icon.icon is set, Glide loads it into the icon view and shows icon_null if loading
     * fails. Otherwise the icon view gets the drawable resource in icon.image.
     */
    fun setApp(icon: ItemIcon) {
        if (mContext != null && icon.icon != null) {
            Glide.with(mContext)
                .load(icon.icon)
                .error(R.drawable.icon_null)
                .into(imIcon)
        } else {
            imIcon.setImageResource(icon.image)
        }
        tvLabel.text = icon.label
    }


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        this.mContext = mContext
        // Four percent of the screen width, for example 1080 × 4 / 100 = 43 px. It serves as both
        // the label's end padding and the indicator's width and height.
        val paddingEnd = context.resources.displayMetrics.widthPixels * 4 / 100
        val iconSize = resources.getDimensionPixelSize(R.dimen.icon_size_all_app)
        val padding = resources.getDimensionPixelSize(R.dimen.native_radius_vertical)
        imIcon = ImageView(context)
        // The icon view is square at icon_size_all_app, with an equal margin on all sides.
        addView(imIcon, iconSize, iconSize)
        val params = imIcon.layoutParams as LayoutParams
        params.setMargins(padding, padding, padding, padding)
        tvLabel = TextView(context)
        tvLabel.setTextColorRes(R.color.contentPrimary)
        tvLabel.setPadding(0, 0, paddingEnd, 0)
        tvLabel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.text_size_14).toFloat()
        )
        tvLabel.typeface = ResourcesCompat.getFont(context, R.font.sfpro_regular)
        tvLabel.maxLines = 1
        tvLabel.ellipsize = TextUtils.TruncateAt.END
        // Zero width with weight 1 lets the label fill the space between icon and indicator.
        // Longer text is cut with an ellipsis.
        addView(tvLabel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        imDrag = ImageView(context)
        // setChecked drives this view's selected state.
        imDrag.setImageResource(R.drawable.radio_button_state)
        addView(imDrag, paddingEnd, paddingEnd)
        val paramsDrag = imDrag.layoutParams as LayoutParams
        paramsDrag.setMargins(padding, padding, padding, padding)
    }
    // Selected when this item's package is the stored recorder app
    fun setChecked(icon: ItemIcon) {
        // Reads the private "sharedpreferences" file on every call, so the row shows whatever
        // value is stored at that moment.
        val sharedPreferences: SharedPreferences? =
            context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
        val app = sharedPreferences?.getString("recorder_app", "")
        // The indicator is selected exactly when the stored "recorder_app" value equals this
        // item's pkg.
        val isChecked = app.equals(icon.pkg)
        imDrag.setSelected(isChecked)
    }
}
