package com.garnenix.us.maga.api.upload;

import com.google.gson.annotations.SerializedName;

public class OSSTokenJson {
    /**
     * Parsing matches the SerializedName keys, so renaming a field is harmless but changing a key is
     * not.
     */
    @SerializedName("apptoken")
    public String token;
    @SerializedName("endpoint")
    public String endpoint;
    @SerializedName("imgbuck")
    public String imageBucket;
    @SerializedName("imgdir")
    public String imageDir;
    @SerializedName("videobuck")
    public String videoBucket;
    @SerializedName("videodir")
    public String videoDir;

    @SerializedName("logbuck")
    public String logBucket;
    @SerializedName("logdir")
    public String logDir;
}
