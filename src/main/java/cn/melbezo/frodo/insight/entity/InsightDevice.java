package cn.melbezo.frodo.insight.entity;

import com.squareup.moshi.Json;

/**
 * The app and device that a crash or video report comes from.
 */
public class InsightDevice {
    @Json(name = "app_name")
    public String appName;
    @Json(name = "app_ver")
    public String appVer;
    public String did;
    public long mid;
    public String oaid;
    @Json(name = "dev_type")
    public int devType;
    public String model;
    public String brand;
    @Json(name = "os_ver")
    public String osVer;
}
