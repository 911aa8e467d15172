package proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.EventStatStOrBuilder;
import unnamed.LiteMessageOrBuilder;

public  final class Stat$EventStatAction extends
        GeneratedMessageLite<
                Stat$EventStatAction, Stat$EventStatAction.EventStatActionBuilder> implements
        LiteMessageOrBuilder {

    public static final class LocationInfo extends
            GeneratedMessageLite<
                    LocationInfo, LocationInfo.LocationInfoBuilder> implements
            LiteMessageOrBuilder {
        private int bitField0_;
        public static final int LONGITUDE_FIELD_NUMBER = 1;
        private float longitude_;
        /**
         * <code>optional float longitude = 1;</code>
         */
        public boolean hasLongitude() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional float longitude = 1;</code>
         */
        public float getLongitude() {
            return longitude_;
        }
        /**
         * <code>optional float longitude = 1;</code>
         */
        private void setLongitude(float value) {
            bitField0_ |= 0x00000001;
            longitude_ = value;
        }
        /**
         * <code>optional float longitude = 1;</code>
         */
        private void clearLongitude() {
            bitField0_ = (bitField0_ & ~0x00000001);
            longitude_ = 0F;
        }

        public static final int LATITUDE_FIELD_NUMBER = 2;
        private float latitude_;
        /**
         * <code>optional float latitude = 2;</code>
         */
        public boolean hasLatitude() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional float latitude = 2;</code>
         */
        public float getLatitude() {
            return latitude_;
        }
        /**
         * <code>optional float latitude = 2;</code>
         */
        private void setLatitude(float value) {
            bitField0_ |= 0x00000002;
            latitude_ = value;
        }
        /**
         * <code>optional float latitude = 2;</code>
         */
        private void clearLatitude() {
            bitField0_ = (bitField0_ & ~0x00000002);
            latitude_ = 0F;
        }

        public static LocationInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LocationInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LocationInfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LocationInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LocationInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LocationInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LocationInfo parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LocationInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LocationInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static LocationInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LocationInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LocationInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LocationInfoBuilder newBuilder() {
            return (LocationInfoBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static LocationInfoBuilder newBuilder(LocationInfo prototype) {
            return (LocationInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class LocationInfoBuilder extends
                GeneratedMessageLite.Builder<
                        LocationInfo, LocationInfoBuilder> implements
                LiteMessageOrBuilder {
            public LocationInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }
        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LocationInfo();
                }
                case NEW_BUILDER: {
                    return new LocationInfoBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "longitude_",
                            "latitude_",
                    };
                    // Field layout read by the lite runtime, in the order of objects
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000"
                                    + "\u0001\u1001\u0000\u0002\u1001\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<LocationInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (LocationInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<LocationInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final LocationInfo DEFAULT_INSTANCE;
        static {
            LocationInfo defaultInstance = new LocationInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    LocationInfo.class, defaultInstance);
        }

        public static LocationInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<LocationInfo> PARSER;

        public static Parser<LocationInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    private int bitField0_;
    public static final int TOKEN_FIELD_NUMBER = 1;
    private String token_ = "";
    /**
     * <code>optional string token = 1;</code>
     */
    public boolean hasToken() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string token = 1;</code>
     */
    public String getToken() {
        return token_;
    }
    /**
     * <code>optional string token = 1;</code>
     */
    public ByteString
    getTokenBytes() {
        return ByteString.copyFromUtf8(token_);
    }
    /**
     * <code>optional string token = 1;</code>
     */
    private void setToken(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        token_ = value;
    }
    /**
     * <code>optional string token = 1;</code>
     */
    private void clearToken() {
        bitField0_ = (bitField0_ & ~0x00000001);
        token_ = getDefaultInstance().getToken();
    }
    /**
     * <code>optional string token = 1;</code>
     */
    private void setTokenBytes(
            ByteString value) {
        token_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int APP_FIELD_NUMBER = 2;
    private String app_ = "";
    /**
     * <code>optional string app = 2;</code>
     */
    public boolean hasApp() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string app = 2;</code>
     */
    public String getApp() {
        return app_;
    }
    /**
     * <code>optional string app = 2;</code>
     */
    public ByteString
    getAppBytes() {
        return ByteString.copyFromUtf8(app_);
    }
    /**
     * <code>optional string app = 2;</code>
     */
    private void setApp(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        app_ = value;
    }
    /**
     * <code>optional string app = 2;</code>
     */
    private void clearApp() {
        bitField0_ = (bitField0_ & ~0x00000002);
        app_ = getDefaultInstance().getApp();
    }
    /**
     * <code>optional string app = 2;</code>
     */
    private void setAppBytes(
            ByteString value) {
        app_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    public static final int APPVER_FIELD_NUMBER = 3;
    private String appVer_ = "";
    /**
     * <code>optional string appVer = 3;</code>
     */
    public boolean hasAppVer() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string appVer = 3;</code>
     */
    public String getAppVer() {
        return appVer_;
    }
    /**
     * <code>optional string appVer = 3;</code>
     */
    public ByteString
    getAppVerBytes() {
        return ByteString.copyFromUtf8(appVer_);
    }
    /**
     * <code>optional string appVer = 3;</code>
     */
    private void setAppVer(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        appVer_ = value;
    }
    /**
     * <code>optional string appVer = 3;</code>
     */
    private void clearAppVer() {
        bitField0_ = (bitField0_ & ~0x00000004);
        appVer_ = getDefaultInstance().getAppVer();
    }
    /**
     * <code>optional string appVer = 3;</code>
     */
    private void setAppVerBytes(
            ByteString value) {
        appVer_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    public static final int DEVTYPE_FIELD_NUMBER = 4;
    private int devType_;
    /**
     * <code>optional int32 devType = 4;</code>
     */
    public boolean hasDevType() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional int32 devType = 4;</code>
     */
    public int getDevType() {
        return devType_;
    }
    /**
     * <code>optional int32 devType = 4;</code>
     */
    private void setDevType(int value) {
        bitField0_ |= 0x00000008;
        devType_ = value;
    }
    /**
     * <code>optional int32 devType = 4;</code>
     */
    private void clearDevType() {
        bitField0_ = (bitField0_ & ~0x00000008);
        devType_ = 0;
    }

    public static final int DEVID_FIELD_NUMBER = 5;
    private String devId_ = "";
    /**
     * <code>optional string devId = 5;</code>
     */
    public boolean hasDevId() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string devId = 5;</code>
     */
    public String getDevId() {
        return devId_;
    }
    /**
     * <code>optional string devId = 5;</code>
     */
    public ByteString
    getDevIdBytes() {
        return ByteString.copyFromUtf8(devId_);
    }
    /**
     * <code>optional string devId = 5;</code>
     */
    private void setDevId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000010;
        devId_ = value;
    }
    /**
     * <code>optional string devId = 5;</code>
     */
    private void clearDevId() {
        bitField0_ = (bitField0_ & ~0x00000010);
        devId_ = getDefaultInstance().getDevId();
    }
    /**
     * <code>optional string devId = 5;</code>
     */
    private void setDevIdBytes(
            ByteString value) {
        devId_ = value.toStringUtf8();
        bitField0_ |= 0x00000010;
    }

    public static final int NETTYPE_FIELD_NUMBER = 6;
    private int netType_;
    /**
     * <code>optional int32 netType = 6;</code>
     */
    public boolean hasNetType() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional int32 netType = 6;</code>
     */
    public int getNetType() {
        return netType_;
    }
    /**
     * <code>optional int32 netType = 6;</code>
     */
    private void setNetType(int value) {
        bitField0_ |= 0x00000020;
        netType_ = value;
    }
    /**
     * <code>optional int32 netType = 6;</code>
     */
    private void clearNetType() {
        bitField0_ = (bitField0_ & ~0x00000020);
        netType_ = 0;
    }

    public static final int MEMID_FIELD_NUMBER = 7;
    private long memId_;
    /**
     * <code>optional int64 memId = 7;</code>
     */
    public boolean hasMemId() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional int64 memId = 7;</code>
     */
    public long getMemId() {
        return memId_;
    }
    /**
     * <code>optional int64 memId = 7;</code>
     */
    private void setMemId(long value) {
        bitField0_ |= 0x00000040;
        memId_ = value;
    }
    /**
     * <code>optional int64 memId = 7;</code>
     */
    private void clearMemId() {
        bitField0_ = (bitField0_ & ~0x00000040);
        memId_ = 0L;
    }

    public static final int CHAN_FIELD_NUMBER = 8;
    private String chan_ = "";
    /**
     * <code>optional string chan = 8;</code>
     */
    public boolean hasChan() {
        return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional string chan = 8;</code>
     */
    public String getChan() {
        return chan_;
    }
    /**
     * <code>optional string chan = 8;</code>
     */
    public ByteString
    getChanBytes() {
        return ByteString.copyFromUtf8(chan_);
    }
    /**
     * <code>optional string chan = 8;</code>
     */
    private void setChan(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000080;
        chan_ = value;
    }
    /**
     * <code>optional string chan = 8;</code>
     */
    private void clearChan() {
        bitField0_ = (bitField0_ & ~0x00000080);
        chan_ = getDefaultInstance().getChan();
    }
    /**
     * <code>optional string chan = 8;</code>
     */
    private void setChanBytes(
            ByteString value) {
        chan_ = value.toStringUtf8();
        bitField0_ |= 0x00000080;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 9;
    private long timestamp_;
    /**
     * <code>optional int64 timestamp = 9;</code>
     */
    public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>optional int64 timestamp = 9;</code>
     */
    public long getTimestamp() {
        return timestamp_;
    }
    /**
     * <code>optional int64 timestamp = 9;</code>
     */
    private void setTimestamp(long value) {
        bitField0_ |= 0x00000100;
        timestamp_ = value;
    }
    /**
     * <code>optional int64 timestamp = 9;</code>
     */
    private void clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000100);
        timestamp_ = 0L;
    }

    public static final int MODEL_FIELD_NUMBER = 10;
    private String model_ = "";
    /**
     * <code>optional string model = 10;</code>
     */
    public boolean hasModel() {
        return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>optional string model = 10;</code>
     */
    public String getModel() {
        return model_;
    }
    /**
     * <code>optional string model = 10;</code>
     */
    public ByteString
    getModelBytes() {
        return ByteString.copyFromUtf8(model_);
    }
    /**
     * <code>optional string model = 10;</code>
     */
    private void setModel(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000200;
        model_ = value;
    }
    /**
     * <code>optional string model = 10;</code>
     */
    private void clearModel() {
        bitField0_ = (bitField0_ & ~0x00000200);
        model_ = getDefaultInstance().getModel();
    }
    /**
     * <code>optional string model = 10;</code>
     */
    private void setModelBytes(
            ByteString value) {
        model_ = value.toStringUtf8();
        bitField0_ |= 0x00000200;
    }

    public static final int LANG_FIELD_NUMBER = 11;
    private String lang_ = "";
    /**
     * <code>optional string lang = 11;</code>
     */
    public boolean hasLang() {
        return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>optional string lang = 11;</code>
     */
    public String getLang() {
        return lang_;
    }
    /**
     * <code>optional string lang = 11;</code>
     */
    public ByteString
    getLangBytes() {
        return ByteString.copyFromUtf8(lang_);
    }
    /**
     * <code>optional string lang = 11;</code>
     */
    private void setLang(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000400;
        lang_ = value;
    }
    /**
     * <code>optional string lang = 11;</code>
     */
    private void clearLang() {
        bitField0_ = (bitField0_ & ~0x00000400);
        lang_ = getDefaultInstance().getLang();
    }
    /**
     * <code>optional string lang = 11;</code>
     */
    private void setLangBytes(
            ByteString value) {
        lang_ = value.toStringUtf8();
        bitField0_ |= 0x00000400;
    }

    public static final int PKG_FIELD_NUMBER = 12;
    private String pkg_ = "";
    /**
     * <code>optional string pkg = 12;</code>
     */
    public boolean hasPkg() {
        return ((bitField0_ & 0x00000800) != 0);
    }
    /**
     * <code>optional string pkg = 12;</code>
     */
    public String getPkg() {
        return pkg_;
    }
    /**
     * <code>optional string pkg = 12;</code>
     */
    public ByteString
    getPkgBytes() {
        return ByteString.copyFromUtf8(pkg_);
    }
    /**
     * <code>optional string pkg = 12;</code>
     */
    private void setPkg(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000800;
        pkg_ = value;
    }
    /**
     * <code>optional string pkg = 12;</code>
     */
    private void clearPkg() {
        bitField0_ = (bitField0_ & ~0x00000800);
        pkg_ = getDefaultInstance().getPkg();
    }
    /**
     * <code>optional string pkg = 12;</code>
     */
    private void setPkgBytes(
            ByteString value) {
        pkg_ = value.toStringUtf8();
        bitField0_ |= 0x00000800;
    }

    public static final int APPOS_FIELD_NUMBER = 13;
    private long appOs_;
    /**
     * <code>optional int64 appOs = 13;</code>
     */
    public boolean hasAppOs() {
        return ((bitField0_ & 0x00001000) != 0);
    }
    /**
     * <code>optional int64 appOs = 13;</code>
     */
    public long getAppOs() {
        return appOs_;
    }
    /**
     * <code>optional int64 appOs = 13;</code>
     */
    private void setAppOs(long value) {
        bitField0_ |= 0x00001000;
        appOs_ = value;
    }
    /**
     * <code>optional int64 appOs = 13;</code>
     */
    private void clearAppOs() {
        bitField0_ = (bitField0_ & ~0x00001000);
        appOs_ = 0L;
    }

    public static final int GPSADID_FIELD_NUMBER = 14;
    private String gpsAdid_ = "";
    /**
     * <code>optional string gpsAdid = 14;</code>
     */
    public boolean hasGpsAdid() {
        return ((bitField0_ & 0x00002000) != 0);
    }
    /**
     * <code>optional string gpsAdid = 14;</code>
     */
    public String getGpsAdid() {
        return gpsAdid_;
    }
    /**
     * <code>optional string gpsAdid = 14;</code>
     */
    public ByteString
    getGpsAdidBytes() {
        return ByteString.copyFromUtf8(gpsAdid_);
    }
    /**
     * <code>optional string gpsAdid = 14;</code>
     */
    private void setGpsAdid(
            String value) {
        value.getClass();
        bitField0_ |= 0x00002000;
        gpsAdid_ = value;
    }
    /**
     * <code>optional string gpsAdid = 14;</code>
     */
    private void clearGpsAdid() {
        bitField0_ = (bitField0_ & ~0x00002000);
        gpsAdid_ = getDefaultInstance().getGpsAdid();
    }
    /**
     * <code>optional string gpsAdid = 14;</code>
     */
    private void setGpsAdidBytes(
            ByteString value) {
        gpsAdid_ = value.toStringUtf8();
        bitField0_ |= 0x00002000;
    }

    public static final int LAT_FIELD_NUMBER = 15;
    private float lat_;
    /**
     * <code>optional float lat = 15;</code>
     */
    public boolean hasLat() {
        return ((bitField0_ & 0x00004000) != 0);
    }
    /**
     * <code>optional float lat = 15;</code>
     */
    public float getLat() {
        return lat_;
    }
    /**
     * <code>optional float lat = 15;</code>
     */
    private void setLat(float value) {
        bitField0_ |= 0x00004000;
        lat_ = value;
    }
    /**
     * <code>optional float lat = 15;</code>
     */
    private void clearLat() {
        bitField0_ = (bitField0_ & ~0x00004000);
        lat_ = 0F;
    }

    public static final int LNG_FIELD_NUMBER = 16;
    private float lng_;
    /**
     * <code>optional float lng = 16;</code>
     */
    public boolean hasLng() {
        return ((bitField0_ & 0x00008000) != 0);
    }
    /**
     * <code>optional float lng = 16;</code>
     */
    public float getLng() {
        return lng_;
    }
    /**
     * <code>optional float lng = 16;</code>
     */
    private void setLng(float value) {
        bitField0_ |= 0x00008000;
        lng_ = value;
    }
    /**
     * <code>optional float lng = 16;</code>
     */
    private void clearLng() {
        bitField0_ = (bitField0_ & ~0x00008000);
        lng_ = 0F;
    }

    public static final int CNDSPEED_FIELD_NUMBER = 17;
    private long cndSpeed_;
    /**
     * <code>optional int64 cndSpeed = 17;</code>
     */
    public boolean hasCndSpeed() {
        return ((bitField0_ & 0x00010000) != 0);
    }
    /**
     * <code>optional int64 cndSpeed = 17;</code>
     */
    public long getCndSpeed() {
        return cndSpeed_;
    }
    /**
     * <code>optional int64 cndSpeed = 17;</code>
     */
    private void setCndSpeed(long value) {
        bitField0_ |= 0x00010000;
        cndSpeed_ = value;
    }
    /**
     * <code>optional int64 cndSpeed = 17;</code>
     */
    private void clearCndSpeed() {
        bitField0_ = (bitField0_ & ~0x00010000);
        cndSpeed_ = 0L;
    }

    public static final int ISP_FIELD_NUMBER = 18;
    private String isp_ = "";
    /**
     * <code>optional string isp = 18;</code>
     */
    public boolean hasIsp() {
        return ((bitField0_ & 0x00020000) != 0);
    }
    /**
     * <code>optional string isp = 18;</code>
     */
    public String getIsp() {
        return isp_;
    }
    /**
     * <code>optional string isp = 18;</code>
     */
    public ByteString
    getIspBytes() {
        return ByteString.copyFromUtf8(isp_);
    }
    /**
     * <code>optional string isp = 18;</code>
     */
    private void setIsp(
            String value) {
        value.getClass();
        bitField0_ |= 0x00020000;
        isp_ = value;
    }
    /**
     * <code>optional string isp = 18;</code>
     */
    private void clearIsp() {
        bitField0_ = (bitField0_ & ~0x00020000);
        isp_ = getDefaultInstance().getIsp();
    }
    /**
     * <code>optional string isp = 18;</code>
     */
    private void setIspBytes(
            ByteString value) {
        isp_ = value.toStringUtf8();
        bitField0_ |= 0x00020000;
    }

    public static final int ISPSRV_FIELD_NUMBER = 19;
    private String ispSrv_ = "";
    /**
     * <code>optional string ispSrv = 19;</code>
     */
    public boolean hasIspSrv() {
        return ((bitField0_ & 0x00040000) != 0);
    }
    /**
     * <code>optional string ispSrv = 19;</code>
     */
    public String getIspSrv() {
        return ispSrv_;
    }
    /**
     * <code>optional string ispSrv = 19;</code>
     */
    public ByteString
    getIspSrvBytes() {
        return ByteString.copyFromUtf8(ispSrv_);
    }
    /**
     * <code>optional string ispSrv = 19;</code>
     */
    private void setIspSrv(
            String value) {
        value.getClass();
        bitField0_ |= 0x00040000;
        ispSrv_ = value;
    }
    /**
     * <code>optional string ispSrv = 19;</code>
     */
    private void clearIspSrv() {
        bitField0_ = (bitField0_ & ~0x00040000);
        ispSrv_ = getDefaultInstance().getIspSrv();
    }
    /**
     * <code>optional string ispSrv = 19;</code>
     */
    private void setIspSrvBytes(
            ByteString value) {
        ispSrv_ = value.toStringUtf8();
        bitField0_ |= 0x00040000;
    }

    public static final int ADDRSHORT_FIELD_NUMBER = 20;
    private String addrShort_ = "";
    /**
     * <code>optional string addrShort = 20;</code>
     */
    public boolean hasAddrShort() {
        return ((bitField0_ & 0x00080000) != 0);
    }
    /**
     * <code>optional string addrShort = 20;</code>
     */
    public String getAddrShort() {
        return addrShort_;
    }
    /**
     * <code>optional string addrShort = 20;</code>
     */
    public ByteString
    getAddrShortBytes() {
        return ByteString.copyFromUtf8(addrShort_);
    }
    /**
     * <code>optional string addrShort = 20;</code>
     */
    private void setAddrShort(
            String value) {
        value.getClass();
        bitField0_ |= 0x00080000;
        addrShort_ = value;
    }
    /**
     * <code>optional string addrShort = 20;</code>
     */
    private void clearAddrShort() {
        bitField0_ = (bitField0_ & ~0x00080000);
        addrShort_ = getDefaultInstance().getAddrShort();
    }
    /**
     * <code>optional string addrShort = 20;</code>
     */
    private void setAddrShortBytes(
            ByteString value) {
        addrShort_ = value.toStringUtf8();
        bitField0_ |= 0x00080000;
    }

    public static final int IDFA_FIELD_NUMBER = 21;
    private String idfa_ = "";
    /**
     * <code>optional string idfa = 21;</code>
     */
    public boolean hasIdfa() {
        return ((bitField0_ & 0x00100000) != 0);
    }
    /**
     * <code>optional string idfa = 21;</code>
     */
    public String getIdfa() {
        return idfa_;
    }
    /**
     * <code>optional string idfa = 21;</code>
     */
    public ByteString
    getIdfaBytes() {
        return ByteString.copyFromUtf8(idfa_);
    }
    /**
     * <code>optional string idfa = 21;</code>
     */
    private void setIdfa(
            String value) {
        value.getClass();
        bitField0_ |= 0x00100000;
        idfa_ = value;
    }
    /**
     * <code>optional string idfa = 21;</code>
     */
    private void clearIdfa() {
        bitField0_ = (bitField0_ & ~0x00100000);
        idfa_ = getDefaultInstance().getIdfa();
    }
    /**
     * <code>optional string idfa = 21;</code>
     */
    private void setIdfaBytes(
            ByteString value) {
        idfa_ = value.toStringUtf8();
        bitField0_ |= 0x00100000;
    }

    public static final int MF_FIELD_NUMBER = 22;
    private String mF_ = "";
    /**
     * <code>optional string mF = 22;</code>
     */
    public boolean hasMF() {
        return ((bitField0_ & 0x00200000) != 0);
    }
    /**
     * <code>optional string mF = 22;</code>
     */
    public String getMF() {
        return mF_;
    }
    /**
     * <code>optional string mF = 22;</code>
     */
    public ByteString
    getMFBytes() {
        return ByteString.copyFromUtf8(mF_);
    }
    /**
     * <code>optional string mF = 22;</code>
     */
    private void setMF(
            String value) {
        value.getClass();
        bitField0_ |= 0x00200000;
        mF_ = value;
    }
    /**
     * <code>optional string mF = 22;</code>
     */
    private void clearMF() {
        bitField0_ = (bitField0_ & ~0x00200000);
        mF_ = getDefaultInstance().getMF();
    }
    /**
     * <code>optional string mF = 22;</code>
     */
    private void setMFBytes(
            ByteString value) {
        mF_ = value.toStringUtf8();
        bitField0_ |= 0x00200000;
    }

    public static final int LIST_FIELD_NUMBER = 23;
    private Internal.ProtobufList<Stat$EventStatSt> list_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    public List<Stat$EventStatSt> getListList() {
        return list_;
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    public List<? extends EventStatStOrBuilder> getListOrBuilderList() {
        return list_;
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    public int getListCount() {
        return list_.size();
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    public Stat$EventStatSt getList(int index) {
        return list_.get(index);
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    public EventStatStOrBuilder getListOrBuilder(
            int index) {
        return list_.get(index);
    }
    private void ensureListIsMutable() {
        Internal.ProtobufList<Stat$EventStatSt> tmp =
                list_;
        if (!tmp.isModifiable()) {
            list_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    private void setList(
            int index, Stat$EventStatSt value) {
        value.getClass();
        ensureListIsMutable();
        list_.set(index, value);
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    private void addList(Stat$EventStatSt value) {
        value.getClass();
        ensureListIsMutable();
        list_.add(value);
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    private void addList(
            int index, Stat$EventStatSt value) {
        value.getClass();
        ensureListIsMutable();
        list_.add(index, value);
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    private void addAllList(
            Iterable<? extends Stat$EventStatSt> values) {
        ensureListIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, list_);
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    private void clearList() {
        list_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <code>repeated EventStatSt list = 23;</code>
     */
    private void removeList(int index) {
        ensureListIsMutable();
        list_.remove(index);
    }

    public static final int LOCATION_FIELD_NUMBER = 24;
    private LocationInfo location_;
    /**
     * <code>optional LocationInfo location = 24;</code>
     */
    public boolean hasLocation() {
        return ((bitField0_ & 0x00400000) != 0);
    }
    /**
     * <code>optional LocationInfo location = 24;</code>
     */
    public LocationInfo getLocation() {
        return location_ == null ? LocationInfo.getDefaultInstance() : location_;
    }
    /**
     * <code>optional LocationInfo location = 24;</code>
     */
    private void setLocation(LocationInfo value) {
        value.getClass();
        location_ = value;
        bitField0_ |= 0x00400000;
    }
    /**
     * <code>optional LocationInfo location = 24;</code>
     */
    private void mergeLocation(LocationInfo value) {
        value.getClass();
        if (location_ != null &&
                location_ != LocationInfo.getDefaultInstance()) {
            location_ =
                    LocationInfo.newBuilder(location_).mergeFrom(value).buildPartial();
        } else {
            location_ = value;
        }
        bitField0_ |= 0x00400000;
    }
    /**
     * <code>optional LocationInfo location = 24;</code>
     */
    private void clearLocation() {  location_ = null;
        bitField0_ = (bitField0_ & ~0x00400000);
    }

    public static Stat$EventStatAction parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Stat$EventStatAction parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stat$EventStatAction parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Stat$EventStatAction parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stat$EventStatAction parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Stat$EventStatAction parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stat$EventStatAction parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Stat$EventStatAction parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Stat$EventStatAction parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Stat$EventStatAction parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Stat$EventStatAction parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Stat$EventStatAction parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EventStatActionBuilder newBuilder() {
        return (EventStatActionBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static EventStatActionBuilder newBuilder(Stat$EventStatAction prototype) {
        return (EventStatActionBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class EventStatActionBuilder extends
            GeneratedMessageLite.Builder<
                    Stat$EventStatAction, EventStatActionBuilder> implements
            LiteMessageOrBuilder {
        public EventStatActionBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>optional string token = 1;</code>
         */
        public EventStatActionBuilder setToken2(String value) {
            copyOnWrite();
            instance.setToken(value);
            return this;
        }

        /**
         * <code>optional string app = 2;</code>
         */
        public EventStatActionBuilder setApp2(String value) {
            copyOnWrite();
            instance.setApp(value);
            return this;
        }

        /**
         * <code>optional string appVer = 3;</code>
         */
        public EventStatActionBuilder setAppVer2(String value) {
            copyOnWrite();
            instance.setAppVer(value);
            return this;
        }

        /**
         * <code>optional int32 devType = 4;</code>
         */
        public EventStatActionBuilder setDevType2(int value) {
            copyOnWrite();
            instance.setDevType(value);
            return this;
        }

        /**
         * <code>optional string devId = 5;</code>
         */
        public EventStatActionBuilder setDevId2(String value) {
            copyOnWrite();
            instance.setDevId(value);
            return this;
        }

        /**
         * <code>optional int32 netType = 6;</code>
         */
        public EventStatActionBuilder setNetType2(int value) {
            copyOnWrite();
            instance.setNetType(value);
            return this;
        }

        /**
         * <code>optional int64 memId = 7;</code>
         */
        public EventStatActionBuilder setMemId2(long value) {
            copyOnWrite();
            instance.setMemId(value);
            return this;
        }

        /**
         * <code>optional string chan = 8;</code>
         */
        public EventStatActionBuilder setChan2(String value) {
            copyOnWrite();
            instance.setChan(value);
            return this;
        }

        /**
         * <code>optional int64 timestamp = 9;</code>
         */
        public EventStatActionBuilder setTimestamp2(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        /**
         * <code>optional string model = 10;</code>
         */
        public EventStatActionBuilder setModel2(String value) {
            copyOnWrite();
            instance.setModel(value);
            return this;
        }

        /**
         * <code>optional string lang = 11;</code>
         */
        public EventStatActionBuilder setLang2(String value) {
            copyOnWrite();
            instance.setLang(value);
            return this;
        }

        /**
         * <code>optional string pkg = 12;</code>
         */
        public EventStatActionBuilder setPkg2(String value) {
            copyOnWrite();
            instance.setPkg(value);
            return this;
        }

        /**
         * <code>optional int64 appOs = 13;</code>
         */
        public EventStatActionBuilder setAppOs2(long value) {
            copyOnWrite();
            instance.setAppOs(value);
            return this;
        }

        /**
         * <code>optional string gpsAdid = 14;</code>
         */
        public EventStatActionBuilder setGpsAdid2(String value) {
            copyOnWrite();
            instance.setGpsAdid(value);
            return this;
        }

        /**
         * <code>optional string mF = 22;</code>
         */
        public EventStatActionBuilder setMF2(String value) {
            copyOnWrite();
            instance.setMF(value);
            return this;
        }

        /**
         * <code>repeated EventStatSt list = 23;</code>
         */
        public EventStatActionBuilder addList2(
                Stat$EventStatSt.EventStatStBuilder builderForValue) {
            copyOnWrite();
            instance.addList(builderForValue.build());
            return this;
        }
    }
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Stat$EventStatAction();
            }
            case NEW_BUILDER: {
                return new EventStatActionBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "token_",
                        "app_",
                        "appVer_",
                        "devType_",
                        "devId_",
                        "netType_",
                        "memId_",
                        "chan_",
                        "timestamp_",
                        "model_",
                        "lang_",
                        "pkg_",
                        "appOs_",
                        "gpsAdid_",
                        "lat_",
                        "lng_",
                        "cndSpeed_",
                        "isp_",
                        "ispSrv_",
                        "addrShort_",
                        "idfa_",
                        "mF_",
                        "list_",
                        Stat$EventStatSt.class,
                        "location_",
                };
                // Field layout read by the lite runtime, in the order of objects
                String info =
                        "\u0001\u0018\u0000\u0001\u0001\u0018\u0018\u0000\u0001\u0000"
                                + "\u0001\u1008\u0000\u0002\u1008\u0001\u0003\u1008\u0002\u0004"
                                + "\u1004\u0003\u0005\u1008\u0004\u0006\u1004\u0005\u0007\u1002"
                                + "\u0006\b\u1008\u0007\t\u1002\b\n\u1008\t\u000b\u1008\n\f\u1008"
                                + "\u000b\r\u1002\f\u000e\u1008\r\u000f\u1001\u000e\u0010\u1001"
                                + "\u000f\u0011\u1002\u0010\u0012\u1008\u0011\u0013\u1008\u0012\u0014"
                                + "\u1008\u0013\u0015\u1008\u0014\u0016\u1008\u0015\u0017\u001b"
                                + "\u0018\u1009\u0016";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Stat$EventStatAction> parser = PARSER;
                if (parser == null) {
                    synchronized (Stat$EventStatAction.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Stat$EventStatAction>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Stat$EventStatAction DEFAULT_INSTANCE;
    static {
        Stat$EventStatAction defaultInstance = new Stat$EventStatAction();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Stat$EventStatAction.class, defaultInstance);
    }

    public static Stat$EventStatAction getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Stat$EventStatAction> PARSER;

    public static Parser<Stat$EventStatAction> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
