package unnamed

/**
 * Answer of /config/get_push_config: the two values that PushAlertSystemHelper keeps; -1 means
 * not set.
 */
class PushAlertConfig(
    val configValueA: Int = -1,
    val configValueB: Int = -1
)
