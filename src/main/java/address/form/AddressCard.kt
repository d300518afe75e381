/*
 * Shows a card that offers a select button while no address is set and shows the address details
 * once one is assigned. The address setter switches between these two states. Both the button and
 * the details' own select action call the same expand callback. The root is built with the button
 * visible and the details hidden, so the first state already matches a null address before the
 * setter ever runs.
 */
package address.form

import android.content.Context
import android.transition.TransitionManager
import android.view.View
import androidx.core.content.ContextCompat
import app.profit.view.buildMaterialButton
import app.profit.view.dpToPx
import app.view.ext.FontUtils
import app.view.ext.hideView
import app.view.ext.showView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

/**
 * Implements AddressItem. The caller supplies the context and one callback that either select
 * action fires.
 */
class AddressCard(
    override val ctx: Context,
    val onExpandAddressClickListener: () -> Unit,
) : AddressItem {

    override var address: Address? = null
        set(address) {
            // Starts a delayed transition on the card so the visibility and stroke changes below
            // animate instead of jumping.
            TransitionManager.beginDelayedTransition(root)
            // Without an address only the select button is shown inside an outlined card
            if (address == null) {
                selectButton.showView()
                addressDetails.root.hideView()
                root.strokeWidth = dpToPx(1)
            } else {
                selectButton.hideView()
                root.strokeWidth = 0
                addressDetails.root.showView()
                // Each missing field becomes an empty string, so bindAddress never receives null.
                // Province and city contribute their nameFa values.
                addressDetails.bindAddress(
                        address.title ?: "",
                        address.province?.nameFa ?: "",
                        address.city?.nameFa ?: "",
                        address.address ?: "",
                        address.postalCode ?: ""
                )
            }
            // The backing field is stored only after the views are updated. The initializer above
            // assigns null directly without running this setter.
            field = address
        }

    private val selectButton: MaterialButton = buildMaterialButton(
        strokeWidth = dpToPx(1),
        textRes = R.string.select,
        textColorRes = R.color.primary_blue_text,
        iconRes = R.drawable.ic_address_write,
        iconTintRes = R.color.primary_blue_text,
        strokeColorRes = R.color.primary_blue_text,
        textStyle = 1,
        backgroundColorRes = R.color.primary_light,
    ).apply {
        setOnClickListener { onExpandAddressClickListener() }
    }

    /**
     * Built through the factory with the same expand callback, so selecting from the detail view
     * behaves like the empty-state button.
     */
    private val addressDetails: AddressDisplay =
        ctx.createAddressItem(onSelectClickListener = { onExpandAddressClickListener() })

    /**
     * A right-to-left, flat, rounded card whose grey outline starts visible for the no-address
     * state. The setter later clears or restores it.
     */
    override val root: MaterialCardView = view<MaterialCardView> {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        cardElevation = 0f
        radius = dp(12)
        strokeWidth = dip(1)
        strokeColor = ContextCompat.getColor(context, R.color.grey_200)

        add(verticalLayout {
            add(textView {
                setText(R.string.myAddress)
                setTextColor(color(R.color.text_secondary_grey))
                textSize = 10f
                typeface = FontUtils.regular(context)
            }, lParams(wrapContent, wrapContent) {
                topMargin = dip(4)
                bottomMargin = dip(4)
                marginStart = dip(24)
            })

            add(selectButton, lParams(matchParent, dip(48)) {
                horizontalMargin = dip(16)
                bottomMargin = dip(22)
            })

            // Hidden until an address is assigned, matching the no-address state.
            addressDetails.root.hideView()
            add(addressDetails.root, lParams(matchParent, wrapContent))
        }, lParams(matchParent, matchParent))
    }
}
