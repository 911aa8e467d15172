package unnamed

/**
 * The answer of the config reports (update alert shown, system notification state); the callers
 * read nothing from it.
 */
class ConfigResult
