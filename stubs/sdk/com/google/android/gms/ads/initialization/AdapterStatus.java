// Stand-in for the Google Mobile Ads SDK mediation adapter status (ad service, not rebuilt).
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    private final String description;
    private final int latency;

    public AdapterStatus(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}
