package app.profit.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

/**
 * A screen's app bar: a toolbar with title, navigation button and action icons, and an empty bar
 * of the same height shown instead of it while the screen shows its own actions.
 */
interface AppBarUi : Ui {
    override val root: AppBarLayout
    val actionIconsLayout: LinearLayout
    val materialToolbar: MaterialToolbar
    val emptyAppBarLayout: FrameLayout

    /** The toolbar, e.g. for its scroll flags. */
    val toolbar: MaterialToolbar get() = materialToolbar

    fun setTitle(title: String)
    fun setTitleColor(color: Int)
    fun setIconButton(iconRes: Int, onClick: ((View) -> Unit)?)
    fun setOnCloseListener(listener: ((View) -> Unit)?)
    fun setBackgroundColor(color: Int)
    fun showProgress()
    fun hideProgress()
    fun dismiss()
    fun showDialog()
    fun setActionButtons(icons: List<Drawable>, onClick: ((MaterialButton) -> Unit)?)
    fun setButtonsVisible(value: Boolean)
}
