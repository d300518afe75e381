/*
 * Renders one saved-information entry (contact, bill, licence, bank card, vehicle, address or a
 * generic "other" item) as a rounded card row and reports taps to caller-supplied callbacks. The
 * init block builds the view tree once. Each bind call resets the texts and visibilities to a
 * default state, then fills and reveals only the views that the given item type uses. bind also
 * stores the item in currentItem, which the copy, share and details buttons read when clicked, so
 * those buttons do nothing until bind has run at least once.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import app.view.ext.applyTint
import app.view.ext.FontUtils.bold as boldFont
import colors.getColorRes as colorOf
import utils.getStringFromRes
import app.view.ext.hideView
import app.view.ext.FontUtils.medium as mediumFont
import app.view.ext.FontUtils.regular as regularFont
import app.view.ext.showView
import information.InformationItem
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import profile.MyInformationResponse
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColorResource
import splitties.views.topPadding

/**
 * onItemClickListener is kept as a property because the companion helpers read it through the
 * owner. copyListener and shareListener are only captured by the button click lambdas in init. A
 * null listener makes the matching tap do nothing.
 */
class InformationImp(
    val ctx: Context,
    val onItemClickListener: ((InformationItem) -> Unit)? = null,
    copyListener: ((InformationItem) -> Unit)? = null,
    shareListener: ((InformationItem) -> Unit)? = null
) : FrameLayout(ctx) {

    companion object {
        /**
         * Share, copy and details taps resolve the item at click time, so they report whatever was
         * bound last. They return early while nothing has been bound yet.
         */
        private fun notifyShare(owner: InformationImp, listener: ((InformationItem) -> Unit)?, view: View) {
            val current = owner.currentItem ?: return
            listener?.invoke(current)
        }

        private fun notifyCopy(owner: InformationImp, listener: ((InformationItem) -> Unit)?, view: View) {
            val current = owner.currentItem ?: return
            listener?.invoke(current)
        }

        private fun notifyDetails(owner: InformationImp, view: View) {
            val current = owner.currentItem ?: return
            owner.onItemClickListener?.invoke(current)
        }

        /**
         * bind installs each dispatcher only inside the matching `when` branch and passes that
         * branch's data, so the cast matches the checked type.
         */
        private fun dispatchContactClick(data: InformationItem, owner: InformationImp, view: View) {
            val contact = data as InformationItem.Contact
            owner.onItemClickListener?.invoke(contact)
        }

        private fun dispatchBillClick(data: InformationItem, owner: InformationImp, view: View) {
            val bill = data as InformationItem.Bill
            owner.onItemClickListener?.invoke(bill)
        }

        private fun dispatchLicenceClick(data: InformationItem, owner: InformationImp, view: View) {
            val licence = data as InformationItem.Licence
            owner.onItemClickListener?.invoke(licence)
        }

        private fun dispatchBankCardClick(data: InformationItem, owner: InformationImp, view: View) {
            val cardItem = data as InformationItem.BankCard
            owner.onItemClickListener?.invoke(cardItem)
        }

        private fun dispatchVehicleClick(data: InformationItem, owner: InformationImp, view: View) {
            val vehicle = data as InformationItem.Vehicle
            owner.onItemClickListener?.invoke(vehicle)
        }

        private fun dispatchAddressClick(data: InformationItem, owner: InformationImp, view: View) {
            val address = data as InformationItem.AddressItem
            owner.onItemClickListener?.invoke(address)
        }
    }

    // Matches the first six digits of the card number against each bank's BIN list
    fun findCardLogo(cardNumber: String): Int {
        // Cards are scanned in the order DebitCard.all() returns them, and the first card whose
        // BIN list contains the prefix wins. For example, "1234567890123456" is matched on
        // "123456", and if two cards list that BIN the earlier one's logo is returned.
        DebitCard.all().forEach {
            // The `!!` throws NullPointerException for any card reached before a match whose bins
            // list is null.
            it.bins!!.forEach { b ->
                if (b == cardNumber.substring(0, 6))
                    return it.logo
            }
        }
        // Reached when no BIN matches, including when every bins list is empty.
        return R.drawable.ic_card_other_placeholder
    }

    /**
     * Null until the first bind. It is replaced on every bind and never cleared.
     */
    private var currentItem: InformationItem? = null

    /**
     * These views are assigned once in init. bind only changes their content, styling and
     * visibility.
     */
    private val icon: ImageView
    private val primaryText: TextView
    private val secondaryText: TextView
    private val tertiaryText: TextView

    private val copyButton: MaterialButton
    private val shareButton: MaterialButton
    private val detailsButton: MaterialButton

    private val divider: View
    private val textContainer: LinearLayout

    /**
     * Every branch either installs a row click listener or clears it (Other), replacing whatever
     * the previous bind set on this same instance.
     */
    fun bind(data: InformationItem) {
        currentItem = data
        // The texts are cleared and secondaryText's color and font restored because the Other
        // branch changes them. A later bind on the same view would otherwise keep the success
        // color, the medium font or stale text.
        primaryText.text = null
        secondaryText.text = null
        tertiaryText.text = null
        secondaryText.textColorResource = R.color.text_secondary
        secondaryText.typeface = regularFont(ctx)
        // The divider is shown by default and hidden only by Other. The icon, the extra lines and
        // all buttons start hidden so each branch reveals just what it uses. primaryText is never
        // hidden.
        divider.showView()
        icon.hideView()
        secondaryText.hideView()
        tertiaryText.hideView()
        copyButton.hideView()
        detailsButton.hideView()
        shareButton.hideView()

        when (data) {
            is InformationItem.Contact -> {
                setOnClickListener { dispatchContactClick(data, this, it) }
                copyButton.showView()
                shareButton.showView()
                // Contacts use the first and third lines only. secondaryText stays hidden, and the
                // operator icon appears only when operatorName is non-null.
                primaryText.text = data.item.info?.phone
                tertiaryText.text = data.item.info?.title
                data.item.info?.operatorName?.let {
                    icon.setImageResource(MyInformationResponse.operatorIconOf(it))
                    icon.showView()
                }
                tertiaryText.showView()
            }
            is InformationItem.Bill -> {
                copyButton.showView()
                shareButton.showView()
                setOnClickListener { dispatchBillClick(data, this, it) }
                // When the bill type is null this block is skipped, so the first line stays empty
                // and the icon stays hidden. The second and third lines are still made visible
                // below, with empty text.
                data.item.info?.type?.let {
                    primaryText.text = getStringFromRes(MyInformationResponse.titleOf(it))
                    // The type picks the second line. MOBILE or LANDLINE shows phoneNumber.
                    // GASBILLID shows the gas id through its string resource. Any other type shows
                    // billId through the badge resource. A missing id is passed as "".
                    if (it == MyInformationResponse.BillsType.MOBILE.type || it == MyInformationResponse.BillsType.LANDLINE.type) {
                        secondaryText.text = data.item.info?.phoneNumber
                    } else {
                        if (it == MyInformationResponse.BillsType.GASBILLID.type) {
                            secondaryText.text = ctx.getString(R.string.pey_myaccounts_gas_bit_id, data.item.info?.gasId ?: "")
                        } else {
                            secondaryText.text = ctx.getString(R.string.pey_myaccounts_badge_bill_id, data.item.info?.billId ?: "")
                        }
                    }
                    tertiaryText.text = data.item.info?.title
                    icon.setImageResource(MyInformationResponse.iconOf(it))
                    icon.showView()
                }
                secondaryText.showView()
                tertiaryText.showView()
            }
            is InformationItem.Licence -> {
                setOnClickListener { dispatchLicenceClick(data, this, it) }
                copyButton.showView()
                shareButton.showView()
                // String.format renders a null argument as the text "null", so missing parts are
                // passed as empty strings here and in the address lines below. The vehicle lines
                // still pass them as they are.
                primaryText.text = String.format(
                    "%s %s",
                    data.item.info?.titleStart ?: "",
                    data.item.info?.titleEnd ?: ""
                )
                secondaryText.text = String.format(
                    "%s %s",
                    data.item.info?.subtitleStart ?: "",
                    data.item.info?.subtitleEnd ?: ""
                )
                // Licence rows show two lines and no icon, because icon and tertiaryText keep the
                // hidden state from the reset.
                secondaryText.showView()
            }
            is InformationItem.BankCard -> {
                setOnClickListener { dispatchBankCardClick(data, this, it) }
                copyButton.showView()
                shareButton.showView()
                // findCardLogo below needs cardNumber to hold at least six characters. The full
                // number is shown unchanged as the second line.
                primaryText.text = data.item.ownerName
                val cardNumber = data.item.cardNumber

                icon.setImageResource(findCardLogo(cardNumber))

                secondaryText.text = cardNumber
                // The expiry text is set only when both year and month are non-null and non-empty.
                // If either is null, tertiaryText stays empty from the reset at the top of bind.
                data.item.expYear?.let { expYear ->
                    data.item.expMonth?.let { expMonth ->
                        if (expYear.isNotEmpty() && expMonth.isNotEmpty()) {
                            // The result is the label, then month, a slash and year. For example,
                            // month "07" and year "03" give "<label> 07 / 03".
                            tertiaryText.text = "%s %s / %s".format(
                                ctx.getString(R.string.pey_review_credit_card),
                                expMonth,
                                expYear
                            )
                        } else {
                            tertiaryText.hideView()
                        }
                    }
                }
                icon.showView()
                secondaryText.showView()
                // This runs after the expiry check, so it alone decides visibility: the expiry
                // line shows only when isOwnsTheCard is true and the expiry text was set above.
                tertiaryText.visibility =
                    if (data.item.isOwnsTheCard && !tertiaryText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            is InformationItem.Vehicle -> {
                setOnClickListener { dispatchVehicleClick(data, this, it) }
                copyButton.showView()
                shareButton.showView()
                // If the vehicle type is null or matches none of the three cases, all three lines
                // stay empty. Only copy and share are shown, and the row click listener is still
                // installed.
                when (data.item.info?.type) {
                    MyInformationResponse.VehicleType.VEHICLE.type -> {
                        primaryText.text = data.item.title
                        secondaryText.text = "%s: %s ".format("VIN", data.item.info?.vin)
                        // The third line is a fixed label followed by the barcode.
                        tertiaryText.text =
                            "%s: %s".format("\u0628\u0627\u0631\u06a9\u062f", data.item.info?.barcode)
                        secondaryText.showView()
                        tertiaryText.showView()
                    }
                    MyInformationResponse.VehicleType.DRIVINGLICENCE.type -> {
                        primaryText.text = data.item.title
                        // Driving licences show only the title and a labelled licence number.
                        // tertiaryText stays hidden.
                        secondaryText.text = "%s: %s".format(
                            "\u06af\u0648\u0627\u0647\u06cc\u0646\u0627\u0645\u0647",
                            data.item.info?.licenceNumber
                        )
                        secondaryText.showView()
                    }
                    MyInformationResponse.VehicleType.TICKET.type -> {
                        // Tickets put a string resource on the first line and move the item title
                        // to the third line, below the labelled barcode.
                        primaryText.text = ctx.getString(R.string.pey_tickets)
                        secondaryText.text =
                            "%s: %s".format("\u0628\u0627\u0631\u06a9\u062f", data.item.info?.barcode)

                        tertiaryText.text = data.item.title
                        secondaryText.showView()
                        tertiaryText.showView()
                    }
                }
            }
            is InformationItem.AddressItem -> {
                setOnClickListener { dispatchAddressClick(data, this, it) }
                copyButton.showView()
                shareButton.showView()

                // The three parts are joined with single spaces, so a missing part leaves a double
                // space. For example, a null city gives "P  A" for province "P" and address "A".
                primaryText.text = String.format(
                    "%s %s %s",
                    data.item.info?.province?.nameFa ?: "",
                    data.item.info?.city?.nameFa ?: "",
                    data.item.info?.address ?: ""
                )
                secondaryText.text = ctx.getString(
                    R.string.pey_address_postal_code_holder,
                    data.item.info?.postalCode ?: ""
                )
                // A null title leaves the third line visible but empty.
                tertiaryText.text = data.item.info?.title

                tertiaryText.showView()
                secondaryText.showView()
            }
            is InformationItem.Other -> {
                // Other rows take title, icon and description directly from the item rather than
                // from item.info. The row itself is not clickable. The only action is the details
                // button, which reaches onItemClickListener through notifyDetails.
                setOnClickListener(null)
                detailsButton.showView()
                icon.showView()
                secondaryText.showView()
                secondaryText.textColorResource = R.color.success_text
                secondaryText.typeface = mediumFont(ctx)
                // This is the same size init already set, so the size never has to be reset in
                // bind.
                secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // The divider is hidden along with the copy button it is anchored to.
                divider.hideView()
                primaryText.text = data.title
                icon.setImageResource(data.icon)
                secondaryText.text = data.description
            }
        }

    }

    init {
        // All children are created before the layout is assembled at the end, because the
        // constraint parameters refer to them as objects.
        this@InformationImp.icon = imageView()
        // primaryText is one ellipsized line. secondaryText and tertiaryText allow two lines.
        // Gravity.RIGHT is absolute, so text stays right-aligned regardless of layout direction.
        this@InformationImp.primaryText = textView {
            textColorResource = R.color.text_secondary
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = regularFont(ctx)
            gravity = Gravity.RIGHT
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
        this@InformationImp.secondaryText = textView {
            textColorResource = R.color.text_secondary
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = regularFont(ctx)
            gravity = Gravity.RIGHT
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
        }
        this@InformationImp.tertiaryText = textView {
            // tertiaryText defaults to the error color in bold. bind never changes this, so every
            // type's third line uses that style.
            textColorResource = R.color.icon_error_default
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = boldFont(ctx)
            gravity = Gravity.RIGHT
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
        }
        // Setting iconTint and iconTintMode to null keeps the copy icon's own drawable colors. The
        // share and details buttons tint their icons instead.
        this@InformationImp.copyButton = MaterialComponentsStyles(context).button.unelevatedWithIcon {
            id = View.NO_ID
            includeFontPadding = false
            iconTintMode = null
            iconTint = null
            typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
            textSize = 10f
            setText(R.string.pey_addBillDialogCopyButton)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            textColorResource = R.color.primary
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.primary_variant)
            setIconResource(R.drawable.move_ic_system_fill_copy)
            cornerRadius = resources.getDimension(R.dimen.button_height).toInt()
            setHeight(resources.getDimension(R.dimen.button_height).toInt())
            // The background tint is surface when enabled and gray1 when disabled.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )

            val colors = intArrayOf(
                ContextCompat.getColor(this.context, R.color.surface),
                ContextCompat.getColor(this.context, R.color.gray1)
            )
            backgroundTintList = ColorStateList(states, colors)
        }.apply {
            // Hidden until bind reveals it for a type that supports copying.
            this.hideView()
        }
        // Built like the copy button, but its icon is tinted with the primary color.
        this@InformationImp.shareButton = MaterialComponentsStyles(context).button.unelevatedWithIcon {
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(R.color.primary)
            typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
            textSize = 10f
            setText(R.string.pey_contact_info_share_button)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            textColorResource = R.color.primary
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.primary_variant)
            setIconResource(R.drawable.move_ic_system_fill_share)
            cornerRadius = resources.getDimension(R.dimen.button_height).toInt()
            setHeight(resources.getDimension(R.dimen.button_height).toInt())
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(this.context, R.color.surface),
                ContextCompat.getColor(this.context, R.color.gray1)
            )
            backgroundTintList = ColorStateList(states, colors)
            iconTint = ContextCompat.getColorStateList(this.context, R.color.primary)
        }.apply {
            this.hideView()
        }
        // The details button uses larger text and puts its arrow icon at the end. It is used only
        // by Other rows.
        this@InformationImp.detailsButton = MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(R.color.button_icon_onPrimary_color)
            typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
            textSize = 14f
            setText(R.string.details)
            iconGravity = MaterialButton.ICON_GRAVITY_END
            textColorResource = R.color.on_primary
            iconGravity = MaterialButton.ICON_GRAVITY_END
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.violet_10)
            setIconResource(R.drawable.ic_rounded_arrow_back)
            cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
            setHeight(resources.getDimension(R.dimen.button_height).toInt())
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(this.context, R.color.gradientTo),
                ContextCompat.getColor(this.context, R.color.gray1)
            )
            backgroundTintList = ColorStateList(states, colors)
            iconTint = ContextCompat.getColorStateList(this.context, R.color.button_icon_onPrimary_color)
            applyTint(this, Color.parseColor("#9651F5"))
        }
        // Hidden here directly, since this button is not followed by an apply block like the other
        // two.
        this@InformationImp.detailsButton.hideView()
        // This is a plain view whose size comes from the constraint parameters below, a 1dp-wide
        // vertical line.
        this@InformationImp.divider = view<View> {
            setBackgroundColor(Color.parseColor("#DCE5EC"))
        }
        // The three text lines are stacked top to bottom, each 6dp below the previous one.
        this@InformationImp.textContainer = verticalLayout {
            add(
                this@InformationImp.primaryText,
                lParams(width = matchParent, height = wrapContent) { topMargin = dip(6) }
            )
            add(
                this@InformationImp.secondaryText,
                lParams(width = matchParent, height = wrapContent) { topMargin = dip(6) }
            )
            add(
                this@InformationImp.tertiaryText,
                lParams(width = matchParent, height = wrapContent) { topMargin = dip(6) }
            )
        }
        // The lambdas capture the constructor listeners and pass this view as owner, so the
        // helpers read the latest currentItem at tap time.
        this@InformationImp.shareButton.setOnClickListener {
            notifyShare(listener = shareListener, view = it, owner = this@InformationImp)
        }
        this@InformationImp.copyButton.setOnClickListener {
            notifyCopy(listener = copyListener, view = it, owner = this@InformationImp)
        }
        this@InformationImp.detailsButton.setOnClickListener {
            notifyDetails(
                view = it,
                owner = this@InformationImp
            )
        }

        // The constraint layout is forced right-to-left, so "start" is the right edge and "end"
        // the left edge. The icon sits at the right, the text in the middle and the buttons at the
        // left.
        add(constraintLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // The card background is a 12dp-rounded rectangle in the surface color. The 12dp
            // vertical padding keeps the content off its edges.
            background = GradientDrawable().apply {
                cornerRadius = dp(12)
                setColor(colorOf(ctx, R.color.surface))
            }
            topPadding = dip(12)
            bottomPadding = dip(12)
            add(
                this@InformationImp.icon,
                lParams(width = dip(24), height = dip(24)) {
                    topOfParent()
                    bottomOfParent()
                    startOfParent(dip(10))
                }
            )
            add(
                this@InformationImp.textContainer,
                lParams(width = matchConstraints, height = wrapContent) {
                    topOfParent()
                    startToEndOf(this@InformationImp.icon, dip(10))
                    endToStartOf(this@InformationImp.divider, dip(16))
                    bottomOfParent()
                }
            )
            add(
                this@InformationImp.divider,
                lParams(width = dip(1), height = matchConstraints) {
                    topToTopOf(this@InformationImp.textContainer)
                    bottomToBottomOf(this@InformationImp.copyButton)
                    endToStartOf(this@InformationImp.copyButton, dip(12))
                }
            )
            add(
                this@InformationImp.shareButton,
                lParams(width = dip(58), height = dip(70)) {
                    topOfParent()
                    bottomOfParent()
                    endOfParent(dip(16))
                }
            )
            add(
                this@InformationImp.copyButton,
                lParams(width = dip(58), height = dip(70)) {
                    topOfParent()
                    bottomOfParent()
                    endToStartOf(this@InformationImp.shareButton, dip(8))
                }
            )
            // Details uses the same end anchor as share, so the two overlap. bind shows details
            // only for Other, where copy and share stay hidden, so they are never visible
            // together.
            add(
                this@InformationImp.detailsButton, lParams(
                    width = wrapContent,
                    height = wrapContent
                ) {
                    topOfParent()
                    bottomOfParent()
                    endOfParent(dip(16))
                })
        }, lParams(width = matchParent, height = wrapContent))
    }
}
