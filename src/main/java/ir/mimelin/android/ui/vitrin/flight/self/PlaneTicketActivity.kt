/*
 * Builds a right-to-left showcase screen entirely in code. It stacks an app bar, a hairline
 * divider and a three-column grid list, and may float a markup badge made from the presenter's
 * profit data. Tapping a grid entry starts either the flight booking or the refund activity,
 * chosen by the entry's title resource. The adapter is created first because the grid's span
 * lookup and the click handling both read it. Rows are loaded after the layout exists, and the
 * adapter is assigned to the list last.
 */
package ir.mimelin.android.ui.vitrin.flight.self

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profit.view.createAppBar
import app.profit.view.createDivider
import app.profit.view.createMarkUpViewIn
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
import javax.inject.Inject
import profit.calculateProfit
import profit.setProfit
import ir.mimelin.android.ui.vitrin.ShowcaseGridAdapter
import ir.mimelin.android.ui.vitrin.ShowcaseGridItem
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import presenters.MobileNetPresenter
import app.profit.view.dpToPx
import extensions.getHairlineWidth
import viewstyle.setBackgroundColorRes

@AndroidEntryPoint
class PlaneTicketActivity : Hilt_PlaneTicketActivity(

) {

    /**
     * Created at the top of onCreate, before any layout pass can call the span lookup that reads
     * its items.
     */
    private lateinit var mAdapter: ShowcaseGridAdapter
    /**
     * Captured inside the view DSL through also, so the adapter can be set on it after the rows
     * are added.
     */
    private lateinit var rv: RecyclerView

    @Inject
    lateinit var mPresenter: MobileNetPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attach(this)
        // Registered with the host as well as attached; onDestroy detaches it again.
        registerPresenter(mPresenter)

        // Only Item entries react, matched by titleRes, so buttons, dividers and unknown titles do
        // nothing when tapped.
        mAdapter = ShowcaseGridAdapter(onError = {}) {
            when (it) {
                is ShowcaseGridItem.Item -> when (it.model.titleRes) {
                    R.string.plane_ticket_reservation -> {
                        startActivity(Intent(this, FlightActivity::class.java).apply {
                            // The extra is put as a String value, so it has to be read back as a
                            // string, not as an Int.
                            putExtra("extra_page_action", "2")
                        })
                    }

                    R.string.ticket_refund -> {
                        startActivity(Intent(this, RefundActivity::class.java))
                    }

                    else -> {

                    }
                }

                else -> {

                }
            }
        }



        setContentView(frameLayout {
            // Forces right-to-left layout regardless of the device locale, which also decides
            // which side END means below.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundColorRes(R.color.background)

            add(verticalLayout {
                add(
                    this@PlaneTicketActivity.createAppBar(R.string.activity_plate_ticket_name).root,
                    lParams(matchParent, wrapContent)
                )

                add(
                    this@PlaneTicketActivity.createDivider(),
                    lParams(matchParent, this@PlaneTicketActivity.getHairlineWidth())
                )

                add(recyclerView().also { rv = it }.apply {
                    layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false).apply {
                        // Showcase items share a row of three, every other row spans the full width
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // Worked example: a Divider or Button spans all 3 columns, while
                                // two consecutive Items take 1 column each and share a row,
                                // leaving one column empty.
                                return if (mAdapter.items[position] is ShowcaseGridItem.Item) 1 else 3
                            }
                        }
                    }

                }, lParams(matchParent, wrapContent))

            }, lParams(matchParent, wrapContent))

            // Nothing is built when the presenter returns null profit data.
            mPresenter.generalProfits()?.let { data ->
                val markUpView = createMarkUpViewIn { mPresenter.showMarkup(it) }
                markUpView.setMarkUp(data.price?.markUp)
                // When price is missing or calculateProfit returns null, the shown profit is 0; a
                // missing rate is passed to it as 0F.
                markUpView.setProfit(
                    data = data.price?.let { calculateProfit(it, data.rate?.value ?: 0F)?.toLong() } ?: 0,
                    sign = true,
                    discount = data.price?.discount?.enabled ?: false,
                    discountVal = data.price?.discount?.value ?: 0
                )
                // The badge is configured either way but only added when a price exists, pinned
                // bottom-END (the left side under RTL) with a 16dp margin.
                if (data.price != null) {
                    add(markUpView.root, lParams(wrapContent, wrapContent, gravity = Gravity.BOTTOM or Gravity.END) {
                        margin = dip(16)
                    })
                }
            }

            lParams(matchParent, matchParent)
        })

        // Divider elevations (1f) sit below the button and items (2f and up), so those entries
        // draw over the spacers.
        mAdapter.addItem(ShowcaseGridItem.Divider(translationZ = 1f, height = dpToPx(24)))

        mAdapter.addItem(
            ShowcaseGridItem.Button(
                translationZ = 2f,
                title = getString(R.string.plane_ticket_title)
            )
        )

        mAdapter.addItem(ShowcaseGridItem.Divider(translationZ = 1f, height = dpToPx(8)))

        mAdapter.setItems(
            listOf(
                ShowCaseItemModel(
                    R.drawable.ic_reservation_meeting,
                    R.string.plane_ticket_reservation,
                ),
                ShowCaseItemModel(R.drawable.ic_refund, R.string.ticket_refund),
            ).mapIndexed { index, item ->
                ShowcaseGridItem.Item(
                    translationZ = 2f + (index.toFloat() / 10),
                    model = item
                )
            }
        )
        // Assigned only after the items have been added, so the list is first laid out with its
        // full contents.
        rv.adapter = mAdapter
    }


    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter drops its reference while the activity
        // is still being torn down.
        mPresenter.detach()
        super.onDestroy()
    }
}
