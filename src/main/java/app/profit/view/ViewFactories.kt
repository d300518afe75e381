package app.profit.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import colors.getColorRes as getColor
import app.view.ext.FontUtils.regular as getDefaultTypeface
import extensions.getHairlineWidth
import app.view.ext.loadDrawable
import colors.getColorRes as resolve
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.R as MaterialR
import styles.ThemeBuilder
import textstyle.TextStyler.applyDefaultStyle as applyTextStyle
import themes.ThemeOverlay.wrap as applyThemeOverlay
import splitties.views.dsl.core.Ui
import viewdsl.ViewFactory.of as viewFactory
import viewdsl.ViewFactory.wrapContext as wrapInTheme

/**
 * Converts dp to pixels based on display density.
 */
fun Ui.dpToPx(value: Int): Int =
    (value * ctx.resources.displayMetrics.density).toInt()

/**
 * Creates a horizontal divider view with a hairline height.
 */
fun Context.createDivider(): View =
    View(this).apply {
        // The divider spans its parent's full width and is one hairline tall, using a
        // translucent-white colour resource so it reads over dark backgrounds.
        setBackgroundResource(R.color.md_white_1000_12)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getHairlineWidth(this@createDivider),
        )
    }

/**
 * Builds a MaterialButton configured as an icon button with customizable styling.
 *
 * @param icon Optional icon drawable resource ID
 * @param iconColorRes Color resource for the icon tint
 * @param cornerRadius Border corner radius in pixels
 * @param backgroundColorRes Background color resource, or null for no background
 * @param mId View id of the button
 * @param rippleStateColorRes Color resource for ripple effect
 * @param strokeColorRes Color resource for the stroke border, applied only when not null and [strokeWidth] is not 0
 * @param strokeWidth Stroke border width in pixels
 * @return Configured [MaterialButton]
 * */
fun Context.buildIconButton(
    @DrawableRes icon: Int? = null,
    @ColorRes iconColorRes: Int? = R.color.secondaryColor,
    cornerRadius: Int = (16 * resources.displayMetrics.density).toInt(),
    @ColorRes backgroundColorRes: Int? = R.color.primaryColor,
    @IdRes mId: Int = View.NO_ID,
    @ColorRes rippleStateColorRes: Int = R.color.secondaryColorSemiTransparent,
    strokeColorRes: Int? = backgroundColorRes,
    strokeWidth: Int = (1 * resources.displayMetrics.density).toInt()
): MaterialButton = MaterialButton(
    wrapInTheme(applyThemeOverlay(ThemeBuilder(this).build()), 0),
    null,
    MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
).apply {
    id = mId
    this.cornerRadius = cornerRadius
    // With no tint resource the tint is cleared, so the icon drawable shows its own colours.
    iconTint = if (iconColorRes != null) {
        ContextCompat.getColorStateList(context, iconColorRes)
    } else {
        null
    }

    setRippleColorResource(rippleStateColorRes)
    // A stroke colour is set only for a visible stroke. The width below is applied in every case,
    // so a zero width with a colour present still draws no border.
    if (strokeColorRes != null && strokeWidth != 0) {
        setStrokeColorResource(strokeColorRes)
    }
    this.strokeWidth = strokeWidth
    // The height is fixed to spacing_large, so cornerRadius at half of that height or more gives a
    // fully rounded button.
    setHeight(context.resources.getDimension(R.dimen.spacing_large).toInt())
    if (backgroundColorRes != null) {
        backgroundTintList = ContextCompat.getColorStateList(context, backgroundColorRes)
    } else {
        // Without a background colour resource, the whole background drawable is removed rather
        // than tinted.
        background = null
    }
    // With no text, zero icon padding, zero insets and zero padding, the icon sits alone and the
    // shape fills the full view height instead of keeping the style's top and bottom inset.
    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
    iconPadding = 0
    text = null
    insetTop = 0
    insetBottom = 0
    setPadding(0, 0, 0, 0)

    // The resource icon is set first so the button has an icon before loadDrawable delivers its
    // drawable to setIcon.
    if (icon != null) {
        setIconResource(icon)
        context.loadDrawable(icon) { drawable ->
            setIcon(drawable)
        }
    }
}

/**
 * Builds a MaterialButton configured as an icon button with customizable styling.
 */
fun Ui.buildIconButton(
    @DrawableRes icon: Int? = null,
    @ColorRes iconColorRes: Int? = R.color.secondaryColor,
    cornerRadius: Int = dpToPx(25),
    @ColorRes backgroundColorRes: Int = R.color.primaryColor,
    @IdRes mId: Int = View.NO_ID,
    @ColorRes rippleStateColorRes: Int = R.color.secondaryColorSemiTransparent,
    strokeColorRes: Int = backgroundColorRes,
    strokeWidth: Int = dpToPx(0)
): MaterialButton = ctx.buildIconButton(
    icon = icon,
    iconColorRes = iconColorRes,
    cornerRadius = cornerRadius,
    backgroundColorRes = backgroundColorRes,
    mId = mId,
    rippleStateColorRes = rippleStateColorRes,
    strokeColorRes = strokeColorRes,
    strokeWidth = strokeWidth
)


/**
 * Builds a MaterialButton configured with text, custom font, color, and icon.
 *
 * @param text String resource ID for the button text
 * @param textColorRes Color resource for text color
 * @param fontRes Font resource ID
 * @param textSize Text size in sp
 * @param icon Optional drawable resource ID for icon
 * @param iconColorRes Optional color resource for icon tint
 * @param cornerRadius Border corner radius in pixels
 * @param strokeColorRes Stroke border color resource
 * @param mId Optional view id
 * @param iconGravity Icon position relative to the button text
 * @param rippleStateColorRes Color of the ripple effect
 * @param backgroundColorStateList Optional button background color state list
 * @param strokeWidth Stroke border width in pixels
 * @return Configured [MaterialButton]
 */
fun Context.buildOutlinedButton(
    @StringRes text: Int,
    @ColorRes textColorRes: Int = R.color.primaryColor,
    @FontRes fontRes: Int = R.font.lato_bold,
    textSize: Float = 14F,
    @DrawableRes icon: Int? = null,
    @ColorRes iconColorRes: Int? = null,
    cornerRadius: Int = resources.getDimension(R.dimen.spacing_large).toInt(),
    strokeColorRes: Int = R.color.primaryColor,
    @IdRes mId: Int = View.NO_ID,
    iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_START,
    @ColorRes rippleStateColorRes: Int = R.color.secondaryColorSemiTransparent,
    backgroundColorStateList: ColorStateList? = null,
    strokeWidth: Int = (1 * resources.displayMetrics.density).toInt(),
    initView: MaterialButton.() -> Unit = {}
): MaterialButton = if (icon != null) {
    // The _Icon style is used only when an icon is given. The other branch never sets an icon, so
    // it leaves icon gravity and padding to its style.
    MaterialButton(
        wrapInTheme(applyThemeOverlay(ThemeBuilder(this).build()), 0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_OutlinedButton_Icon
    ).apply {
        id = View.NO_ID
        id = mId
        typeface = ResourcesCompat.getFont(context, fontRes)
        // A null state list keeps the style's own background tint instead of clearing it.
        if (backgroundColorStateList != null) backgroundTintList = backgroundColorStateList
        if (iconColorRes != null) {
            setIconTintResource(iconColorRes)
        } else {
            iconTint = null
        }
        // The TextView textSize setter reads the value as sp, so 14F means 14sp.
        this.textSize = textSize
        setText(text)
        setIconResource(icon)
        setTextColor(resolve(context, textColorRes))
        this.iconGravity = iconGravity
        // The gap is 8dp between icon and text, truncated to whole pixels, e.g. 21 px at density
        // 2.625.
        iconPadding = (8 * context.resources.displayMetrics.density).toInt()
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(rippleStateColorRes)
        this.cornerRadius = cornerRadius
        setStrokeColorResource(strokeColorRes)
        this.strokeWidth = strokeWidth
        // The height is the same spacing_large dimension used as the default cornerRadius, so the
        // default corners are fully rounded.
        setHeight(context.resources.getDimension(R.dimen.spacing_large).toInt())
        initView()
    }
} else {
    MaterialButton(
        wrapInTheme(applyThemeOverlay(ThemeBuilder(this).build()), 0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_OutlinedButton
    ).apply {
        id = View.NO_ID
        id = mId
        typeface = ResourcesCompat.getFont(context, fontRes)
        if (backgroundColorStateList != null) backgroundTintList = backgroundColorStateList
        if (iconColorRes != null) {
            setIconTintResource(iconColorRes)
        } else {
            iconTint = null
        }
        this.textSize = textSize
        setText(text)
        setTextColor(resolve(context, textColorRes))
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(rippleStateColorRes)
        this.cornerRadius = cornerRadius
        this.strokeWidth = strokeWidth
        setStrokeColorResource(strokeColorRes)
        setHeight(context.resources.getDimension(R.dimen.spacing_large).toInt())
        initView()
    }
}

/**
 * Builds a MaterialButton configured with text, custom font, color, and icon.
 */
fun Ui.buildOutlinedButton(
    @StringRes text: Int,
    @ColorRes textColorRes: Int = R.color.primaryColor,
    @FontRes fontRes: Int = R.font.lato_bold,
    textSize: Float = 14F,
    @DrawableRes icon: Int? = null,
    @ColorRes iconColorRes: Int? = null,
    cornerRadius: Int = ctx.resources.getDimension(R.dimen.spacing_large).toInt(),
    strokeColorRes: Int = R.color.primaryColor,
    iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_START,
    @IdRes mId: Int = View.NO_ID,
    strokeWidth: Int = dpToPx(1),
    @ColorRes rippleStateColorRes: Int = R.color.secondaryColorSemiTransparent,
    backgroundColorStateList: ColorStateList? = null,
    initView: MaterialButton.() -> Unit = {}
): MaterialButton = ctx.buildOutlinedButton(
    text = text,
    textColorRes = textColorRes,
    fontRes = fontRes,
    textSize = textSize,
    icon = icon,
    iconColorRes = iconColorRes,
    cornerRadius = cornerRadius,
    strokeColorRes = strokeColorRes,
    mId = mId,
    iconGravity = iconGravity,
    rippleStateColorRes = rippleStateColorRes,
    backgroundColorStateList = backgroundColorStateList,
    strokeWidth = strokeWidth,
    initView = initView
)

/**
 * Creates an AppBarLayout with a Toolbar containing a leading TextView title and optional navigation icon.
 */
fun Ui.createAppBar(
    title: String,
    showNavigationIcon: Boolean = true,
    onNavigationClickListener: (View) -> Unit = {}
): AppBarLayout {
    val appBar = viewFactory(ctx).create(AppBarLayout::class.java, wrapInTheme(ctx, 0))
        .apply { id = View.NO_ID } as AppBarLayout
    // Zero elevation, zero translationZ and no outline provider together keep the bar from casting
    // a shadow.
    appBar.translationZ = 0f
    appBar.outlineProvider = null
    appBar.elevation = 0f

    // Each child is built from its parent's context, so any theme on the app bar carries down to
    // the toolbar and the title.
    val toolbarContext = appBar.context
    val toolbar = viewFactory(toolbarContext).create(MaterialToolbar::class.java, wrapInTheme(toolbarContext, 0))
        .apply { id = View.NO_ID } as MaterialToolbar
    // Zeroed content insets leave the title's left margin as the only horizontal offset.
    toolbar.setContentInsetsAbsolute(0, 0)
    toolbar.collapseIcon = null
    if (showNavigationIcon) {
        toolbar.setNavigationIcon(R.drawable.ic_nav_back)
    } else {
        toolbar.navigationIcon = null
    }

    val titleContext = toolbar.context
    val titleView = viewFactory(titleContext).create(TextView::class.java, wrapInTheme(titleContext, 0))
        .apply { id = View.NO_ID } as TextView
    titleView.typeface = getDefaultTypeface(ctx)
    // Single line plus END ellipsizing truncates long titles with a trailing ellipsis instead of
    // wrapping.
    titleView.setSingleLine()
    titleView.textSize = 16f
    titleView.setTextColor(resolve(titleView.context, R.color.toolbarTitleColor))
    applyTextStyle(titleView)
    titleView.ellipsize = TextUtils.TruncateAt.END
    titleView.text = title

    val titleParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The width is overridden to MATCH_PARENT, so the WRAP_CONTENT passed to the constructor has
    // no effect.
    titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    var occupiedNavigationSpace = 0
    if (showNavigationIcon) {
        // This reserves 54dp for the navigation icon so the title does not overlap it, e.g. 162 px
        // at density 3. When the icon is hidden, the title starts at the edge.
        occupiedNavigationSpace = (54 * toolbar.context.resources.displayMetrics.density).toInt()
    }
    titleParams.leftMargin = occupiedNavigationSpace
    toolbar.addView(titleView, titleParams)

    toolbar.setNavigationOnClickListener(onNavigationClickListener)
    // The navigation icon is tinted white, independent of the title's toolbarTitleColor.
    toolbar.setNavigationIconTint(getColor(ctx, R.color.md_white_1000))

    val toolbarParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The toolbar fills the app bar's width and takes its own height.
    toolbarParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    toolbarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    appBar.addView(toolbar, toolbarParams)
    return appBar
}

/**
 * Creates a horizontal divider view with a hairline height.
 */
fun Ui.createDivider(): View = ctx.createDivider()

/**
 * Callers see only the TextViewHost interface; IconTextRowView is the concrete view returned.
 */
fun Ui.createPlaceholderView(): TextViewHost = IconTextRowView(ctx)

/**
 * Callers see only SeekBarControls; SeekBarRowView is the concrete view.
 */
fun Context.createBottomBar(): SeekBarControls = SeekBarRowView(this)

fun Ui.createBottomBar(): SeekBarControls = ctx.createBottomBar()
