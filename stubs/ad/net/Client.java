/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.net;

import ad.request.Params;

public class Client {
    public interface Callback {
        void onResponse(String resp);

        void onFailure(int code, String desc, Throwable error);
    }

    /** The ad server cannot be had: it answers at once that it has no ad. */
    public static void execute(Params params) {
        params.callback.onResponse("{\"code\":0,\"ads\":[],\"slots\":[]}");
    }
}
