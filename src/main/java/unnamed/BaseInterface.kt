package unnamed

/**
 * The base of OptionSelectable; it declares no members.
 */
interface BaseInterface
