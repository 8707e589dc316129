/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

public interface IHNEPayResultListener {
    void onSuccess(PaymentResultInfo paymentResultInfo);

    void onFailure(String result);

    void onCancel();
}
