/*
 * Wraps a LanguageAdapter so a row can report a choice; invoke forwards the LanguageItem unchanged
 * to setSelectedItem.
 */
package com.ixrerex.started.language;

/**
 * A row's choice callback: makes the picked language the adapter's selection.
 */
public final class LanguageSelectCallback {
    public final LanguageAdapter adapter;

    public LanguageSelectCallback(LanguageAdapter adapter, int id) {
        this.adapter = adapter;
    }

    public final void invoke(LanguageItem item) {
        this.adapter.setSelectedItem(item);
    }
}
