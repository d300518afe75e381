/*
 * Shows terms-of-service entries in a bottom sheet fragment built entirely in code, with a
 * weighted recycler view, a hairline divider and a full-width button stacked vertically. setItems
 * writes the entries both to a shared list and to a parcelable argument. onViewCreated refills the
 * list from that argument when the list is empty, then attaches an inner adapter that reads the
 * same list by index.
 */
package ir.mimelin.android.ui.shop.fragments

import app.view.ext.FontUtils
import extensions.getHairlineWidth
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.text.LineBreaker
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.profit.view.createDivider
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.TermsOfServicesItem
import splitties.dimensions.dip
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import colors.ColorResolver

/**
 * Lists terms items above an accept button that only dismisses the sheet. Call setItems before the
 * view is created so the adapter sees them; they are kept in the arguments for a recreated sheet.
 */
class TermOfServiceBottomSheet : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and first read in onViewCreated; any access before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rv: RecyclerView;

    /**
     * The adapter reads this list directly rather than copying it, so it must hold the entries
     * before the adapter is attached. It is not saved on its own and starts empty after the
     * fragment is recreated.
     */
    private val items = ArrayList<TermsOfServicesItem>();

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return requireActivity().verticalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundResource(R.drawable.bg_top_rounded_8dp)
            rv = recyclerView()
            // A height of 0 with weight 1 gives the list whatever space the divider and button
            // leave. The button therefore stays at the bottom while the list scrolls.
            addView(rv, LinearLayout.LayoutParams(MATCH_PARENT, 0).apply {
                topMargin = dip(24)
                weight = 1.0f
            })
            addView(
                context.createDivider(),
                LinearLayout.LayoutParams(MATCH_PARENT, context.getHairlineWidth())
            )
            addView(MaterialComponentsStyles(context).button.unelevated {
                id = View.NO_ID
                includeFontPadding = false
                setTextColor(ColorResolver.resolve(context, R.color.white))
                typeface = ResourcesCompat.getFont(context, R.font.hs_regular)
                textSize = 14f
                setText(R.string.terms_of_services_accept)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.purple_99)
                // A corner radius equal to the full button height is at least half of it, so both
                // ends come out rounded.
                cornerRadius = context.resources.getDimension(R.dimen.button_height).toInt()
                setOnClickListener { dismiss() }
                height = context.resources.getDimension(R.dimen.button_height).toInt()
                // Entries are matched in order, so the enabled state must come first. Enabled
                // draws purple and disabled draws black_80.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.purple),
                        ContextCompat.getColor(context, R.color.black_80)
                    )
                )

            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                rightMargin = dip(16)
                leftMargin = rightMargin
                topMargin = dip(16)
                bottomMargin = dip(24)
            })

        }
    }


    /**
     * Replaces the list contents rather than appending to them, and stores a copy under "items" so
     * a recreated sheet can recover the entries. Setting arguments on a fragment whose state is
     * already saved throws, so call this before showing. It returns this to allow chaining.
     */
    fun setItems(items: List<TermsOfServicesItem>): TermOfServiceBottomSheet {
        this.items.clear()
        this.items.addAll(items)
        arguments = Bundle().apply { putParcelableArrayList("items", ArrayList(items)) }
        return this;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refills only when the list is empty. After setItems with three entries the list already
        // holds three and is left alone. A recreated sheet starts at zero and reloads all three
        // from the arguments. Without the check, a sheet set up through setItems would list every
        // entry twice.
        if (items.isEmpty()) arguments?.getParcelableArrayList<TermsOfServicesItem>("items")?.let { items.addAll(it) }
        rv.layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        rv.adapter = TermsAdapter()
    }

    inner class TermsAdapter :
        RecyclerView.Adapter<TermsAdapter.TermsViewHolder>() {
        override fun onBindViewHolder(holder: TermsViewHolder, position: Int) {
            // Positions index straight into the shared list. Changing the list after the adapter
            // is attached, without notifying it, can show stale rows or go out of range.
            val item = items[position]
            holder.bind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermsViewHolder {
            val itemView = ItemView(parent.context)
            return TermsViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class TermsViewHolder(val mItemView: ItemView) :
            RecyclerView.ViewHolder(mItemView) {
            fun bind(data: TermsOfServicesItem) {
                mItemView.tvTitle.text = data.title
                mItemView.tvDescription.text = data.description
                // Full row width, height of its text.
                mItemView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
        }

        /**
         * Each row stacks a title above its description, both with 16 dp side margins. The
         * description sits 8 dp below the title.
         */
        inner class ItemView(context: Context) : LinearLayout(context) {

            val tvTitle = textView {
                typeface = FontUtils.regular(context)
                textSize = 14f
                setTextColor(ColorResolver.resolve(this.context, R.color.black_33))
                textAlignment = TEXT_ALIGNMENT_VIEW_START
            }


            val tvDescription = textView {
                typeface = FontUtils.medium(context)
                textSize = 12f
                setTextColor(ColorResolver.resolve(this.context, R.color.black_98))
                textAlignment = TEXT_ALIGNMENT_VIEW_START
                // Inter-word justification exists only from API 29; on older versions the
                // description keeps plain start alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) justificationMode =
                    LineBreaker.JUSTIFICATION_MODE_INTER_WORD
            }

            /**
             * Property initializers and init blocks run in declaration order, so tvTitle and
             * tvDescription already exist here. Moving this block above them would pass unset
             * views to addView.
             */
            init {
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                orientation = VERTICAL
                addView(tvTitle, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    rightMargin = dip(16)
                    leftMargin = rightMargin
                    topMargin = dip(16)
                })
                addView(tvDescription, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    rightMargin = dip(16)
                    leftMargin = rightMargin
                    topMargin = dip(8)
                })
            }


        }
    }
}
