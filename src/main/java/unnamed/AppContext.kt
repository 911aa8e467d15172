package unnamed

import android.app.Application
import android.content.Context

/**
 * Holds the Application handed to App.initApplication; every getter returns it.
 */
object AppContext {

    private lateinit var application: Application

    @JvmStatic
    fun init(context: Application) {
        application = context
    }

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun getAppContext(): Context = application

    @JvmStatic
    fun getContext(): Context = application

    @JvmStatic
    fun get(): Context = application
}
