/*
 * Consumes the login result it receives and takes no further action.
 */
package com.garnenix.us.maga.ui.tabs

import unnamed.LoginResult

object TabMeSuccessCallback : Function1<LoginResult, Unit> {
    override fun invoke(loginResult: LoginResult) {
        loginResult.consume()
    }
}
