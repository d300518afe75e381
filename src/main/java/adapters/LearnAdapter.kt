package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.loadRoundedImage
import com.google.android.material.button.MaterialButton
import component.ComponentsResponse.Component
import ir.mimelin.android.R

/**
 * The cards of the "learn to earn" tab, paged. Each card shows its title, description, picture or
 * video cover, statistics and actions; a tap reaches the given callbacks: an action's link with the
 * card id ([onActionUrl]), the "more" button ([onMore]), the video ([onVideo]) or the picture
 * ([onPicture]).
 */
class LearnAdapter(
    private val onActionUrl: (String, String) -> Unit,
    private val onMore: (MoreAction, String) -> Unit,
    private val onVideo: (String) -> Unit,
    private val onPicture: (String) -> Unit,
) : PagingDataAdapter<Component, LearnAdapter.CardHolder>(DIFF) {

    /** A card's "more" button: a markup sheet when [markupKey] is given, else the link [actionUrl]. */
    data class MoreAction(val markupKey: String?, val actionUrl: String?)

    /** Whether the user has seen a card; new cards start unseen. */
    class SeenState(private var seen: Boolean) {
        fun isSeen(): Boolean = seen
        fun setSeen(seen: Boolean) {
            this.seen = seen
        }
    }

    /** A loaded card as the screen reads it: its id and seen state. */
    class LearnItem(val id: String?, val seenState: SeenState?)

    private val seenStates = HashMap<String, SeenState>()

    private fun seenStateOf(component: Component): SeenState? =
        component.id?.let { id -> seenStates.getOrPut(id) { SeenState(!component.isNew()) } }

    /** The card at [index] if it is loaded, without asking for more pages. */
    fun itemAt(index: Int): LearnItem? = peek(index)?.let { LearnItem(it.id, seenStateOf(it)) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder = CardHolder(parent.context)

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class CardHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val card = itemView as LinearLayout
        private val badge = TextView(context).apply { setText(R.string.learn_new) }
        private val title = TextView(context).apply { textSize = 16f }
        private val description = TextView(context)
        private val image = ImageView(context).apply { adjustViewBounds = true }
        private val statistics = TextView(context)
        private val actions = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        init {
            val padding = (12 * context.resources.displayMetrics.density).toInt()
            card.orientation = LinearLayout.VERTICAL
            card.setPadding(padding, padding, padding, padding)
            card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            listOf(badge, title, description, image, statistics, actions).forEach { card.addView(it) }
        }

        fun bind(item: Component) {
            val id = item.id.orEmpty()
            badge.visibility = if (seenStateOf(item)?.isSeen() == false) View.VISIBLE else View.GONE
            title.text = item.title.orEmpty()
            description.text = item.description.orEmpty()

            val thumbnail = item.thumbnail()
            image.visibility = if (thumbnail?.imageUrl() != null) View.VISIBLE else View.GONE
            thumbnail?.imageUrl()?.let { image.loadRoundedImage(it) }
            image.setOnClickListener {
                when {
                    thumbnail?.isVideo() == true -> thumbnail.videoUrl()?.let(onVideo)
                    thumbnail?.imageUrl() != null -> onPicture(thumbnail.imageUrl()!!)
                }
            }

            val stats = item.statistics().orEmpty()
            statistics.visibility = if (stats.isEmpty()) View.GONE else View.VISIBLE
            statistics.text = stats.joinToString("\n") { stat ->
                listOfNotNull(stat.title, stat.value(), stat.unit()).joinToString(" ")
            }

            actions.removeAllViews()
            item.actions().orEmpty().forEach { action ->
                actions.addView(TextView(card.context).apply {
                    text = listOfNotNull(action.title, action.description).joinToString("\n")
                })
                action.actionLink?.let { link ->
                    actions.addView(button(action.actionTitle.orEmpty()) { onActionUrl(link, id) })
                }
            }
            listOfNotNull(item.secondaryAction(), item.tertiaryAction()).forEach { action ->
                action.url()?.let { url -> actions.addView(button(action.label().orEmpty()) { onActionUrl(url, id) }) }
            }
            item.moreAction()?.let { more ->
                val markupKey = more.text()?.takeIf { it.isNotEmpty() }
                actions.addView(button(card.context.getString(R.string.learn_more)) {
                    onMore(MoreAction(markupKey, more.url()), id)
                })
            }
        }

        private fun button(text: String, onClick: () -> Unit) = MaterialButton(card.context).apply {
            this.text = text
            setOnClickListener { onClick() }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Component>() {
            override fun areItemsTheSame(oldItem: Component, newItem: Component) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Component, newItem: Component) = oldItem == newItem
        }
    }
}
