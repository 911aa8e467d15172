package com.solvevio.advertisement.adbasic.clicklistener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners of single loaded ads, by the ad's id, to which the ad tasks pass clicks and paid
 * revenue. No file registers one, so an ad without a listener drops its events.
 */
public final class AdStatusListenerPool {
    private static final Map<Integer, AdStatusListener> LISTENERS = new ConcurrentHashMap<>();

    public static AdStatusListener getAdStatusListener(int adId) {
        return LISTENERS.get(adId);
    }

    public interface AdStatusListener {
        void onClicked(Object ad);

        void onRevenuePaid(int adId);
    }
}
