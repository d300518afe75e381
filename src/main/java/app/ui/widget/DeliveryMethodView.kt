package app.ui.widget

import ir.mimelin.android.data.model.api.shop.Cart
import splitties.views.dsl.core.Ui

/** The checkout's delivery-method row, showing the cart's delivery price and client info state. */
interface DeliveryMethodView : Ui {
    fun bind(data: Cart)
}
