/*
 * Builds and shows a bottom-sheet purchase summary: callers configure one instance through chained
 * setters and then call show, which adds the item rows and opens the dialog. bindPaymentInfo turns
 * a payment response into a horizontal row of gateway tiles, made from PaymentGetWayModel entries
 * and PayWayView cells in the inner adapter. Tapping a tile makes it the only selected model,
 * restyles the pay button through updateSelectedGateway and flashes the description. Pressing pay
 * logs analytics when shown from the shop screen, dismisses the dialog and calls one
 * PaymentActionListener method chosen by the selected gateway's flags.
 */
package ir.mimelin.android.ui.useful

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

import analytics.put

import viewstyle.setBackgroundTint as setBackground

import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent

import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.widget.VerticalLinearLayout

import app.ui.widgets.LayoutParamsFactory

import models.DetailItem

import com.google.firebase.analytics.ktx.ParametersBuilder

import payment.PaymentUrlResponse

import state.AppStateHolder

import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.ResourceUtils
import app.view.ext.hideView
import utils.loadImageWithCallback
import app.view.ext.showView

/**
 * All views and the dialog are created in the constructor, so setters that touch views
 * (bindPaymentInfo) can run before show. Every setter returns this for chaining. Values set by
 * setCredit and setPayable can be overwritten by bindPaymentInfo, so whichever of them runs last
 * wins.
 */
class PurchaseDetailBottomSheet(val context: Context) {

    private var title: String = ""
    /**
     * Rows rendered by showItems, in insertion order.
     */
    private val items: ArrayList<DetailItem> = ArrayList()
    /**
     * Read by show; nothing in this class sets it to false.
     */
    private var showCancelButton: Boolean = true
    private var listener: PaymentActionListener? = null
    /**
     * Written by both setCredit and bindPaymentInfo; show uses it to decide whether to relabel the
     * increase-credit button.
     */
    private var isSufficient = true
    /**
     * Decides in updateSelectedGateway whether a credit tile gets the plain pay style, and in show
     * whether the increase-credit button text is set.
     */
    private var isPayable = true
    private var credit: String = ""
    /**
     * Kept as a string and parsed with toLong only when displayed, so a non-numeric or empty value
     * reaches the catch fallbacks instead of failing earlier.
     */
    private var creditNeedsToIncrease: String = ""
    /**
     * The tile last passed to updateSelectedGateway with a non-null value; the pay click handler
     * routes on its flags.
     */
    private var selectedGateway: PaymentGetWayModel? = null
    private var descriptionView: TextView? = null
    /**
     * Held so the pay click handler and updateSelectedGateway can read price and
     * isCreditSufficient after bindPaymentInfo returns.
     */
    private var paymentResponse: PaymentUrlResponse? = null
    /**
     * Created once in initViews and set to null by dismissDialog, so after a dismissal later calls
     * through dialog do nothing.
     */
    private var dialog: BottomSheetDialog? = null
    private var payButton: MaterialButton? = null
    private var rootView: View? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var isForAddCredit: Boolean = false
    /**
     * Filled by addItem with the same entries as analyticsParams.
     */
    private val analyticsBundle = Bundle()
    private val analyticsParams = HashMap<String, String>()

    /**
     * The pay click handler calls exactly one of these per press: onIncreaseCredit or
     * onPayWithWallet for the credit tile, onPayWithWallet for the wallet tile, onPayWithMpl for
     * other non-internet tiles, and onPayWithGateway for internet tiles.
     */
    interface PaymentActionListener {
        fun onIncreaseCredit(creditNeedsToIncrease: String)
        fun onPayWithMpl()
        fun onPayWithWallet()
        fun onPayWithGateway(paymentUrl: String)
    }

    init {
        initViews()
    }

    /**
     * Runs from init, so every later method can assume rootView, dialog and payButton were looked
     * up. setupButtons must come after payButton is found, or its click listener would attach to
     * nothing.
     */
    private fun initViews() {
        rootView = View.inflate(context, R.layout.view_purchase_bottom_sheet, null)
        rootView?.setBackground(ResourceUtils.getColor(context, R.color.colorSurface))

        descriptionView = rootView?.findViewById(R.id.tv_sheet_desc)
        dialog = BottomSheetDialog(context, R.style.WideBottomSheetTheme)
        payButton = rootView?.findViewById(R.id.btn_pay)

        setupButtons()
    }

    /**
     * Each item is both shown as a row and recorded for analytics under its title. Items without a
     * title are still shown but not recorded.
     */
    fun addItem(model: DetailItem): PurchaseDetailBottomSheet {
        items.add(model)
        model.title?.let {
            // value and alternativeValue share the title as key, so when both exist the
            // alternativeValue write replaces the value write; title "Total" with value "100" and
            // alternativeValue "90" ends with Total=90.
            model.value?.let { cc ->
                addAnalyticsParam(it, cc)
            }
            model.alternativeValue?.let { cc ->
                addAnalyticsParam(it, cc)
            }
        }
        return this
    }

    /**
     * Keeps the bundle and the map in step; a repeated key replaces the earlier value in both.
     */
    private fun addAnalyticsParam(key: String, value: String) {
        analyticsBundle.putString(key, value)
        analyticsParams[key] = value
    }

    private fun prepareDialog() {
    }

    /**
     * With null the button is only disabled, and selectedGateway keeps its earlier value.
     * Otherwise one of two styles is applied, or the style is left as it was when the tile is a
     * payable credit tile whose credit is sufficient or unknown.
     */
    private fun updateSelectedGateway(item: PaymentGetWayModel?) {
        payButton?.isEnabled = item != null
        if (item == null) {
            return
        }

        // Any non-credit tile, or a credit tile while payment is not allowed, gets the filled
        // primary style with the plain pay label.
        if (!item.paymentGateway.isCreditGateway || !isPayable) {
            payButton?.backgroundTintList =
                ColorStateList.valueOf(ResourceUtils.getColor(context, R.color.semantic_primary_500))
            payButton?.setTextColor(ResourceUtils.getColor(context, R.color.semantic_ui_0))
            payButton?.setStrokeColorResource(R.color.semantic_primary_500)
            payButton?.strokeWidth = 0
            payButton?.text = context.getString(R.string.mpl_pay)
        } else if (paymentResponse?.data?.isCreditSufficient == false) {
            payButton?.backgroundTintList =
                ColorStateList.valueOf(ResourceUtils.getColor(context, R.color.semantic_ui_0))
            payButton?.setTextColor(ResourceUtils.getColor(context, R.color.semantic_primary_700))
            payButton?.setStrokeColorResource(R.color.semantic_primary_700)
            payButton?.strokeWidth = ResourceUtils.dpToPx(1)
            // The amount is divided by 10 before formatting: "125000" shows as the formatted
            // 12500. An empty or non-numeric string throws in toLong and the label becomes the
            // short currency sign followed by the unknown text.
            payButton?.text = try {
                context.getString(
                    R.string.text_increase_credit,
                    PriceFormatter.format(creditNeedsToIncrease.toLong() / 10)
                )
            } catch (e: Exception) {
                "${context.getString(R.string.currency_short)} ${context.getString(R.string.unknown)}"
            }
        }
        this.selectedGateway = item
    }


    /**
     * Called once from initViews. The divider, increase-credit and cancel views start hidden, and
     * the pay button gets the only click handler set here.
     */
    private fun setupButtons() {
        rootView?.findViewById<View>(R.id.button_divider_1)?.hideView()
        rootView?.findViewById<View>(R.id.btn_increase_credit)?.hideView()
        rootView?.findViewById<View>(R.id.btn_cancel)?.hideView()
        payButton?.setOnClickListener { view ->
            if (view.context is ShopActivity) {
                val cartResponse = AppStateHolder.cartResponse.value
                // Joins cart item titles with List.toString, so two items give a value such as
                // "[Shoes, Hat]". A missing cart leaves item null and the param is skipped.
                val item = cartResponse?.data?.items?.map { it.title }?.toString()
                FirebaseAnalytics.getInstance(view.context).logEvent(
                    "Paying_cart",
                    ParametersBuilder().apply {
                        item?.let { param("items", it) }
                        // Price is truncated to Int and divided by 10, so 50000 is sent as "5000".
                        // A null price yields the literal string "null".
                        param("price", (paymentResponse?.data?.price?.toInt()?.div(10)).toString())

                        // Each of these three blocks writes payment_type only when its own check
                        // holds. When more than one holds, the later write to the same key is the
                        // value kept in the bundle.
                        selectedGateway?.paymentGateway?.let {
                            if (it.isCreditGateway) {
                                if (paymentResponse?.data?.isCreditSufficient == true)
                                    param("payment_type", "Wallet")
                            }
                        }
                        selectedGateway?.paymentGateway?.let {
                            if (!it.isInternetGateway) {
                                param("payment_type", "InApp")
                            }
                        }
                        selectedGateway?.paymentGateway?.let {
                            if (it.isInternetGateway) {
                                param("payment_type", "Internet")
                                it.name?.let { name -> param("item_name", name) }
                            }
                        }
                        param("origin", "myket")
                    }.bundle
                )

                AdTrace.trackEvent(
                    AdTraceEvent("EVENT_TOKEN").apply {
                        item?.let { addEventParameter("items", it) }
                        addEventParameter("price", (paymentResponse?.data?.price?.toInt()?.div(10)).toString())

                        selectedGateway?.paymentGateway?.let {
                            if (it.isCreditGateway) {
                                if (paymentResponse?.data?.isCreditSufficient == true)
                                    addEventParameter("payment_type", "Wallet")
                            }
                        }
                        selectedGateway?.paymentGateway?.let {
                            if (!it.isInternetGateway) {
                                addEventParameter("payment_type", "InApp")
                            }
                        }
                        selectedGateway?.paymentGateway?.let {
                            if (it.isInternetGateway) {
                                addEventParameter("payment_type", "Internet")
                                it.name?.let { name -> addEventParameter("item_name", name) }
                            }
                        }
                        addEventParameter("origin", "myket")
                    }
                )
            }

            when {
                // The order of these branches matters. The wallet tile built in bindPaymentInfo
                // also has setInternet(false), so it would match the non-internet branch if that
                // came first. Because the wallet check comes earlier, that tile reaches
                // onPayWithWallet rather than onPayWithMpl. With no selected gateway, no branch
                // runs.
                selectedGateway?.paymentGateway?.isCreditGateway == true -> {
                    dismissDialog()
                    // Anything but a confirmed sufficient balance, including a missing response,
                    // sends the user to increase credit with the stored shortfall string.
                    if (paymentResponse?.data?.isCreditSufficient != true) {
                        listener?.onIncreaseCredit(creditNeedsToIncrease)
                    } else {
                        sendPaymentEvent("Wallet")
                        listener?.onPayWithWallet()
                    }
                }
                selectedGateway?.paymentGateway?.isWalletGateway == true -> {
                    dismissDialog()
                    sendPaymentEvent("Wallet")
                    listener?.onPayWithWallet()
                }
                // This covers every other non-credit gateway that is not internet-based.
                selectedGateway?.paymentGateway?.isInternetGateway == false -> {
                    dismissDialog()
                    listener?.onPayWithMpl()
                    sendPaymentEvent("Mpl")
                }
                // Here the event is sent before dismissing, unlike the non-internet branch, which
                // calls the listener first. A missing paymentUrl is passed on as an empty string.
                selectedGateway?.paymentGateway?.isInternetGateway == true -> {
                    sendPaymentEvent(selectedGateway?.paymentGateway?.name.toString())

                    dismissDialog()

                    listener?.onPayWithGateway(selectedGateway?.paymentGateway?.paymentUrl ?: "")
                }

            }
        }
    }

    /**
     * Only builds a local bundle with the method and a fixed item name.
     */
    private fun sendPaymentEvent(method: String) {
        Bundle().apply {
            put("method", method)
            put("item_name", "Invoice_Payment")
        }
    }

    /**
     * Nulling the field means a second call is harmless, and show on this instance can no longer
     * display a dialog.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun setTitle(title: String): PurchaseDetailBottomSheet {
        this.title = title
        return this
    }

    /**
     * Stored only; nothing in this class reads it.
     */
    fun setForAddCredit(isForAddCredit: Boolean): PurchaseDetailBottomSheet {
        this.isForAddCredit = isForAddCredit
        return this
    }

    fun setPayable(isPayable: Boolean): PurchaseDetailBottomSheet {
        this.isPayable = isPayable
        return this
    }

    /**
     * Fields are taken from the response with fallbacks: a null response or field gives
     * insufficient credit, an empty shortfall and not payable. isPayWithCredit only decides
     * whether the credit tile starts selected.
     */
    fun bindPaymentInfo(
        paymentUrlResponse: PaymentUrlResponse?,
        isPayWithCredit: Boolean
    ): PurchaseDetailBottomSheet {
        paymentResponse = paymentUrlResponse
        isSufficient = paymentUrlResponse?.data?.isCreditSufficient ?: false
        creditNeedsToIncrease = paymentUrlResponse?.data?.creditNeedsToIncrease ?: ""
        isPayable = paymentUrlResponse?.data?.isPayable ?: false

        // A zero balance hides the whole profit row, and a missing balance leaves the view
        // untouched. Otherwise the amount and the toman label are drawn in the primary colour with
        // different fonts and sizes (16 and 12).
        rootView?.findViewById<TextView>(R.id.tv_account_balance)?.let { textView ->
            paymentUrlResponse?.data?.profit?.wallet?.balance?.toInt()?.let { balance ->
                if (balance == 0) {
                    rootView?.findViewById<LinearLayout>(R.id.profitLayout)?.hideView()
                } else {
                    textView.text = PriceFormatter.buildSpannable(
                        PriceFormatter.format(balance.toLong()),
                        context.getString(R.string.toman),
                        ContextCompat.getColor(context, R.color.semantic_primary_500),
                        ContextCompat.getColor(context, R.color.semantic_primary_500),
                        FontUtils.regular(textView.context),
                        FontUtils.bold(context),
                        16f, 12f
                    )
                }
            }
        }

        // The description is shown with its text when present; otherwise the elvis branch hides
        // it.
        paymentUrlResponse?.data?.description?.let { description ->
            descriptionView?.showView()
            descriptionView?.text = description
        } ?: descriptionView?.hideView()

        // Tiles are listed in a fixed order: credit, wallet, mpl, then the server's gateways in
        // their given order. A null gateway list still yields the built-in tiles.
        paymentUrlResponse?.data?.gateways?.items.orEmpty().let { payGates ->
            val payMethodList = rootView?.findViewById<RecyclerView>(R.id.recycler_view)
            val gatewayAdapter = PaymentGatewayAdapter(
                ArrayList<PaymentGetWayModel>().apply {
                    // The credit tile exists only when the response marks the purchase payable.
                    // Its selected flag comes from isPayWithCredit.
                    if (paymentUrlResponse?.data?.isPayable == true) {
                        PaymentUrlResponse.Gateway().apply {
                            setIcon(R.drawable.ic_pay_with_credit)
                            setEnabled(false)
                            setCredit(true)
                        }.let {
                            PaymentGetWayModel(paymentGateway = it, isPayWithCredit).let { item ->
                                if (item.isSelected && isPayable)
                                    updateSelectedGateway(item)
                                add(item)
                            }
                        }
                    }

                    if (paymentUrlResponse?.data?.isWalletAllowed == true) {
                        PaymentUrlResponse.Gateway().apply {
                            setIcon(R.drawable.ic_wallet_blue)
                            setEnabled(false)
                            setInternet(false)
                            setWallet(true)
                        }.let {
                            PaymentGetWayModel(paymentGateway = it).let { item ->
                                add(item)
                            }
                        }
                    }

                    if (paymentUrlResponse?.data?.isMplAllowed == true) {
                        PaymentUrlResponse.Gateway().apply {
                            setIcon(R.drawable.ic_pay_with_mpl)
                            setEnabled(false)
                            setInternet(false)
                        }.let {
                            PaymentGetWayModel(paymentGateway = it).let { item ->
                                add(item)
                            }
                        }
                    }

                    // Server gateways are wrapped as they come and start unselected.
                    addAll(payGates.map { PaymentGetWayModel(paymentGateway = it) })
                })
            payMethodList?.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            payMethodList?.adapter = gatewayAdapter
        }

        return this
    }

    /**
     * Inner so tile clicks can reach updateSelectedGateway and descriptionView of the owning
     * sheet. It holds the same list objects it mutates on click.
     */
    inner class PaymentGatewayAdapter(private val gateways: List<PaymentGetWayModel>) :
        RecyclerView.Adapter<PaymentGatewayAdapter.PayWayViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayWayViewHolder {
            val view = PayWayView(parent.context)
            return PayWayViewHolder(view)
        }

        override fun onBindViewHolder(holder: PayWayViewHolder, position: Int) {
            // The first and last positions get wider outer margins. A one-item list gets both, so
            // 8 on each side.
            holder.bind(gateways[position], position == 0, position == gateways.lastIndex)
        }

        inner class PayWayViewHolder(private val payWayView: PayWayView) : RecyclerView.ViewHolder(payWayView) {
            @SuppressLint("Recycle")
            fun bind(model: PaymentGetWayModel, isFirstItem: Boolean, isLastItem: Boolean) {
                // The first tile gets 8 on its leading side and the last tile gets 8 on its
                // trailing side; inner edges use 4, so neighbouring tiles are spaced 8 apart.
                payWayView.layoutParams = LayoutParamsFactory.create(
                    96,
                    96f,
                    Gravity.CENTER,
                    if (isFirstItem) 8f else 4f,
                    4f,
                    if (isLastItem) 8f else 4f,
                    4f
                )
                payWayView.setPaymentGetWayModel(model)
                payWayView.setOnItemClickListener {
                    // Clearing every flag before setting the tapped one keeps at most one model
                    // selected. The later notifyDataSetChanged rebinds all tiles so their borders
                    // and text colours match the new flags.
                    gateways.forEach { item -> item.isSelected = false }
                    it?.isSelected = true

                    updateSelectedGateway(it)
                    // Flash the description's text and background colors, then fade them back
                    val animator1to2 = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        ResourceUtils.getColor(context, R.color.semantic_ui_200),
                        ResourceUtils.getColor(context, R.color.semantic_ui_0)
                    )
                    val animator1to2_background = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        ResourceUtils.getColor(context, R.color.semantic_ui_0),
                        ResourceUtils.getColor(context, R.color.semantic_ui_500)
                    )
                    val animatorSetTransform = AnimatorSet()
                    animator1to2.addUpdateListener { animator ->
                        descriptionView?.setTextColor(animator.animatedValue as Int)
                    }
                    animator1to2_background.addUpdateListener { animator ->
                        descriptionView?.setBackgroundColor(animator.animatedValue as Int)
                    }
                    animatorSetTransform.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // The second phase is built only when the first ends. It plays the reverse
                        // colours over another 1000 ms, so one tap gives a two-second flash ending
                        // on the starting colours.
                        override fun onAnimationEnd(animation: Animator) {
                            val animator2to1 = ValueAnimator.ofObject(
                                ArgbEvaluator(),
                                ResourceUtils.getColor(context, R.color.semantic_ui_0),
                                ResourceUtils.getColor(context, R.color.semantic_ui_200)
                            )
                            val animator2to1_background = ValueAnimator.ofObject(
                                ArgbEvaluator(),
                                ResourceUtils.getColor(context, R.color.semantic_ui_500),
                                ResourceUtils.getColor(context, R.color.semantic_ui_0)
                            )
                            animator2to1.addUpdateListener { animator ->
                                descriptionView?.setTextColor(animator.animatedValue as Int)
                            }
                            animator2to1_background.addUpdateListener { animator ->
                                descriptionView?.setBackgroundColor(animator.animatedValue as Int)
                            }
                            val animatorSetFinish = AnimatorSet()
                            animatorSetFinish.duration = 1000
                            animatorSetFinish.playTogether(animator2to1, animator2to1_background)
                            animatorSetFinish.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                    animatorSetTransform.playTogether(animator1to2, animator1to2_background)
                    animatorSetTransform.setDuration(1000)
                    animatorSetTransform.start()
                    // Called synchronously after starting the animation. Rebinding only restyles
                    // the tiles; the description animation keeps running.
                    notifyDataSetChanged()
                }

                // Title and logo share the tile height in a 3 to 4 weight split, with the title
                // aligned to the top and the logo to the bottom.
                payWayView.textView.layoutParams = LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    0,
                    Gravity.CENTER or Gravity.TOP,
                    4,
                    rightMargin = 4,
                    weight = 3f
                )
                payWayView.imageView.layoutParams = LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    0,
                    Gravity.CENTER or Gravity.BOTTOM,
                    24,
                    8,
                    24,
                    weight = 4f
                )
                payWayView.imageView.adjustViewBounds = true
            }
        }

        override fun getItemCount(): Int {
            return gateways.size
        }
    }

    /**
     * One tile view. It is built in code by the adapter and wraps an inflated item layout so
     * selection can swap that layout's background.
     */
    class PayWayView(context: Context) : FrameLayout(context) {

        val layout: View
        val imageView: ImageView
        val textView: TextView
        val frame: FrameLayout
        val root: FrameLayout

        private var paymentGetWayModel: PaymentGetWayModel? = null

        init {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorSurface))

            // Inflated without attaching and then added, so the layout parameters from the XML
            // still apply when the view joins this frame.
            layout = LayoutInflater.from(context).inflate(R.layout.item_pay_way, this, false)
            imageView = layout.findViewById(R.id.ivLogo)
            textView = layout.findViewById(R.id.tvTitle)
            frame = layout.findViewById(R.id.frame)
            root = layout.findViewById(R.id.root)
            addView(layout)

            // The lambda reads onItemClickListener only when clicked, so it sees the value given
            // later by setOnItemClickListener. This holds even though that property's null
            // initializer runs after this init block. Before a model is bound it passes null.
            setOnClickListener { onItemClickListener?.invoke(paymentGetWayModel) }
        }

        private var onItemClickListener: ((paymentGetWayModel: PaymentGetWayModel?) -> Unit)? =
            null

        fun setOnItemClickListener(onItemClickListener: ((paymentGetWayModel: PaymentGetWayModel?) -> Unit)) {
            this.onItemClickListener = onItemClickListener
        }

        /**
         * Must be called on every bind, because the selected or unselected border, text colour and
         * frame alpha are derived only from the model passed here.
         */
        fun setPaymentGetWayModel(paymentGetWayModel: PaymentGetWayModel) {
            this.paymentGetWayModel = paymentGetWayModel
            textView.text = paymentGetWayModel.paymentGateway.title
            val backgroundDrawable: Drawable? = if (paymentGetWayModel.isSelected) {
                frame.alpha = 0f
                textView.setTextColor(ContextCompat.getColor(context, R.color.semantic_ui_900))
                ContextCompat.getDrawable(context, R.drawable.shape_pay_way_border_selected_2)
            } else {
                frame.alpha = 0.5f
                textView.setTextColor(ContextCompat.getColor(context, R.color.semantic_ui_200))
                ContextCompat.getDrawable(context, R.drawable.shape_pay_way_border_)
            }
            layout.background = backgroundDrawable

            val imageUrl = paymentGetWayModel.paymentGateway.imageUrl
            val imageRes = paymentGetWayModel.paymentGateway.icon

            // A non-blank URL wins over the bundled icon. When neither is set the ImageView is
            // left as it was.
            when {
                !imageUrl.isNullOrBlank() -> {
                    imageView.loadImageWithCallback(imageUrl, R.drawable.placeholder)
                }
                imageRes != null -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, imageRes))
                }
            }

            invalidate()
        }

    }

    /**
     * isSelected is mutable and part of data-class equality, so two entries with the same gateway
     * compare unequal once only one of them is selected.
     */
    data class PaymentGetWayModel(
        @Suppress("MemberVisibilityCanBePrivate") val paymentGateway: PaymentUrlResponse.Gateway,
        var isSelected: Boolean = false
    )

    /**
     * Overwrites the same credit fields that bindPaymentInfo sets, so call order decides which
     * values show uses.
     */
    fun setCredit(
        isSufficient: Boolean,
        credit: String,
        creditNeedsToIncrease: String
    ): PurchaseDetailBottomSheet {
        this.isSufficient = isSufficient
        this.credit = credit
        this.creditNeedsToIncrease = creditNeedsToIncrease
        return this
    }

    fun setPaymentActionListener(onButtonClick: PaymentActionListener): PurchaseDetailBottomSheet {
        this.listener = onButtonClick
        return this
    }

    /**
     * Must come after the setters and bindPaymentInfo, since it reads their fields once. Each call
     * appends the item rows again rather than replacing them.
     */
    fun show() {
        showItems()
        prepareDialog()

        if (!isPayable) {
            rootView?.findViewById<View>(R.id.btn_increase_credit)?.hideView()
        } else if (isPayable && !isSufficient) {
            rootView?.findViewById<Button>(R.id.btn_increase_credit)?.text = try {
                context.getString(
                    R.string.text_increase_credit,
                    PriceFormatter.format(creditNeedsToIncrease.toLong() / 10)
                )
            } catch (e: Exception) {
                "${context.getString(R.string.currency_short)} ${context.getString(R.string.unknown)}"
            }
            rootView?.findViewById<MaterialButton>(R.id.btn_increase_credit)?.alpha = 0.6f
        }

        if (!showCancelButton) {
            rootView?.findViewById<Button>(R.id.btn_cancel)?.hideView()
        }

        // setContentView must run before the parent lookup: it is what gives rootView the parent
        // that BottomSheetBehavior.from reads. Forcing the expanded state before showing opens the
        // sheet fully rather than peeking.
        dialog?.setContentView(rootView!!)
        val parent = rootView?.parent as View
        behavior = BottomSheetBehavior.from(parent)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    /**
     * Sets the title and adds one fixed-height row per item. When useAlternativeValue is true the
     * row shows alternativeValue, otherwise value.
     */
    private fun showItems() {
        val titleDialog = rootView?.findViewById<TextView>(R.id.tvTitle)
        titleDialog?.text = title

        items.forEachIndexed { index, item ->
            val rowView = View.inflate(context, R.layout.view_detail_item, null)
            rowView.findViewById<TextView>(R.id.tvTitle).text = item.title
            rowView.findViewById<TextView>(R.id.tv_desc).text =
                if (item.useAlternativeValue) item.alternativeValue else item.value
            rowView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.item_height)
            )
            rootView?.findViewById<VerticalLinearLayout>(R.id.container_items)?.addView(rowView)
        }
    }

    companion object

}
