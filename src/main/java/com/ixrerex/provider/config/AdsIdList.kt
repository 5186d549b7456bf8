/*
 * Splits on commas, trims, and drops blanks, keeping order and duplicates: " a, ,b " gives [a, b],
 * while " , " falls back to the defaults.
 */
package com.ixrerex.provider.config

/**
 * The ad unit ids under a remote config key, given as a comma-separated list; an empty value
 * gives the defaults.
 */
fun AdManagerProvider.getAdsIdList(config: AppConfig, key: String, defaults: List<String>): List<String> {
    val ids = config.getString(key).split(",").map { it.trim() }.filter { it.isNotEmpty() }
    return ids.ifEmpty { defaults }
}
