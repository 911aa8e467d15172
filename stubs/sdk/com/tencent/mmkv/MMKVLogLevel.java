// Stand-in for Tencent MMKV (com.tencent:mmkv), whose store is native code (libmmkv) that cannot
// load on the JVM under Robolectric. Log levels, lowest first.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
