/*
 * Stand-in for the Google Play Billing client (com.android.billingclient, not served here and a
 * store that cannot be reached). See BillingClient: the store answers unpaid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A billing client over a local store: it connects at once, answers product queries from the
 * products that a test has put in the store (none otherwise), and owns no purchase unless a test
 * has put one there. A purchase flow is answered unpaid: the listener hears USER_CANCELED.
 */
public class BillingClient {
  public static final class ProductType {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";
  }

  public static final class BillingResponseCode {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;
  }

  /** The store's content. Only a test's own call puts products or purchases in it. */
  public static final class Store {
    static final Map<String, ProductDetails> products = new ConcurrentHashMap<>();
    static final Map<String, Purchase> purchases = new ConcurrentHashMap<>();

    public static void addProduct(ProductDetails details) {
      products.put(details.getProductId(), details);
    }

    public static void addPurchase(Purchase purchase) {
      purchases.put(purchase.getPurchaseToken(), purchase);
    }

    public static void clear() {
      products.clear();
      purchases.clear();
    }
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    public BillingClient build() {
      if (listener == null) {
        throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      }
      return new BillingClient(listener);
    }
  }

  /**
   * The context is ignored here, while the library's builder uses it to bind to the Play Store's
   * billing service.
   */
  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  private final PurchasesUpdatedListener listener;
  private final Handler main = new Handler(Looper.getMainLooper());
  private volatile boolean ready;

  BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).build();
  }

  public boolean isReady() {
    return ready;
  }

  /**
   * Readiness is set at once and setup is always reported as OK, whereas the library binds to the
   * Play Store service, may report failure and may call onBillingServiceDisconnected, which this
   * stub never calls.
   */
  public void startConnection(BillingClientStateListener stateListener) {
    ready = true;
    main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
  }

  public void endConnection() {
    ready = false;
  }

  List<ProductDetails> products(QueryProductDetailsParams params) {
    List<ProductDetails> found = new ArrayList<>();
    for (QueryProductDetailsParams.Product p : params.getProductList()) {
      ProductDetails details = Store.products.get(p.getProductId());
      if (details != null && details.getProductType().equals(p.getProductType())) {
        found.add(details);
      }
    }
    return found;
  }

  List<Purchase> purchases(String type) {
    List<Purchase> found = new ArrayList<>();
    for (Purchase purchase : Store.purchases.values()) {
      ProductDetails details = Store.products.get(purchase.getProducts().get(0));
      // A purchase whose first product has no entry in Store is returned for either product type,
      // whereas the library answers from the Play Store's records for the account.
      if (details == null || details.getProductType().equals(type)) {
        found.add(purchase);
      }
    }
    return found;
  }

  int codeIfReady() {
    return ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
  }

  public void queryProductDetailsAsync(QueryProductDetailsParams params,
      ProductDetailsResponseListener responseListener) {
    int code = codeIfReady();
    List<ProductDetails> found = code == BillingResponseCode.OK ? products(params) : new ArrayList<>();
    main.post(() -> responseListener.onProductDetailsResponse(result(code), found));
  }

  public void queryPurchasesAsync(QueryPurchasesParams params,
      PurchasesResponseListener responseListener) {
    int code = codeIfReady();
    List<Purchase> found = code == BillingResponseCode.OK ? purchases(params.getProductType())
        : new ArrayList<>();
    main.post(() -> responseListener.onQueryPurchasesResponse(result(code), found));
  }

  int consume(String token) {
    if (!ready) {
      return BillingResponseCode.SERVICE_DISCONNECTED;
    }
    return Store.purchases.remove(token) != null ? BillingResponseCode.OK
        : BillingResponseCode.ITEM_NOT_OWNED;
  }

  public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
    int code = consume(params.getPurchaseToken());
    main.post(() -> responseListener.onConsumeResponse(result(code), params.getPurchaseToken()));
  }

  int acknowledge(String token) {
    if (!ready) {
      return BillingResponseCode.SERVICE_DISCONNECTED;
    }
    Purchase purchase = Store.purchases.get(token);
    if (purchase == null) {
      return BillingResponseCode.ITEM_NOT_OWNED;
    }
    purchase.acknowledged = true;
    return BillingResponseCode.OK;
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params,
      AcknowledgePurchaseResponseListener responseListener) {
    int code = acknowledge(params.getPurchaseToken());
    main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(code)));
  }

  /** The store takes no payment here: the flow ends as if the user cancelled it. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!ready) {
      return result(BillingResponseCode.SERVICE_DISCONNECTED);
    }
    main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
    return result(BillingResponseCode.OK);
  }
}
