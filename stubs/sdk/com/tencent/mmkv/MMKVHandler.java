// Stand-in for Tencent MMKV (com.tencent:mmkv): the app's hooks for log lines and damaged files.
package com.tencent.mmkv;

public interface MMKVHandler {
    boolean shouldRedirectLog();

    void log(MMKVLogLevel level, String file, int line, String func, String message);

    MMKVRecoverStrategic onFileSizeError(String path);

    MMKVRecoverStrategic onCRCCheckFail(String path);
}
