package unnamed

import android.app.Application

/**
 * A part of the app that is set up once with the application at start (FirebaseScreenTracker,
 * through UserIdReporter).
 */
abstract class AppInitializer {
    abstract fun initialize(application: Application?)
}
