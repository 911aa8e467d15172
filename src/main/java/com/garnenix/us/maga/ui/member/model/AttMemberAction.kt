/*
 * Toggles whether a member is followed via the repository, shows a message on the main dispatcher,
 * and stores the new follow value on the member.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MemberViewModel.attMemberAction(member: Member, success: () -> Unit, failed: (suspend (Throwable) -> Unit)?) {
    try {
        val mid = member.id
        // Any positive atted means followed, so the call cancels.
        val isAtt = member.atted > 0
        val result = if (isAtt) {
            repository.cancelAttMember(mid)
            withContext(Dispatchers.Main) {
                showAttMemberCancelToast()
            }
            0
        } else {
            val receiveRes = repository.attMember(mid)//关注当前用户
            withContext(Dispatchers.Main) { showFollowAttToast() }
            var notifyOpenPop: NotifyOpenPop? = receiveRes.notifyOpenPop
            if (null != notifyOpenPop && notifyOpenPop.isValid()) {
                PushAlertDialog.showOnCurrentActivity(notifyOpenPop, "follow")
            }
            receiveRes.atted
        }
        // Reached only if the repository call succeeds; errors leave atted unchanged.
        member.atted = result

        success.invoke()
    } catch (e: Throwable) {
        // Also catches errors thrown by success; a null failed swallows them.
        failed?.invoke(e)
    }
}
