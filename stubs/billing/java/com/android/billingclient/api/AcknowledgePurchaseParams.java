/*
 * Stand-in for the Google Play Billing client (com.android.billingclient, not served here and a
 * store that cannot be reached). See BillingClient: the store answers unpaid.
 */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
  private String purchaseToken;

  public String getPurchaseToken() {
    return purchaseToken;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

    public Builder setPurchaseToken(String value) {
      params.purchaseToken = value;
      return this;
    }

    public AcknowledgePurchaseParams build() {
      return params;
    }
  }
}
