package unnamed

import android.app.Application

/**
 * The running application, for code that is set up once per process.
 */
object AppEnvironment {
    @JvmStatic
    fun current(): Application = AppContext.getApplication()
}
