package cn.melbezo.frodo.insight.crash

/**
 * Where a crash was caught; its lower-case name is the report's crash_type.
 */
enum class CrashMode {
    Java,
    Native,
    ANR
}
