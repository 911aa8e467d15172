/*
 * Opens from an intent carrying a MessageLike under "__intent_data", reloads that message by id
 * through the view model, and lists its members. Setup closes the activity when the extra is
 * missing, has no members, or has a null or empty id. The reload answers through onSuccess or
 * onFailed, and an empty result or any failure also closes the activity. The reloaded message's
 * members fill the list, while the message itself is given to the adapter as an extension.
 */
package com.garnenix.us.maga.ui.message

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMessageMemberListBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.message.holder.MessageMemberListHolder
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.PostImageFiller
import unnamed.PostReviewCallback

class MessageMemberListActivity : BaseMagaActivity(), PostReviewCallback<Any> {

    /**
     * Lazily read once; yields null when the extra is absent or is not a MessageLike.
     */
    private val data by lazy {
        val o = intent?.extras?.get("__intent_data")
        if (o is MessageLike) o else null
    }
    private val viewModel : MessageViewModel by viewModels()

    private fun setupRecycler() {
        val messageLike = data
        // Members are checked on the intent copy, but the list later shows the members of the
        // reloaded message.
        if (messageLike == null || messageLike.members.isNullOrEmpty()) {
            finish()
            return
        }
        binding.back.setOnClickListener { finish() }
        // When subType is 60 the title switches to the following string; otherwise the layout's
        // own title stays.
        if (messageLike.subType == 60) {
            binding.title.text = getStringRes(R.string.following)
        }
        // A null id falls to the run branch and an empty id is caught inside, so both close the
        // activity without loading.
        messageLike.id?.let {
            if (TextUtils.isEmpty(it)) {
                finish()
                return
            }
            viewModel.loadMsgById(it, this)
        } ?: run {
            finish()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setupRecycler, which reads binding.
        binding = ActivityMessageMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecycler()
    }

    override fun onSuccess(list: List<Any>, append: Boolean) {
        if (list.isEmpty()) {
            finish()
        } else {
            (list[0] as? MessageLike)?.let { itMsg ->
                PostImageFiller.fillImageSource(itMsg)
                // Members are captured first because the next steps set itMsg.members to null, so
                // the message passed as an extension carries no member list while the adapter
                // receives the members.
                val dataList = itMsg.members
                val adapter = FlowAdapter.Builder()
                    .add(MessageMemberListHolder::class.java)
                    .extend("__arguments_data", itMsg)
                    .build()
                itMsg.members = null
                binding.messageList.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
                binding.messageList.adapter = adapter
                adapter.itemsReset(dataList.orEmpty())
            }
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var binding : ActivityMessageMemberListBinding

    override fun onFailed(throwable: Throwable) {
        finish()
    }

}
