package unnamed

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.getStringRes
import java.io.IOException

/**
 * The text a page shows for a failed request: the network error text for a connection failure,
 * otherwise the failure's own message (the server's message for an error answer).
 */
object ErrorHelper {
    @JvmStatic
    fun getMessage(throwable: Throwable?): String? = when (throwable) {
        null -> null
        is NoConnectivityException, is IOException -> getStringRes(R.string.magick_network_error)
        else -> throwable.message
    }
}
