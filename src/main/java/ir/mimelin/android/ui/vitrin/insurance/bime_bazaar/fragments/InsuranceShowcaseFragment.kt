/*
 * Shows a right-to-left, three-column grid with a header made of a spacer, a title and a spacer,
 * followed by three insurance entries. onCreateView builds the frame and the RecyclerView and
 * stores the RecyclerView in rv. setUp, which must run after that, builds the adapter and attaches
 * it to rv. A tap on an entry fills the tracking holders and dispatches on the entry's title
 * resource. Car body and third party first store the type on BimeBazaarActivity and then open the
 * start screen; my insurances opens its own screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments

import ir.mimelin.android.ui.vitrin.ShowcaseGridAdapter
import ir.mimelin.android.ui.vitrin.ShowcaseGridItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.R
import splitties.views.inflate
import tj.InsuranceShowcaseFragmentDirections
import analytics.put

@AndroidEntryPoint
class InsuranceShowcaseFragment : Hilt_InsuranceShowcaseFragment() {
    /**
     * Assigned in setUp. The span lookup reads it whenever the grid lays out, so it must be set
     * before the first layout.
     */
    private lateinit var mAdapter: ShowcaseGridAdapter
    /**
     * Created in onCreateView and given its adapter in setUp.
     */
    private lateinit var rv: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = requireContext().frameLayout {
        // The RecyclerView inherits this direction, so grid columns fill from the right whatever
        // the locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Inflated without a parent or attachment; it is added to the frame below with addView.
        context.wrapCtxIfNeeded(0)
            .inflate<RecyclerView>(R.layout.recyclerview_with_scrollbars, null, false)
            .apply {
                layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // An Entry takes one of three columns, so entries sit three to a row.
                            // Spaces and titles take all three, so each fills a row alone: the
                            // header uses three rows and the three entries share a fourth.
                            return when (mAdapter.getItems()[position]) {
                                is ShowcaseGridItem.Entry -> 1
                                else -> 3
                            }
                        }
                    }
                }
                rv = this
            }
        // The list fills the whole frame.
        addView(
            rv,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            }
        )
    }.apply {
        // The frame itself also fills its parent.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        }
    }

    /**
     * Clears both holders first, then writes the same item_name, item_type and place to each, so
     * no values from an earlier selection remain.
     */
    private fun trackSelection(itemName: String) {
        trackingBundle().clear()
        trackingParams().clear()
        trackingBundle().put("item_name", itemName)
        trackingBundle().put("item_type", "insurance")
        trackingBundle().put("place", getString(R.string.insurance_tracking_place))
        trackingParams().put("item_name", itemName)
        trackingParams().put("item_type", "insurance")
        trackingParams().put("place", getString(R.string.insurance_tracking_place))
    }

    /**
     * Uses rv, so onCreateView must already have run.
     */
    override fun setUp(view: View) {
        // The lambda handles clicked items. Items other than Entry do nothing, and so does an
        // entry whose titleRes matches none of the three branches.
        mAdapter = ShowcaseGridAdapter(NoOpAction) { showcaseItem ->
            when (showcaseItem) {
                is ShowcaseGridItem.Entry -> {
                    // The ids in these branches must match the title resources passed to
                    // ShowCaseItemModel below, or the tap is ignored.
                    when (showcaseItem.model.titleRes) {
                        // car body insurance
                        R.string.insurance_car_body -> {
                            // The type is stored before navigating because BimeBazaarStart reads
                            // insuranceType in onViewCreated to choose its title and image.
                            trackSelection(getString(R.string.insurance_car_body))
                            (requireActivity() as BimeBazaarActivity).setInsuranceType(
                                BimeBazaarActivity.InsuranceType.CarBody
                            )
                            findNavController().navigate(
                                InsuranceShowcaseFragmentDirections.actionInsuranceShowcaseFragmentToBimeBazaarStart()
                            )
                        }
                        // third party insurance
                        R.string.insurance_third_party -> {
                            trackSelection(getString(R.string.insurance_third_party))
                            (requireActivity() as BimeBazaarActivity).setInsuranceType(
                                BimeBazaarActivity.InsuranceType.ThirdParty
                            )
                            findNavController().navigate(
                                InsuranceShowcaseFragmentDirections.actionInsuranceShowcaseFragmentToBimeBazaarStart()
                            )
                        }
                        // my insurances
                        R.string.my_insurances -> {
                            trackSelection(getString(R.string.my_insurances))
                            // Unlike the other two branches, this one leaves the activity's
                            // insurance type unchanged and passes an empty string argument to the
                            // destination.
                            findNavController().navigate(
                                InsuranceShowcaseFragmentDirections
                                    .actionInsuranceShowcaseFragmentToMyInsurances("")
                            )
                        }
                    }
                }
            }
        }.apply {
            // dip(16) converts 16 dp to pixels for the spacer. The first arguments rise across the
            // items: 0, 1 and 2 for the header.
            addItem(ShowcaseGridItem.Space(0f, requireActivity().dip(16)))
            addItem(ShowcaseGridItem.Title(1f, R.string.insurance_showcase_title))
            addItem(ShowcaseGridItem.Space(2f, requireActivity().dip(16)))
            // Listed as third party, car body, my insurances; under RTL they fill the entry row
            // from right to left in that order.
            setItems(
                listOf(
                    ShowCaseItemModel(R.drawable.ic_insurance_third_party, R.string.insurance_third_party),
                    ShowCaseItemModel(R.drawable.ic_insurance_car_body, R.string.insurance_car_body),
                    ShowCaseItemModel(R.drawable.ic_my_insurances, R.string.my_insurances),
                ).mapIndexed { index, showCaseItemModel ->
                        ShowcaseGridItem.Entry(3f + (index / 10f), showCaseItemModel)
                }
            )
        }
        // Attaching the adapter here, after mAdapter is assigned, ensures the span lookup never
        // reads mAdapter before it is assigned.
        rv.adapter = mAdapter
    }

    companion object
}
