package mainmodel

/** The key of MainViewModel in the view-model map: the view model's class name. */
object MainViewModelKey {
    @JvmStatic
    fun provide(): String = "ir.mimelin.android.ui.main.viewmodel.MainViewModel"
}
