package unnamed;

import com.solvevio.advertisement.adbasic.bean.AdBasicInfo;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * Picks, from the ads of a fetch round (their JSON and the ads by key), the ones AdShopManager
 * keeps. An AdConfig names none, so every fetched ad is kept.
 */
public interface AdFilter {
    void filter(JSONArray ads, Map<String, AdBasicInfo> adMap, String placeId, String scene, Callback callback);

    interface Callback {
        void onFiltered(List<AdBasicInfo> filtered);
    }
}
