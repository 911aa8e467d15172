/*
 * Sends analytics payloads (log reports, upload-task creation, short-video reports and crash
 * reports) as JSON POST requests through one shared Ktor client. Each endpoint method joins
 * baseUrl with its path and passes the caller's JSONObject through buildReportBody, which adds
 * identity fields and serializes it. Only createTask reads the response; the other methods post
 * and discard it.
 */
package cn.melbezo.frodo.insight.api

import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.InsightHeader
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.DefaultRequest
import io.ktor.client.features.observer.ResponseObserver
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.client.utils.buildHeaders
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import org.json.JSONObject
import unnamed.Logger

object InsightApi {
    /**
     * Single-threaded Android engine; both timeouts are in milliseconds, so 15 seconds each.
     */
    val httpClient = HttpClient(Android) {
        engine {
            connectTimeout = 15 * 1000
            socketTimeout = 15 * 1000
            threadsCount = 1
            pipelining = true
        }

        install(ResponseObserver) {
            // 构建出的 headers 未被使用
            buildHeaders {
                headersOf(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            }
            onResponse {
                // Logs the status code of every response.
                Logger.i("Insight", "HTTP status:${it.status.value}")
            }
        }

        install(DefaultRequest) {
            // Gives every request a JSON Content-Type unless the request sets its own.
            header(HttpHeaders.ContentType, ContentType.Application.Json)
        }
    }

    /**
     * Recomputed on each access, so toggling FrodoInsight.enabled or area changes the host of the
     * next request. The first argument is 0 when enabled and -9 otherwise.
     */
    val baseUrl
        get() = "https://" + FrodoInsight.getHost(
            if (FrodoInsight.enabled.get()) 0 else -9,
            FrodoInsight.area.get().area
        )

    /**
     * 日志上报
     */
    suspend fun reportTask(json: JSONObject) {
        // Not wrapped in runCatching, so network failures reach the caller.
        httpClient.post<Unit>(
            urlString = baseUrl + "/applog/report_log_info",
            block = {
                body = buildReportBody(json)
            }
        )
    }

    /**
     * 创建上传任务
     *
     * 返回响应中的 data.task_id，状态码不符或出错时返回空字符串
     */
    suspend fun createTask(
        json: JSONObject
    ): String = runCatching {
        // runCatching turns network errors and a missing data or task_id field into a logged stack
        // trace and "".
        httpClient.post<HttpResponse>(
            urlString = baseUrl + "/applog/create_task",
            block = {
                body = buildReportBody(json)
            }
        ).run {
            // This return leaves createTask itself, because run is inline, so a status other than
            // 200 OK yields "" without parsing the body.
            if (status != HttpStatusCode.OK) return ""
            // For example, the body {"data":{"task_id":"abc"}} yields "abc".
            JSONObject(readText()).getJSONObject("data").getString("task_id")
        }
    }.onFailure { it.printStackTrace() }.getOrElse { "" }

    /**
     * 短视频日志上报
     */
    suspend fun videoReport(json: JSONObject) {
        httpClient.post<Unit>(
            urlString = baseUrl + "/smartvideo/report",
            block = {
                body = buildReportBody(json)
            }
        )
    }

    /**
     * 崩溃上报
     */
    suspend fun crashReport(json: JSONObject) {
        httpClient.post<Unit>(
            urlString = baseUrl + "/appcrash/report",
            block = {
                body = buildReportBody(json)
            }
        )
    }

    /**
     * 构建请求body
     */
    fun buildReportBody(json: JSONObject) = json.apply {
        // Mutates the caller's object: mid and oaid are added only when present in customParams,
        // did is always written, and any existing keys with these names are overwritten.
        if (FrodoInsight.customParams.has(InsightHeader.UserId.name)) {
            put("mid", FrodoInsight.customParams.get(InsightHeader.UserId.name))
        }
        put("did", FrodoInsight.getDid())
        if (FrodoInsight.customParams.has(InsightHeader.Oaid.name)) {
            put("oaid", FrodoInsight.customParams.get(InsightHeader.Oaid.name))
        }
    }.toString()
}
