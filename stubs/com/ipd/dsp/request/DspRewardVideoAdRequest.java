/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package com.ipd.dsp.request;

public class DspRewardVideoAdRequest extends DspAdRequest {
    private final String name, extra;
    private final int amount;

    public DspRewardVideoAdRequest(String appId, String posId, String userId, String name, String extra, int amount) {
        super(appId, posId, userId, false);
        this.name = name;
        this.extra = extra;
        this.amount = amount;
    }

    public boolean isShakeable() { return false; }
    public int getShakeRequireForce() { return 0; }
    public boolean isDisableFallingView() { return false; }
    public boolean isEnableSlideView() { return false; }
    public String getName() { return name; }
    public String getExtra() { return extra; }
    public int getAmount() { return amount; }
}
