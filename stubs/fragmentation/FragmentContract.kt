// Stands in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation), under the name the
// code imports: the callbacks a fragment driven by a FragmentDelegate provides.
package fragmentation

import android.os.Bundle
import me.yokeyword.fragmentation.anim.FragmentAnimator

interface FragmentContract {
    fun getSupportDelegate(): FragmentDelegate

    fun initArgs(args: Bundle)

    /** Called once, the first time the fragment becomes visible to the user. */
    fun onLazyInitView()

    fun onPostCreate(savedInstanceState: Bundle?)

    fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle)

    /** Returns true when the fragment has handled the back press. */
    fun onBackPressed(): Boolean

    fun onEnterAnimationEnd(savedInstanceState: Bundle?)

    fun isSwipeBack(): Boolean

    fun onCreateFragmentAnimator(): FragmentAnimator

    /** Called each time the fragment becomes visible to the user. */
    fun onSupportVisible()
}
