/*
 * Declares Retrofit suspend endpoints for topics: detail and post lists, following, the tab page,
 * reporting, editing and creation, category lists, part-based lists, search and follow
 * recommendations. Each call posts a JSONObject body to a path from the host root and returns the
 * decoded body, or Unit where no result is needed.
 */
package com.garnenix.us.maga.api.service

import cn.melbezo.frodo.api.model.TopicSearchPageResult
import com.garnenix.us.maga.api.entity.PartShowJson
import com.garnenix.us.maga.api.entity.PartTopicJson
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicDetail
import com.garnenix.us.maga.api.entity.TopicSearchResultJson
import org.json.JSONObject
import retrofit2.http.POST
import retrofit2.http.Body
import unnamed.DiscoveryRecTopic
import unnamed.PagedResponse
import unnamed.TopicClassifyResult
import unnamed.TopicCreateResult
import unnamed.TopicPageResult
import unnamed.TopicPage as TopicTabPage

interface TopicService {
    @POST("/topic/detail_v2")
    suspend fun detail(@Body body: JSONObject): TopicDetail

    @POST("/topic/posts_list")
    suspend fun postList(@Body body: JSONObject): PagedResponse<Post>

    /**
     * attTopic, cancelAttTopic and reportTopic return Unit, so failure shows only as an exception.
     */
    @POST("/topic/attention")
    suspend fun attTopic(@Body body: JSONObject)

    @POST("/topic/cancel_attention")
    suspend fun cancelAttTopic(@Body body: JSONObject)

    @POST("/topic/tab_page")
    suspend fun topicPage(@Body body: JSONObject): TopicTabPage

    @POST("/topic/disgust")
    suspend fun reportTopic(@Body body: JSONObject)

    @POST("/topic/att_list")
    suspend fun attTopicList(@Body body: JSONObject): PagedResponse<Topic>

    /**
     * Returns the raw JSONObject, which leaves field access to the caller.
     */
    @POST("/topic/edit")
    suspend fun topicEdit(@Body body: JSONObject): JSONObject

    @POST("/topic/create")
    suspend fun createTopic(@Body body: JSONObject): TopicCreateResult

    @POST("/topic/categories_in_addpage")
    suspend fun getClassify(@Body body: JSONObject): TopicClassifyResult

    @POST("/topic/get_list_by_opcategory")
    suspend fun getTopicByClassify(@Body body: JSONObject): TopicPageResult

    @POST("/topic/get_part_show")
    suspend fun topicPartShow(@Body body: JSONObject): PartShowJson

    @POST("/topic/get_topic_by_part")
    suspend fun topicListFromPart(@Body body: JSONObject): PartTopicJson

    /**
     * topicSearch and topicSearchV2 share one path, and the same response is decoded either as
     * TopicSearchPageResult, from another package, or as TopicSearchResultJson, so both types must
     * fit its shape.
     */
    @POST("/topic/search")
    suspend fun topicSearch(@Body body: JSONObject): TopicSearchPageResult

    @POST("/topic/search")
    suspend fun topicSearchV2(@Body body: JSONObject): TopicSearchResultJson

    @POST("/topic/attention_recommend_list")
    suspend fun recAttTopics(@Body body: JSONObject): DiscoveryRecTopic
}
