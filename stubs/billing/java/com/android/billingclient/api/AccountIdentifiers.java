/*
 * Stand-in for the Google Play Billing client (com.android.billingclient, not served here and a
 * store that cannot be reached). See BillingClient: the store answers unpaid.
 */
package com.android.billingclient.api;

public final class AccountIdentifiers {
  private final String obfuscatedAccountId;
  private final String obfuscatedProfileId;

  AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
    this.obfuscatedAccountId = obfuscatedAccountId;
    this.obfuscatedProfileId = obfuscatedProfileId;
  }

  public String getObfuscatedAccountId() {
    return obfuscatedAccountId;
  }

  public String getObfuscatedProfileId() {
    return obfuscatedProfileId;
  }
}
