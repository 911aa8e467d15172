package unnamed

/**
 * Answer of review/update and review/rec_godrev; the callers only need to know it came.
 */
class ModifyResult
