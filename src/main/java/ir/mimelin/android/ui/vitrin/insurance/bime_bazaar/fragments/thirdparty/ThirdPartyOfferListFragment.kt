/*
 * Builds the offer list screen in code. onCreateView creates a list, an empty-state block and a
 * filter button, and registers a listener on the activity. onViewCreated then fills the adapter
 * from the activity's offer list and chooses whether to show the empty state. Each row binds one
 * offer through data binding, shows a discount percentage when the offer has a discount, and
 * expands its details on a tap. Clicking a row stores the offer on the activity and opens the
 * review screen, while the button opens the filter sheet. onDestroyView replaces the listener with
 * a no-op.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import app.view.ext.FontUtils
import app.view.ext.hideView
import extensions.setImageTint
import app.view.ext.showView
import app.view.ext.toggleVisibility

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.google.android.material.floatingactionbutton.FloatingActionButton

import uc.ItemCarInsuranceOfferBinding

import ir.mimelin.android.R

import app.ui.widgets.LayoutParamsFactory

import thirdparty.InsuranceOffer

import offers.InsuranceOfferListDirections
import offers.OfferClickListener

import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * The fragment is the OfferClickListener handed to every row binding, so row clicks arrive at
 * onOfferClicked.
 */
class ThirdPartyOfferListFragment : BaseFragment(), OfferClickListener {

    /**
     * These views are assigned in onCreateView and are only valid from then until onDestroyView.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var fab: FloatingActionButton
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var emptyStateImage: ImageView
    private lateinit var descriptionView: TextView


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The adapter keeps this list, while the update listener calls getOfferList again only to
        // decide the empty state.
        val offers = mActivity.getOfferList()

        if (offers.isEmpty()) {
            // Show empty state layout
            emptyStateLayout.showView()
            // An empty list replaces the default message set in onCreateView with this
            // description.
            descriptionView.textResource = R.string.empty_state_no_filter_options_description
        } else {
            // Hide empty state layout
            emptyStateLayout.hideView()
        }

        recyclerView.adapter = OfferListAdapter(offers)

        fab.setOnClickListener {
            onFilterClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        // The root is a FrameLayout so the button can sit over the list and the empty state.
        return FrameLayout(requireContext()).apply {
            layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent())

            frameLayout {
                // Recycler view
                recyclerView = RecyclerView(requireContext())
                addView(recyclerView, ViewGroup.LayoutParams(matchParent, matchParent))

                // Empty state layout
                emptyStateLayout = verticalLayout {
                    // Empty state image
                    frameLayout {
                        emptyStateImage = imageView {
                            setImageResource(R.drawable.ic_empty_state_without_filter)
                        }
                    }.lparams {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }

                    // Spacer
                    view().lparams(wrapContent, dip(16))

                    // Description view
                    descriptionView = textView {
                        textSize = 16.0f
                        textColorResource = R.color.gray
                        typeface = FontUtils.regular(context)
                        gravity = Gravity.CENTER_HORIZONTAL
                        setText(R.string.list_empty_state_message_without_filter)
                    }

                }.lparams(matchParent, matchParent) {
                    topMargin = dip(40)
                }
            }

            // Floating action button
            fab = FloatingActionButton(requireContext()).apply {
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.green))
                setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter))
                setImageTint(R.color.white)
            }
            addView(fab, LayoutParamsFactory.create(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent(), Gravity.BOTTOM or Gravity.LEFT, 24f, bottom = 24f))

            // Refresh the list when the offers change
            mActivity.setOnOffersUpdatedListener {
                // Rebinds every row, then repeats the same empty check that onViewCreated makes.
                recyclerView.adapter?.notifyDataSetChanged()
                if (mActivity.getOfferList().isEmpty()) {
                    emptyStateLayout.showView()
                    descriptionView.textResource = R.string.empty_state_no_filter_options_description
                } else {
                    emptyStateLayout.hideView()
                }
            }
        }
    }

    override fun onDestroyView() {
        // An empty lambda stops later offer updates from touching this fragment's views after they
        // are released.
        mActivity.setOnOffersUpdatedListener { }
        super.onDestroyView()
    }

    inner class OfferListAdapter(private val offers: List<InsuranceOffer>) : RecyclerView.Adapter<OfferListAdapter.OfferViewHolder>() {

        inner class OfferViewHolder(val binding: ItemCarInsuranceOfferBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            with(holder.binding) {
                offer = offers[position]
                viewModel = mActivity.getViewModel()
                // Rows are recycled, so both discount views are hidden first and shown again only
                // for an offer with a discount; otherwise a previous row's discount could stay
                // visible.
                tvDiscount.hideView()
                tvDiscountValue.hideView()

                val offer = this.offer
                if (offer != null) {
                    if (offer.hasDiscount) {
                        tvDiscount.showView()
                        tvDiscountValue.showView()
                        // The percentage is the discount over the price before the discount, using
                        // integer division after toInt. For example, a discount of 20000 and a
                        // price of 80000 give 20000*100/(80000+20000) = 20, shown as "20 %". A
                        // missing discount counts as 0 and a missing price as 1, so if both are
                        // missing the result is 0.
                        tvDiscount.text = "${((offers[position].discount?.toInt() ?: 0) * 100) / ((offers[position].price?.toInt() ?: 1) + (offers[position].discount?.toInt() ?: 0))} %"
                    }
                }

                listener = this@ThirdPartyOfferListFragment
                // Applies the bound values now rather than on the next frame, so the row is
                // complete when it is laid out.
                executePendingBindings()

                // Each bind starts collapsed, which matches the rotation reset to 0 below.
                linear.hideView()

                /* When the read more button is clicked,
                 the expand icon rotates 180 degrees
                 */
                with(expandIcon) {
                    rotation = 0.0f
                    setOnClickListener {
                        // Animates the visibility change across the whole list, so the rows below
                        // move as the details open or close.
                        TransitionManager.beginDelayedTransition(recyclerView)
                        // The rotation grows by 180 on each tap, in step with each toggle of the
                        // details.
                        expandIcon.rotation += 180
                        linear.toggleVisibility()
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
            // Inflates without attaching, because the RecyclerView adds the row itself.
            val binding = ItemCarInsuranceOfferBinding.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                parent, false
            )
            return OfferViewHolder(binding)
        }

        /**
         * The count comes from the list passed in when the adapter was built.
         */
        override fun getItemCount(): Int = offers.size
    }

    /* Floating action button onClick listener action
    *  navigate to the offer filter bottom sheet dialog fragment
    * */
    private fun onFilterClicked() {
        try {
            val action = InsuranceOfferListDirections.actionInsuranceOfferListFragmentToThirdPartyOfferFilterBottomSheet()
            findNavController().navigate(action)
        } catch (ex: Exception) {
            // Navigation failures are ignored
        }
    }

    /*
    * store the selected offer
    * then, navigate to the offer review fragment
    * */
    override fun onOfferClicked(offer: InsuranceOffer) {
        // The offer is stored before navigating, so it is already set when the review screen
        // opens.
        mActivity.setSelectedOffer(offer)
        findNavController().navigate(InsuranceOfferListDirections.actionInsuranceOfferListFragmentToFragmentOfferReview())
    }
}
