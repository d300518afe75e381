/*
 * Shows a paged list's load state as one header or footer row built in code: a centered progress
 * bar and a centered retry button share a frame. Each bind shows at most one of the two, according
 * to the state, and wires the button to the retry callback given at construction.
 */
package loadstate

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R

/** Header/footer of a paged list: a progress while a page loads, a retry button when it failed. */
class PagingLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<PagingLoadStateAdapter.Holder>() {

    class Holder(root: FrameLayout, val progress: ProgressBar, val retryButton: Button) : RecyclerView.ViewHolder(root)

    /**
     * Both views sit at the frame's center, so the visibility set in onBindViewHolder is what
     * keeps them from overlapping.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val context = parent.context
        val progress = ProgressBar(context)
        val retryButton = Button(context).apply { text = context.getString(R.string.retry_load) }
        val root = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(retryButton, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        return Holder(root, progress, retryButton)
    }

    /**
     * Loading shows only the progress and Error only the button; NotLoading hides both. The
     * listener is set again on every bind because holders are reused.
     */
    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.retryButton.visibility = if (loadState is LoadState.Error) android.view.View.VISIBLE else android.view.View.GONE
        holder.retryButton.setOnClickListener { retry() }
    }
}
