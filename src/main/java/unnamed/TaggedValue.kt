package unnamed

/**
 * An integer code paired with its data. The second constructor argument is not stored.
 */
class TaggedValue(val code: Int, codeStart: Int, val data: Any)
