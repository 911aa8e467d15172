package unnamed

import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth

/**
 * What a login screen hears back from LoginViewModel: loading(true) when a request starts, then
 * success with the account the server answered, or failed with the error.
 */
interface AuthAction {
    fun loading(isLoading: Boolean)

    fun success(auth: XCAuth, loginType: LoginType)

    fun failed(throwable: Throwable)
}
