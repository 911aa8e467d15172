/*
 * Binds a message-page menu row that shows like and follow counts as circular badges, and opens
 * the matching list screen when any view in either group is tapped. The init block builds one
 * badge drawable and wires two groups of three views to the same click logic, which differs only
 * in the target activity. A logged-in user goes straight to the list. Otherwise login is launched
 * from the hosting FragmentActivity through LoginActionHelper, and the list opens in the success
 * callback. onBindData and onUpdateData both go through the same badge visibility and count
 * formatting.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemMessageTypeMenuBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.message.FollowedMessageListActivity
import com.garnenix.us.maga.ui.message.LikedMessageListActivity
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import unnamed.ActionCallback
import unnamed.Logger
import unnamed.LoginActionHelper
import unnamed.LoginResult
import unnamed.MessageTypeMenu

/**
 * Click handlers are attached once in init, so rebinding with new data only changes badge text and
 * visibility.
 */
class MessageTypeMenuHolder(view: View) : BaseMagaViewHolder<MessageTypeMenu>(view) {

    private val binding = ItemMessageTypeMenuBinding.bind(view)

    init {
        // 1.5 dp is converted to pixels with the system display metrics; at density 2.0 this gives
        // a 3 px white ring around a solid filled circle.
        val countViewBackground =
            CommonShapeDrawable.Builder().solidColor(getColorCompat(R.color.theme_message_count_bg))
                .strokeWidth(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1.5f,
                        Resources.getSystem().displayMetrics
                    )
                ).strokeColor(Color.WHITE).circle(true).build()
        // Both badges share this one drawable instance rather than each getting its own.
        binding.likeCount.background = countViewBackground
        binding.followCount.background = countViewBackground

        // The count badge, label and icon all act as one tap target for the liked list.
        val likeList = listOf(
            binding.likeCount,
            binding.likesText,
            binding.likesIcon
        )
        likeList.forEach {
            it.setOnClickListener {
                // Login state is read at tap time, not bind time, so a login or logout after
                // binding takes effect on the next tap.
                if (AuthManager.isLoggedIn()) {
                    val intent = Intent(context, LikedMessageListActivity::class.java)
                    // Outside of an activity a new task is required
                    if (UiUtils.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // startActivity(Intent, Bundle) exists only from API 16 (JELLY_BEAN), so older
                    // releases fall back to the one-argument overload; passing null options
                    // behaves like the plain call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, null)
                    } else {
                        context.startActivity(intent)
                    }
                } else {
                    // Login starts only when the host is a FragmentActivity; if findActivity
                    // yields anything else or null, the tap does nothing. Any throwable from
                    // finding the host or launching login is caught and logged, so the tap cannot
                    // crash the list.
                    try {
                        val activity = UiUtils.findActivity(context)
                        if (activity is FragmentActivity) {
                            LoginActionHelper.startForResult(
                                activity,
                                Intent(context, LoginActivity::class.java).apply {
                                    // The from extra marks this login as started from the message
                                    // page.
                                    putExtra("from", "messagepage")
                                }) { result: LoginResult ->
                                result.withRefreshUserInfo()
                                // This callback runs after a login result. withRefreshUserInfo is
                                // called on the result first, then the same launch logic as the
                                // logged-in branch opens the liked list. A cancelled login goes to
                                // an ActionCallback built with no arguments.
                                val intent = Intent(context, LikedMessageListActivity::class.java)
                                if (UiUtils.findActivity(context) == null) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    context.startActivity(intent, null)
                                } else {
                                    context.startActivity(intent)
                                }
                            }.onCancel(ActionCallback())
                        }
                    } catch (tr: Throwable) {
                        tr.printStackTrace()
                        Logger.error("tryActionWithLogin", tr)
                    }
                }
            }
        }

        // Mirrors the like group but opens FollowedMessageListActivity, so a change to one handler
        // has to be repeated in the other.
        val followList = listOf(
            binding.followCount,
            binding.followersText,
            binding.followersIcon,
        )
        followList.forEach {
            it.setOnClickListener {
                if (AuthManager.isLoggedIn()) {
                    val intent = Intent(context, FollowedMessageListActivity::class.java)
                    // Outside of an activity a new task is required
                    if (UiUtils.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, null)
                    } else {
                        context.startActivity(intent)
                    }
                } else {
                    try {
                        val activity = UiUtils.findActivity(context)
                        if (activity is FragmentActivity) {
                            LoginActionHelper.startForResult(
                                activity,
                                Intent(context, LoginActivity::class.java).apply {
                                    putExtra("from", "messagepage")
                                }) { result: LoginResult ->
                                result.withRefreshUserInfo()
                                // Same post-login flow as the like group, targeting the followed
                                // list.
                                val intent = Intent(context, FollowedMessageListActivity::class.java)
                                if (UiUtils.findActivity(context) == null) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    context.startActivity(intent, null)
                                } else {
                                    context.startActivity(intent)
                                }
                            }.onCancel(ActionCallback())
                        }
                    } catch (tr: Throwable) {
                        tr.printStackTrace()
                        Logger.error("tryActionWithLogin", tr)
                    }
                }
            }
        }
    }

    /**
     * Caps badge text at two digits: 5 gives "5", 99 gives "99", and 100 or more gives "99+".
     * Counts of zero or below never reach here, because onUpdateData hides the badge first.
     */
    private fun formatMsgCount(count: Long): String {
        return if (count > 99) {
            "99+"
        } else {
            count.toString()
        }
    }

    /**
     * The first bind delegates to the update path so both render the same; the Boolean result is
     * ignored here.
     */
    override fun onBindData(data: MessageTypeMenu) {
        onUpdateData(data)
    }

    /**
     * Each badge is shown only for a positive count and set to GONE otherwise, so it takes no
     * layout space. For example, likeCount 150 shows "99+" and followCount 0 hides the follow
     * badge. Always returns true.
     */
    override fun onUpdateData(data: MessageTypeMenu): Boolean {
        val likeCount = data.likeCount
        if (likeCount > 0) {
            binding.likeCount.visibility = View.VISIBLE
            binding.likeCount.text = formatMsgCount(likeCount)
        } else {
            binding.likeCount.visibility = View.GONE
        }
        val followCount = data.followCount
        if (followCount > 0) {
            binding.followCount.visibility = View.VISIBLE
            binding.followCount.text = formatMsgCount(followCount)
        } else {
            binding.followCount.visibility = View.GONE
        }
        return true
    }

}
