package cn.melbezo.frodo.push.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Messages of the long connection, in protobuf wire format. The schema as read here:
 * <pre>
 * message SyncProtoItem {
 *   bytes message_st = 1;   // the message itself: JSON text in UTF-8
 * }
 * </pre>
 * Fields with other numbers are skipped.
 */
public final class MsgWrapper {
    private MsgWrapper() {
    }

    public static final class SyncProtoItem {
        public static final int MESSAGE_ST_FIELD_NUMBER = 1;

        private ByteString messageSt = ByteString.EMPTY;

        private SyncProtoItem() {
        }

        public ByteString getMessageSt() {
            return messageSt;
        }

        public static SyncProtoItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            SyncProtoItem item = new SyncProtoItem();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    if (tag == ((MESSAGE_ST_FIELD_NUMBER << 3) | 2)) {
                        item.messageSt = input.readBytes();
                    } else if (!input.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return item;
        }
    }
}
