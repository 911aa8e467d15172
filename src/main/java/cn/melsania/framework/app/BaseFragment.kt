/*
 * An open base class that overrides lifecycle members and getViewLifecycleOwner only to call the
 * superclass, so it behaves exactly like AbstractFragment, including its visibility tracking.
 */
package cn.melsania.framework.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

open class BaseFragment : AbstractFragment() {
  override val lifecycle: Lifecycle
    get() = super.lifecycle

  override fun getViewLifecycleOwner(): LifecycleOwner {
    return super.getViewLifecycleOwner()
  }

  /**
   * A subclass that overrides onAttach must still reach this super call, because
   * AbstractFragment.onAttach links to a parent AbstractFragment and runs the first visibility
   * check.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDetach() {
    super.onDetach()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }
}
