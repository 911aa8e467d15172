package unnamed

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig

/**
 * Install attribution through the Adjust SDK, for the app token that DeviceInfo gives.
 */
class AttributionTracker(private val appToken: String) {
    private var listener: ((AdjustAttribution?) -> Unit)? = null

    fun start(application: Application) {
        val config = AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setOnAttributionChangedListener { attribution -> listener?.invoke(attribution) }
        Adjust.onCreate(config)
    }

    fun setAttributionListener(listener: (AdjustAttribution?) -> Unit) {
        this.listener = listener
    }
}
