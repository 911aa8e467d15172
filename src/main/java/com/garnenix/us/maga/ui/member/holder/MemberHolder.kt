/*
 * Binds a Member to a list row: avatar, nick and follow button, with a tap on the row opening
 * MemberActivity for that member. The follow button asks the MemberViewModel held by the hosting
 * context to run attMember, then refreshes the button from the atted field of the same Member
 * object it passed in. Signed-out users are sent to LoginActivity first, and attMember then runs
 * from the callback given to LoginActionHelper.startForResult.
 */
package com.garnenix.us.maga.ui.member.holder

import android.content.Intent
import android.os.Build
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemMemberBinding
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.model.MemberViewModel

import unnamed.ActionCallback
import unnamed.AppLogger
import unnamed.ImageLoader
import unnamed.LoginActionHelper

class MemberHolder(view: View): BaseMagaViewHolder<Member>(view) {
    private var binding = ItemMemberBinding.bind(view)

    /**
     * The cast throws ClassCastException unless context is a ViewModelStoreOwner; the provider
     * returns the owner's existing MemberViewModel, so every row in one host shares a single
     * instance.
     */
    internal fun getViewModel(): MemberViewModel {
        val viewModelStoreOwner = context as ViewModelStoreOwner
        return ViewModelProvider(viewModelStoreOwner).get(MemberViewModel::class.java)
    }

    internal fun updateFollowState(member: Member?) {
        // A null member leaves the button unchanged.
        if (member != null) {
            binding.follow.setFollowState(member.atted)
        }
    }

    override fun onBindData(member: Member) {
        // The listener is replaced on each bind, so it captures the member bound now, not one from
        // before the row was recycled.
        itemView.setOnClickListener {
            val context = this.context
            val intent = Intent(context, MemberActivity::class.java)
            intent.putExtra("__intent_data", member)
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
        }
        // Uses avatarUrls.aspectLow.firstUrl when every link in that chain is non-null, otherwise
        // a URL built from member.avatar.
        val url = member.avatarUrls?.aspectLow?.firstUrl ?: ImageLoader.buildAvatarUrl(member.avatar)
        binding.image.setAvatarWithEpaulet(url, member)
        binding.nick.setNick(member)

        // Setting the state on every bind keeps a recycled row from showing the previous member's
        // follow state.
        updateFollowState(member)

        binding.follow.setOnClickListener {
            val context = this.context
            if (AuthManager.isLoggedIn()) {
                this.getViewModel().attMember(member, {
                    updateFollowState(member)
                }) { e ->
                    logError(e)
                }
            } else {
                // Any throwable from finding the activity or starting login is logged, not
                // rethrown, so the click then just does nothing.
                try {
                    val activity = UiUtils.findActivity(context)
                    // Only a FragmentActivity host can start login; any other host makes the click
                    // do nothing.
                    if (activity is FragmentActivity) {
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.putExtra("from", "follow")
                        LoginActionHelper.startForResult(activity, intent) {
                            // Dismisses what the callback hands back, then runs the same attMember
                            // call as the signed-in path.
                            it.dismiss()
                            this.getViewModel().attMember(member, {
                                updateFollowState(member)
                            }) { e ->
                                logError(e)
                            }
                        }.onCancel(ActionCallback())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppLogger.error("tryActionWithLogin", e)
                }
            }
        }
    }

    override fun onUpdateData(data: Member): Boolean {
        return false
    }

}
