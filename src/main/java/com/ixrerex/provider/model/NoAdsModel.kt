/*
 * Describes promotional or remove-ads content deserialized by Gson from snake_case JSON keys. All
 * properties have defaults, so Gson builds it through the no-argument constructor, and absent keys
 * keep those defaults. The type value is stored without interpretation here.
 */
package com.ixrerex.provider.model

import com.google.gson.annotations.SerializedName

data class NoAdsModel(

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("action_link")
    val actionLink: String = "",

    @SerializedName("app_package")
    val appPackage: String? = null,

    @SerializedName("remove_ads_product_id")
    val removeAdsProductId: String? = null,

    @SerializedName("is_sub_product")
    private val isSubProduct: Boolean = false,

    @SerializedName("images")
    val images: List<String>? = null,

    @SerializedName("images_with_size")
    val imagesWithSize: List<ImageModel>? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("headline")
    val headline: String? = null,

    @SerializedName("body")
    val body: String? = null,

    @SerializedName("media_content")
    val mediaContent: String? = null,

    @SerializedName("media_content_portrait")
    val mediaContentPortrait: String? = null,

    @SerializedName("price")
    val price: String? = null,

    @SerializedName("star_rating")
    val starRating: Float? = null,

    @SerializedName("store")
    val store: String? = null,

    @SerializedName("call_to_action")
    val callToAction: String? = null
) {
    override fun toString(): String {
        return "NoAdsModel(type=$type, actionLink=$actionLink, appPackage=$appPackage, removeAdsProductId=$removeAdsProductId, isSubProduct=$isSubProduct, images=$images, imagesWithSize=$imagesWithSize, icon=$icon, headline=$headline, body=$body, mediaContent=$mediaContent, mediaContentPortrait=$mediaContentPortrait, price=$price, starRating=$starRating, store=$store, callToAction=$callToAction)"
    }
}
