/*
 * Init listener with an empty onInit, registered by setupMagaConfig.
 */
package com.garnenix.us.maga.delegate

import unnamed.InitListener

class NoopCallback : InitListener {
    override fun onInit() {
    }
}
