/* Stand-in for the union SDK (ad, billing and sign-in services, not rebuilt): see README. */
package com.hn.union.hnu.spg.intface;

public interface IHNQuitResultListener {
    void onQuit();

    void onCancel();
}
