package unnamed

import android.os.Bundle
import com.garnenix.us.maga.app.BaseMagaActivity

/**
 * An activity that is closed by dragging it away. The layout is made before the base class
 * configures it (installSwipeLayout, overridable to tune it), and wraps the content once it is
 * set. The window animations for entering and leaving come from the subclass.
 */
abstract class SwipeBackBaseActivity : BaseMagaActivity() {

    private var swipeLayout: SwipeBackLayout? = null

    abstract fun initWindowEnterAnim()

    abstract fun initWindowExitAnim()

    open fun installSwipeLayout() {
        val layout = SwipeBackLayout(this)
        swipeLayout = layout
        SwipeBackHelper.attach(this, layout)
    }

    fun getSwipeLayout(): SwipeBackLayout = swipeLayout!!

    /**
     * Closes the screen as a finished swipe does, with the subclass's exit animation.
     */
    fun smoothToFinish() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        installSwipeLayout()
        super.onCreate(savedInstanceState)
        initWindowEnterAnim()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        swipeLayout?.attachTo(this)
    }

    override fun finish() {
        super.finish()
        initWindowExitAnim()
    }
}
