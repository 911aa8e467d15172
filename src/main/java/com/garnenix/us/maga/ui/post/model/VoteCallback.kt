/*
 * Adapts two lambdas to RequestCallback so a caller receives a vote's result or failure as plain
 * functions; each callback method forwards directly to its lambda.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.VoteResultJson
import unnamed.RequestCallback

class VoteCallback(
    private val onSuccess: (VoteResultJson) -> Unit,
    private val onError: (Throwable) -> Unit
) : RequestCallback<VoteResultJson> {

    override fun call(t: VoteResultJson) {
        onSuccess.invoke(t)
    }

    override fun error(throwable: Throwable) {
        onError.invoke(throwable)
    }

}
