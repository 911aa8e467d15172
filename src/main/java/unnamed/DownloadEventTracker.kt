/*
 * Builds parameter maps for analytics events and passes each to EventReporter.report:
 * download-button clicks on posts and on reviews, and post-detail views with their dwell time.
 * Each method creates a fresh HashMap, so calls share no state.
 */
package unnamed

object DownloadEventTracker {

    fun trackDownloadClick(userId: Long,
                           postId: Long,
                           platformResult: Int,
                           opTid: Long,
                           downloadInfo: DownloadTask?) {
        val map = HashMap<String, Any>()
        // postId is stored under "tid" and userId under "pid"; the review click uses the same
        // keys.
        map.put("tid", postId)
        map.put("pid", userId)
        map.put("result", platformResult)
        map.put("omid", opTid)
        // media_id is added only when a task with a non-null mediaId is given; the page keys
        // default to "other" when the task exists but a page is null, and are left out with no
        // task.
        downloadInfo?.mediaId?.let { map.put("media_id", it) }
        if (downloadInfo != null) {
            map.put("cur_page", downloadInfo.curPage ?: "other")
            map.put("from_page", downloadInfo.fromPage ?: "other")
        }
        EventReporter.report("click", "post", "downloadbutton", null, null, map)
    }

    fun trackReviewDownloadClick(userId: Long,
                                 postId: Long,
                                 platformResult: Int,
                                 opTid: Long,
                                 reviewDownloadInfo: ReviewDownloadBase?) {
        val map = HashMap<String, Any>()
        // Without review info, rid and rmid are still sent as 0L, unlike media_id and the page
        // keys.
        map.put("rid", reviewDownloadInfo?.rid ?: 0L)
        map.put("tid", postId)
        map.put("pid", userId)
        map.put("result", platformResult)
        map.put("omid", opTid)
        map.put("rmid", reviewDownloadInfo?.rmid ?: 0L)
        reviewDownloadInfo?.mediaId?.let { map.put("media_id", it) }
        if (reviewDownloadInfo != null) {
            map.put("cur_page", reviewDownloadInfo.curPage ?: "other")
            map.put("from_page", reviewDownloadInfo.fromPage ?: "other")
        }
        EventReporter.report("click", "review", "downloadbutton", null, null, map)
    }

    fun trackPostDetailView(st: Long, fromPage: String?, et: Long, pid: Long, tid: Long, from : String? = null) {
        val map = HashMap<String, Any>()
        map.put("st", st)
        map.put("et", et)
        map.put("tid", tid)
        map.put("pid", pid)
        // Dwell time is et minus st, so st 1000 and et 4500 give 3500.
        map.put("remain_time_ms", et - st)
        if (null != fromPage){
            map.put("from_page", fromPage)
        }
        if (null != from)
            map.put("from", from)
        map["cur_page"] = "postdetail"

        EventReporter.report("view", "post", "post", null, null, map)
    }
}
