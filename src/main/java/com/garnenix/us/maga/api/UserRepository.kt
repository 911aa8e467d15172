/*
 * Fetches the current user's profile and the discovery banners through a lazily created
 * UserService. Each call wraps a one-field JSON body in apiCall and returns its nullable result.
 */
package com.garnenix.us.maga.api

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.MyProfileData
import com.garnenix.us.maga.api.service.UserService
import org.json.JSONObject
import unnamed.ApiServiceFactory
import unnamed.DiscoveryBanner

class UserRepository : BaseRepository() {

    private val service: UserService by lazy { createService(UserService::class.java) }

    private fun <S> createService(clazz: Class<S>): S = ApiServiceFactory.create(clazz)

    /**
     * The profile request is keyed by UserProfileManager.currentUserId, read at the moment of the
     * call.
     */
    suspend fun loadPersonalInfo(): MyProfileData? = apiCall {
        service.loadMyProfile(
            JSONObject().apply {
                put("h_m", UserProfileManager.currentUserId)
            }
        )
    }

    suspend fun fetchBanners(from: String): DiscoveryBanner? = apiCall {
        service.fetchBanners(
            JSONObject().apply {
                put("source", from)
            }
        )
    }
}
