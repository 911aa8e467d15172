package unnamed

import com.garnenix.us.maga.api.MagaHttpEngine

/**
 * Hands the repositories their API services, all built by MagaHttpEngine against the API host.
 */
object ServiceFactory {
    fun <S> create(clazz: Class<S>): S = MagaHttpEngine.createService(clazz)
}
