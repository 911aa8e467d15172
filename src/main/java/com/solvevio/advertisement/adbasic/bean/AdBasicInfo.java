package com.solvevio.advertisement.adbasic.bean;

import java.util.List;

/**
 * One loaded ad of any network, as AdShopManager caches it: the network's own ad (data, left out
 * of the ad's JSON), the fields every network fills, when it was loaded, and where it is placed
 * (onIndex, -1 while it is placed nowhere).
 */
public class AdBasicInfo<T> {
    public final transient T data;
    public long aid;
    public String adslot;
    public String title;
    public String desc;
    public ADImage icon;
    public List<ADImage> images;
    public long create_time;
    public int sdkMode;
    public int mode;
    public int onIndex = -1;

    public AdBasicInfo(T data) {
        this.data = data;
    }

    /** True once the ad is older than timeout ms. */
    public boolean isAdTimeOut(long timeout) {
        return System.currentTimeMillis() - create_time > timeout;
    }
}
