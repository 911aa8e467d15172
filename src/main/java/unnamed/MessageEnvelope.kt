/*
 * Bundles two integers, a payload and two flags as read-only properties.
 */
package unnamed

class MessageEnvelope(
    val data: Int,
    val type: Int,
    val messageData: Any,
    val wait: Boolean,
    val retryable: Boolean,
)
