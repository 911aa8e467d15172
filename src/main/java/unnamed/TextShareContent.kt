/*
 * Marker type for text share content, adding nothing to ShareContent.
 */
package unnamed

class TextShareContent : ShareContent
