package cn.melbezo.frodo.insight

/**
 * Upload credentials for the Insight bucket: bucket, endpoint host, access key id and secret.
 */
class STS(val bucket: String, val ep: String, val aid: String, val sid: String)
