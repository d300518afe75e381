package viewext

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R

/**
 * The footer of a paged list: a spinner while the next page loads, a retry button when it
 * failed ([onRetry] runs on tap), nothing otherwise.
 */
class RetryLoadState(private val onRetry: () -> Unit) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val context = parent.context
        val frame = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
            addView(Button(context).apply { setText(R.string.retry_load) }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
        return object : RecyclerView.ViewHolder(frame) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        val frame = holder.itemView as FrameLayout
        frame.getChildAt(0).visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        frame.getChildAt(1).apply {
            visibility = if (loadState is LoadState.Error) android.view.View.VISIBLE else android.view.View.GONE
            setOnClickListener { onRetry() }
        }
    }
}

/** A full-size frame with a centred spinner, shown while a list has its first page loading. */
fun loadingFrame(context: Context): FrameLayout = FrameLayout(context).apply {
    addView(ProgressBar(context), FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
    ))
}
