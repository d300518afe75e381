/*
 * Builds a full-width outlined MaterialButton through buildOutlinedButton and puts it in a
 * FrameLayout that becomes the Ui root. The button is exposed so callers can set its text or
 * listeners later.
 */
package app.showcase

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.profit.view.buildOutlinedButton
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.wrapCtxIfNeeded
import ir.mimelin.android.R

class ButtonLayoutWrapper(private val context: Context) : ButtonLayoutHolder {

  override val ctx: Context get() = context

  override val button: MaterialButton
  private val layout: FrameLayout

  override val root: FrameLayout get() = layout

  init {
    // The arguments are positional and are passed on as they stand, so their order must match
    // buildOutlinedButton's parameters.
    button = context.buildOutlinedButton(
      R.string.outlined_button_label,
      R.color.primary_blue_text,
      Gravity.CENTER,
      12f,
      R.drawable.ic_button_leading,
      R.color.primary_blue_text,
      Gravity.END,
      R.color.caption_text,
      255,
      4,
      R.color.primary_light,
      null,
      0,
      null
    )


    // With 0 as the theme, wrapCtxIfNeeded adds no theme, so the frame uses the given context.
    layout = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
      addView(
        button, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
              gravity = -1
            }
      )
    }
  }
}
