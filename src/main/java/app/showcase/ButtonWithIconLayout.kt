/*
 * Ui contract for a MaterialButton with a title and an icon, which setButton fills in with one
 * call.
 */
package app.showcase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.profit.view.dpToPx
import com.google.android.material.button.MaterialButton

interface ButtonWithIconLayout : splitties.views.dsl.core.Ui {
  val button: MaterialButton

  fun setButton(
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    position: Int,
    iconSize: Int?
  ) {
    // The position goes to the implementation before the button's text and icon change.
    setPosition(position)
    button.apply {
      setText(titleRes)
      // A null iconSize falls back to 38 dp through dpToPx, replacing any size the implementation
      // set.
      this.setIconSize(iconSize ?: this@ButtonWithIconLayout.dpToPx(38))
      this.setIconResource(iconRes)
    }
  }

  fun setPosition(position: Int)
}
