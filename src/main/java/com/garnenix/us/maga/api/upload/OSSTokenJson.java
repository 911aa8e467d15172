package com.garnenix.us.maga.api.upload;

import unnamed.JsonField;

public class OSSTokenJson {
    /**
     * Parsing matches the JsonField keys, so renaming a field is harmless but changing a key is
     * not.
     */
    @JsonField("apptoken")
    public String token;
    @JsonField("endpoint")
    public String endpoint;
    @JsonField("imgbuck")
    public String imageBucket;
    @JsonField("imgdir")
    public String imageDir;
    @JsonField("videobuck")
    public String videoBucket;
    @JsonField("videodir")
    public String videoDir;

    @JsonField("logbuck")
    public String logBucket;
    @JsonField("logdir")
    public String logDir;
}
