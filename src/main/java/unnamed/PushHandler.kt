/*
 * Declares a single callback that takes a PushMessage.
 */
package unnamed

import cn.melsania.push.PushMessage

interface PushHandler {
	fun handle(message: PushMessage)
}
