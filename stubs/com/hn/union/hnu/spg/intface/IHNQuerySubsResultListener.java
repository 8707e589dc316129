/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IHNQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList);

    void onFailure(String errMsg);
}
