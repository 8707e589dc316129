/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.hnu.spg.model;

public class PaymentResultInfo {
    private final String cpOrderId;
    private final String payCode;

    public PaymentResultInfo(String cpOrderId, String payCode) {
        this.cpOrderId = cpOrderId;
        this.payCode = payCode;
    }

    @Override
    public String toString() {
        return "PaymentResultInfo{cpOrderId=" + cpOrderId + ", payCode=" + payCode + "}";
    }
}
