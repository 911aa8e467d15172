/*
 * Runs the profile-editing network work in viewModelScope, so each task is cancelled with the
 * ViewModel. It loads default avatar icons into a list the caller owns, compresses and uploads an
 * avatar image, and sends changed profile fields through MemberRepository. Results come back
 * through the suspend callbacks call and error. requestDefaultIcons has no callback, so the caller
 * only sees the list grow.
 */
package com.garnenix.us.maga.ui.auth.model

import android.app.ContextProvider
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.deleteDirectoryContents
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.upload.MagaUploader
import com.solvevio.image.luban.Luban
import com.solvevio.json.JsonUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.DefaultIcon
import unnamed.MemberUpdateResult
import unnamed.StorageHelper

class ProfileViewModel() : BaseViewModel() {
    private val memberRepository = MemberRepository()

    fun requestDefaultIcons(defaultItems: MutableList<DefaultIcon>) {

        // This returns at once; items are appended later, and the caller is not told when loading
        // has finished.
        viewModelScope.launch {
            try {
                val result = memberRepository.getDefaultAvatarIcon()
                val arrList = result.optJSONArray("list")
                // If the response has no list, optJSONArray gives null and length() throws; the
                // outer catch swallows this and leaves the list unchanged.
                val length = arrList.length()
                for (i in 0 until length) {
                    // Each entry is parsed on its own, so one malformed entry is skipped without
                    // dropping the rest.
                    try {
                        val item: DefaultIcon = JsonUtil.fromJson(
                            arrList.getJSONObject(i).toString(),
                            DefaultIcon::class.java
                        )
                        defaultItems.add(item)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun submitAvatar(source: File, call: suspend (JSONObject) -> Unit,
                     error: suspend (Throwable) -> Unit) {
        //需要压缩
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val compressFile = try {
                    val cacheDir = StorageHelper.getInstance().getDir("upload")
                    // The folder is emptied or created before each compression, so it only holds
                    // this run's output.
                    File(cacheDir, "upload_avatar/").also {
                        if (it.exists()) {
                            it.deleteDirectoryContents()
                        } else it.mkdirs()
                    }.let {
                        Luban.with(ContextProvider.get()).setTargetDir(it.absolutePath).load(source.path)
                            .get(source.path)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                // Falls back to the uncompressed source when compression threw or produced no
                // file.
                val uploadFile = if (compressFile?.exists() == true) {
                    compressFile
                } else {
                    source
                }
                val uploader = MagaUploader()
                val body = uploader.uploadImage(uploadFile, "avatar")
                // The result callback is posted back onto viewModelScope's main dispatcher, while
                // error below runs on the IO thread.
                viewModelScope.launch {
                    call(body)
                }
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    fun submitInfo(
        name: String,
        avatarId: Long,
        coverId: Long,
        gender: Int,
        sign: String,
        birthday: Long,
        call: suspend (MemberUpdateResult) -> Unit,
        error: suspend (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val body = JSONObject()
                // Only fields with a usable value are sent. For example, name "Ann", avatarId 0,
                // gender 2, sign "" and birthday 0 produce {"name":"Ann","gender":2}.
                if (!TextUtils.isEmpty(name)) body.put("name", name)
                if (avatarId > 0L) {
                    body.put("avatar_id", avatarId)
                }
                if (coverId > 0L) {
                    body.put("cover", coverId)
                }
                if (gender > 0) {
                    body.put("gender", gender)
                }
                if (!TextUtils.isEmpty(sign)) {
                    body.put("sign", sign)
                }
                // The ids must be positive to be sent, but any nonzero birthday is sent, including
                // a negative one.
                if (birthday != 0L) {
                    body.put("birth", birthday)
                }
                val result = memberRepository.register(body)
                call(result)
            } catch (e: Throwable) {
                error(e)
            }
        }
    }
}
