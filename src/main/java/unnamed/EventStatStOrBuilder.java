package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side of the stat event message (Stat$EventStatSt and its builder).
 */
public interface EventStatStOrBuilder extends MessageLiteOrBuilder {
}
