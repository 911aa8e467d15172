package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side of a protobuf-lite message (the stat messages and their parts).
 */
public interface LiteMessageOrBuilder extends MessageLiteOrBuilder {
}
