/*
 * Renders a member search result: avatar, name, follower count text and a follow button, with a
 * row tap that opens MemberActivity for that Member. When the user is logged in, follow taps go
 * straight to MemberViewModel.attMember. Otherwise they start LoginActivity through
 * LoginActionHelper and call attMember again from the login result callback. After attMember
 * succeeds, updateFollowState redraws the button from the same Member object. The button stays
 * hidden on the current user's own row.
 */
package com.garnenix.us.maga.ui.search.holder

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemSearchMemberBinding
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.ActionCallback
import unnamed.ImageLoader
import unnamed.KeyboardUtils
import unnamed.LoginActionHelper
import unnamed.Logger
import unnamed.TopicDetailOpenEvent
import unnamed.ToastUtil

class SearchMemberHolder(view: View) : BaseMagaViewHolder<Member>(view) {
    private var binding: ItemSearchMemberBinding = ItemSearchMemberBinding.bind(view)

    /**
     * Unlike the lazy properties in the other holders, this getter asks ViewModelProvider on each
     * access, and the provider returns the same instance for the same owner. The context must be a
     * ViewModelStoreOwner, or the cast throws.
     */
    private val viewModel: MemberViewModel
        get() {
            return ViewModelProvider(context as ViewModelStoreOwner).get(
                MemberViewModel::class.java
            )
        }

    /**
     * A null member leaves the previous text in place. For example, 0 fans gives "No Followers", 1
     * gives "1 Follower", and 5 gives "5 Followers".
     */
    private fun updateFansNum(member: Member?) {
        if (member != null) {
            when (member.fans) {
                0L -> binding.desc.text = "No Followers"
                1L -> binding.desc.text = member.fans.toString() + " Follower"
                else -> binding.desc.text = member.fans.toString() + " Followers"
            }
        }
    }

    /**
     * With a null member, the button is hidden only if currentUserId is also null. Otherwise it is
     * shown and keeps whatever state it had before.
     */
    fun updateFollowState(member: Member?) {
        if (member?.id == UserProfileManager.currentUserId) {
            binding.follow.visibility = View.GONE
        } else {
            binding.follow.visibility = View.VISIBLE
            member?.let { binding.follow.setFollowState(it.atted) }
        }
    }

    override fun onBindData(member: Member) {
        itemView.setOnClickListener {
            val intent = Intent(context, MemberActivity::class.java)
            intent.putExtra("__intent_data", member)
            // Without a hosting activity the launch needs its own task
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
            // On every row tap, the keyboard is hidden and a TopicDetailOpenEvent is posted, after
            // the activity launch.
            KeyboardUtils.hideKeyboard(binding.root)
            EventBus.getDefault().post(TopicDetailOpenEvent())
        }

        member.let { ImageLoader.loadAvatar(binding.image, it) }
        binding.name.text = member.name
        updateFollowState(member)
        updateFansNum(member)
        binding.follow.setOnClickListener {
            if (AuthManager.isLoggedIn()) {
                // On success the button is redrawn from the member; on error the exception is
                // shown as a toast and the button is left unchanged.
                viewModel.attMember(member, { updateFollowState(member) }) { e ->
                    ToastUtil.showError(e)
                }
            } else {
                // The login flow needs a FragmentActivity host. Any other context makes the tap do
                // nothing, and any throwable is logged rather than rethrown.
                try {
                    val activity: Activity? = UiUtils.findActivity(context)
                    if (activity is FragmentActivity) {
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.putExtra("from", "follow")
                        LoginActionHelper.startForResult(activity, intent) {
                            it.result()
                            // The view model is fetched again through the getter once login
                            // returns, and then the same follow request is retried.
                            val viewModel = viewModel
                            viewModel.attMember(member, { updateFollowState(member) }, { e ->
                                ToastUtil.showError(e)
                            })
                        }.addCallback(ActionCallback())
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                    Logger.error("tryActionWithLogin", th)
                }
            }
        }
    }

    override fun onUpdateData(data: Member): Boolean {
        return false
    }
}
