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
