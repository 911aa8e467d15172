package unnamed

/**
 * Where one upload goes: the bucket, the object directory inside it and the OSS endpoint, as
 * /upload/oss_config handed them out.
 */
class OssUploadToken(val bucket: String, val dir: String, val endpoint: String)
