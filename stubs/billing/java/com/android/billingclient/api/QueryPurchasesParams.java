/*
 * Stand-in for the Google Play Billing client (com.android.billingclient, not served here and a
 * store that cannot be reached). See BillingClient: the store answers unpaid.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
  private String productType;

  public String getProductType() {
    return productType;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private final QueryPurchasesParams params = new QueryPurchasesParams();

    public Builder setProductType(String value) {
      params.productType = value;
      return this;
    }

    public QueryPurchasesParams build() {
      return params;
    }
  }
}
