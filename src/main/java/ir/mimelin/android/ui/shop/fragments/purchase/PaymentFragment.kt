/*
 * Builds a payment summary screen in code with the Splitties view DSL: a scrollable column of
 * price rows and a delivery-address card, with a fixed send button below it. Every shown value
 * comes from the shared AppStateHolder.cartResponse flow. Each TextView collects that flow on its
 * own in viewLifecycleOwner's lifecycleScope, so each row redraws independently whenever the cart
 * response changes. The button reads the flow's current value and collects the cart ids. It then
 * shows loading and passes those ids to the activity-scoped ShopViewModel through
 * performCartInvoice. Every amount is divided by 10 before it is formatted.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import splitties.views.dsl.core.horizontalMargin
import dimens.spToPx
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collect
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.verticalMargin
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapInScrollView
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.material.materialCardView
import splitties.views.horizontalPadding
import splitties.views.textColorResource
import splitties.views.topPadding
import splitties.views.verticalPadding
import state.AppStateHolder
import app.view.ext.FontUtils
import utils.formatPriceDefault
import utils.formatPriceWithSizes
import utils.justifyText
import extensions.toArrayList
import app.profit.view.createDivider

/**
 * Marked as a Hilt entry point so the fragment can get the Hilt-aware ShopViewModel through
 * activityViewModels.
 */
@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment() {

    /**
     * Scoped to the host activity rather than this fragment, so other fragments of the same
     * activity that ask for ShopViewModel share this instance and see the invoice request made
     * here.
     */
    val viewModel: ShopViewModel by activityViewModels()

    /**
     * Builds the view only from the container's context; when container is null the safe calls
     * yield null and the fragment gets no view at all.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.context?.run {
                verticalLayout {

                    // Forces right-to-left order for the whole tree, so in each row the weighted
                    // label sits on the right and its value on the left, whatever the device
                    // locale.
                    layoutDirection = View.LAYOUT_DIRECTION_RTL

                    // Holds every summary row; it is wrapped in a scroll view and given the
                    // leftover height below, so long addresses scroll while the button bar stays
                    // in place.
                    add(verticalLayout {

                        //قیمت ها
                        add(horizontalLayout {
                            // Only this first row has top padding of 8dp plus a 16dp top margin;
                            // later rows use symmetric vertical padding instead.
                            horizontalPadding = dip(16)
                            topPadding = dip(8)

                            add(textView {

                                // Each text view starts its own collector on cartFlow in the
                                // view's lifecycleScope and redraws on every emission. Even
                                // this label only appears once cartFlow has emitted.
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        // Falls back to 0 when the response, its data or its item
                                        // list is null. For example, three items give a count of 3
                                        // inside the parentheses, and a null data gives 0.
                                        text = "قیمت کالاها (${it?.data?.items?.size ?: 0})"
                                    }
                                }

                                textColorResource = R.color.textSecondary
                                textSize = 12f
                                typeface = FontUtils.regular(context)
                            }, lParams(0, wrapContent) {
                                // Zero width with weight 1 makes the label take all spare width,
                                // which pushes the value TextView to the far end of the row.
                                weight = 1f
                            })

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        // The row is left untouched while priceSummary is null;
                                        // once it is present, a null discountValue sets the text
                                        // to null through the safe-call chain.
                                        it?.data?.priceSummary?.let { summary ->
                                            text = summary.discountValue?.div(10)
                                                    ?.toString()
                                                    ?.formatPriceDefault()
                                            // Size and colour are applied inside the collector, so
                                            // the value only takes this style after the first
                                            // emission that carries a priceSummary.
                                            textSize = 14f
                                            textColorResource = R.color.textPrimary
                                        }
                                    }
                                }
                            }, lParams(wrapContent, wrapContent))

                        }, lParams(matchParent, wrapContent) {
                            // The extra 16dp top margin separates the first row from the top of
                            // the screen.
                            topMargin = dip(16)
                        })

                        // A 1dp-high divider inset 16dp from both sides, with 8dp above and below.
                        add(context.createDivider(), lParams(matchParent, dip(1)) {
                            horizontalMargin = dip(16)
                            verticalMargin = dip(8)
                        })

                        add(horizontalLayout {
                            horizontalPadding = dip(16)
                            verticalPadding = dip(8)

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        // The label never changes, yet it is still set from the
                                        // collector, so it stays blank until the flow emits.
                                        text = "هزینه ارسال"
                                    }
                                }

                                textColorResource = R.color.textSecondary
                                textSize = 12f
                                // Uses the medium font where the first and last rows use regular,
                                // and marginStart adds 8dp before the label.
                                typeface = FontUtils.medium(context)
                            }, lParams(0, wrapContent) {
                                marginStart = dip(8)
                                weight = 1f
                            })

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        // Without itemData the fee text is not changed at all.
                                        it?.data?.itemData?.let { data ->

                                            text = data.shippingFee.takeIf { it == 0L }
                                                    ?.let { "رایگان" }
                                                    ?: run {
                                                        // Runs for every fee other than exactly 0L. A fee of
                                                        // 0 shows the free label; a fee of 150000 becomes
                                                        // 15000 before formatPriceWithSizes; a null fee
                                                        // fails the takeIf and reaches here, where the safe
                                                        // calls leave the text null.
                                                        data.shippingFee
                                                                ?.div(10)
                                                                ?.toString()
                                                                ?.formatPriceWithSizes(
                                                                        ContextCompat.getColor(requireContext(), R.color.textPrimary),
                                                                        ContextCompat.getColor(requireContext(), R.color.textPrimary),
                                                                        context.spToPx(12),
                                                                        context.spToPx(10))
                                                    }
                                        }
                                    }
                                }
                            }, lParams(wrapContent, wrapContent))

                        }, lParams(matchParent, wrapContent))

                        add(horizontalLayout {
                            horizontalPadding = dip(16)
                            verticalPadding = dip(8)

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        text = "تخفیف کالاها"
                                    }
                                }

                                // The discount row uses the same cuty_blue colour for the label
                                // and for both colour arguments of the value.
                                textColorResource = R.color.cuty_blue
                                textSize = 12f
                                typeface = FontUtils.medium(context)
                            }, lParams(0, wrapContent) {
                                marginStart = dip(8)
                                weight = 1f
                            })

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        // Reads goodsDiscount from priceSummary. Payable below
                                        // comes from itemData, so the two sources can emit null
                                        // independently and leave different rows blank.
                                        it?.data?.priceSummary?.let { summary ->
                                            text = summary.goodsDiscount
                                                    ?.div(10)
                                                    ?.toString()
                                                    ?.formatPriceWithSizes(
                                                            ContextCompat.getColor(requireContext(), R.color.cuty_blue),
                                                            ContextCompat.getColor(requireContext(), R.color.cuty_blue),
                                                            context.spToPx(12),
                                                            context.spToPx(10f))
                                        }
                                    }
                                }
                            }, lParams(wrapContent, wrapContent))

                        }, lParams(matchParent, wrapContent))

                        // This second divider splits the price breakdown from the payable and
                        // earning totals.
                        add(context.createDivider(), lParams(matchParent, dip(1)) {
                            horizontalMargin = dip(16)
                            verticalMargin = dip(8)
                        })

                        add(horizontalLayout {
                            horizontalPadding = dip(16)
                            verticalPadding = dip(8)

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        text = "قابل پرداخت"
                                    }
                                }

                                textColorResource = R.color.textSecondary
                                textSize = 12f
                                typeface = FontUtils.regular(context)
                            }, lParams(0, wrapContent) {
                                weight = 1f
                            })

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        // Payable is taken from itemData, like the shipping fee,
                                        // and is scaled and styled like the first row's value.
                                        it?.data?.itemData?.let { data ->
                                            text = data.payable
                                                    ?.div(10)
                                                    ?.toString()
                                                    ?.formatPriceDefault()
                                            // Same 14sp textPrimary style as the other plain price
                                            // values, again applied only once data arrives.
                                            textSize = 14f
                                            textColorResource = R.color.textPrimary
                                        }
                                    }
                                }
                            }, lParams(wrapContent, wrapContent))

                        }, lParams(matchParent, wrapContent))

                        add(horizontalLayout {
                            horizontalPadding = dip(16)
                            verticalPadding = dip(8)

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        text = "درآمد شما از این خرید"
                                    }
                                }

                                textColorResource = R.color.textSecondary
                                textSize = 12f
                                typeface = FontUtils.regular(context)
                            }, lParams(0, wrapContent) {
                                weight = 1f
                            })

                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        // Earning is read from priceSummary; if it is null the
                                        // text is cleared, and if priceSummary itself is null the
                                        // old text stays.
                                        it?.data?.priceSummary?.let { summary ->
                                            text = summary.earning
                                                    ?.div(10)
                                                    ?.toString()
                                                    ?.formatPriceDefault()
                                            textSize = 14f
                                            textColorResource = R.color.textPrimary
                                        }
                                    }
                                }
                            }, lParams(wrapContent, wrapContent))

                        }, lParams(matchParent, wrapContent))

                        // The card shows the delivery sentence. Its TextView fills the card minus
                        // an 8dp margin, and the card keeps 16dp side and 24dp vertical margins.
                        add(materialCardView {
                            add(textView {
                                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                                    AppStateHolder.cartResponse.collect {
                                        // Nothing is written until deliveryInfo is present. A null
                                        // address or fullAddress becomes an empty middle part
                                        // through orEmpty, so the sentence still renders without
                                        // an address.
                                        it?.data?.deliveryInfo?.let { deliveryInfo ->

                                            text = String.format(
                                                    "%s %s %s",
                                                    "این سفارش به آدرس ",
                                                    deliveryInfo.address?.fullAddress.orEmpty(),
                                                    " ارسال می\u200cگردد."
                                            )

                                            textColorResource = R.color.textPrimary
                                            textSize = 12f
                                            typeface = FontUtils.bold(context)
                                            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                            // Justification is applied after text and alignment
                                            // are set, on each emission, so it always acts on the
                                            // current address text.
                                            justifyText()
                                        }
                                    }
                                }
                            }, lParams(matchParent, matchParent) {
                                margin = dip(8)
                            })
                        }, lParams(matchParent, wrapContent) {
                            horizontalMargin = dip(16)
                            verticalMargin = dip(24)
                        })

                    }.wrapInScrollView(), lParams(matchParent, 0) {
                        weight = 1f
                    })

                    add(frameLayout {

                        // A divider pinned to the top edge of the frame marks the border between
                        // the scrolling content and the button bar.
                        add(context.createDivider(), lParams(matchParent, dip(1), gravity = Gravity.TOP))

                        // The corner radius is read from the same button_height dimension used for
                        // setHeight below, so radius and height stay in step when that dimension
                        // changes.
                        val radius = context.resources.getDimension(R.dimen.button_height).toInt()

                        add(MaterialComponentsStyles(context).button.unelevated {
                            // Turning off font padding and zeroing the insets below lets the drawn
                            // button match the height given in setHeight.
                            includeFontPadding = false
                            textColorResource = R.color.button_text_on_primary
                            typeface = ResourcesCompat.getFont(context, R.font.font_medium)
                            textSize = 14f
                            setText(R.string.send)
                            insetBottom = 0
                            insetTop = 0
                            setRippleColorResource(R.color.button_ripple)
                            cornerRadius = radius
                            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
                            // The enabled state is listed first, so an enabled button matches it
                            // and gets button_primary; a disabled one falls through to the negated
                            // entry and gets button_disabled.
                            backgroundTintList = ColorStateList(
                                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                                    intArrayOf(
                                            ContextCompat.getColor(context, R.color.button_primary),
                                            ContextCompat.getColor(context, R.color.button_disabled)
                                    )
                            )

                            // Reads the flow's current value at click time instead of collecting,
                            // so it acts on the latest cart response already received.
                            setOnClickListener {

                                // Loading is shown only once carts are found, just before the
                                // request is sent.

                                AppStateHolder.cartResponse.value?.data?.carts?.let { carts ->
                                    showLoading()
                                    // mapNotNull drops carts without an id. For example, ids 5,
                                    // null and 7 send [5, 7]. A non-null but empty carts list
                                    // still shows loading and sends an empty list, while a null
                                    // carts list does nothing.
                                    viewModel.performCartInvoice(carts.mapNotNull { it.cartId }.toArrayList())
                                }
                            }

                        }, lParams(matchParent, wrapContent) {
                            // A 16dp margin on every side keeps the button clear of the screen
                            // edges and of the top divider.
                            margin = dip(16)
                        })
                    }, lParams(matchParent, wrapContent))

                }
            }

    /**
     * Left empty; all views and their flow collectors are created in onCreateView.
     */
    override fun setUp(view: View) {
    }
}
