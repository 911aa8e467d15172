/*
 * Declares an interface adding nothing beyond BaseDelegate.
 */
package unnamed

interface ExtendedDelegate : BaseDelegate
