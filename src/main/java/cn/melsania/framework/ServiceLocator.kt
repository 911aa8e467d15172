package cn.melsania.framework

import android.app.ContextProvider
import android.content.Context
import cn.melsania.framework.exception.ServiceNotFoundException
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the implementation of a service interface, registered in META-INF/services, and keeps
 * one instance of each.
 */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun getAppContext(): Context = ContextProvider.get()

    @JvmStatic
    fun <T : Any> load(service: Class<T>): T = getService(service)

    @JvmStatic
    fun <T : Any> getService(service: Class<T>): T {
        val impl = services.getOrPut(service) {
            ServiceLoader.load(service, service.classLoader).firstOrNull()
                ?: throw ServiceNotFoundException(service)
        }
        return service.cast(impl)!!
    }
}
