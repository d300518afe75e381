/*
 * Binds one inquiry item of several kinds into a single inflated card: a title, a subtitle, a
 * price, a logo, an expandable details section and a buy button. Assigning inquiryModels does the
 * binding. A `when` on the item's subtype fills the views, and then every details section is
 * collapsed and the arrow is reset. Click listeners are attached once, after a posted delay.
 * Tapping the arrow runs a rotate-then-fade animation and flips the item's isExpanded flag;
 * tapping buy hands the current item to the registered callback. The nested adapter draws the
 * detail rows as title/value pairs on alternating backgrounds.
 */
package ir.mimelin.android.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.BillItem
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.hideView
import app.view.ext.loadRoundedImage
import app.profit.view.dpToPx as px
import app.view.ext.setLoading
import app.view.ext.showView
import flights.Flight
import ir.mimelin.android.R
import app.ui.widgets.BillType
import app.ui.widgets.InquiryAdapter
import app.ui.widgets.LayoutParamsFactory
import app.ui.widgets.Operator
import app.ui.widgets.TripType

/**
 * The only constructor takes a Context and the outer RecyclerView and has no AttributeSet
 * parameter, so the view can't be inflated from XML. That is why the ViewConstructor lint check is
 * suppressed. infoRecycler is used only as the scene root for the delayed layout transition when
 * an item expands or collapses.
 */
@SuppressLint("ViewConstructor")
class InquiryItemView(
        context: Context,
        private val infoRecycler: RecyclerView
) : FrameLayout(context) {

    /**
     * Stays null until setOnBuyButtonClick is called. While it is null, a tap on the buy button
     * does nothing.
     */
    private var buyClickListener: ((InquiryAdapter.InquiryItem) -> Unit)? = null
    /**
     * Every bind runs in this order: reset the shared arrow and extra-info views, fill the views
     * for the subtype, hide all details sections, clear isExpanded, and store the value last.
     * Views a branch doesn't touch keep whatever an earlier bind left in them.
     */
    var inquiryModels: InquiryAdapter.InquiryItem? = null
        set(value) {
            // The arrow is shown and the extra-info line is hidden by default on each bind.
            // Branches hide the arrow again when they have no rows, and show the line when they
            // have a payer name.
            findViewById<ImageView>(R.id.ivArrow).showView()
            findViewById<TextView>(R.id.tvMoreInfo).hideView()
            // If any branch throws, the rest of that branch is skipped, but the collapse steps and
            // the field assignment below still run.
            try {
                when (value) {
                    is InquiryAdapter.InquiryItem.PhoneInquiryModel -> {
                        // The title is a string resource, then " - ", then the record title. The
                        // logo is replaced only when operator is non-null; otherwise the logo from
                        // the previous bind stays in place.
                        val model = value.record
                        findViewById<SpannableTextView>(R.id.tvTitle).text = context.getString(R.string.direct_charge) + " - " + model.title
                        findViewById<TextView>(R.id.tvSubTitle).text = "شناسه: " + model.id
                        // A new layout manager is created on every bind, and the adapter is
                        // swapped a few lines below.
                        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        // The record's items are copied into a fresh list for the adapter. An
                        // empty list hides the arrow, so there is nothing to expand.
                        val items = arrayListOf<BillItem.Info>()
                        items.addAll(model.items)
                        if (items.isEmpty()) {
                            findViewById<ImageView>(R.id.ivArrow).hideView()
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).adapter = InquiryInfoAdapter(items)
                        // The amount is converted to Long before formatting. For example, 12500
                        // becomes 12500L and is passed to PriceFormatter.format.
                        findViewById<TextView>(R.id.tvPrice).text = PriceFormatter.format(model.amount.toLong())
                        model.operator?.let { findViewById<ImageView>(R.id.ivLogo).setImageDrawable(ContextCompat.getDrawable(context, Operator.logoRes(it))) }
                        findViewById<MaterialButton>(R.id.btnBuy).setText(R.string.buy)
                    }
                    is InquiryAdapter.InquiryItem.TelephoneInquiryModel -> {
                        // This follows the same steps as the phone branch. The only differences
                        // are the title resource and a fixed telephone drawable instead of an
                        // operator logo.
                        val model = value.record
                        findViewById<SpannableTextView>(R.id.tvTitle).text = context.getString(R.string.fixed_telephone) + " - " + model.title
                        findViewById<TextView>(R.id.tvSubTitle).text = "شناسه: " + model.id
                        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val items = arrayListOf<BillItem.Info>()
                        items.addAll(model.items)
                        if (items.isEmpty()) {
                            findViewById<ImageView>(R.id.ivArrow).hideView()
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).adapter = InquiryInfoAdapter(items)
                        findViewById<TextView>(R.id.tvPrice).text = PriceFormatter.format(model.amount.toLong())
                        findViewById<ImageView>(R.id.ivLogo).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_bill_telephone_sharp))
                        findViewById<MaterialButton>(R.id.btnBuy).setText(R.string.buy)
                    }
                    is InquiryAdapter.InquiryItem.BillEntryInquiry -> {
                        // Rows are added only for non-empty fields, in fixed order: payer name,
                        // issue date, due date, address, then every entry of extraInfo. For
                        // example, a payer name, an empty issue date, a due date, an empty address
                        // and two extra entries give four rows, and the arrow stays visible.
                        val item = value.item
                        findViewById<SpannableTextView>(R.id.tvTitle).text = context.getString(R.string.bill_entry)
                        findViewById<TextView>(R.id.tvSubTitle).text = "شناسه: " + item.id
                        // A non-empty payer name appears twice: on the extra-info line and as the
                        // first detail row.
                        if (item.payerName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvMoreInfo).run {
                                showView()
                                text = String.format("%s %s", "نام صاحب قبض: ", item.payerName)
                            }
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val items = arrayListOf<BillItem.Info>()
                        if (item.payerName.isNotEmpty()) items.add(BillItem.Info("نام صاحب قبض", item.payerName))
                        if (item.issueDate.isNotEmpty()) items.add(BillItem.Info("تاریخ قرائت فعلی", item.issueDate))
                        if (item.dueDate.isNotEmpty()) items.add(BillItem.Info("تاریخ قرائت پیشین", item.dueDate))
                        if (item.address.isNotEmpty()) items.add(BillItem.Info("آدرس", item.address))
                        items.addAll(item.extraInfo)
                        if (items.isEmpty()) {
                            findViewById<ImageView>(R.id.ivArrow).hideView()
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).adapter = InquiryInfoAdapter(items)
                        findViewById<TextView>(R.id.tvPrice).text = PriceFormatter.format(item.amount.toLong())
                        findViewById<ImageView>(R.id.ivLogo).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_bill_enroll_sharp))
                        findViewById<MaterialButton>(R.id.btnBuy).setText(R.string.buy)
                    }
                    is InquiryAdapter.InquiryItem.BillSummaryInquiry -> {
                        // This builds rows exactly as the bill-entry branch does. It differs only
                        // in the title resource and the bill drawable.
                        val item = value.item
                        findViewById<SpannableTextView>(R.id.tvTitle).text = context.getString(R.string.bill_summary_title)
                        findViewById<TextView>(R.id.tvSubTitle).text = "شناسه: " + item.id
                        if (item.payerName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvMoreInfo).run {
                                showView()
                                text = String.format("%s %s", "نام صاحب قبض: ", item.payerName)
                            }
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val items = arrayListOf<BillItem.Info>()
                        if (item.payerName.isNotEmpty()) items.add(BillItem.Info("نام صاحب قبض", item.payerName))
                        if (item.issueDate.isNotEmpty()) items.add(BillItem.Info("تاریخ قرائت فعلی", item.issueDate))
                        if (item.dueDate.isNotEmpty()) items.add(BillItem.Info("تاریخ قرائت پیشین", item.dueDate))
                        if (item.address.isNotEmpty()) items.add(BillItem.Info("آدرس", item.address))
                        items.addAll(item.extraInfo)
                        if (items.isEmpty()) {
                            findViewById<ImageView>(R.id.ivArrow).hideView()
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).adapter = InquiryInfoAdapter(items)
                        findViewById<TextView>(R.id.tvPrice).text = PriceFormatter.format(item.amount.toLong())
                        findViewById<ImageView>(R.id.ivLogo).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_bill_sharp))
                        findViewById<MaterialButton>(R.id.btnBuy).setText(R.string.buy)
                    }
                    is InquiryAdapter.InquiryItem.BillItemInquiry -> {
                        // This is the same row-building sequence again, with the generic bill
                        // title and icon.
                        val item = value.item
                        findViewById<SpannableTextView>(R.id.tvTitle).text = context.getString(R.string.bill)
                        findViewById<TextView>(R.id.tvSubTitle).text = "شناسه: " + item.id
                        if (item.payerName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvMoreInfo).run {
                                showView()
                                text = String.format("%s %s", "نام صاحب قبض: ", item.payerName)
                            }
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val items = arrayListOf<BillItem.Info>()
                        if (item.payerName.isNotEmpty()) items.add(BillItem.Info("نام صاحب قبض", item.payerName))
                        if (item.issueDate.isNotEmpty()) items.add(BillItem.Info("تاریخ قرائت فعلی", item.issueDate))
                        if (item.dueDate.isNotEmpty()) items.add(BillItem.Info("تاریخ قرائت پیشین", item.dueDate))
                        if (item.address.isNotEmpty()) items.add(BillItem.Info("آدرس", item.address))
                        items.addAll(item.extraInfo)
                        if (items.isEmpty()) {
                            findViewById<ImageView>(R.id.ivArrow).hideView()
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).adapter = InquiryInfoAdapter(items)
                        findViewById<TextView>(R.id.tvPrice).text = PriceFormatter.format(item.amount.toLong())
                        findViewById<ImageView>(R.id.ivLogo).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_bill))
                        findViewById<MaterialButton>(R.id.btnBuy).setText(R.string.buy)
                    }
                    is InquiryAdapter.InquiryItem.BillInquiryModel -> {
                        // This variant shows a date instead of an identifier and takes its rows
                        // from billId, paymentId, city and place, skipping any that are empty.
                        val item = value.item
                        findViewById<SpannableTextView>(R.id.tvTitle).text = item.title
                        findViewById<TextView>(R.id.tvSubTitle).text = "تاریخ: " + item.date
                        findViewById<TextView>(R.id.tvPrice).text = PriceFormatter.format(item.amount.toLong())
                        // The icon lookup has its own catch, so an exception from the lookup or
                        // from getDrawable leaves the previous logo and still lets the detail rows
                        // be built.
                        try {
                            val icon = BillType.iconRes(item.typeCode)
                            findViewById<ImageView>(R.id.ivLogo).setImageDrawable(ContextCompat.getDrawable(context, icon))
                        } catch (e: Exception) {
                        }
                        val items = arrayListOf<BillItem.Info>()
                        if (item.billId.isNotEmpty()) items.add(BillItem.Info("شناسه قبض", item.billId))
                        if (item.paymentId.isNotEmpty()) items.add(BillItem.Info("شناسه پرداخت", item.paymentId))
                        if (item.city.isNotEmpty()) items.add(BillItem.Info("شهر", item.city))
                        if (item.place.isNotEmpty()) items.add(BillItem.Info("مکان", item.place))
                        if (items.isEmpty()) {
                            findViewById<ImageView>(R.id.ivArrow).hideView()
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        findViewById<RecyclerView>(R.id.rvInfo).adapter = InquiryInfoAdapter(items)
                        findViewById<MaterialButton>(R.id.btnBuy).setText(R.string.buy)
                    }
                    is InquiryAdapter.InquiryItem.ResponseInquiry -> {
                        // The title comes from the model, and the rows adapter is set from a local
                        // list.
                        val model = value.item
                        findViewById<SpannableTextView>(R.id.tvTitle).text = model.title
                        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        val items = arrayListOf<BillItem.Info>()
                        if (items.isEmpty()) {
                            findViewById<ImageView>(R.id.ivArrow).hideView()
                        }
                        findViewById<RecyclerView>(R.id.rvInfo).adapter = InquiryInfoAdapter(items)
                        // A null typeCode is looked up as "". A result of 0 leaves the logo from
                        // the previous bind untouched.
                        val icon = BillType.iconRes(model.typeCode.orEmpty())
                        if (icon != 0) findViewById<ImageView>(R.id.ivLogo).setImageDrawable(ContextCompat.getDrawable(context, icon))
                        // amount is nullable, so a nullable Long is passed to the formatter.
                        findViewById<TextView>(R.id.tvPrice).text = PriceFormatter.format(model.amount?.toLong())
                        findViewById<MaterialButton>(R.id.btnBuy).setText(R.string.buy)
                    }
                    is InquiryAdapter.InquiryItem.CategoryInquiry -> {
                        // This branch doesn't touch the buy button's text or rvInfo, so both keep
                        // their state from the previous bind. When this item is expanded,
                        // llInternetInfo is used instead of the row list.
                        val model = value.item
                        // A null operator code is resolved as "". The logo changes only when
                        // fromValue returns an operator.
                        val operator = Operator.fromValue(value.operatorCode.orEmpty())
                        operator?.let { findViewById<ImageView>(R.id.ivLogo).setImageDrawable(ContextCompat.getDrawable(context, Operator.logoRes(it))) }
                        findViewById<SpannableTextView>(R.id.tvTitle).text = model.title
                        // The subtitle is a fixed label prefix followed by model.amount.
                        findViewById<TextView>(R.id.tvSubTitle).text = "بسته اینترنت - " + model.amount
                        findViewById<TextView>(R.id.tvPackageInfo).text = model.title
                        // When priceRial is null, tvPrice keeps its previous text.
                        model.priceRial?.let { price ->
                            findViewById<TextView>(R.id.tvPrice).text = PriceFormatter.format(price.toLong())
                        }
                    }
                    is InquiryAdapter.InquiryItem.FlightInquiry -> {
                        // request is read only for its tripType, which picks the buy label further
                        // down.
                        val request = value.request
                        with(value.item) {
                            // These flight-only cards are made visible here. No other branch in
                            // this setter hides them again.
                            findViewById<MaterialCardView>(R.id.cardFlightClass).showView()
                            findViewById<MaterialCardView>(R.id.cardFlightType).showView()
                            findViewById<LinearLayout>(R.id.llFlightInfo).showView()

                            // Becomes "" when airline or its name is null.
                            val airlineName = airline?.name.orEmpty()
                            findViewById<ImageView>(R.id.ivLogo).loadRoundedImage(image?.logoUrl.orEmpty())
                            // The text is the image name followed by the airline name between
                            // asterisks. For example, "X" and "Y" give "X*Y*", and an empty
                            // airline gives "X**".
                            findViewById<SpannableTextView>(R.id.tvTitle).setMainText("${image?.name.orEmpty()}*${if (airlineName == "") "" else airlineName}*")

                            // A missing cabin class is looked up as "".
                            val cabinClassMark = context.getString(Flight.CabinClass.labelRes(fare?.cabinClass.orEmpty())).orEmpty()
                            findViewById<TextView>(R.id.tvFlightClassMark).text = cabinClassMark

                            // A null seat count is formatted as 0 into the HTML string resource,
                            // and the result is then parsed with Html.fromHtml.
                            findViewById<TextView>(R.id.tvSubTitle).text = Html.fromHtml(context.getString(R.string.flight_remain_places, seats ?: 0))
                            findViewById<TextView>(R.id.tvFlightType).text = context.getString(Flight.FlightType.labelRes(fare?.flightType.orEmpty()))
                            findViewById<TextView>(R.id.tvFlightTypeMark).text = context.getString(Flight.FlightType.labelRes(fare?.flightType.orEmpty()))
                            // A missing origin shows "-", while a missing destination shows "_".
                            // Both fallbacks are repeated for the second pair of views below.
                            findViewById<TextView>(R.id.tvDepartureCityName).text = origin?.name ?: "-"
                            findViewById<TextView>(R.id.tvDestinationCityName).text = destination?.name ?: "_"
                            findViewById<AppCompatTextView>(R.id.tvDestination).text = destination?.name ?: "_"
                            findViewById<AppCompatTextView>(R.id.tvDeparture).text = origin?.name ?: "-"
                            findViewById<TextView>(R.id.tvDepartureTime).text = departureTime
                            findViewById<TextView>(R.id.tvLandingTime).text = arrivalTime
                            findViewById<TextView>(R.id.tvDestinationTime).text = arrivalTime
                            findViewById<TextView>(R.id.tvDepartureInfoTime).text = departureTime
                            // Set to null, which shows no text, when there is no adult price.
                            findViewById<TextView>(R.id.tvPrice).text = prices?.adultPrice?.let { PriceFormatter.format(it) }
                            findViewById<TextView>(R.id.tvAirPlane).text = airlineName.ifEmpty { "-" }
                            findViewById<TextView>(R.id.tvFlightNumber).text = flightNumber
                            // Each fare line is the formatted price, a space, then the currency
                            // string. A missing price leaves only a leading space before the
                            // currency.
                            findViewById<TextView>(R.id.tvAdultPrice).text = "${prices?.adultPrice?.let { PriceFormatter.format(it) } ?: ""} ${context.getString(R.string.toman)}"
                            findViewById<TextView>(R.id.tvInfantPrice).text = "${prices?.infantPrice?.let { PriceFormatter.format(it) } ?: ""} ${context.getString(R.string.toman)}"
                            findViewById<TextView>(R.id.tvChildPrice).text = "${prices?.childPrice?.let { PriceFormatter.format(it) } ?: ""} ${context.getString(R.string.toman)}"
                            findViewById<TextView>(R.id.tvDestinationTerminal).text = destination?.terminal.orEmpty()
                            findViewById<TextView>(R.id.tvDepartureTerminal).text = origin?.terminal.orEmpty()

                            // Only a seat count of exactly 0 disables buying. Any other count,
                            // including null, enables the button.
                            if (seats == 0) {
                                findViewById<MaterialButton>(R.id.btnBuy).isEnabled = false
                            } else {
                                findViewById<MaterialButton>(R.id.btnBuy).isEnabled = true
                            }
                            // For a round trip, being bookable for the return takes priority over
                            // being bookable outbound. If neither flag is set, the button keeps
                            // the text from the previous bind.
                            if (request.tripType == TripType.ROUND_TRIP) {
                                when {
                                    isReturnBookable -> findViewById<MaterialButton>(R.id.btnBuy).text = context.getString(R.string.buy_return_flight)
                                    isOutboundBookable -> findViewById<MaterialButton>(R.id.btnBuy).text = context.getString(R.string.buy_outbound_flight)
                                    else -> Unit
                                }
                            } else {
                                findViewById<MaterialButton>(R.id.btnBuy).text = context.getString(R.string.buy_flight)
                            }
                        }
                    }
                    // A null value binds nothing, but it still goes through the collapse and reset
                    // steps below.
                    null -> Unit
                }
            } catch (e: Exception) {
            }
            // On every assignment, even after a failed bind, the details sections are hidden and
            // the arrow is reset to 0 degrees. The item's isExpanded flag is cleared to match.
            findViewById<LinearLayout>(R.id.llInternetInfo).hideView()
            findViewById<RecyclerView>(R.id.rvInfo).hideView()
            findViewById<ConstraintLayout>(R.id.layoutFlight).hideView()
            findViewById<ImageView>(R.id.ivArrow).rotation = 0f
            value?.isExpanded = false
            // The field is assigned after the reset, so isExpanded has already been cleared on the
            // stored item.
            field = value
        }


    /**
     * Inflates the layout as children of this FrameLayout. Listeners are attached through post, so
     * a tap before the posted runnable runs has no handler.
     */
    init {
        inflate(context, R.layout.view_inquiry_item, this)
        post { setupClickListeners() }
    }

    /**
     * Called once from init. Both handlers read inquiryModels when the tap happens, so they always
     * act on the item bound most recently.
     */
    private fun setupClickListeners() {
        findViewById<MaterialButton>(R.id.btnBuy).setOnClickListener { onBuyClick(it) }
        findViewById<ImageView>(R.id.ivArrow).setOnClickListener { animateInfoToggle(it) }
    }

    /**
     * Passes the currently bound item to the callback. Nothing happens if either the item or the
     * callback is null.
     */
    private fun onBuyClick(view: View) {
        inquiryModels?.let { model ->
            buyClickListener?.invoke(model)
        }
    }

    /**
     * The arrow turns from its current rotation by 180 degrees: 0 to 180 on the first tap, 180 to
     * 360 on the second. A rebind resets it to 0. Then the chosen details section fades from alpha
     * 0 to 1.
     */
    private fun animateInfoToggle(view: View) {
        val iconAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivArrow), "rotation", findViewById<ImageView>(R.id.ivArrow).rotation, findViewById<ImageView>(R.id.ivArrow).rotation + 180f)
        val internetInfoOpacityAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.llInternetInfo), "alpha", 0f, 1f)
        val infoRecyclerOpacityAnimator = ObjectAnimator.ofFloat(findViewById<RecyclerView>(R.id.rvInfo), "alpha", 0f, 1f)
        val flightLayoutOpacityAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.layoutFlight), "alpha", 0f, 1f)
        // Each animator lasts 150 ms and they play one after the other, so a toggle takes about
        // 300 ms in total.
        val animatorSet = AnimatorSet().apply {
            iconAnimator.duration = 150
            internetInfoOpacityAnimator.duration = 150
            infoRecyclerOpacityAnimator.duration = 150
            flightLayoutOpacityAnimator.duration = 150
            // The section chosen here must match the one the end listener shows or hides. Category
            // items use llInternetInfo, flight items use layoutFlight, and everything else,
            // including null, uses rvInfo.
            when (inquiryModels) {
                is InquiryAdapter.InquiryItem.CategoryInquiry -> playSequentially(iconAnimator, internetInfoOpacityAnimator)
                is InquiryAdapter.InquiryItem.FlightInquiry -> playSequentially(iconAnimator, flightLayoutOpacityAnimator)
                else -> playSequentially(iconAnimator, infoRecyclerOpacityAnimator)
            }
        }
        // Once the arrow has turned, the details section of the item is collapsed or expanded
        iconAnimator.addListener(onEnd = {
            when (inquiryModels) {
                is InquiryAdapter.InquiryItem.CategoryInquiry -> {
                    // When the item is expanded, the section is hidden and its alpha is set to 0,
                    // so the fade that follows runs on a hidden view. When it is collapsed, the
                    // section is shown just before the fade raises alpha from 0 to 1.
                    if (inquiryModels?.isExpanded == true) {
                        findViewById<LinearLayout>(R.id.llInternetInfo).hideView()
                        findViewById<LinearLayout>(R.id.llInternetInfo).alpha = 0f
                    } else {
                        findViewById<LinearLayout>(R.id.llInternetInfo).showView()
                    }
                }
                is InquiryAdapter.InquiryItem.FlightInquiry -> {
                    if (inquiryModels?.isExpanded == true) {
                        findViewById<ConstraintLayout>(R.id.layoutFlight).hideView()
                        findViewById<ConstraintLayout>(R.id.layoutFlight).alpha = 0f
                    } else {
                        findViewById<ConstraintLayout>(R.id.layoutFlight).showView()
                    }
                }
                // With no bound item, no section changes, and the flag flip that follows has no
                // target.
                null -> Unit
                else -> {
                    // Every other subtype toggles the shared detail-row list. The
                    // hide-and-zero-alpha rule is the same as in the branches above.
                    if (inquiryModels?.isExpanded == true) {
                        findViewById<RecyclerView>(R.id.rvInfo).hideView()
                        findViewById<RecyclerView>(R.id.rvInfo).alpha = 0f
                    } else {
                        findViewById<RecyclerView>(R.id.rvInfo).showView()
                    }
                }
            }
            TransitionManager.beginDelayedTransition(infoRecycler)
            inquiryModels?.isExpanded = !(inquiryModels?.isExpanded ?: false)
        })
        // Starts the animation set. The expand or collapse happens in the arrow animator's end
        // listener, before the fade runs.
        animatorSet.start()
    }

    /**
     * Passes the loading state to the buy button through the setLoading extension.
     */
    fun setBuyLoading(isLoading: Boolean) = findViewById<MaterialButton>(R.id.btnBuy).setLoading(isLoading)
    /**
     * Only one callback is kept; each call replaces the previous one.
     */
    fun setOnBuyButtonClick(onBuyButtonClick: (InquiryAdapter.InquiryItem) -> Unit) {
        buyClickListener = onBuyButtonClick
    }

    /**
     * Holds a fixed list given at construction. The setter creates a new adapter on each bind
     * instead of updating an old one.
     */
    class InquiryInfoAdapter(private val items: List<BillItem.Info>) : RecyclerView.Adapter<InquiryInfoAdapter.InfoViewHolder>() {

        override fun getItemCount(): Int {
            return items.count()
        }

        override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
            // Even positions get the grey background and odd positions none, so rows 0, 2 and 4
            // are shaded and rows 1 and 3 are not.
            holder.bindInfo(items[position], position % 2 == 0)
        }

        /**
         * Every row starts as an empty LinearLayout using its default horizontal orientation. All
         * of its children are built in bindInfo, and viewType is not used.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
            val linearLayout = LinearLayout(parent.context)
            return InfoViewHolder(linearLayout)
        }

        class InfoViewHolder(private val rowLayout: LinearLayout) : RecyclerView.ViewHolder(rowLayout) {

            /**
             * New text views are created on every bind. removeAllViews runs first, so a recycled
             * row never collects old children.
             */
            fun bindInfo(extraInfo: BillItem.Info, isColoredBackground: Boolean) {
                val infoTitleTv = TextView(rowLayout.context)
                infoTitleTv.setTypeface(FontUtils.regular(infoTitleTv.context))
                infoTitleTv.textSize = 12f
                // The title is right-aligned and the value left-aligned, so the two texts sit at
                // opposite ends of the row.
                infoTitleTv.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                infoTitleTv.text = extraInfo.title
                infoTitleTv.setTextColor(ContextCompat.getColor(infoTitleTv.context, R.color.grey_square_border))
                infoTitleTv.setLines(1)
                infoTitleTv.ellipsize = TextUtils.TruncateAt.END
                val infoValueTv = TextView(rowLayout.context)
                infoValueTv.setTypeface(FontUtils.regular(infoValueTv.context))
                infoValueTv.textSize = 12f
                infoValueTv.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                infoValueTv.setTextColor(ContextCompat.getColor(infoValueTv.context, R.color.black))
                infoValueTv.text = extraInfo.value
                infoValueTv.setLines(1)
                infoValueTv.ellipsize = TextUtils.TruncateAt.END
                rowLayout.run {
                    removeAllViews()
                    setPadding(0, 4.px, 0, 4.px)
                    // A color of 0 gives a transparent background, which clears the shading a
                    // recycled row may still have from an even position.
                    setBackgroundColor(if (isColoredBackground) ContextCompat.getColor(context, R.color.grey_background) else 0)
                    // The value goes in first, with width 0 and weight 1, so it fills the space
                    // the title doesn't need. It gets a margin argument of 16 and is cut short
                    // with an ellipsis at one line.
                    addView(infoValueTv, LayoutParamsFactory.linearLayoutParams(0, LayoutParamsFactory.wrapContent(), Gravity.CENTER_VERTICAL or Gravity.LEFT, 16, weight = 1f))
                    // The title wraps its content and sits after the value with a right margin
                    // argument of 16.
                    addView(infoTitleTv, LayoutParamsFactory.linearLayoutParams(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_VERTICAL or Gravity.RIGHT, rightMargin = 16))
                    // Replaces the row's layout params with match-parent width and wrap-content
                    // height, so every row spans the full list.
                    layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER)
                }
            }
        }
    }
}
