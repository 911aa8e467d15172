/*
 * Runs an invisible, untouchable activity whose only job is to ask for the notification permission
 * and pass the outcome to a callback registered beforehand with setCallback. onCreate records the
 * start time, arms a one-second self-finish and makes the window transparent. It then requests the
 * permission only if it is currently denied, and making that request cancels the self-finish. On a
 * grant, the result handler shows a toast and calls onGranted. On any other outcome it runs the
 * quick-deny check and calls onDenied. It finishes in every case.
 */
package com.garnenix.us.maga.ui.push.request

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import unnamed.PermissionDenyHandler
import unnamed.RequestPushCallback

class ActivityRequestPush : AppCompatActivity() {

    private var handler: Handler? = null
    /**
     * Set in onCreate; onDenied measures the time from here to the permission result.
     */
    private var startTime: Long = 0

    private fun initHandler() {
        // The delayed MSG finishes the activity after 1000 ms when no permission request is
        // made.
        handler = Handler(mainLooper) { msg ->
            when(msg.what) {
                MSG -> {
                    finish()
                    true
                }
                else -> false
            }
        }
        // Fires only when requestPushPermission does not remove it, which happens when the
        // permission is not reported as denied.
        handler?.sendEmptyMessageDelayed(MSG, 1000)
    }

    private fun initWindow() {
        window.attributes.apply {
            flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            alpha = 0.0f
        }
    }

    private fun onDenied() {
        // 请求后 DIVIDE_TIME 毫秒内就被拒绝时单独处理
        val deniedTime = System.currentTimeMillis() - startTime
        // Example: a denial arriving 120 ms after onCreate is under 300 and counts as a quick
        // deny. One arriving at 800 ms only reaches the callback.
        if(deniedTime < DIVIDE_TIME) {
            PermissionDenyHandler.onQuickDeny(this)
        }
    }

    private fun requestPushPermission() {
        val granted = ContextCompat.checkSelfPermission(this, PERMISSION_CODE)
        if(granted == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(PERMISSION_CODE), REQUEST_CODE)
            // The activity now waits for onRequestPermissionsResult instead of closing on the
            // timer.
            handler?.removeMessages(MSG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        initHandler()
        initWindow()
        requestPushPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending self-finish from firing after the activity is destroyed.
        handler?.removeMessages(MSG)
        handler = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE && permissions.contains(PERMISSION_CODE)) {
            // Looks up the grant by the permission's position, because permissions and
            // grantResults are parallel arrays.
            val result = grantResults[permissions.indexOf(PERMISSION_CODE)]
            if (result == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "permission granted", Toast.LENGTH_SHORT).show()
                callbackReference?.get()?.onGranted()
            } else {
                onDenied()
                callbackReference?.get()?.onDenied()
            }
        } else {
            // A different request code, or a result that does not list the permission, is treated
            // the same as a denial.
            onDenied()
            callbackReference?.get()?.onDenied()
        }
        finish()
    }

    companion object {
        /**
         * Static and weak: every instance shares one callback, the last setCallback wins, and a
         * callback that has been garbage-collected is silently skipped.
         */
        private var callbackReference: WeakReference<RequestPushCallback>? = null
        private const val MSG = 0
        private const val DIVIDE_TIME = 300
        private const val PERMISSION_CODE = Manifest.permission.POST_NOTIFICATIONS
        private const val REQUEST_CODE = 10010

        @JvmStatic
        fun setCallback(callback: RequestPushCallback) {
            callbackReference = WeakReference(callback)
        }

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ActivityRequestPush::class.java)
            context.startActivity(intent)
        }
    }
}
