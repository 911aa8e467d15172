/*
 * Declares two Retrofit suspend calls: one loads the user's own profile, and the other loads the
 * banner list decoded as DiscoveryBanner.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.MyProfileData
import org.json.JSONObject
import retrofit2.http.POST
import retrofit2.http.Body
import unnamed.DiscoveryBanner

interface UserService {
    @POST("/my/profile")
    suspend fun loadMyProfile(@Body body: JSONObject): MyProfileData

    @POST("/user/banner_list")
    suspend fun fetchBanners(@Body body: JSONObject): DiscoveryBanner
}
