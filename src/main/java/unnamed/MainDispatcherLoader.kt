package unnamed

/**
 * Read once when loaded; false when the property is absent.
 */
private val delayEnabled = systemProp("kotlinx.coroutines.main.delay", false)

val dispatcher: MainDispatcher = loadMainDispatcher()

// Uses the main dispatcher only when enabled by the system property and it is usable; otherwise the default
fun loadMainDispatcher(): MainDispatcher {
  // When disabled, the main dispatcher is never looked up.
  if (!delayEnabled) {
    return kotlinx.coroutines.d.x
  }
  val main = CoroutineDispatchers.main
  return if (!main.isMissing() && main is MainDispatcher) main else kotlinx.coroutines.d.x
}
