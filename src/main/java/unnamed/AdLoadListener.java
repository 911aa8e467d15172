package unnamed;

import com.solvevio.advertisement.AdLoadException;
import com.solvevio.advertisement.adbasic.bean.AdBasicInfo;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * How an ad task answers AdShopManager: the ads it loaded (with their JSON and the ads by image
 * url), or why it loaded none.
 */
public interface AdLoadListener {
    void onLoadSucceeded(BaseAdTask task, List<AdBasicInfo> ads, JSONArray json, Map<String, AdBasicInfo> dataMap);

    void onLoadFailed(BaseAdTask task, AdLoadException e);
}
