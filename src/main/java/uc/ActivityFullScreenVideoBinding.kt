/*
 * Wraps the activity_full_screen_video view tree under a FrameLayout root. It exposes the toolbar,
 * the video surface, a play icon and a progress bar, and it holds no variables.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar

/** Binding of layout/activity_full_screen_video: the views its screen reads. */
class ActivityFullScreenVideoBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val toolbar: CustomToolbar = root.findViewById(R.id.toolbar)
    /**
     * VideoView is the standard platform player view. This binding sets no source on it and
     * registers no listeners.
     */
    @JvmField val videoView: VideoView = root.findViewById(R.id.videoView)
    @JvmField val ivPlay: ImageView = root.findViewById(R.id.ivPlay)
    /**
     * The play icon and progress bar are siblings of the video in the layout; this binding toggles
     * neither.
     */
    @JvmField val progressBar: ProgressBar = root.findViewById(R.id.progressBar)

    /**
     * Each call casts the root, so the layout's root must be a FrameLayout.
     */
    override fun getRoot(): FrameLayout = super.getRoot() as FrameLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityFullScreenVideoBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_full_screen_video, parent, attachToParent)
    }
}
