/*
 * Shows one entry of the message page's function list, with an icon, a title and a count badge,
 * and opens the liked or followed message list when it is tapped. onBindData stores the item's
 * type in itemType, and the click listener set up in init reads that field at tap time. A tap
 * before any bind, or on a type other than ITEM_LIKE or ITEM_FOLLOWERS, does nothing. A logged-in
 * user goes straight to the list. Otherwise LoginActivity is launched through LoginActionHelper,
 * and the list is opened from its callback.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.LayoutMessageFunctionItemHolderBinding
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.message.FollowedMessageListActivity
import com.garnenix.us.maga.ui.message.LikedMessageListActivity
import com.garnenix.us.maga.ui.message.entity.FunctionType
import unnamed.ActionCallback
import unnamed.LoginActionHelper
import unnamed.Logger
import unnamed.MessageFunctionItem

class MessageFunctionItemHolder(view: View) :
    BaseMagaViewHolder<MessageFunctionItem>(view) {
    /**
     * Bound once to the holder's view and reused on every bind, so the views are never looked up
     * again.
     */
    private val binding = LayoutMessageFunctionItemHolderBinding.bind(view)
    /**
     * Null until the first onBindData. The listener is created once per holder, while the bound
     * item changes as the holder is recycled, so the type has to live in a field the listener
     * reads later.
     */
    private var itemType: FunctionType? = null

    init {
        // The listener decides at click time, so it always follows the most recent bind.
        itemView.setOnClickListener {
            when (itemType) {
                FunctionType.ITEM_LIKE -> {
                    if (AuthManager.isLoggedIn()) {
                        val intent = Intent(context, LikedMessageListActivity::class.java)
                        // A context without an activity needs a new task to start one
                        if (UiUtils.findActivity(context) == null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // On API 16 and above the overload that takes an options Bundle is called
                        // with null options; older levels use the one-argument call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, null)
                        } else {
                            context.startActivity(intent)
                        }
                    } else {
                        // Everything from the activity lookup to the subscribe call is inside this
                        // try, so a throwable here is printed and logged under
                        // "tryActionWithLogin" and never reaches the click dispatcher.
                        try {
                            val activity = UiUtils.findActivity(context)
                            // A context that does not resolve to a FragmentActivity gets neither
                            // the login screen nor the list, and the tap is silently ignored.
                            if (activity is FragmentActivity) {
                                val loginIntent = Intent(context, LoginActivity::class.java)
                                // Tags the login screen's intent with "messagepage" as the origin.
                                loginIntent.putExtra("from", "messagepage")
                                // The lambda is where the list opens after the login flow reports
                                // back. It calls consume on the value it receives, then repeats
                                // the logged-in launch sequence.
                                LoginActionHelper.startForResult(activity, loginIntent) {
                                    it.consume()
                                    val intent = Intent(context, LikedMessageListActivity::class.java)
                                    // The context is resolved again inside the callback rather
                                    // than reusing activity, so the NEW_TASK decision reflects the
                                    // context at that moment.
                                    if (UiUtils.findActivity(context) == null) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        context.startActivity(intent, null)
                                    } else {
                                        context.startActivity(intent)
                                    }
                                }.subscribe(ActionCallback())
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            Logger.error("tryActionWithLogin", e)
                        }
                    }
                }

                // Same flow as ITEM_LIKE, only the target is FollowedMessageListActivity.
                FunctionType.ITEM_FOLLOWERS ->
                    if (AuthManager.isLoggedIn()) {
                        val intent = Intent(context, FollowedMessageListActivity::class.java)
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
                                val loginIntent = Intent(context, LoginActivity::class.java)
                                loginIntent.putExtra("from", "messagepage")
                                LoginActionHelper.startForResult(activity, loginIntent) {
                                    it.consume()
                                    val intent = Intent(context, FollowedMessageListActivity::class.java)
                                    if (UiUtils.findActivity(context) == null) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        context.startActivity(intent, null)
                                    } else {
                                        context.startActivity(intent)
                                    }
                                }.subscribe(ActionCallback())
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            Logger.error("tryActionWithLogin", e)
                        }
                    }

                else -> {}
            }
        }
    }

    override fun onBindData(data: MessageFunctionItem) {
        itemType = data.type
        // The icon comes from the type, so two items with the same type always show the same icon
        // and title.
        binding.icon.setImageResource(data.type.resId)
        binding.title.setText(data.type.title)
        // A count of zero or below hides the badge completely. For example, 0 gives GONE, 7 shows
        // "7", 99 shows "99", and 100 or more shows "99+".
        if (data.count <= 0L) {
            binding.count.visibility = View.GONE
        } else {
            binding.count.visibility = View.VISIBLE
            binding.count.text =
                if (data.count >= 100L) "99+" else data.count.toString()
        }
    }

    /**
     * Always returns false without touching any view; what the base class does with that result is
     * decided there.
     */
    override fun onUpdateData(data: MessageFunctionItem): Boolean {
        return false
    }
}
