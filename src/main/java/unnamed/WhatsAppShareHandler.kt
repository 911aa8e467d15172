/*
 * Share handler whose target package is com.whatsapp; its init takes no action.
 */
package unnamed

import android.app.Application

internal class WhatsAppShareHandler : SocialShareHandler {

    override val targetPackage: String
        get() = "com.whatsapp"

    override fun init(application: Application, meta: ShareMeta) {

    }
}
