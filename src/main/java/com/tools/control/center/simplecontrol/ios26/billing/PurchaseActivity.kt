/*
 * Runs a purchase screen for one one-time product and two subscriptions through Google Play
 * Billing. onCreate inflates the layout, checks that every required view is present, wraps the
 * views in a binding, and stops there when the Play Store is missing. Otherwise it creates a
 * PurchaseHelper for the three product ids and observes its LiveData. Purchase-status values
 * update the billingManager flags and the check marks. Product-detail values fill in the prices
 * and attach click handlers that start a purchase. The two setup methods read the helper's
 * purchased lists, so they do nothing until purchaseHelper has been assigned.
 */
package com.tools.control.center.simplecontrol.ios26.billing

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.BillingFlowParams
import com.ixrerex.provider.config.AdManagerProvider
import com.tools.control.center.simplecontrol.ios26.databinding.StartPageWallpaperLayoutBinding
import com.tools.control.center.simplecontrol.ios26.R
import com.tools.control.center.simplecontrol.ios26.screen.BasesActivity
import com.tools.control.center.simplecontrol.ios26.util.Lookups.findChildViewById

class PurchaseActivity : BasesActivity() {

    lateinit var binding: StartPageWallpaperLayoutBinding
    /**
     * Read once when the activity is constructed; every use goes through ?., so the pro flags are
     * not updated when the provider has no billing manager.
     */
    val billingManager = AdManagerProvider.getInstance().mBillingManager
    /**
     * Stays null when the Play Store check fails, which turns the setup methods into no-ops.
     */
    var purchaseHelper: PurchaseHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setEnableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The root of activity_purchase must be a ConstraintLayout, because the cast below throws
        // ClassCastException otherwise.
        val view = layoutInflater.inflate(R.layout.activity_purchase, null, false)

        // Binding fails on the first required view that is missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Most of these lookups discard their result and only check that the view exists; a view
        // of a different type fails the cast with ClassCastException instead of reaching
        // missingView.
        val actionBack = findChildViewById(R.id.action_back, view) as LinearLayout? ?: missingView(R.id.action_back)
        findChildViewById(R.id.action_bar, view) as ConstraintLayout? ?: missingView(R.id.action_bar)
        findChildViewById(R.id.ads_des, view) as TextView? ?: missingView(R.id.ads_des)
        findChildViewById(R.id.ads_icon, view) as ImageView? ?: missingView(R.id.ads_icon)
        findChildViewById(R.id.ads_title, view) as TextView? ?: missingView(R.id.ads_title)
        findChildViewById(R.id.auto_renew, view) as TextView? ?: missingView(R.id.auto_renew)
        findChildViewById(R.id.content, view) as ScrollView? ?: missingView(R.id.content)
        findChildViewById(R.id.custom_des, view) as TextView? ?: missingView(R.id.custom_des)
        findChildViewById(R.id.custom_icon, view) as ImageView? ?: missingView(R.id.custom_icon)
        findChildViewById(R.id.custom_title, view) as TextView? ?: missingView(R.id.custom_title)
        findChildViewById(R.id.description, view) as AppCompatImageView? ?: missingView(R.id.description)
        val lifetime = findChildViewById(R.id.lifetime, view) as CardView? ?: missingView(R.id.lifetime)
        val lifetimeChecked = findChildViewById(R.id.lifetime_checked, view) as ImageView? ?: missingView(R.id.lifetime_checked)
        val lifetimePrice = findChildViewById(R.id.lifetime_price, view) as TextView? ?: missingView(R.id.lifetime_price)
        findChildViewById(R.id.lifetime_title, view) as TextView? ?: missingView(R.id.lifetime_title)
        val rootLayout = view as ConstraintLayout
        val monthly = findChildViewById(R.id.monthly, view) as CardView? ?: missingView(R.id.monthly)
        val monthlyChecked = findChildViewById(R.id.monthly_checked, view) as ImageView? ?: missingView(R.id.monthly_checked)
        val monthlyPrice = findChildViewById(R.id.monthly_price, view) as TextView? ?: missingView(R.id.monthly_price)
        findChildViewById(R.id.monthly_title, view) as TextView? ?: missingView(R.id.monthly_title)
        findChildViewById(R.id.page_des, view) as TextView? ?: missingView(R.id.page_des)
        findChildViewById(R.id.page_icon, view) as ImageView? ?: missingView(R.id.page_icon)
        findChildViewById(R.id.page_title, view) as TextView? ?: missingView(R.id.page_title)
        findChildViewById(R.id.support_des, view) as TextView? ?: missingView(R.id.support_des)
        findChildViewById(R.id.support_icon, view) as ImageView? ?: missingView(R.id.support_icon)
        findChildViewById(R.id.support_title, view) as TextView? ?: missingView(R.id.support_title)
        findChildViewById(R.id.wallpaper_des, view) as TextView? ?: missingView(R.id.wallpaper_des)
        findChildViewById(R.id.wallpaper_title, view) as TextView? ?: missingView(R.id.wallpaper_title)
        findChildViewById(R.id.widget_icon, view) as ImageView? ?: missingView(R.id.widget_icon)
        val yearly = findChildViewById(R.id.yearly, view) as CardView? ?: missingView(R.id.yearly)
        val yearlyChecked = findChildViewById(R.id.yearly_checked, view) as ImageView? ?: missingView(R.id.yearly_checked)
        val yearlyPrice = findChildViewById(R.id.yearly_price, view) as TextView? ?: missingView(R.id.yearly_price)
        findChildViewById(R.id.yearly_title, view) as TextView? ?: missingView(R.id.yearly_title)

        // The root layout is passed twice, once as the binding root and once as a second
        // ConstraintLayout argument.
        binding = StartPageWallpaperLayoutBinding(
            rootLayout, actionBack, lifetime, lifetimeChecked, lifetimePrice, rootLayout,
            monthly, monthlyChecked, monthlyPrice, yearly, yearlyChecked, yearlyPrice
        )
        setContentView(binding.root)
        BasesActivity.applyWindowsNonInsert(binding.rootView)

        (binding.imgWallpaper3 as LinearLayout).setOnClickListener {
            // The back row closes the screen, the same as onHandleOnBackPressed.
            finish()
        }

        // Without the Play Store, no price is loaded and no card gets a purchase handler, so the
        // cards keep their layout defaults.
        if (!isPlayStoreInstalled(this)) return

        val listSkuSub = ArrayList<String>()
        val listSkuIap = ArrayList<String>()

        // These ids must match the literals used in the observers and setup methods below. sub1
        // and sub2 are subscriptions, and iap1 is the one-time product.
        listSkuSub.add("com.fenneria.control.sku.sub1")
        listSkuSub.add("com.fenneria.control.sku.sub2")
        listSkuIap.add("com.fenneria.control.sku.iap1")

        purchaseHelper = PurchaseHelper(this)
        // Results arrive only through the LiveData observed below. LiveData hands its latest value
        // to an observer once the lifecycle is active, so registering the observers after this
        // call does not lose values.
        purchaseHelper?.retrieveDonation(listSkuIap, listSkuSub)

        // Any state other than Succeeded or NoTips leaves the flag and the UI unchanged.
        purchaseHelper?.isIapPurchased?.observe(this) { value ->
            when (value) {
                is `Tipping$Succeeded` -> {
                    billingManager?.setProIAP(true)
                    // The check mark appears only if iapPurchased also contains iap1, so a
                    // Succeeded value alone does not show it.
                    setupButtonIapChecked()
                }

                is `Tipping$NoTips` -> {
                    billingManager?.setProIAP(false)
                    // The pro flag is cleared, but setupButtonIapChecked never hides a mark or
                    // re-enables the card, so the UI is not reset here.
                    setupButtonIapChecked()
                }

                else -> {

                }
            }
        }

        purchaseHelper?.isSupPurchased?.observe(this) { value ->
            when (value) {
                is `Tipping$Succeeded` -> {
                    billingManager?.setProSUB(true)
                    setupButtonSupChecked()
                }

                is `Tipping$NoTips` -> {
                    billingManager?.setProSUB(false)
                    setupButtonSupChecked()
                }

                else -> {

                }
            }
        }

        // The emitted value is ignored; any change to the purchased list just re-runs the check.
        purchaseHelper?.isIapPurchasedList?.observe(this) {
            setupButtonIapChecked()
        }

        purchaseHelper?.isSupPurchasedList?.observe(this) {
            setupButtonSupChecked()
        }

        // An empty detail list, a missing iap1 entry, or a null oneTimePurchaseOfferDetails (the
        // !! throws and is caught) all produce "No connection". priceIap stays null only when
        // purchaseHelper is null.
        purchaseHelper?.iapSkuDetailsInitialized?.observe(this) {
            var priceIap: String? = null
            purchaseHelper?.iapSkuDetails?.let {
                priceIap = try {
                    if (it.isNotEmpty()) {
                        val productDetails = it.firstOrNull { itIap -> itIap.productId == "com.fenneria.control.sku.iap1" }
                        if (productDetails != null) productDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                        else "No connection"
                    } else {
                        "No connection"
                    }
                } catch (e: Exception) {
                    "No connection"
                }
            }
            // For example, "No connection" disables the card and yields false. A price such as a
            // formatted currency string yields true, and the card is then enabled below.
            val valueIap = if (priceIap == "No connection") {
                (binding.imgWallpaper4 as CardView).isEnabled = false
                false
            } else true

            (binding.imgWallpaper4 as CardView).setOnClickListener {
                // The product is looked up again when the card is clicked, so the click uses the
                // helper's current list rather than the one read when prices loaded.
                // setOnClickListener replaces the earlier listener, so repeated emissions do not
                // stack handlers.
                purchaseHelper?.let {
                    if (it.iapSkuDetails.isNotEmpty()) {
                        val productDetails = it.iapSkuDetails.firstOrNull { itIap -> itIap.productId == "com.fenneria.control.sku.iap1" }
                        if (productDetails != null) {
                            // The flow launches with a single ProductDetailsParams for the
                            // one-time product.
                            val productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                            // launch the billing flow
                            it.billingClient.launchBillingFlow(it.activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productDetailsParamsList)).build())
                        } else {
                            // Shown when the list is non-empty but contains no iap1 entry.
                            Toast.makeText(it.activity, "Product not found", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(it.activity, "Product not found", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            (binding.imgWallpaper4 as CardView).isEnabled = valueIap
            // The text view shows either the formatted price or the literal "No connection".
            binding.btnSkip.text = priceIap
        }

        // Each subscription card is enabled and wired only when its price is something other than
        // "No connection"; otherwise the card keeps whatever enabled state it already had.
        purchaseHelper?.subSkuDetailsInitialized?.observe(this) {

            val priceSub1 = purchaseHelper?.getPriceSubscription("com.fenneria.control.sku.sub1")
            if (priceSub1 != "No connection") {
                (binding.wallpaper1 as CardView).isEnabled = true
                (binding.wallpaper2 as TextView).text = priceSub1
                (binding.wallpaper1 as CardView).setOnClickListener {
                    // The purchase is delegated to purchaseHelper.getSubscription with the product
                    // id.
                    purchaseHelper?.getSubscription("com.fenneria.control.sku.sub1")
                }
            }
            val priceSub2 = purchaseHelper?.getPriceSubscription("com.fenneria.control.sku.sub2")
            if (priceSub2 != "No connection") {
                (binding.wallpaper3 as CardView).isEnabled = true
                (binding.wallpaper4 as TextView).text = priceSub2
                (binding.wallpaper3 as CardView).setOnClickListener {
                    purchaseHelper?.getSubscription("com.fenneria.control.sku.sub2")
                }
            }
        }

    }

    /**
     * Back navigation closes the activity directly.
     */
    override fun onHandleOnBackPressed() {
        finish()
    }

    /**
     * Only ever shows the mark and disables the card when iap1 is owned; it never hides or
     * re-enables them.
     */
    fun setupButtonIapChecked() {
        if (purchaseHelper?.iapPurchased?.contains("com.fenneria.control.sku.iap1") == true) {
            binding.imgBackground.visibility = View.VISIBLE
            (binding.imgWallpaper4 as CardView).isEnabled = false
        }
    }

    /**
     * The two subscriptions are checked independently, so both marks can show at once.
     */
    fun setupButtonSupChecked() {
        if (purchaseHelper?.subPurchased?.contains("com.fenneria.control.sku.sub1") == true) {
            binding.imgWallpaper1.visibility = View.VISIBLE
            (binding.wallpaper1 as CardView).isEnabled = false
        }
        if (purchaseHelper?.subPurchased?.contains("com.fenneria.control.sku.sub2") == true) {
            binding.imgWallpaper2.visibility = View.VISIBLE
            (binding.wallpaper3 as CardView).isEnabled = false
        }
    }

}
