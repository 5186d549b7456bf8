/*
 * Runs as the callback after an interstitial, with the action picked by the int id given alongside
 * the target object. For any id other than 12 it does nothing and just returns Unit.
 */
package com.tools.control.center.simplecontrol.ios26.screen;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's continuation after a screen's optional interstitial, chosen by id: 12 is the language
 * setting's done, which starts the main screen afresh so it comes up in the new language.
 */
public final class AfterInterAction implements Function0<Unit> {
    private final Object target;
    private final int id;

    public AfterInterAction(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public Unit invoke() {
        if (id == 12) {
            // The cast throws if id 12 is paired with a target of another type.
            LanguageSettingActivity activity = (LanguageSettingActivity) target;
            Intent intent = new Intent(activity, SettingActivity.class);
            // Clearing the task ends every screen beneath, so no earlier screen stays on the back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
