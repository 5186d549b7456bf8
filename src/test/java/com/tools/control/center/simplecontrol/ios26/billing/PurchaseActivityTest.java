/*
 * Checks the purchase screen against the billing client: the prices on its cards, a purchase the
 * store refuses, a completed purchase and its effect on interstitials, the cross banner that opens
 * this screen, and a purchase already owned at start. Each test starts the ads app from a config
 * map and marks the store package installed before the screen opens. The pro state is read from
 * the billing manager held by the AdManagerProvider instance, which the screen and the ad managers
 * use alike.
 */
package com.tools.control.center.simplecontrol.ios26.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.ixrerex.ads.AdsTestApp;
import com.ixrerex.provider.config.AdManagerProvider;
import com.ixrerex.provider.inter.InterLoadManager;
import com.tools.control.center.simplecontrol.ios26.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Every test begins from an empty config map; the cross banner test starts again with
        // values of its own.
        app = AdsTestApp.start(new HashMap<>());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Marks the store's package as installed, as StartApp does before launching.
        shadowOf(app.getPackageManager()).installPackage(store);
    }

    private PurchaseActivity open() {
        // setup takes the screen to visible; idling then runs the callbacks the screen and billing
        // posted to the main looper during start.
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean isPro() {
        return AdManagerProvider.getInstance().mBillingManager.isPurchasedPro();
    }

    @Test
    public void theCardsShowTheCataloguePrices() {
        PurchaseActivity activity = open();
        // The text on each card is the price the billing client reports for that product; with
        // nothing owned, the lifetime and yearly cards stay enabled.
        assertEquals("$9.99", ((TextView) activity.findViewById(R.id.lifetime_price)).getText().toString());
        assertEquals("$1.99", ((TextView) activity.findViewById(R.id.monthly_price)).getText().toString());
        assertEquals("$14.99", ((TextView) activity.findViewById(R.id.yearly_price)).getText().toString());
        assertTrue(activity.findViewById(R.id.lifetime).isEnabled() && activity.findViewById(R.id.yearly).isEnabled());
    }

    @Test
    public void aPurchaseTheStoreRefusesLeavesTheAppUnpaid() {
        PurchaseActivity activity = open();
        // The test expects the store to refuse this monthly purchase: no pro, the not-completed
        // toast, and the monthly check mark left hidden.
        activity.findViewById(R.id.monthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(isPro());
        assertEquals(app.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.monthly_checked).getVisibility());
    }

    @Test
    public void aPurchaseMakesTheAppProAndInterstitialsShowNothing() {
        PurchaseActivity activity = open();
        // The purchase goes through the screen's own billing client, so the screen hears of it;
        // the card that then shows as owned is the lifetime one.
        activity.getPurchaseHelper().getBillingClient().purchaseForTest("com.fenneria.control.sku.iap1", BillingClient.ProductType.INAPP);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isPro());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lifetime_checked).getVisibility());
        // Once owned, the lifetime card is disabled.
        assertFalse(activity.findViewById(R.id.lifetime).isEnabled());

        AtomicInteger next = new AtomicInteger();
        InterLoadManager inter = AdManagerProvider.getInstance().getInterLoadManager();
        // With pro, showInter must still call the next action exactly once and log no interstitial
        // show event; a second of looper time lets any delayed call arrive.
        inter.loadInter(null);
        shadowOf(Looper.getMainLooper()).idle();
        inter.showInter(activity, next::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, next.get());
        // The logged events are the failure message, so a failing run prints what was recorded.
        assertFalse(AdsTestApp.adEvents(app).toString(), AdsTestApp.adEvents(app).contains("interstitial:ad_show"));
    }

    @Test
    public void theRemoveAdsCrossBannerOpensThePurchaseScreen() {
        // Restarts the app with the cross banner on and a no-ads model naming sku.iap1, the
        // product bought in the test above.
        AdsTestApp.start(Map.of("show_cross_ads_banner", true,
                "no_ads_model", "{\"type\":2,\"headline\":\"No ads\",\"remove_ads_product_id\":\"com.fenneria.control.sku.iap1\"}"));
        // With ad loads set to fail, the container is expected to hold the cross banner.
        MobileAds.failLoads = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdManagerProvider.getInstance().getBannerAdManager().applyBanner(activity, container, "main", null);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) container.findViewById(R.id.ad_app_icon).getParent()).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOwnedPurchaseFoundAtStartRestoresPro() {
        // A subscription bought through a client built apart from the screen, before the screen
        // exists; pro must still be off until the screen opens.
        BillingClient.newBuilder(app).build().purchaseForTest("com.fenneria.control.sku.sub2", BillingClient.ProductType.SUBS);
        assertFalse(isPro());
        PurchaseActivity activity = open();
        // Opening the screen alone restores pro and checks the yearly card, the card for sub2
        // here.
        assertTrue(isPro());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yearly_checked).getVisibility());
    }
}
