/*
 * Builds a credit screen in code: a card image showing the card number, holder name and rial
 * amount, an outlined increase button, and a white card holding a link text, a paged list of
 * credit entries and an empty-state block. initAdapter must run before entries arrive, because
 * setCredits and appendCredits notify the lateinit adapter. setCredits replaces the shared items
 * list and appendCredits extends it. When a batch has exactly 10 entries, a trailing MoreItem row
 * is added. Binding that row makes CreditAdapter advance its page counter and pass the new page to
 * the load-more listener.
 */
package app.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import app.profit.view.buildOutlinedButton
import app.profit.view.dpToPx
import app.ui.widget.CreditCardView.CreditItem.CreditDataItem
import app.ui.widget.CreditCardView.CreditItem.MoreItem
import app.ui.widgets.LayoutParamsFactory
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.ResourceUtils
import colors.getColorRes
import utils.getStringFromRes
import app.view.ext.showView
import com.google.android.material.button.MaterialButton
import model.CreditData
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dimen
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import ir.mimelin.android.R as RecyclerViewR
import splitties.views.inflate
import splitties.views.textColor

class CreditCardView(override val ctx: Context) : CreditCardUi {
    /**
     * Shared with the inner CreditAdapter, which reads it for count, view type and binding, so
     * every change here is followed by a matching notify call on the adapter.
     */
    private var items: ArrayList<CreditItem> = arrayListOf()
    /**
     * Assigned only in initAdapter; a non-empty setCredits or any appendCredits before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CreditAdapter

    // card number
    private val cardNumberView: TextView = ctx.textView {
        typeface = FontUtils.regular(ctx)
        textSize = 20f
        textColor = color(R.color.white)
        textDirection = View.TEXT_DIRECTION_INHERIT
    }

    private val nameView: TextView = ctx.textView {
        typeface = FontUtils.medium(ctx)
        textSize = 16f
        textColor = color(R.color.white)
        // RIGHT is absolute, not END, so the name stays right-aligned even though root forces RTL.
        gravity = Gravity.RIGHT
    }

    //credit amount
    private val amountView: TextView = ctx.textView {
        typeface = FontUtils.medium(ctx)
        textSize = 16f
        textColor = color(R.color.white)
    }

    private val increaseButton: MaterialButton = buildOutlinedButton(
        text = R.string.increase_credit,
        textColorRes = R.color.green,
        icon = R.drawable.ic_plus,
        iconColorRes = R.color.green,
        strokeColorRes = R.color.green,
        strokeWidth = 2
    ).apply { iconPadding = dpToPx(10) }

    /**
     * The arrow is placed in the right compound slot; if the drawable lookup returns null, no tint
     * is applied and no arrow is drawn.
     */
    private val moreView: TextView = ctx.textView {
        text = getStringFromRes(R.string.credit_feedback_message)
        typeface = FontUtils.regular(ctx)
        textSize = 14f
        textColor = color(R.color.blue)
        compoundDrawablePadding = dip(8)
        val d: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_arrow_left)
        if (d != null) {
            ResourceUtils.tint(d, getColorRes(R.color.blue))
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
    }

    //empty
    private val emptyLayout: LinearLayout = ctx.verticalLayout {
        gravity = Gravity.CENTER
        visibility = View.GONE

        addView(imageView {
            setImageResource(R.drawable.ic_fi_nointernet)
        }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

        addView(textView {
            text = getStringFromRes(R.string.empty_list)
            textColor = color(R.color.dark)
            textSize = 16f
        }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topMargin = dip(8)
        })
    }

    //recycler
    private val recyclerView: RecyclerView =
        ctx.inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
            // Starts GONE and is shown by setCredits once a non-empty list arrives.
            this.layoutManager = LinearLayoutManager(null)
            this.isVerticalScrollBarEnabled = false
            visibility = View.GONE
        }

    override val root: LinearLayout = ctx.verticalLayout {
        // Forces right-to-left, so every start margin and startOfParent constraint below resolves
        // to the right edge.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        backgroundColorResource = R.color.background_main

        // card image with the number, the name and the credit amount on top of it
        addView(constraintLayout {
            val cardImage = imageView {
                setImageResource(R.drawable.ic_credit_card_bg)
                adjustViewBounds = true
            }
            // A 0 by 0 size with start, end and ratio constraints makes the width fill the parent
            // minus 16dp per side, with height derived from the ratio. On a 360dp screen the width
            // is 328dp, so the height is 328*124/328 = 124dp.
            addView(cardImage, lParams(0, 0) {
                topOfParent()
                bottomOfParent()
                dimensionRatio = "328:124"
                startOfParent(dip(16))
                endOfParent(dip(16))
            })
            // The number sits in the middle of the card image.
            addView(cardNumberView, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                topOfParent()
                bottomOfParent()
                startOfParent()
                endOfParent()
            })
            addView(amountView, lParams(WRAP_CONTENT, WRAP_CONTENT) {
                endOfParent(dip(32))
                bottomOfParent(dip(16))
            })
            // Width 0 between the start margin and amountView makes a long name stop at the amount
            // instead of overlapping it. Under RTL the name sits on the right and the amount on
            // the left.
            addView(nameView, lParams(0, WRAP_CONTENT) {
                startOfParent(dip(32))
                bottomOfParent(dip(16))
                endToStartOf(amountView)
            })
        }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = dip(16)
        })

        addView(increaseButton, LinearLayout.LayoutParams(MATCH_PARENT, dimen(R.dimen.button_height)).apply {
            marginStart = dip(16)
            marginEnd = dip(16)
            topMargin = dip(16)
        })

        val cardContent = verticalLayout {
            addView(moreView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.TOP.or(Gravity.END)
                topMargin = dip(16)
                marginStart = dip(16)
            })
            addView(recyclerView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dip(16)
                bottomMargin = dip(16)
            })
            // MATCH_PARENT lets the empty state take the remaining card area, and its own CENTER
            // gravity centres the image and text within it.
            addView(emptyLayout, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                gravity = Gravity.CENTER
                topMargin = dip(16)
                bottomMargin = dip(16)
            })
        }

        val card = CardView(ctx)
        card.backgroundColor = card.getColorRes(R.color.white)
        card.addView(cardContent, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })
        // MATCH_PARENT height makes the white card fill whatever height of root remains below the
        // button.
        addView(card, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            topMargin = dip(24)
        })
    }


    /**
     * Lint is silenced because a full replacement of the list is announced with
     * notifyDataSetChanged instead of ranged notifications.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setCredits(creditData: ArrayList<CreditData>) {
        // Example: 10 entries become rows 0 to 9 plus a MoreItem at index 10, for 11 rows. 7
        // entries give 7 rows and no MoreItem, so no further page is ever requested. An empty list
        // only shows emptyLayout; it neither clears items nor hides the recycler.
        if (creditData.size > 0) {
            val spaced_list = ResourceUtils.toArrayList(creditData.map { CreditDataItem(it) })
            items.clear()
            items.addAll(spaced_list)
            adapter.notifyDataSetChanged()
            recyclerView.showView()
            // A batch of exactly 10 counts as a full page, so a MoreItem row is appended to
            // trigger loading.
            if (creditData.size == 10) {
                items.add(MoreItem)
                adapter.notifyItemInserted(items.lastIndex)
            }

        } else {
            emptyLayout.showView()
        }
    }

    override fun initAdapter(context: Context, loadMoreListener: (Int) -> Unit, lastPage: Boolean) {
        adapter = CreditAdapter(context, loadMoreListener, lastPage)
        recyclerView.adapter = adapter
    }


    override fun appendCredits(creditData: ArrayList<CreditData>) {
        if (creditData.size > 0) {
            val spaced_list = ResourceUtils.toArrayList(creditData.map { CreditDataItem(it) })
            // The trailing MoreItem is removed before new rows are added, so it always ends up
            // last. After removeAt, items.size equals the old last index, which is why that value
            // is passed to notifyItemRemoved.
            if (items[items.lastIndex].type == MoreItem.type) {
                items.removeAt(items.lastIndex)
                adapter.notifyItemRemoved(items.size)
            }
            items.addAll(spaced_list)
            // Trace: 11 rows, remove MoreItem leaves 10, adding 10 gives 20, so the range starts
            // at 20-10 = 10 with count 10. A full batch then puts MoreItem at index 20.
            adapter.notifyItemRangeInserted(items.size - spaced_list.size, spaced_list.size)
            if (creditData.size == 10) {
                items.add(MoreItem)
                adapter.notifyItemInserted(items.lastIndex)
            }

        } else {
            // An empty batch drops the trailing MoreItem, so no row remains that could trigger
            // another page request.
            if (items[items.lastIndex].type == MoreItem.type) {
                items.remove(items.get(items.lastIndex))
                adapter.notifyItemRemoved(items.size)
            }

        }

    }

    override fun bindCardDetails(cardNumber: String, name: String, creditAmount: String) {
        cardNumberView.text = PriceFormatter.formatCardNumber(cardNumber)
        nameView.text = name
        // The amount is trimmed and parsed as a Long, so any non-numeric text throws
        // NumberFormatException.
        val value = PriceFormatter.format(creditAmount.trim().toLong())
        val string = PriceFormatter.buildSpannable(
            value,
            " ${ctx.getString(R.string.rial_unit)}",
            ResourceUtils.getColor(ctx, R.color.white),
            ResourceUtils.getColor(ctx, R.color.white),
            FontUtils.regular(ctx),
            FontUtils.bold(ctx),
            20f,
            12f
        )
        amountView.text = string

    }


    override fun setIncreaseListener(listenerIncreaseCredit: () -> Unit) {
        // The given lambda runs on every click, and a later call replaces the earlier listener.
        increaseButton.setOnClickListener({ listenerIncreaseCredit.invoke() })
    }

    /**
     * type doubles as the RecyclerView view type: 1 for data rows and 2 for MoreItem, matched in
     * onCreateViewHolder.
     */
    sealed class CreditItem(val type: Int) {
        /**
         * The type passed to the superclass resolves to the companion property, so every
         * CreditDataItem has type 1.
         */
        class CreditDataItem(val data: CreditData) : CreditItem(type) {
            companion object {
                val type: Int
                    get() = 1
            }
        }
        object MoreItem : CreditItem(2)
    }

    /**
     * lastPage is fixed at construction; when it is true, onBindViewHolder never calls
     * loadMoreListener.
     */
    inner class CreditAdapter(private val context: Context, private val loadMoreListener: (Int) -> Unit, private val lastPage: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Starts at 0 and is incremented before each call, so the first request passes page 1.
         */
        var page = 0
        /**
         * Holds the list size at the last request; -1 guarantees the first trailing MoreItem bind
         * differs from it.
         */
        private var requestedSize = -1

        inner class DetailViewHolder(val binding: CreditDetailsView) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: CreditItem) {
                if (item is CreditDataItem) {
                    // Rows whose info is null are not bound. Amount is divided by 10 before
                    // display, for example 25000 shows as 2500, and a null amount shows 0.
                    item.data.info?.apply {
                        binding.setDetails(
                            title = title ?: "",
                            subtitle = item.data.info?.subtitle,
                            item.data.info?.amount?.div(10) ?: 0,
                            cardNumber = item.data.cardNumber,
                            description = description ?: ""
                        )
                    }

                }
            }
        }

        inner class ContentViewHolder(
            val contentView: View
        ) : RecyclerView.ViewHolder(contentView)

        /**
         * The count includes the trailing MoreItem row when present.
         */
        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type

        }

        /**
         * Data rows are built in code with 8dp side and 4dp vertical margins. MoreItem rows and
         * any unknown type inflate the same page view with a white background and match-parent
         * width.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                CreditDataItem.type -> {
                    val view = creditDetails(context) {
                        root.layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                            setMargins(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
                        }
                    }
                    DetailViewHolder(view)
                }
                MoreItem.type -> {
                    val contentView =
                        LayoutInflater.from(parent.context).inflate(R.layout.expenditures_page_view, parent, false)
                    contentView.layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                    contentView.backgroundColor = ContextCompat.getColor(contentView.context, R.color.white)
                    return ContentViewHolder(contentView)
                }
                else -> {
                    // Unknown view types fall back to the page view
                    val contentView =
                        LayoutInflater.from(parent.context).inflate(R.layout.expenditures_page_view, parent, false)
                    contentView.layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                    contentView.backgroundColor = ContextCompat.getColor(contentView.context, R.color.white)
                    return ContentViewHolder(contentView)
                }
            }

        }

        /**
         * Only detail rows get data; ContentViewHolder rows show their inflated layout unchanged.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is DetailViewHolder -> {
                    val item = getItems()[position]
                    holder.bind(item)
                }
            }
            // Reaching the last item requests the next page
            if (position == getItems().size - 1 && !lastPage && getItems()[position] is MoreItem &&
                requestedSize != getItems().size
            ) {
                // Only a trailing MoreItem row requests a page, once per list size, so rebinding
                // that row does not advance page again.
                requestedSize = getItems().size
                // Trace: with 11 rows, binding position 10 stores 11 and sends page 1. Rebinding
                // it while the size is still 11 sends nothing. After an append grows the list to
                // 21 rows, binding position 20 sends page 2.
                page++
                loadMoreListener?.invoke(page)
            }
        }


    }

    /**
     * Returns the live list the adapter reads, so changing it directly also requires a notify
     * call.
     */
    fun getItems() = items
}
