package app.profit.view

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

/**
 * A borderless icon button ([buildIconButton] without background or stroke) with [padding]
 * around its icon.
 */
fun Ui.materialButton(
    @DrawableRes icon: Int? = null,
    @ColorRes iconTint: Int? = null,
    padding: Int = 0,
    @ColorRes rippleColor: Int = android.R.color.transparent
): MaterialButton = ctx.buildIconButton(
    icon = icon,
    iconColorRes = iconTint,
    backgroundColorRes = null,
    rippleStateColorRes = rippleColor,
    strokeWidth = 0
).apply { setPadding(padding, padding, padding, padding) }

/** A borderless icon button with the view id [id]. */
fun Ui.iconButton(
    @DrawableRes icon: Int,
    @ColorRes tint: Int,
    padding: Int,
    @IdRes id: Int = View.NO_ID
): MaterialButton = materialButton(icon = icon, iconTint = tint, padding = padding).apply { this.id = id }

/** An outlined text button ([buildOutlinedButton]) with [paddingIcon] between icon and text. */
fun Ui.createIconButton(
    @StringRes textRes: Int,
    @ColorRes strokeRes: Int,
    paddingIcon: Int = 0
): MaterialButton = ctx.buildOutlinedButton(text = textRes, strokeColorRes = strokeRes).apply { iconPadding = paddingIcon }

/**
 * The outlined button of a showcase row, its settings in this order: text, text colour, text
 * gravity, text size (sp), icon, icon tint, icon side ([android.view.Gravity.END] puts it after the
 * text), stroke colour, background alpha (0-255), icon padding (dp), ripple colour, background tint
 * (null keeps the style's), stroke width (px) and a last set-up step.
 */
fun android.content.Context.buildOutlinedButton(
    @StringRes text: Int,
    @ColorRes textColorRes: Int,
    gravity: Int,
    textSize: Float,
    @DrawableRes icon: Int,
    @ColorRes iconColorRes: Int,
    iconSide: Int,
    @ColorRes strokeColorRes: Int,
    backgroundAlpha: Int,
    iconPaddingDp: Int,
    @ColorRes rippleStateColorRes: Int,
    backgroundColorStateList: android.content.res.ColorStateList?,
    strokeWidth: Int,
    initView: (MaterialButton.() -> Unit)?
): MaterialButton = buildOutlinedButton(
    text, textColorRes, textSize = textSize, icon = icon, iconColorRes = iconColorRes, strokeColorRes = strokeColorRes,
    iconGravity = if (iconSide == android.view.Gravity.END) MaterialButton.ICON_GRAVITY_TEXT_END else MaterialButton.ICON_GRAVITY_TEXT_START,
    rippleStateColorRes = rippleStateColorRes, backgroundColorStateList = backgroundColorStateList, strokeWidth = strokeWidth
) {
    this.gravity = gravity
    iconPadding = dpToPx(iconPaddingDp)
    background?.mutate()?.alpha = backgroundAlpha
    initView?.invoke(this)
}
