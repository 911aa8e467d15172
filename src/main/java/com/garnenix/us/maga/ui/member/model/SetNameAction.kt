/*
 * Sends the name to the repository, passing the returned member to call or any thrown error to
 * error.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.api.entity.Member

suspend fun MemberViewModel.setNameAction(call: suspend (Member) -> Unit,name: String, error: suspend (Throwable) -> Unit){
    try {
        val member = repository.setName(name)
        call(member)
    } catch (t: Throwable) {
        error(t)
    }
}
