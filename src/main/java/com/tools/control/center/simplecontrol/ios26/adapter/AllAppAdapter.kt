/*
 * Shows a list of ItemIcon entries as rows whose LayoutCustomControl displays each app and its
 * checked state, and turns a tap on a row into the choice of recorder app. The tap stores the
 * row's package on the host activity and in the "sharedpreferences" file under "recorder_app",
 * then shows a confirmation toast. onCreateViewHolder fills each holder's control reference, which
 * onBindViewHolder relies on.
 */
package com.tools.control.center.simplecontrol.ios26.adapter

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.provider.utils.putYourActionEvent
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.controlcenter.custom.LayoutCustomControl
import com.tools.control.center.simplecontrol.ios26.listener.AllAppItemListener
import com.tools.control.center.simplecontrol.ios26.model.ItemIcon
import com.tools.control.center.simplecontrol.ios26.screen.RecorderActivity
import com.tools.control.center.simplecontrol.ios26.util.setDebouncedClickListener

class AllAppAdapter(val mData: List<ItemIcon>, val appClickResult: AllAppItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = mData.size

    /**
     * The lateinit control is assigned in onCreateViewHolder right after construction; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    class AppItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var layoutCustomControl: LayoutCustomControl
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AppItemHolder
        holder.layoutCustomControl.setApp(this.mData[position] as ItemIcon)
        holder.layoutCustomControl.setChecked(this.mData[position] as ItemIcon)
        holder.itemView.setDebouncedClickListener {
            val model = this.mData[position]
            // The listener given to the adapter must be a RecorderActivity; this cast sits outside
            // the try block, so a mismatch throws instead of clearing isSelectedApp.
            val activity = this.appClickResult as RecorderActivity
            putYourActionEvent(activity, "select", "btn_app_default_recorder", "recorder_default_scr")
            // isSelectedApp becomes true only after the package, preference write and toast all
            // succeed; any exception in between sets it false and is not rethrown.
            try {
                val pkg = model.pkg
                activity.tempLastPkgApp = pkg
                // Remember the chosen recorder app
                val sharedPreferences: SharedPreferences? = activity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                if (sharedPreferences != null) {
                    val editor = sharedPreferences.edit()
                    editor.putString("recorder_app", pkg)
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply()
                }
                Toast.makeText(activity, activity.getString(R.string.recorder_app_chose_succeed), Toast.LENGTH_SHORT).show()
                activity.isSelectedApp = true
            } catch (e: Exception) {
                activity.isSelectedApp = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom, parent, false)
        val appItemHolder = AppItemHolder(view)
        appItemHolder.layoutCustomControl = view.findViewById(R.id.layout_custom)
        return appItemHolder
    }
}
