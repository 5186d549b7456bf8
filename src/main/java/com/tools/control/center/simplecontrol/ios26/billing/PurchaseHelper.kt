/*
 * Wraps a Play Billing client for one activity. retrieveDonation opens the connection with a
 * listener that is given this helper and copies of both id lists. queryProductDetails then loads
 * product details and owned purchases, and onOwned is the single path that turns restored or new
 * purchases into the owned sets and LiveData. Pricing and the subscription flow read
 * subSkuDetails, so they only work after those details arrive.
 */
package com.tools.control.center.simplecontrol.ios26.billing

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ixrerex.ads.banner.BannerAdsManagerImpl
import com.tools.control.center.simplecontrol.ios26.R

/** Whether the Play Store, which hosts the billing service, is on the device. */
fun isPlayStoreInstalled(context: Context): Boolean = try {
    // getPackageInfo throws NameNotFoundException when the package is absent; any other exception
    // is not caught here.
    context.packageManager.getPackageInfo("com.android.vending", 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * The purchase screen's billing session: connects (the setup listener is BannerAdsManagerImpl
 * id 8, which hands back the product lists and calls [queryProductDetails]), loads the products'
 * details and the purchases the device owns, reports both through LiveData, and runs the billing
 * flow for a subscription. New purchases arrive through [onPurchasesUpdated].
 */
class PurchaseHelper(val activity: Activity) : PurchasesUpdatedListener {

    /**
     * Never assigned within this class; a null or empty list skips that type's detail query.
     */
    var iapList: ArrayList<String>? = null
    var subList: ArrayList<String>? = null

    /**
     * Empty until a detail query answers, and a failed query also leaves them empty.
     */
    var iapSkuDetails: List<ProductDetails> = emptyList()
    var subSkuDetails: List<ProductDetails> = emptyList()

    /** Product ids owned, per type. */
    val iapPurchased = LinkedHashSet<String>()
    /**
     * These sets never shrink, and a product seen both in a restore and in a new purchase is
     * stored once.
     */
    val subPurchased = LinkedHashSet<String>()

    val isIapPurchased = MutableLiveData<Tipping>()
    val isSupPurchased = MutableLiveData<Tipping>()
    val isIapPurchasedList = MutableLiveData<Collection<String>>()
    val isSupPurchasedList = MutableLiveData<Collection<String>>()
    /**
     * Posted true even when the query failed, so true means the query answered, not that products
     * exist.
     */
    val iapSkuDetailsInitialized = MutableLiveData<Boolean>()
    val subSkuDetailsInitialized = MutableLiveData<Boolean>()

    /**
     * enablePendingPurchases lets purchases arrive in a pending state, which onOwned skips until
     * they become PURCHASED.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    fun retrieveDonation(iap: List<String>, subs: List<String>) {
        billingClient.startConnection(BannerAdsManagerImpl(this, ArrayList(iap), ArrayList(subs)))
    }

    /** After setup: the products' details, then what the device already owns (a restore). */
    fun queryProductDetails() {
        queryDetails(iapList, BillingClient.ProductType.INAPP) {
            iapSkuDetails = it
            iapSkuDetailsInitialized.postValue(true)
        }
        queryDetails(subList, BillingClient.ProductType.SUBS) {
            subSkuDetails = it
            subSkuDetailsInitialized.postValue(true)
        }
        // Restores purchases for both types; a non-OK answer posts nothing, so that type's owned
        // LiveData stays unset.
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) onOwned(type, purchases)
            }
        }
    }

    private fun queryDetails(ids: List<String>?, type: String, done: (List<ProductDetails>) -> Unit) {
        // Returns without calling done when the list is null or empty, so that type's initialized
        // LiveData never posts.
        if (ids.isNullOrEmpty()) return
        val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        // A non-OK response hands done an empty list; for example, a network error gives no
        // details but still marks the type initialized.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, details ->
            done(if (result.responseCode == BillingClient.BillingResponseCode.OK) details else emptyList())
        }
    }

    /** The subscription's price, or "No connection" while it is unknown. */
    fun getPriceSubscription(id: String): String = try {
        // Any missing link throws and is caught: before details arrive subSkuDetails is empty, so
        // first() throws and the result is "No connection"; a missing offer or pricing phase gives
        // the same.
        subSkuDetails.first { it.productId == id }.subscriptionOfferDetails!!.first()
            .pricingPhases.pricingPhaseList.first().formattedPrice
    } catch (e: Exception) {
        "No connection"
    }

    /** Starts the billing flow for the subscription's first offer. */
    fun getSubscription(id: String) {
        val details = subSkuDetails.firstOrNull { it.productId == id }
        val offer = details?.subscriptionOfferDetails?.firstOrNull()
        // Details not yet loaded, or a product with no subscription offer, end here with a toast
        // and no flow.
        if (details == null || offer == null) {
            Toast.makeText(activity, "Product not found", Toast.LENGTH_SHORT).show()
            return
        }
        // Only the first offer's token is used, so other offers of the product cannot be bought
        // through this method.
        val params = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .setOfferToken(offer.offerToken)
            .build()
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    /** A finished flow: bought products become owned; a refused or canceled one leaves the user as they were. */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Any non-OK code, including a user cancel, and an OK with null purchases both fall
        // through to the toast.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Purchases are sorted by matching their product ids against the two lists; one that
            // matches neither list is not recorded, and each type is processed even when its
            // filtered list is empty.
            onOwned(BillingClient.ProductType.INAPP, purchases.filter { it.products.any { id -> iapList?.contains(id) == true } })
            onOwned(BillingClient.ProductType.SUBS, purchases.filter { it.products.any { id -> subList?.contains(id) == true } })
        } else {
            Toast.makeText(activity, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onOwned(type: String, purchases: List<Purchase>) {
        val owned = if (type == BillingClient.ProductType.INAPP) iapPurchased else subPurchased
        for (purchase in purchases) {
            // Pending and other non-PURCHASED states are neither recorded nor acknowledged.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            owned.addAll(purchase.products)
            if (!purchase.isAcknowledged) {
                // Play refunds purchases that are never acknowledged; purchases already
                // acknowledged, such as most restored ones, are not sent again.
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) { }
            }
        }
        // The state comes from the whole set, not this batch; an empty INAPP batch after an
        // earlier in-app purchase still posts Tipping$Succeeded.
        val state = if (owned.isEmpty()) `Tipping$NoTips`.INSTANCE else `Tipping$Succeeded`.INSTANCE
        if (type == BillingClient.ProductType.INAPP) {
            isIapPurchased.postValue(state)
            isIapPurchasedList.postValue(owned.toList())
        } else {
            isSupPurchased.postValue(state)
            isSupPurchasedList.postValue(owned.toList())
        }
    }
}
