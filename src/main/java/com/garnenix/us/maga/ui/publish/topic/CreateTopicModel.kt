/*
 * Creates a topic in two steps on the IO dispatcher: first it uploads the image at filePath, then
 * it passes the upload's id to the repository along with the name, brief and fansName. Each
 * outcome is switched back to the main thread before a callback runs. Every failure path calls
 * error and then returns at once, so call runs only after every step has succeeded.
 */
package com.garnenix.us.maga.ui.publish.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.upload.MagaUploader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateTopicModel : ViewModel() {

    private val repository = TopicListRepository()

    fun createTopic(
        topicName: String,
        filePath: String,
        brief: String?,
        fansName: String?,
        call: (Topic?) -> Unit,
        error: (Throwable) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val imageFile = File(filePath)
            if (!imageFile.exists()) {
                withContext(Dispatchers.Main) {
                    error(Throwable("File Not Exist"))
                }
                return@launch
            }
            val uploader = MagaUploader()
            // An upload exception is not passed on as is; error gets a new Throwable carrying only
            // its message.
            val uploadResult = try {
                uploader.uploadImage(imageFile, "avatar")
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    error(Throwable("Upload Error : ${e.message}"))
                }
                return@launch
            }
            val result = try {
                repository.createTopic(
                    topicName,
                    uploadResult.optLong("id"),
                    brief,
                    fansName
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    error(e)
                }
                return@launch
            }
            // A null repository result is reported through error, even though call accepts a
            // Topic?. The topic inside a non-null result may still be null when it reaches call.
            if (result == null) {
                withContext(Dispatchers.Main) {
                    error(Throwable("Null Result"))
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                call(result.topic)
            }
        }
    }

}
