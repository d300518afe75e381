/*
 * Provides a fragment base class that hands every lifecycle callback and FragmentContract method
 * to one FragmentDelegate built around this fragment. For creation, attach, resume, pause, hidden,
 * visibility-hint and save callbacks the superclass runs first and the delegate second, while
 * onDestroy and onDestroyView run the delegate first. hostActivity is taken from the delegate
 * during onAttach, so animation fallback and subclass code can use it only after attachment.
 */
package ir.mimelin.android.ui.base.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import app.view.ext.Logger
import me.yokeyword.fragmentation.anim.FragmentAnimator
import fragmentation.FragmentContract
import fragmentation.FragmentDelegate

abstract class BaseFragmentationFragment : BaseFragment(), FragmentContract {
    private val TAG = "BaseFragmentationFragment"
    /**
     * Set only in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var hostActivity: FragmentActivity
    /**
     * Created with the fragment itself and never replaced, so every forwarded call and
     * getSupportDelegate reach the same delegate state.
     */
    protected val delegate = FragmentDelegate(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        delegate.onActivityCreated(savedInstanceState)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The delegate must see the activity first, because the next line reads the activity the
        // delegate now holds.
        delegate.onAttach(activity)
        hostActivity = delegate.activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
        // Keeps this fragment out of options-menu callbacks unless a subclass turns them back on.
        setHasOptionsMenu(false)

    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        // When the delegate has no animation for this transition, a fixed animation resource is
        // loaded through hostActivity, so the non-null return type always holds.
        if (null == delegate.onCreateAnimation(transit, enter, nextAnim)) {
            Logger.log("$TAG , fucking mDelegate.onCrateAnimation is null.")
            // Fallback: R.anim.fragment_enter_bottom
            return AnimationUtils.loadAnimation(hostActivity, 2130771999)
        }
        return delegate.onCreateAnimation(transit, enter, nextAnim)
    }


    override fun onDestroy() {
        // The delegate tears down its state before the base fragment finishes destruction.
        delegate.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Same order as onDestroy: delegate first, then the base view teardown.
        delegate.onDestroyView()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        delegate.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        delegate.setUserVisibleHint(isVisibleToUser)
    }

    override fun initArgs(args: Bundle) {
        delegate.initArgs(args)
    }

    override fun getSupportDelegate(): FragmentDelegate {
        return delegate
    }

    override fun onLazyInitView() {
        delegate.onLazyInitView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        delegate.onPostCreate(savedInstanceState)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        delegate.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        return delegate.onBackPressed()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        delegate.onEnterAnimationEnd(savedInstanceState)
    }

    override fun isSwipeBack(): Boolean {
        return delegate.isSwipeBack();
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return delegate.onCreateFragmentAnimator()
    }

    /**
     * Adds nothing beyond the base class, and the delegate is not told about view creation here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSupportVisible() {
        delegate.onSupportVisible()
    }
}
