/* Stand-in for the promotion SDK's ad show callback (com.lorretec.provider, not served). */
package com.lorretec.provider.callback;

public interface ResourceCallback {
    void onRewardFinish(int code, String msg);

    void onClose();

    void onError();

    void onShow();
}
