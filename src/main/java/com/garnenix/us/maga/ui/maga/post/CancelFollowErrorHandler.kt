/*
 * Undoes an unfollow that was applied ahead of the request when that request fails: atted goes
 * back to 1, the fragment redraws the follow state, and the error is logged.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.logError

class CancelFollowErrorHandler(private val member: Member, private val fragment: PostDetailFragment)
    : suspend (Throwable) -> Unit {
    override suspend fun invoke(e: Throwable) {
        member.atted = 1
        fragment.updateFollowState(member)
        fragment.logError(e)
    }
}
