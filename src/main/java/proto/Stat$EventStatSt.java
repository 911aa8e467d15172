package proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.EventStatStOrBuilder;

public  final class Stat$EventStatSt extends
        GeneratedMessageLite<
                Stat$EventStatSt, Stat$EventStatSt.EventStatStBuilder> implements
        EventStatStOrBuilder {
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_ = "";
    /**
     * <code>optional string id = 1;</code>
     */
    public boolean hasId() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional string id = 1;</code>
     */
    public String getId() {
        return id_;
    }
    /**
     * <code>optional string id = 1;</code>
     */
    public ByteString
    getIdBytes() {
        return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void setId(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        id_ = value;
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = getDefaultInstance().getId();
    }
    /**
     * <code>optional string id = 1;</code>
     */
    private void setIdBytes(
            ByteString value) {
        id_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }

    public static final int EVENT_FIELD_NUMBER = 2;
    private String event_ = "";
    /**
     * <code>optional string event = 2;</code>
     */
    public boolean hasEvent() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string event = 2;</code>
     */
    public String getEvent() {
        return event_;
    }
    /**
     * <code>optional string event = 2;</code>
     */
    public ByteString
    getEventBytes() {
        return ByteString.copyFromUtf8(event_);
    }
    /**
     * <code>optional string event = 2;</code>
     */
    private void setEvent(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        event_ = value;
    }
    /**
     * <code>optional string event = 2;</code>
     */
    private void clearEvent() {
        bitField0_ = (bitField0_ & ~0x00000002);
        event_ = getDefaultInstance().getEvent();
    }
    /**
     * <code>optional string event = 2;</code>
     */
    private void setEventBytes(
            ByteString value) {
        event_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private String type_ = "";
    /**
     * <code>optional string type = 3;</code>
     */
    public boolean hasType() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional string type = 3;</code>
     */
    public String getType() {
        return type_;
    }
    /**
     * <code>optional string type = 3;</code>
     */
    public ByteString
    getTypeBytes() {
        return ByteString.copyFromUtf8(type_);
    }
    /**
     * <code>optional string type = 3;</code>
     */
    private void setType(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        type_ = value;
    }
    /**
     * <code>optional string type = 3;</code>
     */
    private void clearType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        type_ = getDefaultInstance().getType();
    }
    /**
     * <code>optional string type = 3;</code>
     */
    private void setTypeBytes(
            ByteString value) {
        type_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;
    }

    public static final int MID_FIELD_NUMBER = 4;
    private long mid_;
    /**
     * <code>optional int64 mid = 4;</code>
     */
    public boolean hasMid() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional int64 mid = 4;</code>
     */
    public long getMid() {
        return mid_;
    }
    /**
     * <code>optional int64 mid = 4;</code>
     */
    private void setMid(long value) {
        bitField0_ |= 0x00000008;
        mid_ = value;
    }
    /**
     * <code>optional int64 mid = 4;</code>
     */
    private void clearMid() {
        bitField0_ = (bitField0_ & ~0x00000008);
        mid_ = 0L;
    }

    public static final int DID_FIELD_NUMBER = 5;
    private String did_ = "";
    /**
     * <code>optional string did = 5;</code>
     */
    public boolean hasDid() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string did = 5;</code>
     */
    public String getDid() {
        return did_;
    }
    /**
     * <code>optional string did = 5;</code>
     */
    public ByteString
    getDidBytes() {
        return ByteString.copyFromUtf8(did_);
    }
    /**
     * <code>optional string did = 5;</code>
     */
    private void setDid(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000010;
        did_ = value;
    }
    /**
     * <code>optional string did = 5;</code>
     */
    private void clearDid() {
        bitField0_ = (bitField0_ & ~0x00000010);
        did_ = getDefaultInstance().getDid();
    }
    /**
     * <code>optional string did = 5;</code>
     */
    private void setDidBytes(
            ByteString value) {
        did_ = value.toStringUtf8();
        bitField0_ |= 0x00000010;
    }

    public static final int PAGE_FIELD_NUMBER = 6;
    private String page_ = "";
    /**
     * <code>optional string page = 6;</code>
     */
    public boolean hasPage() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional string page = 6;</code>
     */
    public String getPage() {
        return page_;
    }
    /**
     * <code>optional string page = 6;</code>
     */
    public ByteString
    getPageBytes() {
        return ByteString.copyFromUtf8(page_);
    }
    /**
     * <code>optional string page = 6;</code>
     */
    private void setPage(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000020;
        page_ = value;
    }
    /**
     * <code>optional string page = 6;</code>
     */
    private void clearPage() {
        bitField0_ = (bitField0_ & ~0x00000020);
        page_ = getDefaultInstance().getPage();
    }
    /**
     * <code>optional string page = 6;</code>
     */
    private void setPageBytes(
            ByteString value) {
        page_ = value.toStringUtf8();
        bitField0_ |= 0x00000020;
    }

    public static final int ST_FIELD_NUMBER = 7;
    private long st_;
    /**
     * <code>optional int64 st = 7;</code>
     */
    public boolean hasSt() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>optional int64 st = 7;</code>
     */
    public long getSt() {
        return st_;
    }
    /**
     * <code>optional int64 st = 7;</code>
     */
    private void setSt(long value) {
        bitField0_ |= 0x00000040;
        st_ = value;
    }
    /**
     * <code>optional int64 st = 7;</code>
     */
    private void clearSt() {
        bitField0_ = (bitField0_ & ~0x00000040);
        st_ = 0L;
    }

    public static final int SRC_FIELD_NUMBER = 8;
    private String src_ = "";
    /**
     * <code>optional string src = 8;</code>
     */
    public boolean hasSrc() {
        return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>optional string src = 8;</code>
     */
    public String getSrc() {
        return src_;
    }
    /**
     * <code>optional string src = 8;</code>
     */
    public ByteString
    getSrcBytes() {
        return ByteString.copyFromUtf8(src_);
    }
    /**
     * <code>optional string src = 8;</code>
     */
    private void setSrc(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000080;
        src_ = value;
    }
    /**
     * <code>optional string src = 8;</code>
     */
    private void clearSrc() {
        bitField0_ = (bitField0_ & ~0x00000080);
        src_ = getDefaultInstance().getSrc();
    }
    /**
     * <code>optional string src = 8;</code>
     */
    private void setSrcBytes(
            ByteString value) {
        src_ = value.toStringUtf8();
        bitField0_ |= 0x00000080;
    }

    public static final int DATA_FIELD_NUMBER = 9;
    private String data_ = "";
    /**
     * <code>optional string data = 9;</code>
     */
    public boolean hasData() {
        return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>optional string data = 9;</code>
     */
    public String getData() {
        return data_;
    }
    /**
     * <code>optional string data = 9;</code>
     */
    public ByteString
    getDataBytes() {
        return ByteString.copyFromUtf8(data_);
    }
    /**
     * <code>optional string data = 9;</code>
     */
    private void setData(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000100;
        data_ = value;
    }
    /**
     * <code>optional string data = 9;</code>
     */
    private void clearData() {
        bitField0_ = (bitField0_ & ~0x00000100);
        data_ = getDefaultInstance().getData();
    }
    /**
     * <code>optional string data = 9;</code>
     */
    private void setDataBytes(
            ByteString value) {
        data_ = value.toStringUtf8();
        bitField0_ |= 0x00000100;
    }

    public static Stat$EventStatSt parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Stat$EventStatSt parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stat$EventStatSt parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Stat$EventStatSt parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stat$EventStatSt parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Stat$EventStatSt parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Stat$EventStatSt parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Stat$EventStatSt parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Stat$EventStatSt parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Stat$EventStatSt parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Stat$EventStatSt parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Stat$EventStatSt parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EventStatStBuilder newBuilder() {
        return (EventStatStBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static EventStatStBuilder newBuilder(Stat$EventStatSt prototype) {
        return (EventStatStBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class EventStatStBuilder extends
            GeneratedMessageLite.Builder<
                    Stat$EventStatSt, EventStatStBuilder> implements
            EventStatStOrBuilder {
        public EventStatStBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Stat$EventStatSt();
            }
            case NEW_BUILDER: {
                return new EventStatStBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "id_",
                        "event_",
                        "type_",
                        "mid_",
                        "did_",
                        "page_",
                        "st_",
                        "src_",
                        "data_",
                };
                // Field layout read by the lite runtime, in the order of objects
                String info =
                        "\u0001\t\u0000\u0001\u0001\t\t\u0000\u0000\u0000"
                                + "\u0001\u1008\u0000\u0002\u1008\u0001\u0003\u1008\u0002\u0004"
                                + "\u1002\u0003\u0005\u1008\u0004\u0006\u1008\u0005\u0007\u1002"
                                + "\u0006\b\u1008\u0007\t\u1008\b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Stat$EventStatSt> parser = PARSER;
                if (parser == null) {
                    synchronized (Stat$EventStatSt.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Stat$EventStatSt>(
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


    private static final Stat$EventStatSt DEFAULT_INSTANCE;
    static {
        Stat$EventStatSt defaultInstance = new Stat$EventStatSt();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Stat$EventStatSt.class, defaultInstance);
    }

    public static Stat$EventStatSt getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Stat$EventStatSt> PARSER;

    public static Parser<Stat$EventStatSt> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
