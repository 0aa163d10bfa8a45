/*
 * Holds empty static bodies for two callbacks of DynamicRenderView.IDynamicRenderCallback. Calling
 * either leaves the callback and any passed Context untouched.
 */
package app.lifecycle.defaults.render;

import android.content.Context;

import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderView;

public final class RenderCallbackDefaults {

    public static void $default$onAnimationEnd(DynamicRenderView.IDynamicRenderCallback callback) {
    }


    public static void $default$onFullLottieViewClick(DynamicRenderView.IDynamicRenderCallback callback, Context context) {

    }
}
