/*
 * Builds the checkout delivery screen in code: a scrolling form with an address card, name and
 * phone inputs and, when offered, postal and courier option rows, above a fixed footer holding the
 * buy button. The constructor flags decide which of these rows are added. The caller fills in
 * state through the CheckoutView setters and receives the user's choices through the constructor
 * callbacks. The two options are kept mutually exclusive by their selection listeners, the courier
 * hour callback and the setters. The buy button's enabled state is recomputed whenever either
 * input changes or an hour is picked.
 */
package app.checkout.hours

import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.hideView
import app.view.ext.setVisible
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import com.google.android.material.button.MaterialButton
import viewstyle.setBackgroundColorRes
import app.profit.view.dpToPx
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart.DeliveryInfo
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.widget.CustomEditText
import address.form.AddressFormView
import address.form.AddressItem
import address.form.createAddressForm
import address.form.createAddressView
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.scrollView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColor
import colors.ColorResolver

/**
 * Property initializers run top to bottom. The click and selection lambdas that reach later
 * properties, such as postalOption, addressCard and the inputs, only run after construction, so
 * those properties exist by the time the lambdas fire.
 */
class DeliveryView(override val ctx: Context, val hasCourier: Boolean, val hours: List<String>, private val onHourChangeListener: (String) -> Unit, val hasPostal: Boolean, val onSubmitClickListener: (String, String, String, String?, String?) -> Unit) : CheckoutView {

	/**
	 * Null until a caller sets it, in which case submitted coupon codes are not forwarded
	 * anywhere.
	 */
	private var onCouponSubmitListener: ((String) -> Unit)? = null

	override fun setOnCouponChangeListener(onCouponSubmitListener: (String) -> Unit) {
		this.onCouponSubmitListener = onCouponSubmitListener
	}

	private var onConfirmClickListener: (() -> Unit) ? = null
	/**
	 * Invoked when the address card is tapped, and set through setOnCheckoutClickListener rather
	 * than setOnAddressClickListener.
	 */
	private var onExpandAddressClickListener: (() -> Unit) ? = null
	override fun setOnAddressClickListener(onClickListener: () -> Unit) {
		onConfirmClickListener = onClickListener
	}
	override fun setOnCheckoutClickListener(onExpandAddressClickListener: () -> Unit) {
		this.onExpandAddressClickListener = onExpandAddressClickListener
	}
	private val submitButton: MaterialButton = MaterialComponentsStyles(ctx).button.unelevated {
		includeFontPadding = false
		textColor = ColorResolver.resolve(context, R.color.colorOnPrimary)
		typeface = ResourcesCompat.getFont(context, R.font.yekan_bakh_medium)
		textSize = 14f
		setText(R.string.buy)
		insetBottom = 0
		insetTop = 0
		setRippleColorResource(R.color.ripple_color)
		cornerRadius = dpToPx(8)
		setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
		// background tint that changes when the button is disabled
		backgroundTintList = android.content.res.ColorStateList(
			arrayOf(
				intArrayOf(android.R.attr.state_enabled),
				intArrayOf(-android.R.attr.state_enabled)
			),
			intArrayOf(
				androidx.core.content.ContextCompat.getColor(context, R.color.button_background_color_selector_accent),
				androidx.core.content.ContextCompat.getColor(context, R.color.address_item_icon_color)
			)
		)
		// Starts disabled; updateSubmitState enables it once the name is non-empty and the phone
		// passes the mobile check.
		isEnabled = false
		setOnClickListener {
			// The address id falls back to an empty string when no address is set. The method is
			// null when neither option is offered, otherwise "courier" if the courier row is
			// selected and "postal" if not. The hour is sent only when an option is offered and
			// postal is not selected. For example, hasCourier=true and hasPostal=false gives
			// "courier" plus courierOption.selectedHour.
			onSubmitClickListener(addressCard.address?.addressId ?: "", nameInput.text, phoneInput.text, if (hasCourier || hasPostal) (if (courierOption.isSelected) "courier" else "postal") else null, if ((hasCourier || hasPostal) && !postalOption.isSelected) courierOption.selectedHour else null)
		}
	}

	/**
	 * Picking an hour re-checks the button, records the hour, selects courier and deselects postal
	 * before notifying the listener, so any hour pick switches the method to courier. The row
	 * starts selected only when courier is the sole offered method.
	 */
	private val courierOption: HourPickerView = ctx.createHourPicker(hasCourier && hasPostal, hours) { picker, it ->
		updateSubmitState()
		picker.selectHour(it)
		picker.isSelected = true
		postalOption.isSelected = false
		onHourChangeListener(it)
	}.apply {
		setTitlePriceIcon(ctx.getString(R.string.courier), 0, R.drawable.ic_delivery)
		isSelected = hasCourier && !hasPostal
	}

	/**
	 * Gets no hour list or callback, and starts selected only when postal is the sole offered
	 * method.
	 */
	private val postalOption: HourPickerView = ctx.createHourPicker(hasCourier && hasPostal).apply {
		setTitlePriceIcon(ctx.getString(R.string.postal_delivery), 0, R.drawable.ic_postal)
		isSelected = !hasCourier && hasPostal
	}

	/**
	 * Starts with no address; a tap forwards to the listener stored in
	 * onExpandAddressClickListener.
	 */
	private val addressCard: AddressItem = ctx.createAddressView({
		onExpandAddressClickListener?.invoke()
	}) { address = null }

	private val nameInput : CustomEditText = CustomEditText(ctx).apply {
		setRightIcon(R.drawable.ic_name)
		setRightIconColorTint(R.color.address_item_icon_color)
		setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
		setTitle(ctx.getString(R.string.name_and_lastname))
		// Runs after every edit so the buy button tracks the current name.
		addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
			override fun afterTextChanged(s: Editable?) { updateSubmitState() } })
	}

	private val phoneInput : CustomEditText = CustomEditText(ctx).apply {
		setRightIcon(R.drawable.ic_delivery_phone)
		setRightIconColorTint(R.color.address_item_icon_color)
		setInputType(InputType.TYPE_CLASS_PHONE)
		setTitle(ctx.getString(R.string.phone_number))
		addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
			override fun afterTextChanged(s: Editable?) { updateSubmitState() } })
	}

	/**
	 * A non-empty code puts the form into its submitting state until setCouponValid clears it; an
	 * empty code is still forwarded, but without that state.
	 */
	private val couponView : AddressFormView = ctx.createAddressForm { form, it ->
		if (it.isNotEmpty()) form.setSubmitting(true)
		onCouponSubmitListener?.invoke(it)
	}

	override val root: LinearLayout = ctx.verticalLayout {
		layoutDirection = View.LAYOUT_DIRECTION_RTL
		// Keep the two delivery options exclusive and scroll the form down
		courierOption.setOnSelectionChangeListener {
			courierOption.isSelected = it
			postalOption.isSelected = it.not()
			// post defers the scroll until after the current selection change has been handled.
			// The ScrollView is found through the id assigned further down, and the view scrolls
			// down by 32dp.
			post { findViewById<ScrollView>(R.id.scroll_view).apply {
				isSmoothScrollingEnabled = true
				smoothScrollBy(0, dip(32))
			} }
		}

		postalOption.setOnSelectionChangeListener {
			courierOption.isSelected = it.not()
			postalOption.isSelected = it
			post { findViewById<ScrollView>(R.id.scroll_view).apply {
				isSmoothScrollingEnabled = true
				smoothScrollBy(0, dip(32))
			} }
		}
		// A height of 0 with weight 1 lets the scroll area take whatever space the footer leaves.
		add(verticalLayout {
			add(scrollView {
				add(verticalLayout {
					add(imageView {
						setImageResource(R.drawable.pic_delivery)
					}, lParams {
						topMargin = dip(14)
						gravity = Gravity.CENTER_HORIZONTAL
					})
					add(textView {
						textColor = ColorResolver.resolve(context, R.color.app_text_secondary)
						textSize = 12f
						setText(R.string.address_description)
						textstyle.TextStyler.applyBoldStyle(this)
					}, lParams(matchParent) {
						rightMargin = dip(16)
						leftMargin = dip(16)
						topMargin = dip(16)
					})
					// The address card, delivery note and option rows appear only when at least
					// one method is offered; otherwise nameInput's top margin drops from 24dp to
					// 16dp.
					if (hasPostal || hasCourier) {
						add(addressCard.root, lParams(matchParent) {
							rightMargin = dip(16)
							leftMargin = dip(16)
							topMargin = dip(8)
						})
					}
					add(nameInput, lParams(matchParent) {
						rightMargin = dip(16)
						leftMargin = dip(16)
						topMargin = if (hasPostal || hasCourier) dip(24) else dip(16)
					})
					add(phoneInput, lParams(matchParent) {
						rightMargin = dip(16)
						leftMargin = dip(16)
						topMargin = dip(24)
					})
					if (hasPostal || hasCourier) add(textView {
						setText(R.string.delivery_description)
						textColor = ColorResolver.resolve(context, R.color.colorBase500)
						textstyle.TextStyler.applyMediumStyle(this)
						textSize = 10f
					}, lParams(matchParent) {
						rightMargin = dip(40)
						leftMargin = dip(40)
						topMargin = dip(24)
					})
					// When both options are offered, postal is placed above courier.
					if (hasPostal) add(postalOption.root, lParams(matchParent) {
						rightMargin = dip(16)
						leftMargin = dip(16)
						topMargin = dip(8)
					})
					if (hasCourier) add(courierOption.root, lParams(matchParent) {
						rightMargin = dip(16)
						leftMargin = dip(16)
						topMargin = dip(24)
					})
				}, lParams(matchParent, wrapContent))
				// Looked up by the selection listeners above
				id = R.id.scroll_view
			}, lParams(matchParent, wrapContent))
		}, lParams(width = matchParent, height = 0) { weight = 1f })
		add(verticalLayout {
			updatePadding(top = dip(24))
			setBackgroundColorRes(R.color.cardview_background)
			add(textView {
				text = ctx.getString(R.string.total_payment)
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
				typeface = FontUtils.regular(context)
				textColor = ColorResolver.resolve(context, R.color.app_text_primary)
				updatePadding(top = dip(16), bottom = dip(16))
				updatePadding(left = dip(16), right = dip(16))
				setBackgroundColorRes(R.color.color_background_background)
			}, lParams(matchParent, wrapContent))

			add(View(ctx).apply {
				setBackgroundColorRes(R.color.divider)
			}, lParams(matchParent, dip(1)))

			add(submitButton, lParams(matchParent) {
				rightMargin = dip(16)
				leftMargin = dip(16)
				bottomMargin = dip(16)
				topMargin = dip(16)
			})
		}, lParams(matchParent, wrapContent))
	}

	override fun setAddress(address: Address?) { addressCard.address = address }

	/**
	 * Only hides the address card; this method adds no other loading indicator.
	 */
	override fun showLoading() {
		hideView(addressCard.root)
	}

	override fun setName(name: String) {
		nameInput.setText(name)
	}

	/**
	 * Only updates the courier picker's hour; the selected method is left as is.
	 */
	override fun setDeliveryPeriod(deliveryPeriod: String) {
		courierOption.selectHour(deliveryPeriod)
	}

	override fun setPhone(phone: String) {
		phoneInput.setText(phone)
	}

	/**
	 * UNKNOWN leaves the current selection untouched.
	 */
	override fun setDeliveryMethod(deliveryMethod: DeliveryInfo.DeliveryMethodType) {
		when (deliveryMethod) {
			DeliveryInfo.DeliveryMethodType.POSTAL -> {
				courierOption.isSelected = false
				postalOption.isSelected = true
			}
			DeliveryInfo.DeliveryMethodType.COURIER -> {
				postalOption.isSelected = false
				courierOption.isSelected = true
			}
			DeliveryInfo.DeliveryMethodType.UNKNOWN -> {}
		}
	}

	override fun setPostalAndCourierPrice(postalPrice: Long, courierPrice: Long) {
		courierOption.setPrice(courierPrice)
		postalOption.setPrice(postalPrice)
	}

	/**
	 * Hiding prices also hides the courier row and forces postal. After that, while an option is
	 * offered, the submit callback reports "postal" with a null hour.
	 */
	override fun setPriceVisibility(visibility: Boolean) {
		courierOption.root.setVisible(visibility)
		if (visibility.not()) {
			courierOption.isSelected = false
			postalOption.isSelected = true
		}
	}

	override fun setCouponValid(isValidCoupon: Boolean) {
		couponView.setSubmitting(false)
		couponView.onSubmitResult(isValidCoupon)
	}

	/**
	 * Returns true whenever the address card holds an address; no coupon state is consulted.
	 */
	override fun isCouponValid() = addressCard.address != null

	private fun updateSubmitState() {
		// Enabled only while both inputs hold text and the phone text passes
		// PriceFormatter.isValidMobile.
		submitButton.isEnabled = nameInput.text.isNotEmpty() && phoneInput.text.isNotEmpty() && PriceFormatter.isValidMobile(phoneInput.text)
	}

}
