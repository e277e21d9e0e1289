/*
 * Stand-in for the Google Play Billing client (com.android.billingclient, not served here and a
 * store that cannot be reached). See BillingClient: the store answers unpaid.
 */
package com.android.billingclient.api;

public final class ConsumeParams {
  private String purchaseToken;

  public String getPurchaseToken() {
    return purchaseToken;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private final ConsumeParams params = new ConsumeParams();

    public Builder setPurchaseToken(String value) {
      params.purchaseToken = value;
      return this;
    }

    public ConsumeParams build() {
      return params;
    }
  }
}
