/*
 * A push-permission prompt: a RelativeLayout that wraps itself in a MagaAlertDialog the first time
 * show is called and reuses it afterwards. show fills the text, avatars and award image, then
 * starts two coroutine jobs: a countdown that rewrites the open button and a flipper that cycles
 * award members with slide animations. Dismissing the dialog cancels both jobs. The open button
 * sends the user to push settings, records that an award is awaited and reports a click event,
 * while show reports an expose event.
 */
package com.garnenix.us.maga.ui.push.pushalert

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import com.bumptech.glide.Glide

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.PushAwardMember
import com.garnenix.us.maga.databinding.LayoutPushAwardAlertDialogBinding
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.setting.PushSettingsActivity
import com.garnenix.us.maga.ui.widget.push.MemberAwardView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import java.util.LinkedHashMap

import unnamed.MagaAlertDialog
import unnamed.EventReporter
import unnamed.ContextUtils

class PushAwardDialog(context: Context) : RelativeLayout(context) {

    /**
     * Inflated into this view at construction, and nullable, so every access goes through safe
     * calls.
     */
    private var binding: LayoutPushAwardAlertDialogBinding? =
        LayoutPushAwardAlertDialogBinding.bind(inflate(context, R.layout.layout_push_award_alert_dialog, this))
    private var dialog: MagaAlertDialog? = null
    /**
     * Both jobs are held so the dismiss listener built in show can cancel them.
     */
    private var countDownJob: Job? = null
    private var flipperJob: Job? = null

    val DEFAULT_AVATAR_URL =
        "http://avatar.example/account/view/id/1000000000/sz/src"


    /**
     * Set by show and read by the open-button handler, so both reported events carry the same
     * scene.
     */
    private var scene: String? = ""

    /**
     * One listener serves both buttons and branches on view id; show calls this on every display,
     * replacing the previous listeners with ones bound to the current notifyPop.
     */
    fun bindClickListeners(notifyPop: NotifyOpenPop) {
        val clickListener = View.OnClickListener {
            when (it.id) {
                R.id.dialog_open -> {
                    // An openType of 1 opens the in-app PushSettingsActivity; any other value,
                    // including null, goes to the system notification settings.
                    if (notifyPop.openType == 1) {
                        context?.let { ct ->
                            val intent = Intent(ct, PushSettingsActivity::class.java)
                            intent.putExtra("PUSH_ENTER_KEY", "PUSH_ENTER_VALUE")
                            // A context with no backing Activity cannot start an activity without
                            // FLAG_ACTIVITY_NEW_TASK.
                            if (UiUtils.findActivity(ct) == null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                ct.startActivity(intent, null)
                            } else {
                                ct.startActivity(intent)
                            }
                        }
                    } else {
                        ContextUtils.openNotificationSettings(context)
                    }
                    dialog?.dismiss()

                    // The dialog is dismissed first, so the countdown and flipper jobs are
                    // cancelled before the award is marked as awaited.
                    PushAwardRecorder.markAwaitingAward()

                    val extraMap = LinkedHashMap<String, Any>()
                    // A null or empty scene becomes "", so the map always gets a "scene" key.
                    val sceneValue = if (!scene.isNullOrEmpty()) scene else ""
                    sceneValue?.let { value -> extraMap["scene"] = value }
                    EventReporter.report(
                        "click",
                        "pushpopup",
                        "openpush_award_dialog",
                        null,
                        null,
                        extraMap
                    )
                }

                R.id.dialog_close -> {
                    dialog?.dismiss()
                }
            }
        }
        binding?.dialogClose?.setOnClickListener(clickListener)
        binding?.dialogOpen?.setOnClickListener(clickListener)
    }

    /**
     * Emits a formatted mm:ss:t string every 100 ms from total down to zero inclusive; 3000 ms
     * gives 31 ticks ending at "00:00:0".
     */
    fun startCountDown(
        total: Long,
        scope: CoroutineScope,
        onTick: ((String) -> Unit),
        onStart: (() -> Unit)?,
        onFinish: (() -> Unit)?
    ): Job {
        return flow<String> {
            var countDownTime = total
            // A total that is not a multiple of 100 stops above zero: 250 emits 250, 150 and 50,
            // then -50 ends the loop.
            while (countDownTime >= 0) {
                //毫秒.百毫秒
                val mills = countDownTime % 1000 / 100

                var timeText = ""

                //秒
                val seconds: Long = countDownTime / 1000 % 60
                //分钟
                val minutes: Long = countDownTime / 1000 / 60
                // Pads minutes to two digits; 100 minutes or more print in full.
                timeText += if (minutes == 0L) {
                    "00"
                } else if (minutes < 10) {
                    "0$minutes"
                } else {
                    "$minutes"
                }
                timeText += ":"
                timeText += if (seconds == 0L) {
                    "00"
                } else if (seconds < 10) {
                    "0$seconds"
                } else {
                    "$seconds"
                }

                timeText += ":$mills"
                emit(timeText)
                delay(100)
                countDownTime -= 100
            }
        }.flowOn(Dispatchers.IO)
            .onStart {
                onStart?.invoke()
            }
            .onCompletion {
                // onCompletion runs on normal finish and on cancellation alike.
                onFinish?.invoke()
            }
            .onEach {
                onTick.invoke(it)
            }
            .launchIn(scope)
    }

    /**
     * A null countDownSeconds leaves a plain "OPEN"; otherwise each tick writes "OPEN (mm:ss:t)".
     * Either way this replaces the buttonText set earlier in show.
     */
    fun fillCountDownView(notifyPop: NotifyOpenPop) {
        notifyPop.countDownSeconds?.let {
            countDownJob =
                startCountDown(it.toLong() * 1000, CoroutineScope(Dispatchers.Main), { itShow ->
                    binding?.dialogOpen?.text = "OPEN ($itShow)"
                }, {

                }, {

                })
        } ?: run {
            binding?.dialogOpen?.text = "OPEN"
        }
    }

    fun fillFlipperView(notifyPop: NotifyOpenPop): Job? {
        // Returning null means show stores no flipper job and the dismiss listener has nothing to
        // cancel.
        if (notifyPop.awardMemberList.isNullOrEmpty()) {
            binding?.marqueeView?.visibility = View.GONE
            return null
        } else {
            binding?.marqueeView?.apply {
                // The first member is bound at once without animation.
                bindData(notifyPop.awardMemberList?.get(0)?.avatarUrl, notifyPop.awardMemberList?.get(0)?.desc)
            }

            return flow<PushAwardMember?> {
                // Up to 1001 emissions, 2500 ms apart, cycling through the list by index modulo
                // its current size; the first emission is index 0 again.
                for(i in 0..1000){
                    notifyPop.awardMemberList?.size?.let { size ->
                        emit(notifyPop.awardMemberList?.get(i % size))
                    }
                    delay(2500L)
                }
            }
                .flowOn(Dispatchers.IO)
                .onStart {
                }
                .onCompletion {
                }
                .onEach {
                    // Runs on Main because the job is launched in a Main scope, so each emitted
                    // member starts an exit animation on the marquee view.
                    binding?.marqueeView?.apply {
                        it?.let { member -> playExitAnimation(this, member) }
                    }
                }
                .launchIn(CoroutineScope(Dispatchers.Main))
        }
    }

    /**
     * 向上切走的动画
     */
    fun playExitAnimation(view: MemberAwardView, data: PushAwardMember) {
        // Slides the view up by half its height while fading it out over 500 ms; fillAfter keeps
        // it hidden at the end.
        val translateAnimation: TranslateAnimation =
            TranslateAnimation(0f, 0f, 0f, (-(view.height / 2)).toFloat())
        translateAnimation.duration = 500
        translateAnimation.fillAfter = true

        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 500

        val animationSet: AnimationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)


        view.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // New data is bound only once the view is hidden, then the enter animation brings it
            // back, so the swap is not seen.
            override fun onAnimationEnd(animation: Animation) {
                view.bindData(data.avatarUrl, data.desc)
                playEnterAnimation(view)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * 向上切入的动画
     */
    private fun playEnterAnimation(sibilingView: MemberAwardView) {
        // Slides in from one full height below while fading in over 500 ms, ending at the view's
        // normal position.
        val translateAnimation: TranslateAnimation =
            TranslateAnimation(0f, 0f, sibilingView.height.toFloat(), 0f)

        translateAnimation.duration = 500
        translateAnimation.fillAfter = true

        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 500

        val animationSet: AnimationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)


        sibilingView.startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    fun show(notifyPop: NotifyOpenPop, scene: String?) {
        this.scene = scene
        // The dialog is built only once; later calls reuse it and its dismiss listener.
        if (dialog == null) {
            dialog = MagaAlertDialog.AlertDialogBuilder(context).setView(this)
                .setOnDismissListener {
                    // Any throwable from cancelling is swallowed, so dismissal always completes.
                    try {
                        countDownJob?.cancel()
                        flipperJob?.cancel()
                    } catch (e: Throwable) {
                        // ignore
                    }
                }
                .create()
        }
        bindClickListeners(notifyPop)
        binding?.desc?.text = notifyPop.desc
        binding?.dialogOpen?.text = notifyPop.buttonText

        // 头像
        if (AuthManager.isLoggedIn()) {
            binding?.avatar?.setAvatar(AuthManager.getProfile())
        } else {
            binding?.avatar?.setAvatarWithEpaulet(DEFAULT_AVATAR_URL, null)
        }
        // The award image is loaded only when both the view and awardUrl are non-null.
        binding?.avatarAward?.let { avatarAward ->
            notifyPop.awardUrl?.let { url ->
                Glide.with(context)
                    .asDrawable()
                    .load(Uri.parse(url))
                    .into(avatarAward)
            }
        }
        fillCountDownView(notifyPop)
        flipperJob = fillFlipperView(notifyPop)
        // Non-null here because it was created above if it was missing.
        dialog!!.show()

        val extraMap = LinkedHashMap<String, Any>()
        // The expose event uses the same scene rule as the click event and is reported only after
        // the dialog is shown.
        val sceneValue = if (!this.scene.isNullOrEmpty()) this.scene else ""
        sceneValue?.let { value -> extraMap["scene"] = value }
        EventReporter.report(
            "expose",
            "pushpopup",
            "openpush_award_dialog",
            null,
            null,
            extraMap
        )
    }
}
