/*
 * Stand-in for the JD ad SDK's dynamic render view (not served): its callback type only.
 */
package com.jd.ad.sdk.bl.dynamicrender;

import android.content.Context;

public class DynamicRenderView {
    public interface IDynamicRenderCallback {
        void onAnimationEnd();

        void onFullLottieViewClick(Context context);
    }
}
