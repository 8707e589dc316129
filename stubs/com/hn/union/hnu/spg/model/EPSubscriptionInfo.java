/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.hnu.spg.model;

public class EPSubscriptionInfo {
    private final String payCode;
    private final long purchaseTime;
    private final long expirationDate;

    public EPSubscriptionInfo(String payCode, long purchaseTime, long expirationDate) {
        this.payCode = payCode;
        this.purchaseTime = purchaseTime;
        this.expirationDate = expirationDate;
    }

    public String getPayCode() {
        return payCode;
    }

    public boolean isSubsValid() {
        return System.currentTimeMillis() < expirationDate;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getExpirationDate() {
        return expirationDate;
    }
}
