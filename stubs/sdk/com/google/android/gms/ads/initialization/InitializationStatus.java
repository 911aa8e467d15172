// Stand-in for the Google Mobile Ads SDK initialization status (ad service, not rebuilt): the
// stand-in SDK has no mediation adapters, so the map is empty.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
