/*
 * A Consumer whose one action is fixed at construction by classId: dialog dismissal, listener
 * callbacks, running a Runnable, margin resets or visibility changes. BannerLoadListener uses ids
 * 3 and 4 for its splash callback, and LoadingDialogObserver uses id 0.
 */
package com.ixrerex.ads.common;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.ixrerex.provider.base.NextActionListener;
import com.ixrerex.provider.base.NextActionWithResultListener;

import java.util.function.Consumer;


/**
 * The constructor id picks the action run in accept. The argument must match that action's type,
 * or the cast throws ClassCastException.
 */
public final class ConsumerActions implements Consumer {
    public final int classId;

    public ConsumerActions(int classId) {
        this.classId = classId;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Ids 1, 2, 4, 17 and any unlisted id all report false. Only id 3 reports true.
        switch (this.classId) {
            case 0:
                // Goes through safeDismissDialog, so a dialog that is not showing, or whose
                // dismiss throws, is left without error.
                DialogExtKt.safeDismissDialog((Dialog) obj);
                return;
            case 1:
                ((NextActionWithResultListener) obj).onNextAction(false);
                return;
            case 2:
                ((NextActionWithResultListener) obj).onNextAction(false);
                return;
            case 3:
                ((NextActionWithResultListener) obj).onNextAction(true);
                return;
            case 4:
                ((NextActionWithResultListener) obj).onNextAction(false);
                return;
            case 5:
                // Id 5 always throws, whatever the argument.
                throw new ClassCastException();
            case 6:
                ((Runnable) obj).run();
                return;
            // Ids 7 and 8 zero only the start or end margin. Layout params without margins are
            // left untouched.
            case 7:
                View view = (View) obj;
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginStart(0);
                    return;
                }
                return;
            case 8:
                View view2 = (View) obj;
                if (view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) view2.getLayoutParams()).setMarginEnd(0);
                    return;
                }
                return;
            case 9:
                ((TextView) obj).setVisibility(View.INVISIBLE);
                return;
            case 10:
                ((View) obj).setVisibility(View.VISIBLE);
                return;
            case 11:
                ((View) obj).setVisibility(View.GONE);
                return;
            case 12:
                ((ImageView) obj).setVisibility(View.VISIBLE);
                return;
            case 13:
                ((MediaView) obj).setVisibility(View.GONE);
                return;
            case 14:
                ((ImageView) obj).setVisibility(View.VISIBLE);
                return;
            case 15:
                ((View) obj).setVisibility(View.GONE);
                return;
            case 16:
                ((NextActionListener) obj).onNextAction();
                return;
            case 17:
                ((NextActionWithResultListener) obj).onNextAction(false);
                return;
            default:
                ((NextActionWithResultListener) obj).onNextAction(false);
                return;
        }
    }
}
