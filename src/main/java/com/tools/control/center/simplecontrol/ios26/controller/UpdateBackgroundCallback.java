/*
 * A Handler callback whose action is fixed by the messageWhat given at construction, not by the
 * incoming message's what. A value of 1 applies the manager's bitmap as the control-center
 * background. A value of 2 clears the blur image and hides it. Any other value does nothing. Each
 * case returns true, so the message counts as handled.
 */
package com.tools.control.center.simplecontrol.ios26.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.tools.control.center.simplecontrol.ios26.controlcenter.ViewControlCenter;

public final class UpdateBackgroundCallback implements Handler.Callback {
    public final MainViewController manager;
    public final int messageWhat;

    public UpdateBackgroundCallback(MainViewController mainViewController, int messageWhat) {
        this.manager = mainViewController;
        this.messageWhat = messageWhat;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (messageWhat != 1) {
            // Both branches check that mViewControlCenter is non-null, so a message that arrives
            // before the view exists does nothing.
            if (messageWhat == 2 && manager.mViewControlCenter != null) {
                ViewControlCenter mViewControlCenter = manager.mViewControlCenter;
                ImageView imageViewBlur = mViewControlCenter.mViewBg.imageViewBlur;
                imageViewBlur.setImageResource(0);
                imageViewBlur.setVisibility(View.GONE);
            }
        } else if (manager.mBitmap != null && manager.mViewControlCenter != null) {
            manager.mViewControlCenter.setBackground(manager.mBitmap);
        }
        return true;
    }
}
