/*
 * A FrameLayout bottom sheet that shows a title, an optional top view and a grid of option items,
 * and reports the tapped option's tag to a listener after a short delay. show() passes the view to
 * a PopupController, plays exitAnimation on the option layout and resets every option view. hide()
 * plays enterAnimation on the whole view, and the end of that animation dismisses the popup.
 * Tapping an option stores its tag, starts hiding and posts a delayed message; the handler of that
 * message calls the item listener, so the callback comes while the sheet is closing.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.GridLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutBottomSheetAnimBinding
import java.util.LinkedList

class BottomSheetView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private lateinit var binding: LayoutBottomSheetAnimBinding

    private var itemListener: OnItemClickListener? = null
    private var hideListener: OnHideClickListener? = null
    /**
     * Created in initViews, so it is set after construction; show and hide still check for null.
     */
    private var presenter: PopupHelper.PopupController? = null
    /**
     * Holds the option views in the order they were added, and that order matches their grid
     * positions.
     */
    private var optionViews: MutableList<OptionItemView>? = null
    private var exitAnimation: Animation? = null
    private var enterAnimation: Animation? = null
    // "what" of the delayed click message; never changed from 0
    private var messageWhat = 0
    /**
     * Set from the tapped view in onClick and read only when the delayed message is handled; a
     * second tap within 200 ms overwrites it, so both messages report the later tag.
     */
    private var selectedTag = 0

    @SuppressLint("HandlerLeak")
    private val handler: Handler =  object : Handler() {
            override fun handleMessage(msg: Message) {
                if (itemListener != null) {
                    itemListener!!.onItemClick(selectedTag)
                }
            }
        }


    /**
     * Binding must be inflated before initViews, because initViews attaches listeners to its
     * optionCancel view.
     */
    init {
        binding = LayoutBottomSheetAnimBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
        initAnimations()
    }

    constructor(context: Context) : this(context, null, 0)

    interface OnHideClickListener {
        fun onClick()
    }

    interface OnItemClickListener {
        // Callback method triggered when an item is clicked
        fun onItemClick(what: Int)
    }

    /**
     * Appends options after any existing views; grid position pos = index + insertionIndex gives
     * row pos / 5 and column pos % 5, each with weight 1 and width 0 so the five columns share the
     * width. Example: with 7 existing views, the first new option gets pos 7, so row 1 and column
     * 2.
     */
    fun addOptions(options: List<OptionItem>?) {
        if (!(options.isNullOrEmpty())) {
            if (optionViews == null) {
                optionViews = LinkedList<OptionItemView>()
            }
            val insertionIndex: Int = optionViews!!.size
            val total = options.size - 1
            for (index in 0..total) {
                val item:OptionItem = options[index]
                val optionView:OptionItemView  = OptionItemView(context)
                // The displayed index comes from indexOf, so an item that appears twice in options
                // gets the index of its first occurrence on both views.
                if (item.iconUrl == null) optionView.showIconAndText(
                    item.text,
                    item.iconRes,
                    options.indexOf(item) + insertionIndex
                )
                else optionView.bindImageOption(
                    item.text,
                    item.iconUrl,
                    options.indexOf(item) + insertionIndex,
                    item.extra
                )

                // onClick casts this tag to Int, so actionId must be an Int.
                optionView.setTag(item.actionId)
                optionView.setOnClickListener(this)

                val pos = index + insertionIndex
                val rowSpec = GridLayout.spec(pos / 5, 1f)
                val columnSpec = GridLayout.spec(pos % 5, 1f)

                val layoutParams = GridLayout.LayoutParams(rowSpec, columnSpec).apply {
                    height = LayoutParams.WRAP_CONTENT
                    width = 0
                }

                binding.firstOptionLayout.addView(optionView, layoutParams)
                optionViews!!.add(optionView)
            }
        }
    }

    /**
     * Without an animation the popup is dismissed at once; otherwise dismissal waits for
     * enterAnimation's onAnimationEnd.
     */
    fun hide() {
        if (presenter != null) {
            if (enterAnimation == null) {
                presenter!!.dismiss()
            } else {
                startAnimation(enterAnimation)
            }
        }
    }

    private fun initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.option_anim_enter)
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.option_anim_exit)
        enterAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                presenter!!.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // Only the show animation gets an explicit 300 ms; the hide animation keeps the duration
        // from its resource.
        exitAnimation!!.setDuration(300)
    }

    private fun initViews() {
        // This runs during construction, before the view has a parent, so rootView is this view
        // itself; any tap not consumed by a child calls the hide listener and hides the sheet.
        this.rootView.setOnClickListener {
            if (hideListener != null) {
                hideListener!!.onClick()
            }
            hide()
        }

        binding.optionCancel.setOnClickListener {
            if (hideListener != null) {
                hideListener!!.onClick()
            }
            hide()
        }
        presenter = PopupHelper.PopupController(getContext())
        optionViews = LinkedList<OptionItemView>()
    }

    fun setOnHideClickListener(hide: OnHideClickListener?) {
        this.hideListener = hide
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.itemListener = listener
    }

    fun setTitle(text: String?) {
        if (text != null) {
            binding.sheetTitle.text = text
        }
    }

    /**
     * Replaces any previous top view, so the container holds at most one view set through here.
     */
    fun setTopView(view: View?) {
        val container = binding.topContainer
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        container.addView(view)
    }

    /**
     * Does nothing without a presenter; each show resets every option view added so far.
     */
    fun show() {
        if (presenter == null) return
        presenter!!.show(this)
        if (exitAnimation != null) {
            binding.optionLayout.startAnimation(exitAnimation)
        }
        if (!optionViews.isNullOrEmpty()) {
            for (itemView in optionViews!!) {
                itemView.reset()
            }
        }
    }

    /**
     * The 200 ms delay lets the hide animation start before the item listener runs.
     */
    override fun onClick(v: View) {
        selectedTag = v.tag as Int
        hide()
        handler.sendEmptyMessageDelayed(messageWhat, 200)
    }

}
