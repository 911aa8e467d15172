package cn.galbelor.ktx.iar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import unnamed.LoginResult
import unnamed.LoginResultCallback

/**
 * Starts a screen for a result from inside the code that waits for it: a headless fragment starts
 * the Request and hands the answer back here. RESULT_OK goes to the success action, anything else
 * (or a screen that could not be started) to the failure callback, which the callers attach
 * under several names.
 */
class InlineActivityResult(private val activity: FragmentActivity) {

    private var onSuccess: ((LoginResult) -> Unit)? = null
    private var onFail: LoginResultCallback? = null
    private var pendingFailure: LoginResult? = null

    fun onSuccess(action: (LoginResult) -> Unit): InlineActivityResult {
        onSuccess = action
        return this
    }

    fun startForResult(request: Request): InlineActivityResult {
        val fragment = ResultFragment()
        fragment.arguments = Bundle().apply { putParcelable(KEY_REQUEST, request) }
        fragment.owner = this
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        return this
    }

    fun onFail(callback: LoginResultCallback): InlineActivityResult {
        onFail = callback
        pendingFailure?.let {
            pendingFailure = null
            callback.onResult(it)
        }
        return this
    }

    fun subscribe(callback: LoginResultCallback) = onFail(callback)
    fun onCancel(callback: LoginResultCallback) = onFail(callback)
    fun onError(callback: LoginResultCallback) = onFail(callback)
    fun setCallback(callback: LoginResultCallback) = onFail(callback)
    fun setFailureCallback(callback: LoginResultCallback) = onFail(callback)
    fun addCallback(callback: LoginResultCallback) = onFail(callback)
    fun addFailCallback(callback: LoginResultCallback) = onFail(callback)
    fun addTo(callback: LoginResultCallback) = onFail(callback)
    fun launch(callback: LoginResultCallback) = onFail(callback)
    fun start(callback: LoginResultCallback) = onFail(callback)
    fun execute(callback: LoginResultCallback) = onFail(callback)
    fun observe(callback: LoginResultCallback) = onFail(callback)
    fun withErrorReporting(callback: LoginResultCallback) = onFail(callback)

    internal fun deliver(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = LoginResult(this, requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            onSuccess?.invoke(result)
        } else {
            onFail?.onResult(result)
        }
    }

    internal fun fail(error: Throwable) {
        val result = LoginResult(this, REQUEST_CODE, Activity.RESULT_CANCELED, null, error)
        val callback = onFail
        if (callback == null) {
            pendingFailure = result
        } else {
            callback.onResult(result)
        }
    }

    /** Starts the request once, and removes itself when the answer came back. */
    class ResultFragment : Fragment() {
        internal var owner: InlineActivityResult? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) {
                return
            }
            try {
                requireArguments().getParcelable<Request>(KEY_REQUEST)!!.startForResult(this, REQUEST_CODE)
            } catch (e: Throwable) {
                owner?.fail(e)
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) {
                return
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            owner?.deliver(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val TAG = "inline_activity_result"
        private const val KEY_REQUEST = "request"
        private const val REQUEST_CODE = 24
    }
}
