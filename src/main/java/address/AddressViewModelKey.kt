package address

/** The key of AddressViewModel in the view-model map: the view model's class name. */
object AddressViewModelKey {
    @JvmStatic
    fun provide(): String = "ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel"
}
