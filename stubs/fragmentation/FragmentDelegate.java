// Stands in for Fragmentation's SupportFragmentDelegate (me.yokeyword.fragmentation), under the
// name the code imports. The fragment forwards its lifecycle here; the delegate works out when the
// fragment becomes visible (resumed, not hidden, user-visible) and then calls the fragment's
// onLazyInitView (first time only) and onSupportVisible. Its own versions of the contract
// callbacks are the defaults a fragment falls back to.
package fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class FragmentDelegate {
    private final FragmentContract contract;
    private final Fragment fragment;
    private FragmentActivity activity;
    private boolean supportVisible;
    private boolean lazyInitDone;

    public FragmentDelegate(FragmentContract contract) {
        this.contract = contract;
        this.fragment = (Fragment) contract;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    // Visibility is only known from onResume on, so creation has nothing to do here.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
        dispatchVisible(!fragment.isHidden() && fragment.getUserVisibleHint());
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) dispatchVisible(!hidden && fragment.getUserVisibleHint());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) dispatchVisible(isVisibleToUser && !fragment.isHidden());
    }

    public void onDestroyView() {
        supportVisible = false;
        lazyInitDone = false;
    }

    public void onDestroy() {
        supportVisible = false;
    }

    // Visibility is worked out again from the lifecycle after a restore; nothing to keep.
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The custom animation of the transaction when it has one, else the contract's animator for
     * an open or close transition; null when neither gives one.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        FragmentAnimator animator = contract.onCreateFragmentAnimator();
        int anim = 0;
        if (nextAnim != 0) {
            anim = nextAnim;
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            anim = enter ? animator.getEnter() : animator.getExit();
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            anim = enter ? animator.getPopEnter() : animator.getPopExit();
        }
        return anim == 0 ? null : AnimationUtils.loadAnimation(activity, anim);
    }

    public void initArgs(Bundle args) {
        fragment.setArguments(args);
    }

    public void onLazyInitView() {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** By default a fragment leaves the back press to its activity. */
    public boolean onBackPressed() {
        return false;
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Swipe-back is not supported. */
    public boolean isSwipeBack() {
        return false;
    }

    /** No animations of its own: the transaction's or the caller's fallback apply. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(0, 0, 0, 0);
    }

    public void onSupportVisible() {
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (!visible) return;
        if (!lazyInitDone) {
            lazyInitDone = true;
            contract.onLazyInitView();
        }
        contract.onSupportVisible();
    }
}
