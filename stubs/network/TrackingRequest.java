/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package network;

public class TrackingRequest {
    public final String url;

    public TrackingRequest(String url, Object listener) {
        this.url = url;
    }
}
