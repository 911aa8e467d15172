/*
 * Marker interface that adds nothing to BaseInterface.
 */
package unnamed

interface OptionSelectable : BaseInterface
