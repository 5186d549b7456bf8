/*
 * Receives the list built by RecorderAppListLoader on the handler's thread and fills
 * RecorderActivity's app grid with it. The loader sends the list as msg.obj and this callback
 * casts it back, so the two must agree on the message shape.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.control.center.simplecontrol.ios26.R;
import com.tools.control.center.simplecontrol.ios26.adapter.AllAppAdapter;
import com.tools.control.center.simplecontrol.ios26.model.ItemIcon;

import java.util.List;

/**
 * Id 1: RecorderActivity's handler; shows the app list the loader sent and hides the progress bar.
 */
public final class RecorderAppListHandler implements Handler.Callback {
    public final Object target;
    public final int classId;

    public RecorderAppListHandler(Object target, int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean handleMessage(Message msg) {
        RecorderActivity activity = (RecorderActivity) target;
        activity.getBinding().progressBar.setVisibility(View.GONE);
        RecyclerView list = activity.findViewById(R.id.list_app);
        // Four columns per row. Each message installs a new layout manager and adapter, replacing
        // any earlier ones.
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(new AllAppAdapter((List<ItemIcon>) msg.obj, activity));
        return true;
    }
}
