/*
 * Stand-in for one of the pangle ad SDK's stub activities (not served): an empty Activity.
 */
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_SingleTask_Activity extends Activity {
}
