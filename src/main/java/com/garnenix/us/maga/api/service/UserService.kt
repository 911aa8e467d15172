package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.MyProfileData
import org.json.JSONObject
import unnamed.ApiPath
import unnamed.Body
import unnamed.DiscoveryBanner

interface UserService {
    /**
     * Both calls post a JSONObject body; the reply decodes into MyProfileData here and
     * DiscoveryBanner below.
     */
    @ApiPath("/my/profile")
    suspend fun loadMyProfile(@Body body: JSONObject): MyProfileData

    @ApiPath("/user/banner_list")
    suspend fun fetchBanners(@Body body: JSONObject): DiscoveryBanner
}
