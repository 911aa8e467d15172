/*
 * Publishes post drafts by saving them in DraftDB, uploading their media to OSS, asking the server
 * for resource ids and then creating the post through PostRepository. publish and retryDraft start
 * a coroutine on the IO scope, record its Job in drafts and run draftSync. draftSync either calls
 * publishPost directly when there are no media, or first uploads each file (plus a JPEG cover
 * frame for type 1 media) and requests resinfo. Every failure path writes status 4 with a type
 * code and errorMsg, and every outcome reaches finishSync. finishSync talks to the
 * PublishStateStore listener on the main thread and posts a PostHolder event.
 */
package com.garnenix.us.maga.draft

import android.graphics.Bitmap
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.upload.OSSTokenJson
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.ui.post.model.PostRepository
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.upload.MagaUploader
import com.garnenix.us.maga.upload.NetworkException
import com.garnenix.us.maga.upload.ResourceDamageException
import com.garnenix.us.maga.upload.ResourceFormatException
import com.garnenix.us.maga.upload.ResourceNotFoundException
import com.garnenix.us.maga.upload.ServerException
import com.garnenix.us.maga.upload.UploadException
import com.garnenix.us.maga.upload.UploadUtils
import com.solvevio.common.ErrorMessageException
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.Draft
import unnamed.DraftErrorReporter
import unnamed.PostHolder
import unnamed.PublishStateStore
import unnamed.Logger
import unnamed.OssUploadToken
import unnamed.StorageHelper
import unnamed.FileUtils
import unnamed.ToastUtil
import unnamed.TopicRecord
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

/**
 * A singleton, so the uploader, both scopes and the drafts map are shared by every caller, whether
 * it is publishing, retrying, saving or deleting.
 */
object DraftManager {

    private const val LOG_TAG = "Draft"

    private val postRepository = PostRepository()
    private val uploader = MagaUploader()

    /**
     * The SupervisorJob keeps one failed publish or delete coroutine from cancelling the others.
     * The IO dispatcher carries the database and network calls made inside the launched blocks.
     */
    val scope : CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Maps a draft id to the Job syncing it. Entries are added from IO coroutines and from
     * retryDraft, hence the concurrent map. They are removed once draftSync returns or its error
     * has been handled.
     */
    var drafts: MutableMap<Long, Job> = ConcurrentHashMap()

    /**
     * Listener callbacks, toasts and progress updates are posted here so they run on the main
     * thread, while uploads stay on IO.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

     /**
      * Returns at once; all work happens on scope. The id argument is used only when no draft with
      * draftPost.draftId exists yet, and it defaults to the current time in milliseconds.
      */
     fun publish(owner: Long, draftPost: DraftPost, id: Long = System.currentTimeMillis()) {
        scope.launch {

            // An existing draft has its post replaced both in memory and in the database, so the
            // sync uploads the latest content rather than the stored one.
            val draft = DraftDB.getInstance().draftDao().getDraftById(draftPost.draftId)?.apply {
                post = draftPost
                DraftDB.getInstance().draftDao().updateDraftData(this.id, draftPost)
            } ?: Draft(
                id = id,
                owner = owner,
                status = 0,
                type = 0,
                createTime = System.currentTimeMillis(),
                updateTime = System.currentTimeMillis(),
                errorMsg = null,
                post = draftPost
            ).apply {
                DraftDB.getInstance().draftDao().insertDraft(this)
            }

            // Status 1 is written before any upload. resetSendingDraftState later turns rows still
            // at 1 into 4.
            DraftDB.getInstance().draftDao().updateDraftStatus(draft.id,1)
            // Registered like comment uploads, so deleting the draft can cancel this job.
            drafts[draft.id] = coroutineContext.job

            //存储话题信息
            val topic = draft.post.topic
            // The topic is stored with the current time before syncing starts, so it is recorded
            // even when the publish later fails.
            if (topic != null) {
                val entity = TopicRecord(topic.topicId, topic.categoryId, topic, System.currentTimeMillis())
                AppDatabase.getInstance().topicDao().insert(entity)
            }


            AppLogger.debug("Draft","publish--- start ---- draft publish media size is \u3010${draft.post.medias.size}\u3011  $draft" )
            if (draft.post.medias.isNotEmpty()) {
                AppLogger.debug("Draft","publish---- draft publish media type is \u3010${draft.post.medias[0].mimeType}\u3011$draft" )
            }


            // The start event is posted here only. Retries post it from draftSync instead, which
            // is why draftSync gets isRetry = false on this path.
            EventBus.getDefault().post(PostHolder(draft, true))

            // Throwable is caught, so upload, JSON, cast and cancellation exceptions from
            // draftSync all end in handleSyncError, which marks the draft as failed.
            try {
                draftSync(draft)
            } catch (e: Throwable) {
                e.printStackTrace()
                handleSyncError(draft, e)
                AppLogger.debug("Draft","publish---11-$e" )
            }
            drafts.remove(draft.id)
        }
    }

    /**
     * Runs the actual sync on IO. isRetry only controls whether the start event is posted again
     * inside the status-update callback.
     */
    private suspend fun draftSync(draft: Draft, isRetry: Boolean = false) = withContext(Dispatchers.IO) {
        AppLogger.debug("Draft","publish---draft sync :${draft.id}" )
        updateDraftStatus(draft.id, 1) {
            if (isRetry) {
                //广播通知ui, 发文开始发送
                EventBus.getDefault().post(PostHolder(draft, true))
            }
        }
        // Progress is read on IO, while onStart and onProgress are delivered later on the main
        // thread.
        val progress = PublishStateStore.getProgress(draft)
        mainScope.launch {
            val listener = PublishStateStore.getListener(draft)
            listener?.onStart()
            listener?.onProgress(progress)
        }
        // Without media, no OSS token is fetched and publishPost gets null res and resInfo, so the
        // request carries no imgs or videos.
        if (draft.post.medias.isEmpty()) {
            AppLogger.debug("Draft","publish--- media is null")
            publishPost(draft, null, null)
            return@withContext
        }
        // The cast throws ClassCastException for any other result type, and publish or retryDraft
        // then route it to handleSyncError.
        val ossTokenJson = uploader.fetchOssToken("post") as OSSTokenJson
        AppLogger.debug("Draft","publish---ossTokenJson$ossTokenJson")

        // calculate upload progress
        var totalMediaFileCnt = 0L
        // totalMediaFileCnt actually holds the summed byte length of all files, and File.length()
        // counts a missing file as 0. If every file has length 0, the progress division gives NaN
        // and roundToInt throws.
        var uploadedMediaFileSize = 0L
        for (media in draft.post.medias) {
            val source = File(media.path)
            totalMediaFileCnt += source.length()
        }

        AppLogger.debug("Draft","publish--- totalMediaFileCnt is【${draft.post.medias.size}】 totalMediaFileSize is 【$totalMediaFileCnt】")
        val res = JSONArray()
        // upload media after fetch oss token successful.
        for (media in draft.post.medias) {
            val source = File(media.path)
            val md5 = FileUtils.md5(source)
            // media.type 1 is treated as video and 3 as gif. Every other type counts as image and
            // goes to the image bucket and directory.
            val mimeType = UploadUtils.getMimeType(source, if (media.type == 1) "video" else if (media.type == 3) "gif" else "image")
            val bucketName = if (media.type == 1) ossTokenJson.videoBucket else ossTokenJson.imageBucket
            val bucketDir = if (media.type == 1) ossTokenJson.videoDir else ossTokenJson.imageDir
            val endpoint = ossTokenJson.endpoint
            val ossParams = OssUploadToken(bucketName,bucketDir,endpoint)
            val sourceSize = source.length()
            AppLogger.debug("DraftManager","publish---sourceSize is 【$sourceSize】" )

            // The draft id is passed as the first uploadToOss argument, the same id
            // deleteDraftById passes to cancelUpload.
            val bucket = draft.id
            val objectKey = uploader.uploadToOss(bucket, source, media.localMediaUri, md5,
                    mimeType,
                    ossParams,
                    object : MagaUploader.ProgressListener {
                        override fun onProgress(total: Long, current: Long) {
                            val ratio = 0.95f // 上传进度最多到 95%，其余留给发布请求
                            // Bytes from finished files plus bytes of the current file, scaled to
                            // at most 95. With files of 4 MB and 6 MB and 3 MB of the second sent,
                            // the value is (4+3)/10*100*0.95 = 66.5, which rounds to 67.
                            val progress = ((uploadedMediaFileSize + current) / totalMediaFileCnt.toFloat() * 100 * ratio).roundToInt()
                            AppLogger.debug("Draft","publish---onProgress:$current/$total, total: $uploadedMediaFileSize/$totalMediaFileCnt, progress: $progress")
                            mainScope.launch {
                                PublishStateStore.getListener(draft)?.onProgress(progress)
                            }
                        }

                        override fun onComplete(jsonObject: JSONObject) {
                            AppLogger.debug("Draft","publish---objectKey--onComplete:$jsonObject")
                            // The size measured before the upload is added here, so the next
                            // file's onProgress starts from the bytes already finished.
                            uploadedMediaFileSize += sourceSize
                            val ratio = 0.95f // 上传进度最多到 95%，其余留给发布请求
                            val progress = (uploadedMediaFileSize / totalMediaFileCnt.toFloat() * 100 * ratio).roundToInt()
                            mainScope.launch {
                                PublishStateStore.getListener(draft)?.onProgress(progress)
                            }
                        }
                    })
            val uploadCacheDir = StorageHelper.getInstance().getCacheDir("upload")
            FileUtils.prepareDir(uploadCacheDir)
            //视频封面
            var thumbnailKey: String? = null
            if (media.type == 1) {
                // The cover is cached under the video's md5, so uploading the same video again
                // reuses it. It is regenerated when missing or when it is under 1024 bytes.
                val frameFile = File(uploadCacheDir, md5)
                // 如果缓存中没有缩略图，或者缩略图大小小于1k
                if (!frameFile.exists() ||frameFile.length()<1024) {
                    org.apache.commons.io.FileUtils.deleteQuietly(frameFile)

                    val videoFrame = UploadUtils.getVideoFrame(source.absolutePath)
                    UploadUtils.saveBitmap(videoFrame, frameFile, Bitmap.CompressFormat.JPEG, 95)
                }
                val thumbMD5 = FileUtils.md5(frameFile)
                val thumbBucketName = ossTokenJson.imageBucket
                val thumbBucketDir = ossTokenJson.imageDir
                val thumbEndpoint = ossTokenJson.endpoint
                val thumbOssParams = OssUploadToken(thumbBucketName,thumbBucketDir,thumbEndpoint)
                val bucket2 = draft.id
                // The cover goes to the image bucket with a no-op progress listener, so it does
                // not move the progress bar. thumbnailKey stays null for non-video media.
                thumbnailKey = uploader.uploadToOss(bucket2, frameFile, null,
                    thumbMD5,
                    "image/jpeg",
                    thumbOssParams,
                    object : MagaUploader.ProgressListener {
                    override fun onProgress(total: Long, current: Long) {}

                    override fun onComplete(jsonObject: JSONObject) {
                        AppLogger.debug("Draft","publish---thumbKey-onComplete:$jsonObject")
                    }
                })
            }
            // 构造参数
            val obj = uploader.buildMediaParams(media.type, source, mimeType, md5, objectKey, thumbnailKey)
            // Entries are appended in media order, and publishPost later matches each one to
            // resinfo through its resid.
            res.put(obj)
        }

        //生成pid
        val jsonObject = JSONObject()
        // The id request body has the form {"res": [...], "type": "post"}.
        jsonObject.put("res", res)
        jsonObject.put("type", "post")
        val genPidObj = uploader.requestGenId(jsonObject)

        // A missing resinfo is reported directly through handleSyncError and the method returns,
        // so publishPost never runs and the caller's catch is not reached.
        if (genPidObj?.optJSONObject("resinfo") == null) {
            handleSyncError(draft, UploadException("resinfo is null"))
            AppLogger.debug("Draft","publish---resinfo is null" )
            return@withContext
        }

        val resinfo = genPidObj.optJSONObject("resinfo") ?: throw UploadException("resinfo is null")

        publishPost(draft, res, resinfo)
    }

    /**
     * Turns a stored status code into display text. 0 gives an empty string, and 2 and 8 share one
     * resource. Any other value gives the undefined text followed by the number, for example 12
     * followed by a full-width parenthesis.
     */
    fun getStatusText(status: Int): String {
        return when (status) {
            0 -> ""
            1 -> getStringRes(R.string.draft_box_state_synchronous)
            2 -> getStringRes(R.string.draft_box_state_publish_failed)
            3 -> getStringRes(R.string.draft_box_state_violation)
            4 -> getStringRes(R.string.draft_box_state_deleted)
            5 -> getStringRes(R.string.draft_box_state_network_error)
            6 -> getStringRes(R.string.draft_box_state_sending)
            7 -> getStringRes(R.string.draft_box_state_upload_failed)
            8 -> getStringRes(R.string.draft_box_state_publish_failed)
            9 -> getStringRes(R.string.draft_box_state_sensitive)
            10 -> getStringRes(R.string.draft_box_state_sensitive_video)
            11 -> getStringRes(R.string.draft_box_state_sensitive_uniform)
            else -> "${getStringRes(R.string.status_undefined)}$status）"
        }
    }

    /**
     * Builds the create request from the draft and the upload results, then saves the outcome in
     * DraftDB and reports it through finishSync. Errors are caught here rather than passed to
     * draftSync's caller.
     */
    private suspend fun publishPost(draft: Draft, res: JSONArray?, resInfo: JSONObject?) {
        mainScope.launch {
            // Progress is set to 95 because the upload listeners stop at that point. 95.0f rounds
            // to 95.
            PublishStateStore.getListener(draft)?.onProgress(95.0f.roundToInt())
        }

        try {
            val postDraft = draft.post

            val params = JSONObject()
            // localid is the current time in milliseconds when the request is built, not the draft
            // id.
            val localId = System.currentTimeMillis()
            params.put("localid", localId)

            val topic = postDraft.topic
            // tid is sent only for a positive topicId. topic_name is always put, and with
            // Android's org.json, putting null removes the key.
            if (topic != null && topic.topicId > 0) {
                params.put("tid", postDraft.topic?.topicId)
            }
            // Only the text of the first content entry is sent.
            if (postDraft.content.isNotEmpty()) {
                params.put("content", postDraft.content[0].content)
            }

            val pollData = postDraft.poll
            // c_type 121 together with vote_desc and vote_opts is sent only when a poll exists and
            // its isValid() returns false. In every other case c_type is 1.
            if (pollData!=null) {
                if (!pollData.isValid()) {
                    params.put("c_type",  121)
                    params.put("vote_desc", pollData.title)

                    val votes = JSONArray()
                    pollData.itemList.forEach {
                        votes.put(it)
                    }

                    params.put("vote_opts", votes)
                } else {
                    params.put("c_type", 1)
                }
            } else {
                params.put("c_type", 1)
            }
            params.put("topic_name", postDraft.topic?.name)

            if (res != null) {
                val imgs = JSONArray()
                val videos = JSONArray()
                if (resInfo != null) {
                    // Each res entry's resid is looked up in resInfo. img and gif ids go to imgs,
                    // and any other restype puts the id in both videos and imgs. A resid absent
                    // from resInfo makes get throw JSONException, which the catch below handles.
                    for (i in 0 until res.length()) {
                        val obj = res.get(i) as JSONObject
                        val resId = obj.get("resid") as String
                        if (resInfo.get(resId) is JSONObject) {
                            val value = resInfo.get(resId) as JSONObject
                            val type = value.optString("restype", "")
                            val id = value.getLong("id")
                            if ("img".equals(type, ignoreCase = true)) {
                                imgs.put(id)
                            } else if ("gif".equals(type, ignoreCase = true)) {
                                imgs.put(id)
                            } else {
                                videos.put(id)
                                imgs.put(id)
                            }
                        }
                    }
                }
                if (imgs.length() > 0) {
                    params.put("imgs", imgs)
                    AppLogger.debug("Draft","publish---imgs is 【$imgs】")
                }
                if (videos.length() > 0) {
                    params.put("videos", videos)
                }
            }

            AppCommonReport.putRecordPagesJson(params)

            postDraft.from?.let { params.put("from_page", it) }
            postDraft.extra?.let { params.put("extra", it) }

            AppLogger.debug("DraftManager","publish---request post/create" )
            val result = postRepository.postCreate(params)
            // With null data the draft is kept as status 4 and type 6. Otherwise the row is
            // deleted, status 16 is set on the in-memory object only, and a valid pop is shown on
            // the main thread.
            if (result.data == null) {
                draft.status = 4
                draft.type = 6
                DraftDB.getInstance().draftDao().updateDraft(draft)
            } else {
                draft.status = 16
                DraftDB.getInstance().draftDao().deleteDraft(draft.id)
                val pop = result.pop
                if (pop != null && pop.isValid()) {
                    withContext(Dispatchers.Main) {
                        PushAlertDialog.showOnCurrentActivity(pop, "post")
                    }
                }
            }
            // A null post still counts as failure: finishSync gets an ErrorMessageException, so
            // the listener sees onFailed, not onSuccess.
            result.data.let { post ->
                if (post == null) {
                    AppLogger.debug("Draft","publish---post/create is success but post is null")
                } else {
                    AppLogger.debug("Draft","publish----post pid is 【${post.postId}】")
                }
                if (post == null) {
                    finishSync(draft, post, ErrorMessageException(getStringRes(R.string.system_error_try_later)))
                } else {
                    finishSync(draft, post, null)
                }
            }

        } catch (e: Throwable) {
            // ClientErrorException sets type 6 and IOException sets type 1. Any other error keeps
            // the draft's previous type, but its message and time are still saved.
            AppLogger.error(e)

            draft.status = 4
            if (e is ClientErrorException) {
                draft.type = 6
            } else if (e is IOException) {
                draft.type = 1
            }

            draft.status = 4
            draft.errorMsg = e.message
            draft.updateTime = System.currentTimeMillis()
            DraftDB.getInstance().draftDao().updateDraft(draft)

            finishSync(draft, null, e)
            AppLogger.debug("Draft","publish---4-request post/create error!! because 【${e.message}】")

        }
    }

    fun deleteDraft(draft: Draft) {
        deleteDraftById(draft.id)
    }

    /**
     * Runs on scope. The row is deleted, and the uploads registered under the draft id are
     * cancelled through the uploader. A PostHolder event is posted even when no draft was found,
     * carrying null.
     */
    fun deleteDraftById(id: Long) {

        scope.launch() {
           val draft = DraftDB.getInstance().draftDao().getDraftById(id)
            if (draft != null) {
                DraftDB.getInstance().draftDao().deleteDraft(draft.id)
                uploader.cancelUpload(draft.id)
                AppLogger.debug(LOG_TAG, draft)
            }
            if (draft == null) {
                AppLogger.debug(LOG_TAG, "Draft is null")
            }
            //广播通知
            EventBus.getDefault().post(PostHolder(draft))
        }
    }

    //重置状态为Error
    fun resetSendingDraftState() {
        scope.launch() {
          // Every row still at status 1, the value publish and draftSync write, becomes status 4,
          // the failure status used by handleSyncError.
          DraftDB.getInstance().draftDao().updateStatusByStatus(byStatus = 1, status = 4)
        }
    }

    /**
     * Classifies the error into draft.type, saves the draft as status 4 and reports it. The
     * file-related exceptions are checked first and give type 4. ServerException gives -1,
     * NetworkException gives 1, and anything else gives 3.
     */
    private fun handleSyncError(draft: Draft, e: Throwable) {
        AppLogger.debug("Draft",e)

        if (e is ResourceNotFoundException ||
            e is ResourceDamageException ||
            e is FileNotFoundException ||
            e is ResourceFormatException ) {
            draft.type =  4
        } else {
            when (e) {
                is ServerException ->  {
                    draft.type =  -1
                }
                is NetworkException -> {
                    draft.type =  1
                }
                else -> {
                    draft.type =  3
                }
            }
        }
        draft.errorMsg = e.message
        draft.status = 4
        draft.updateTime = System.currentTimeMillis()
        DraftDB.getInstance().draftDao().updateDraft(draft)
        finishSync(draft, null, e)
    }


    /**
     * Writes the status first and then runs call, both on IO, so the callback only sees the draft
     * after the new status is stored.
     */
    suspend fun updateDraftStatus(draftId: Long, status: Int, call: suspend () -> Unit) : Unit = withContext(Dispatchers.IO) {
        DraftDB.getInstance().draftDao().updateDraftStatus(draftId, status)
        call()
    }

    /**
     * Unlike publish, this does not reload or update the database row. It syncs the Draft object
     * it is given, and draftSync re-posts the start event because isRetry is true.
     */
    @Synchronized
    fun retryDraft(draft: Draft) {
        AppLogger.debug(LOG_TAG, draft)
        drafts[draft.id] = scope.launch() {
            try {
                draftSync(draft, true)
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLogger.debug("Draft","publish-- 6$e")
                handleSyncError(draft, e)
            }
            drafts.remove(draft.id)
        }
    }

    /**
     * The lookup matches only drafts still at status 0. When none matches, a new draft is inserted
     * with the current time as id, even if a draft with that draftId exists under another status.
     * call runs on the main thread after the write.
     */
    fun saveDraft(owner: Long, draftPost: DraftPost, call: suspend () -> Unit) {
        scope.launch() {
            val fetchDraft = DraftDB.getInstance().draftDao().getDraftByIdAndStatus(draftPost.draftId, 0)
            if (fetchDraft == null) {
                //草稿箱保存
                Draft(
                   id= System.currentTimeMillis(),
                   owner= owner,
                    status = 0,
                    type = 0,
                    createTime = System.currentTimeMillis(),
                    updateTime = System.currentTimeMillis(),
                    errorMsg = null,
                    post = draftPost
                ).apply {
                    DraftDB.getInstance().draftDao().insertDraft(this)
                }
            }else{
                fetchDraft.apply {
                    post = draftPost
                    DraftDB.getInstance().draftDao().updateDraftData(fetchDraft.id,draftPost)
                }
            }

            mainScope.launch {
                call()
            }
        }
    }


    /**
     * Delivers the final result on the main thread, with e set on failure and post set on success.
     * Callers save the draft before calling this, so event subscribers read the stored state.
     */
    internal fun finishSync(draft: Draft, post: Post?, e: Throwable?) {
        mainScope.launch {
            val listener = PublishStateStore.getListener(draft)
            AppLogger.debug("Draft", "publish---" + Thread.currentThread().name + "  finishSync " + draft.id + " status:" + draft.status + " listener:" + listener + " e:" + e)
            // The listener callbacks and the toast happen only when a listener is registered. The
            // PostHolder event below is posted in every case.
            listener?.let {
                if (e != null) {
                    listener.onFailed(e)

                    // Every failure with a registered listener is passed to DraftErrorReporter
                    // together with the draft.
                    DraftErrorReporter.onError(draft, e)

                    if (e.message == null) {
                        ToastUtil.show(getStringRes(R.string.publish_failed))
                    } else {
                        ToastUtil.show(e.message!!)
                    }
                    AppLogger.error("Draft", Logger.getStackTrace(e))
                    AppLogger.debug("Draft","publish---5- ${e.message}")
                } else {
                    // Progress reaches 100 before onSuccess. When post is null, only the 100
                    // update is sent.
                    listener.onProgress(100)
                    if (post != null) {
                        listener.onSuccess(post,)
                    }
                }
            }
            // The event always carries the created post, or null when publishing failed.
            EventBus.getDefault().post(PostHolder().also { it.post = post })
        }
    }
}
