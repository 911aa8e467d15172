// Stand-in for Tencent MMKV (com.tencent:mmkv): what to do with a store file that fails its check.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
