/*
 * Acts as a LayoutInflater factory: both onCreateView overloads funnel into createView. createView
 * first resolves a themed context from the tag's attributes and wraps it for tinting if needed. It
 * then swaps the standard text and edit widgets for the emoji-capable Frodo views while
 * FrodoEmojiCompat.isEnable is true. Every other tag, or every tag while emoji is off, goes to the
 * subclass through createCustomView.
 */
package cn.melbezo.frodo.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.TintContextWrapper
import androidx.appcompat.widget.VectorEnabledTintResources
import com.garnenix.us.maga.R

abstract class FrodoLayoutFactory : LayoutInflater.Factory2 {

    override fun onCreateView(
        name: String, context: Context, attrs: AttributeSet
    ): View? {
        return createView(null, name, context, attrs)
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return createView(parent, name, context, attrs)
    }

    @SuppressLint("RestrictedApi", "ObsoleteSdkInt")
    fun createView(

        parent: View?,
        name: String?,
        context: Context,
        attrs: AttributeSet
    ): View? {

        // The first theme index is read only before Lollipop, where the framework inflater does
        // not apply that theme itself; the fallback index is read on all versions.
        var viewContext = resolveThemeContext(context, attrs, Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP, true)

        if (VectorEnabledTintResources.shouldBeUsed()) {
            viewContext = TintContextWrapper.wrap(viewContext)
        }

        // While emoji support is off, even TextView tags reach the subclass unchanged.
        if (!FrodoEmojiCompat.isEnable) {
            return createCustomView(parent, name, viewContext, attrs)
        }

        // For example, with emoji enabled an AppCompatTextView tag becomes a FrodoTextView, while
        // a null name or any unlisted tag falls through to createCustomView.
        when (name) {
            null -> {

            }
            "TextView" -> {
                return FrodoTextView(viewContext, attrs)
            }
            "EditText" -> {
                return FrodoEditText(viewContext, attrs)
            }
            "AppCompatEditText" -> {
                return FrodoEditText(viewContext, attrs)
            }
            "AppCompatTextView" -> {
                return FrodoTextView(viewContext, attrs)
            }
        }

        return createCustomView(parent, name, viewContext, attrs)
    }

    fun resolveThemeContext(
        context: Context,
        attrs: AttributeSet,
        readAndroidTheme: Boolean,
        readAppTheme: Boolean
    ): Context {
        // The TypedArray is recycled before returning; both reads default to 0, meaning no theme.
        val array = context.obtainStyledAttributes(attrs, R.styleable.View, 0, 0)
        var themeId = 0
        var viewContext: Context = context
        if (readAndroidTheme) {
            themeId = array.getResourceId(0, 0)
        }
        if (readAppTheme) {
            if (themeId == 0) {
                // Fallback to the custom theme attribute
                themeId = array.getResourceId(4, 0)
                if (themeId != 0) {
                    Log.i(
                        "MamaLayoutInflater",
                        "app:theme is now deprecated. "
                                + "Please move to using android:theme instead."
                    )
                }
            }
        }
        array.recycle()
        // Wrap the context unless it already carries this theme
        if (themeId != 0 && (context !is ContextThemeWrapper
                    || context.themeResId != themeId)
        ) {
            viewContext = ContextThemeWrapper(context, themeId)
        }
        return viewContext
    }

    /**
     * To be overridden by subclasses so that they can provide their own view inflating
     * behavior.
     */
    abstract fun createCustomView(
        parent: View?,
        name: String?,
        viewContext: Context,
        attrs: AttributeSet
    ): View?
}
