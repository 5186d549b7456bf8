// Stand-in for Play Billing's BillingClient: connects; answers product queries from the store's catalogue
// (catalogue.json beside this file: product ids, types and prices); the device owns no purchases and every billing
// flow ends unpaid (user canceled) until a test calls purchaseForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class BillingClient {
    /** The store keeps each device's purchases (here: per application), so every client on it sees them. */
    private static final Map<Context, List<Purchase>> OWNED = new WeakHashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final List<Purchase> purchases;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        Context device = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (OWNED) {
            List<Purchase> owned = OWNED.get(device);
            if (owned == null) {
                owned = new ArrayList<>();
                OWNED.put(device, owned);
            }
            this.purchases = owned;
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always reports success and never calls onBillingServiceDisconnected, whereas the
        // library's connection to Play can fail to set up or drop later.
        post(() -> listener.onBillingSetupFinished(ok()));
    }

    /** The catalogue's products among those asked for, with their type matching. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails found = find(product.productId);
            if (found != null && found.getProductType().equals(product.productType)) {
                details.add(found);
            }
        }
        post(() -> listener.onProductDetailsResponse(ok(), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.productType.equals(params.productType)) {
                owned.add(purchase);
            }
        }
        post(() -> listener.onQueryPurchasesResponse(ok(), owned));
    }

    /** Nobody pays here: the flow ends as if the user canceled it. Only purchaseForTest buys. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchasesUpdatedListener != null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        post(() -> listener.onAcknowledgePurchaseResponse(ok()));
    }

    /**
     * Test hook: the user buys productId (it must be in the catalogue with this type); the device owns it from now
     * on and this client's purchases listener hears of it.
     */
    public void purchaseForTest(String productId, String productType) {
        ProductDetails product = find(productId);
        if (product == null || !product.getProductType().equals(productType)) {
            throw new IllegalArgumentException("not in the store's catalogue: " + productId + " (" + productType + ")");
        }
        // Tokens here are the product id plus a running count of the device's purchases; the
        // library's tokens are opaque strings issued by Play.
        Purchase purchase = new Purchase(productId, productType, "token-" + productId + "-" + (purchases.size() + 1));
        purchases.add(purchase);
        if (purchasesUpdatedListener != null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        }
    }

    private static ProductDetails find(String productId) {
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            JSONArray catalogue = new JSONArray(bytes.toString(StandardCharsets.UTF_8.name()));
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject product = catalogue.getJSONObject(i);
                if (product.getString("productId").equals(productId)) {
                    return new ProductDetails(productId, product.getString("type"), product.getString("price"));
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the billing stand-in's catalogue.json", e);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        /**
         * Only OK and USER_CANCELED are defined here; the library has many more response codes.
         */
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener purchasesUpdatedListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.purchasesUpdatedListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with a null listener and without enablePendingPurchases, where the library's
         * build() throws an IllegalArgumentException for both.
         */
        public BillingClient build() {
            return new BillingClient(context, purchasesUpdatedListener);
        }
    }
}
