/*
 * Stand-in for the Google Play Billing client (com.android.billingclient, not served here and a
 * store that cannot be reached). See BillingClient: the store answers unpaid.
 */
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
  private List<ProductDetailsParams> productDetailsParamsList;
  private SubscriptionUpdateParams subscriptionUpdateParams;

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private final BillingFlowParams params = new BillingFlowParams();

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      params.productDetailsParamsList = list;
      return this;
    }

    public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams update) {
      params.subscriptionUpdateParams = update;
      return this;
    }

    /**
     * Builds with no checks, whereas the library's build rejects a missing or empty product list
     * with IllegalArgumentException.
     */
    public BillingFlowParams build() {
      return params;
    }
  }

  public static final class ProductDetailsParams {
    private ProductDetails productDetails;
    private String offerToken;

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private final ProductDetailsParams params = new ProductDetailsParams();

      public Builder setProductDetails(ProductDetails details) {
        params.productDetails = details;
        return this;
      }

      public Builder setOfferToken(String token) {
        params.offerToken = token;
        return this;
      }

      /**
       * No check here, whereas the library's build requires the product details to be set.
       */
      public ProductDetailsParams build() {
        return params;
      }
    }
  }

  public static final class SubscriptionUpdateParams {
    private String oldPurchaseToken;
    private int replaceProrationMode;
    private int subscriptionReplacementMode;

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private final SubscriptionUpdateParams params = new SubscriptionUpdateParams();

      public Builder setOldPurchaseToken(String token) {
        params.oldPurchaseToken = token;
        return this;
      }

      public Builder setReplaceProrationMode(int mode) {
        params.replaceProrationMode = mode;
        return this;
      }

      public Builder setSubscriptionReplacementMode(int mode) {
        params.subscriptionReplacementMode = mode;
        return this;
      }

      public SubscriptionUpdateParams build() {
        return params;
      }
    }
  }
}
