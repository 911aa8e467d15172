package unnamed

import android.content.Intent
import cn.galbelor.ktx.iar.InlineActivityResult

/**
 * What a screen started for a result (mostly the login screen) handed back: its request and
 * result codes, its data, and the error when the screen could not be started.
 * The success actions "consume" the result under several names; each one just hands back the
 * data, the result stays as it is.
 */
class LoginResult(
    val inlineActivityResult: InlineActivityResult,
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?,
    val error: Throwable? = null
) {
    fun consume(): Intent? = data

    fun complete(): Intent? = consume()

    fun proceed(): Intent? = consume()

    fun finish(): Intent? = consume()

    fun result(): Intent? = consume()

    fun resultData(): Intent? = consume()

    fun data(): Intent? = consume()

    fun dismiss(): Intent? = consume()

    fun safeDismiss(): Intent? = consume()

    fun handle(): Intent? = consume()

    fun markHandled(): Intent? = consume()

    fun tryActionWithLogin(): Intent? = consume()

    fun withRefreshUserInfo(): Intent? = consume()
}
