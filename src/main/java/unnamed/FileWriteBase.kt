package unnamed

/**
 * Base of the file-writing helpers (FileWriteHelper).
 */
abstract class FileWriteBase
