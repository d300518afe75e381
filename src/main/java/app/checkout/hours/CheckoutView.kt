/*
 * Declares the checkout screen's UI contract: callers push in the delivery method, address,
 * delivery period, prices, name and phone, register address, coupon-change and checkout callbacks,
 * and set or read whether the entered coupon is valid.
 */
package app.checkout.hours

import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.address.Address
import splitties.views.dsl.core.Ui

interface CheckoutView : Ui {

    fun setOnAddressClickListener(onClick: () -> Unit)

    fun setDeliveryMethod(deliveryMethod: Cart.DeliveryInfo.DeliveryMethodType)

    fun setAddress(address: Address?)

    fun setDeliveryPeriod(deliveryPeriod: String)

    fun setPostalAndCourierPrice(postalPrice: Long, courierPrice: Long)

    fun setOnCouponChangeListener(onChange: (String) -> Unit)

    fun setCouponValid(isValidCoupon: Boolean)

    fun isCouponValid(): Boolean

    fun setOnCheckoutClickListener(onClick: () -> Unit)

    fun showLoading()

    fun setPriceVisibility(visibility: Boolean)

    fun setName(name: String)

    fun setPhone(phone: String)
}
