/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.request;

import java.util.HashMap;

import ad.net.Client;

public class Params {
    public final HashMap<String, Object> data;
    public final int retryCount;
    public final Client.Callback callback;

    public Params(HashMap<String, Object> data, int retryCount, Client.Callback callback) {
        this.data = data;
        this.retryCount = retryCount;
        this.callback = callback;
    }
}
