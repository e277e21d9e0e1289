/*
 * Stand-in for the Google Play Billing client (com.android.billingclient, not served here and a
 * store that cannot be reached). See BillingClient: the store answers unpaid.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A purchase read from the store's JSON record, as the store signs it. */
public class Purchase {
  public static final class PurchaseState {
    public static final int UNSPECIFIED_STATE = 0;
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;
  }

  private final String originalJson;
  private final String signature;
  private final JSONObject json;
  /**
   * Read from the record once, true when the key is absent, then kept in a package-visible field
   * that code in this package can change, so isAcknowledged can differ from the record, unlike the
   * library, which reads the record.
   */
  boolean acknowledged;

  public Purchase(String originalJson, String signature) throws JSONException {
    this.originalJson = originalJson;
    this.signature = signature;
    this.json = new JSONObject(originalJson);
    this.acknowledged = json.optBoolean("acknowledged", true);
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }

  public String getOrderId() {
    String id = json.optString("orderId");
    return id.isEmpty() ? null : id;
  }

  public String getPackageName() {
    return json.optString("packageName");
  }

  public List<String> getProducts() {
    List<String> products = new ArrayList<>();
    JSONArray ids = json.optJSONArray("productIds");
    if (ids != null) {
      for (int i = 0; i < ids.length(); i++) {
        products.add(ids.optString(i));
      }
    } else if (json.has("productId")) {
      products.add(json.optString("productId"));
    }
    return products;
  }

  public long getPurchaseTime() {
    return json.optLong("purchaseTime");
  }

  /** The record's state 0 is a purchase, 4 a pending one. */
  public int getPurchaseState() {
    switch (json.optInt("purchaseState", 1)) {
      case 0:
        return PurchaseState.PURCHASED;
      case 4:
        return PurchaseState.PENDING;
      default:
        return PurchaseState.UNSPECIFIED_STATE;
    }
  }

  public String getPurchaseToken() {
    return json.optString("purchaseToken", json.optString("token"));
  }

  public String getDeveloperPayload() {
    return json.optString("developerPayload");
  }

  public boolean isAcknowledged() {
    return acknowledged;
  }

  public boolean isAutoRenewing() {
    return json.optBoolean("autoRenewing");
  }

  public AccountIdentifiers getAccountIdentifiers() {
    String account = json.optString("obfuscatedAccountId", null);
    String profile = json.optString("obfuscatedProfileId", null);
    return account == null && profile == null ? null : new AccountIdentifiers(account, profile);
  }

  @Override
  public String toString() {
    return "Purchase. Json: " + originalJson;
  }
}
