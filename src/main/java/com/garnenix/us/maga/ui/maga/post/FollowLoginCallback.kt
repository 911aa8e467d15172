/*
 * Reacts to a finished login by toggling the member's follow state optimistically. The atted flag
 * is flipped locally to 0 or 1, and the activity redraws it at the end of invoke. The lambda given
 * to attMember or cancelAttMember restores the old flag, redraws again and hands its argument to
 * logError.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.logError
import unnamed.LoginResult

class FollowLoginCallback(
    private val member: Member,
    private val activity: PostDetailActivity
) : (LoginResult) -> Unit {

    override fun invoke(it: LoginResult) {
        it.consume()
        if (member.isFollowed()) {
            member.atted = 0
            activity.memberViewModel.cancelAttMember(member.id) {
                member.atted = 1
                activity.updateFollowState(member)
                logError(activity, it)
            }
        } else {
            member.atted = 1
            activity.memberViewModel.attMember(member.id) {
                member.atted = 0
                activity.updateFollowState(member)
                logError(activity, it)
                //如果失败了回滚，改回之前的Atted状态
            }
        }
        activity.updateFollowState(member)
    }
}
