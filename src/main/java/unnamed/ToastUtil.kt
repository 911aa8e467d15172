package unnamed

import android.app.ContextProvider
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

/**
 * Short toasts on the main thread, from any thread. An empty text shows nothing.
 */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(msg: CharSequence?) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ContextProvider.get(), msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(ContextProvider.get(), msg, Toast.LENGTH_SHORT).show() }
        }
    }

    @JvmStatic
    fun showError(msg: CharSequence?) = show(msg)

    /**
     * A failure shows its message, or its class name when it carries none.
     */
    @JvmStatic
    fun showError(t: Throwable?) {
        if (t == null) {
            return
        }
        show(t.message ?: t.javaClass.simpleName)
    }

    @JvmStatic
    fun showMessage(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun showText(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun showTip(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun showToast(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun showWarning(msg: CharSequence?) = show(msg)
}
