/*
 * Carries only a reference to the screen binding; it has no state of its own and runs no code.
 */
package com.ixrerex.started.language;

import com.ixrerex.started.databinding.ActivityBaseLanguageBinding;

/**
 * The language list's link to its screen: the binding whose Done button follows the selection.
 */
public final class LanguageAdapterListener {
    public final ActivityBaseLanguageBinding binding;

    public LanguageAdapterListener(ActivityBaseLanguageBinding binding) {
        this.binding = binding;
    }
}
