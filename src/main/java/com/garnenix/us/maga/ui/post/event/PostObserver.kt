/*
 * Wraps one Post as LiveData that emits the same Post object again whenever a like-state event
 * with its post id arrives on the EventBus. Bus registration starts on the first observe call and
 * ends once no observers remain.
 */
package com.garnenix.us.maga.ui.post.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.garnenix.us.maga.api.entity.Post

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LikeStateEvent

class PostObserver constructor(val post:Post) : LiveData<Post>(){

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun likeStateChanged(event: LikeStateEvent){
        if(event.postId == post.postId){
            // delivered on a background thread, so the value has to be posted
            postValue(::post.get())
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Post>) {
        // Guards against registering twice when several observers attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.observe(owner, observer)
    }


    override fun removeObserver(observer: Observer<in Post>) {
        super.removeObserver(observer)
        if (!hasObservers()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
