package cn.melbezo.frodo.download

interface DownloadInfo {
    /**
     * Accessed by [DownloadTaskManager.createTask] to determine whether the download is duplicated
     * @return Unique download identifier
     */
    fun getDownloadTaskTag(): String

    /**
     * @return URL of the download target
     */
    fun getDownloadUrl(): String?

    /**
     * @return name of the target download file
     */
    fun getFileName(): String?

    /**
     * This variable will be accessed by [DownloadTaskManager.createTask] and [DownloadDirs.getDownloadDir]
     * method to determine the directory where the downloaded file is stored
     * @return type of the target download file
     */
    fun getFileType(): FileType

    enum class FileType {
        APK,
        IMAGE,
        VIDEO,
        OTHER,
    }
}
