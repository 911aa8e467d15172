/*
 * Tracks whether a fragment is really on screen and tells listeners when that changes. Attach,
 * detach, pause, resume, hidden changes, the user visible hint and window attach or detach of the
 * view all feed into checkVisibility. That method combines the activity or parent-fragment state,
 * Fragment.isVisible() and the user visible hint into a single flag, isRefreshable. When the flag
 * changes, pageObserver forwards the new value to the registered listeners. Nested
 * AbstractFragments register with their parent in onAttach, so a parent becoming visible or
 * invisible makes each registered child run its own check again.
 */
package cn.melsania.framework.app

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

import unnamed.FragmentVisibilityListener

abstract class AbstractFragment
  : Fragment(), View.OnAttachStateChangeListener, FragmentVisibilityListener {

  private var mParentFragment: AbstractFragment? = null
  private var isVisibleToUser = true
  // Set by onResume and onPause; it is used as the parent state only when there is no
  // AbstractFragment parent.
  private var mParentActivityVisible = false
  private var isRefreshable = false

  private val mListener = ArrayList<FragmentVisibilityListener>()


  private fun checkVisibility(visible: Boolean) {
    // A request that matches the current state does nothing; for example, checkVisibility(false)
    // while isRefreshable is false returns here. Otherwise the new state comes from isRealVisible,
    // not from the argument.
    if (visible == isRefreshable) {
      return
    }

    val parentIsResume = if (mParentFragment == null) {
      mParentActivityVisible
    } else {
      mParentFragment!!.isRefreshable
    }
    val fragmentIsVisible = super.isVisible()
    val isRealVisible = parentIsResume && fragmentIsVisible && isVisibleToUser

    val view = view
    // Not attached to a window yet: check again once the window gains focus
    if (view != null && view.windowToken == null && visible) {
      view.requestFocus()
      if (!view.hasFocus()) {
        // The listener removes itself after the first focus gain, so it runs only once.
        view.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
          override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
              checkVisibility(true)
              view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
            }
          }
        })
      }
    }

    if (isRealVisible != isRefreshable) {
      isRefreshable = isRealVisible
      pageObserver(isRefreshable)
    }
  }


  private fun onActivityVisibilityChanged(visible: Boolean) {
    mParentActivityVisible = visible
    checkVisibility(visible)
  }

  fun addOnVisibilityChangedListener(listener: FragmentVisibilityListener) {
    mListener.add(listener)
  }

  fun isRefreshable(): Boolean {
    return isRefreshable
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val parent = parentFragment
    if (parent is AbstractFragment) {
      mParentFragment = parent
      parent.addOnVisibilityChangedListener(this)
    }
    checkVisibility(true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.addOnAttachStateChangeListener(attachStateChangeListener)
  }

  override fun onDetach() {
    mParentFragment?.removeOnVisibilityChangedListener(this)
    view?.removeOnAttachStateChangeListener(attachStateChangeListener)

    super.onDetach()
    // This runs while mParentFragment is still set, because the check reads the parent's state;
    // the parent is cleared only afterwards.
    checkVisibility(false)
    mParentFragment = null
  }

  override fun onFragmentVisibilityChanged(visibility: Boolean) {
    checkVisibility(visibility)
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    checkVisibility(!hidden)
  }

  override fun onPause() {
    super.onPause()
    onActivityVisibilityChanged(false)
  }

  override fun onResume() {
    super.onResume()
    onActivityVisibilityChanged(true)
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }

  override fun onViewAttachedToWindow(v: View) {
    checkVisibility(true)
  }

  override fun onViewDetachedFromWindow(v: View) {
    v.removeOnAttachStateChangeListener(this)
    checkVisibility(false)
  }

  // A subclass that overrides this must call super, or child listeners will stop receiving
  // changes.
  @CallSuper
  open fun pageObserver(isVisible: Boolean) {
    for (l in mListener) {
      l.onFragmentVisibilityChanged(isVisible)
    }
  }

  fun removeOnVisibilityChangedListener(listener: FragmentVisibilityListener) {
    mListener.remove(listener)
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    this.isVisibleToUser = isVisibleToUser
    checkVisibility(isVisibleToUser)
  }

  private val attachStateChangeListener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
      checkVisibility(true)
    }

    override fun onViewDetachedFromWindow(v: View) {
      checkVisibility(false)
    }
  }
}
