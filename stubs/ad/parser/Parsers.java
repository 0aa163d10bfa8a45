/*
 * Stand-in for the ipd.dsp ad SDK and its internals (not served). Its ad server cannot be had:
 * every ad request answers that there is no ad, and reports are sent nowhere.
 */
package ad.parser;

import android.util.Pair;

import com.ipd.dsp.internal.model.AdData;
import com.ipd.dsp.internal.model.AdLink;
import com.ipd.dsp.internal.model.AdSlot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Parsers {
    /** The ads and the slots of an ad response; both empty when it has none or cannot be read. */
    public static Pair<List<AdData>, List<AdSlot>> parse(String resp, String appId, String posId, String adType) {
        List<AdData> ads = new ArrayList<>();
        List<AdSlot> slots = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(resp);
            JSONArray adArray = json.optJSONArray("ads");
            for (int i = 0; adArray != null && i < adArray.length(); i++) {
                AdData data = new AdData();
                data.link = new AdLink();
                data.link.linkType = adArray.getJSONObject(i).optInt("link_type");
                data.link.url = adArray.getJSONObject(i).optString("url");
                ads.add(data);
            }
            JSONArray slotArray = json.optJSONArray("slots");
            for (int i = 0; slotArray != null && i < slotArray.length(); i++) {
                AdSlot slot = new AdSlot();
                slot.type = slotArray.getJSONObject(i).optInt("type");
                slots.add(slot);
            }
        } catch (JSONException ignored) {
        }
        return new Pair<>(ads, slots);
    }
}
