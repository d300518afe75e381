package shop

/** The key of ShopViewModel in the view-model map: the view model's class name. */
object ShopViewModelKey {
    @JvmStatic
    fun provide(): String = "ir.mimelin.android.ui.shop.self.ShopViewModel"
}
