package com.garnenix.us.maga.ui.member.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.Member
import kotlinx.coroutines.launch

class MemberViewModel : BaseViewModel() {
    private val repository = MemberRepository()

    /**
     * Runs in viewModelScope, so neither callback runs after the view model is cleared. Any thrown
     * failure goes to error.
     */
    fun setSign(sign: String, call: suspend (member: Member) -> Unit, error: suspend (e: Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                call(repository.setSign(sign))
            } catch (e: Throwable) {
                error(e)
            }
        }
    }
}
