/*
 * Builds a square outlined MaterialButton with its icon above a single line of text, styled in
 * code. It is hosted in a ConstraintLayout that ties it to all four parent edges at a 1:1 ratio.
 * The button is created with a context themed by ThemeOverlay.wrap over the ThemeBuilder result,
 * so that theme is in place before the style attribute is read. setButton from
 * ButtonWithIconLayout later fills in the text and icon, and setPosition only stores its value.
 */
package app.showcase

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.view.ext.FontUtils
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.views.dsl.core.wrapCtxIfNeeded

class IconButtonLayoutWrapper(private val context: Context) : ButtonWithIconLayout {

  override val ctx: Context get() = context

  private var position = 0
  @SuppressLint("RestrictedApi", "WrongConstant")
  override val button: MaterialButton
  private val layout: ConstraintLayout

  override val root: ConstraintLayout get() = layout


  /**
   * Declared before init, so it is already set when init builds the themed context.
   */
  private val helper = styles.ThemeBuilder(context)

  override fun setPosition(position: Int) {
    this.position = position
  }

  init {
    val themedContext =
      themes.ThemeOverlay.wrap(helper.build())
    button =
      MaterialButton(
        themedContext
          .wrapCtxIfNeeded(
            0
          ),
        null,
        ir.mimelin.android.R.attr.Widget_MaterialComponents_Button_OutlinedButton_Icon
      ).apply {
        id = View.NO_ID

        // A null tint leaves the icon drawable in its own colors.
        iconTint = null
        // ICON_GRAVITY_TEXT_TOP puts the icon above the text, and the BOTTOM gravity set further
        // down pushes the text to the lower edge.
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
        val density = context.resources.displayMetrics.density
        ContextCompat.getColorStateList(context, R.color.button_text_on_primary)
          ?.let { color ->
            backgroundTintList = color
          }
        // colorPrimary is resolved from ctx's theme, and its alpha is replaced by 50 out of 255
        // for the ripple: for example, 0xFF2196F3 becomes 0x322196F3.
        val typedValue = TypedValue()
        ctx.theme
          .resolveAttribute(R.attr.colorPrimary, typedValue, true)

        val originalColor =
          typedValue.data

        val alpha = 50 // Alpha value between 0 and 255.

        // Create a new color with the desired transparency
        val transparentColor = Color.argb(
          alpha,
          Color.red(originalColor),
          Color.green(originalColor),
          Color.blue(originalColor)
        )
        // A single empty state set matches every state, so the ripple always uses this color.
        rippleColor = ColorStateList(
          arrayOf(IntArray(0)),
          intArrayOf(
            transparentColor
          )
        )
        // Sizes are dp times density, truncated to whole pixels: at density 2.5, 28 dp gives 70 px
        // and the 44 dp icon gives 110 px.
        cornerRadius = (28 * density).toInt()
        setTextColor(
          colors.ColorResolver.resolve(context, R.color.secondary_line_text)
        )
        isSingleLine = true
        // Zero insets let the background fill the whole square instead of leaving MaterialButton's
        // default top and bottom inset.
        insetBottom = 0
        insetTop = 0
        textSize = 12f
        setPadding(
          (2 * density).toInt(),
          (12 * density).toInt(),
          (2 * density).toInt(),
          (12 * density).toInt()
        )
        // This 44 dp size holds only until setButton runs, which sets iconSize again (38 dp when
        // none is given).
        iconSize = (44 * density).toInt()
        iconPadding = 0
        ellipsize = TextUtils.TruncateAt.END
        typeface = FontUtils.regular(context)
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        textAlignment = View.TEXT_ALIGNMENT_CENTER

        setStrokeColorResource(R.color.button_disabled)

        strokeWidth = (1 * density).toInt()
      }

    layout = ConstraintLayout(context
      .wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID


      addView(
        button,
        constraint.ConstraintParamsFactory.create(this, 0, 0).apply {

          // A width and height of 0 mean match constraint, so with all four edges tied to the
          // parent the button fills it, and dimensionRatio then keeps it square.
          width = 0
          height = 0
          // Each margin is read before its parent constraint is set and written back afterwards,
          // so the margins from the factory stay as they were.
          val startMargin = marginStart
          startToStart = ConstraintLayout.LayoutParams.PARENT_ID
          marginStart = startMargin
          val endMargin = marginEnd
          endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
          marginEnd = endMargin
          val top = topMargin
          topToTop = ConstraintLayout.LayoutParams.PARENT_ID
          topMargin = top
          val bottom = bottomMargin
          bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
          bottomMargin = bottom
          dimensionRatio = "1:1"
          // validate() rebuilds the params' resolved state from the constraint fields set above.
          validate()
        })
    }
  }
}
