package com.garnenix.us.maga.ui.tabs.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.api.entity.MyProfileData
import kotlinx.coroutines.launch
import unnamed.DiscoveryBanner
import unnamed.ResultCallback

class MeTabModel : BaseViewModel() {

    private val repository: UserRepository = UserRepository()

    fun loadBanners(listener: ResultCallback?) {
        viewModelScope.launch {
            try {
                val banner: DiscoveryBanner =
                    repository.fetchBanners("profile") as DiscoveryBanner
                listener?.onSuccess(banner)
            } catch (e: Throwable) {
                e.printStackTrace()
                listener?.onFailed(e)
            }
        }
    }


    fun loadMyProfile(
        success: suspend (MyProfileData?) -> Unit,
        error: suspend (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val profileData = repository.loadPersonalInfo()
                success(profileData)
            } catch (e: Throwable) {
                e.printStackTrace()
                error(e)
            }
        }
    }
}
