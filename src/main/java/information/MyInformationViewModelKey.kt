package information

/** The key of MyInformationViewModel in the view-model map: the view model's class name. */
object MyInformationViewModelKey {
    @JvmStatic
    fun provide(): String = "ir.mimelin.android.ui.information.viewModel.MyInformationViewModel"
}
