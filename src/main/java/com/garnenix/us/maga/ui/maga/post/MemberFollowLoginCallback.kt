/*
 * Runs after login to toggle whether the user follows a member. It flips atted locally and sends
 * the matching follow or unfollow request through the fragment's memberViewModel. Each request
 * gets an error handler that restores the previous value.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Member
import unnamed.LoginResult

class MemberFollowLoginCallback(
        private val member: Member,
        private val fragment: PostDetailFragment
) : (LoginResult) -> Unit {
    override fun invoke(it: LoginResult) {
        it.finish()
        // The follow state is switched at once; the error handler switches it back on failure.
        if (member.isFollowed()) {
            member.atted = 0
            fragment.memberViewModel.cancelAttMember(
                    member.id,
                    CancelFollowErrorHandler(
                            member,
                            fragment
                    )
            )
        } else {
            member.atted = 1
            fragment.memberViewModel.attMember(
                    member.id,
                    FollowErrorHandler(
                            member,
                            fragment
                    )
            )
        }
        // This runs after either branch, so the view shows the flipped state right away.
        fragment.updateFollowState(member)
    }

}
