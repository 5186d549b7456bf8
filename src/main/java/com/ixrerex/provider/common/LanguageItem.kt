/*
 * Holds a language and country pair, compared and hashed on both fields; toString prints a fixed
 * iconRes of 0 and empty content.
 */
package com.ixrerex.provider.common

data class LanguageItem(
    val language: String = "",
    val country: String = ""
) {
    override fun toString(): String {
        return "LanguageItem(language=$language, country=$country, iconRes=${0}, content=)"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is LanguageItem) {
            this.language == other.language && this.country == other.country
        } else false
    }

    override fun hashCode(): Int {
        // Equal items hash alike, since both methods use only these two fields.
        return language.hashCode() * 1000 + country.hashCode()
    }
}
