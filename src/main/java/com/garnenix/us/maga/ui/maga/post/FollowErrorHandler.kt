/*
 * Undoes a follow that was applied ahead of the request when that request fails: atted goes back
 * to 0, the fragment redraws the follow state, and the error is logged.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.logError

class FollowErrorHandler(private val member: Member, private val fragment: PostDetailFragment)
    : suspend (Throwable) -> Unit {
    override suspend fun invoke(e: Throwable) {
        member.atted = 0
        fragment.updateFollowState(member)
        fragment.logError(e)
    }
}
