/*
 * Consumes a login result, then launches ActivityMyCollect from the tab fragment.
 */
package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.content.Intent

import android.os.Build

import androidx.fragment.app.Fragment

import com.garnenix.us.maga.ui.member.ActivityMyCollect

import unnamed.LoginResult

class TabMeMyCollectLoginCallback(private val tabMeFragment: TabMeFragment) : Function1<LoginResult, Unit> {
    override fun invoke(loginResult: LoginResult) {
        loginResult.consume()
        val fragment: Fragment = tabMeFragment
        // Stops without launching when the fragment is not attached to a context.
        val context = fragment.context ?: return
        val intent = Intent(context, ActivityMyCollect::class.java)
        // starting an activity from a non-Activity context needs a new task
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        TabMeEmptyIntent.invoke(intent)
        // API 16 and above use the overload taking an options Bundle, passed as null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A negative request code means no result is delivered back to the fragment.
            fragment.startActivityForResult(intent, -1, null)
        } else {
            fragment.startActivityForResult(intent, -1)
        }
    }
}
