/*
 * Declares the chat backend as a Retrofit interface in which each method POSTs one JSONObject body
 * to a fixed path. All calls are suspend functions, so they run from a coroutine and report
 * failures by throwing. Six return a raw JSONObject; the other four return parsed entity types.
 * Every path begins with a slash, so Retrofit resolves it against the host root and drops any path
 * segment in the base URL.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.ui.message.entity.ListSession
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.MessageList

interface ChatService {

    @POST("/user/chat_report")
    suspend fun reportChatMsg(@Body jsonRequest: JSONObject): JSONObject

    @POST("/member/user_profile_for_chat")
    suspend fun reloadUserProfile(@Body jsonRequest: JSONObject): Member

    @POST("/chat/messages")
    suspend fun fetchMessages(@Body jsonRequest: JSONObject): MessageList

    @POST("/chat/read")
    suspend fun readMessages(@Body jsonRequest: JSONObject): JSONObject

    @POST("/chat/say")
    suspend fun chatSay(@Body jsonRequest: JSONObject): JSONObject

    @POST("/chat/sessions")
    suspend fun fetchSessions(@Body jsonRequest: JSONObject): ListSession

    @POST("/chat/hide_session")
    suspend fun hideSession(@Body jsonRequest: JSONObject): JSONObject

    @POST("/chat/hide_message")
    suspend fun hideMessage(@Body jsonRequest: JSONObject): JSONObject

    @POST("/chat/hide_messages")
    suspend fun hideMessages(@Body jsonRequest: JSONObject): JSONObject

    @POST("/user/after_say")
    suspend fun afterSay(@Body jsonRequest: JSONObject): NotifyOpenPop
}
