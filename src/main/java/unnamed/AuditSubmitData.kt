/*
 * Holds one optional content string, which is null unless one is given.
 */
package unnamed

data class AuditSubmitData(val content: String? = null)
