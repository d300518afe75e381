package charitymodel

/** The key of CharityViewModel in the view-model map: the view model's class name. */
object CharityViewModelKey {
    @JvmStatic
    fun provide(): String = "ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel"
}
