/*
 * Builds the footer row that Paging's LoadStateAdapter shows under a paged list and switches it
 * between states. onCreateViewHolder stacks a spinner and a retry text in one frame, and
 * onBindViewHolder chooses which of them shows from the load state passed in. Loading shows only
 * the spinner, Error shows only the retry text, and any other state hides both.
 */
package utils

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R

/**
 * The footer of a paged list: a spinner while the next page loads, and a "retry" text that calls
 * [retry] when loading it failed.
 */
class LoadStateFooterAdapter(private val retry: () -> Unit) : LoadStateAdapter<LoadStateFooterAdapter.Holder>() {

    /**
     * Holds the two children so that binding can toggle them without looking them up.
     */
    class Holder(val frame: FrameLayout, val progress: ProgressBar, val retryView: TextView) : RecyclerView.ViewHolder(frame)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val progress = ProgressBar(parent.context)
        val retryView = TextView(parent.context).apply {
            setText(R.string.retry_load)
            gravity = Gravity.CENTER
        }
        val frame = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // Both children are centred in the same frame, but they never show together, because
            // Loading and Error are separate states.
            addView(retryView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        return Holder(frame, progress, retryView)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.retryView.visibility = if (loadState is LoadState.Error) android.view.View.VISIBLE else android.view.View.GONE
        // Each bind puts in a fresh listener that calls the same retry lambda, so a reused holder
        // never keeps a stale one.
        holder.retryView.setOnClickListener { retry() }
    }
}
