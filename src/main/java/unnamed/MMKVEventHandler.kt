package unnamed

/**
 * MMKV's hooks for its log lines and damaged files, as the app names them.
 */
typealias MMKVEventHandler = com.tencent.mmkv.MMKVHandler
