/*
 * Shows one channel's messages in a list built in code, fed by ChannelViewModel. The channel comes
 * from the "CHANNEL" extra, and its identifier starts the first load. Messages reach the adapter
 * through the view model's StateFlow, and reaching the bottom of the list asks for the next older
 * page. The view model outlives a configuration change, and the retained marker keeps a recreated
 * activity from loading again.
 */
package ir.mimelin.android.ui.messaging.channel.self

import android.app.Activity
import android.os.Bundle
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import channel.Channel
import channel.ChannelMessagesResponse
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

/** One message channel (extra "CHANNEL"): its messages, older ones loaded on scrolling down. */
@AndroidEntryPoint
class ChannelActivity : Hilt_ChannelActivity() {

    private val viewModel by viewModels<ChannelViewModel>()
    private val adapter = MessagesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a Channel, gives null: the title is then empty and
        // nothing is loaded.
        val channel = intent.getSerializableExtra("CHANNEL") as? Channel
        title = channel?.title ?: ""
        val pad = (16 * resources.displayMetrics.density).toInt()
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ChannelActivity)
            adapter = this@ChannelActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires on every scroll event while the list cannot move further down;
                    // ChannelViewModel ignores the extra calls while a page is loading, before the
                    // first page arrives, or after the last page.
                    if (!recyclerView.canScrollVertically(1)) viewModel.loadOlder()
                }
            })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@ChannelActivity).apply {
                text = channel?.title ?: ""
                textSize = 18f
                setPadding(pad, pad, pad, pad)
            })
            // Height 0 with weight 1 makes the list fill all the height left under the title.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        lifecycleScope.launchWhenCreated {
            // A StateFlow hands its current value to a new collector first, so a recreated
            // activity shows at once what was already loaded.
            viewModel.messages.collectLatest { adapter.submit(it) }
        }
        // Non-null only when the activity is recreated after a configuration change, where it
        // holds the true returned below; the kept view model then already has the messages, so
        // load is skipped and paging position is kept.
        channel?.identifier?.let { if (lastCustomNonConfigurationInstance == null) viewModel.load(it) }
        // The channels tab reloads on return, so read counts are fresh there.
        setResult(Activity.RESULT_OK)
    }

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any = true

    private class MessagesAdapter : RecyclerView.Adapter<MessagesAdapter.Holder>() {
        private var items: List<ChannelMessagesResponse.Message> = emptyList()

        class Holder(val text: TextView, val time: TextView, root: LinearLayout) : RecyclerView.ViewHolder(root)

        fun submit(messages: List<ChannelMessagesResponse.Message>) {
            items = messages
            // Every call replaces the whole list, so all visible rows are bound again.
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            val pad = (12 * context.resources.displayMetrics.density).toInt()
            val text = TextView(context)
            val time = TextView(context).apply { textSize = 11f }
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(text)
                addView(time)
            }
            return Holder(text, time, root)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = items[position]
            holder.text.text = message.text
            // The time is read as milliseconds since the epoch and shown in the device's time zone
            // on a 24-hour clock.
            holder.time.text = DateFormat.format("yyyy/MM/dd HH:mm", message.time)
        }
    }
}
