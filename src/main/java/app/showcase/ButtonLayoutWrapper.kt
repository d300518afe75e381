package app.showcase

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.profit.view.buildOutlinedButton
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.wrapCtxIfNeeded

class ButtonLayoutWrapper(private val context: Context) : ButtonLayoutHolder {

  override val ctx: Context get() = context

  override val button: MaterialButton
  private val layout: FrameLayout

  override val root: FrameLayout get() = layout

  init {
    // Arguments are positional, so their order must match buildOutlinedButton's parameters.
    button = context.buildOutlinedButton(
      2131951788,
      2131099874,
      Gravity.CENTER,
      12f,
      2131231306,
      2131099874,
      Gravity.END,
      2131099878,
      255,
      4,
      2131099875,
      null,
      0,
      null
    )


    // The button fills the width and wraps its height.
    layout = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
      addView(
        button, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
              // -1 is FrameLayout's unspecified gravity, so no explicit gravity is applied.
              gravity = -1
            }
      )
    }
  }
}
