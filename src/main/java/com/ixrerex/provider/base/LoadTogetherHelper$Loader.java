package com.ixrerex.provider.base;

/**
 * Something LoadTogetherHelper can load; it calls the listener once when its load ends.
 */
public interface LoadTogetherHelper$Loader {
    void load(NextActionListener listener);
}
