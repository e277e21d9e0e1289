/*
 * Stand-in for the Google Play Billing client (com.android.billingclient, not served here and a
 * store that cannot be reached). See BillingClient: the store answers unpaid.
 */
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
  private List<Product> productList;

  public List<Product> getProductList() {
    return productList;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private final QueryProductDetailsParams params = new QueryProductDetailsParams();

    public Builder setProductList(List<Product> list) {
      params.productList = list;
      return this;
    }

    /**
     * Hands back the builder's one object without checks; the library's build throws on an empty
     * product list or on products of mixed types.
     */
    public QueryProductDetailsParams build() {
      return params;
    }
  }

  public static final class Product {
    private String productId;
    private String productType;

    public String getProductId() {
      return productId;
    }

    public String getProductType() {
      return productType;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private final Product product = new Product();

      public Builder setProductId(String id) {
        product.productId = id;
        return this;
      }

      public Builder setProductType(String type) {
        product.productType = type;
        return this;
      }

      public Product build() {
        return product;
      }
    }
  }
}
