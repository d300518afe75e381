/*
 * Builds a Material app bar entirely in code. The root AppBarLayout holds a toolbar and an empty
 * frame of action-bar height, and only one of the two is visible at a time. Inside the toolbar, a
 * FrameLayout stacks the title, an optional navigation button at the start edge, and a row of
 * action buttons at the end edge. All lateinit views are assigned in the init block, so every
 * setter depends on construction having finished. Scroll offsets from the AppBarLayout go to a
 * listener that can be replaced at any time.
 */
package app.profit.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import app.view.ext.FontUtils.regular as appTypeface
import app.profit.view.dpToPx
import app.profit.view.dpToPx as dp
import app.view.ext.hideView
import app.view.ext.showView
import textstyle.TextStyler.applyDefaultStyle as applyTextStyle
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

public class AppBarView(
    override val ctx: Context,
    @StringRes titleRes: Int,
    @DrawableRes navigationIconRes: Int?,
    navigationIconClickListener: ((View) -> Unit)?,
    @DrawableRes actionIconRes: Int?,
    actionIconClickListener: ((View) -> Unit)?,
    onOffsetChangeListener: ((Int) -> Unit)?
) : AppBarUi {

    /**
     * This starts as false, so the visibility check in init always shows the toolbar and hides the
     * empty frame.
     */
    private var actionsShown = false

    /**
     * The root appbarlayout of the custom appbar
     */
    override val root: AppBarLayout
    /**
     * Refers to the same AppBarLayout instance that is later assigned to root.
     */
    lateinit var appBarLayout: AppBarLayout

    /**
     * The offset listener for notifying when the appbar is scrolled
     */
    var offsetListener: ((Int) -> Unit)? = onOffsetChangeListener

    /**
     * The page title view
     */
    private lateinit var titleView: TextView

    /**
     * The navigation button (placed inside the content FrameLayout)
     */
    private lateinit var navigationIcon: MaterialButton

    /**
     * Layout for holding the action icons.
     * This is a linear layout with its layout direction set to LTR
     */
    override lateinit var actionIconsLayout: LinearLayout

    /**
     * The toolbar holding the title, the navigation button and the action icons
     */
    override lateinit var materialToolbar: MaterialToolbar

    /**
     * An empty FrameLayout that is shown in place of the toolbar while the actions are shown.
     */
    override lateinit var emptyAppBarLayout: FrameLayout

    /**
     * Sets appbar title
     *
     * @param title the title
     */
    override fun setTitle(title: String) {
        // Replaces the title that was set from titleRes during construction.
        titleView.text = title
    }

    /**
     * Sets appbar title text-color
     *
     * @param color the color resource ID
     */
    override fun setTitleColor(color: Int) {
        // The argument is a color resource ID. ColorResolver resolves it against the title's
        // context; it is not a raw ARGB value.
        titleView.setTextColor(colors.ColorResolver.resolve(titleView.context, color))
    }

    /**
     * Sets the icon button
     *
     * @param iconRes icon resource ID
     * @param onClick click listener function
     */
    override fun setIconButton(iconRes: Int, onClick: ((View) -> Unit)?) {
        // Clears any existing action buttons, so this method always leaves exactly one 40dp square
        // button in the actions row.
        actionIconsLayout.removeAllViews()
        actionIconsLayout.addView(
            materialButton(
                icon = iconRes,
                iconTint = R.color.field_bottom_info,
                padding = dp(16),
                rippleColor = android.R.color.transparent
            ).apply {
                // A null onClick clears the button's click listener instead of installing a no-op.
                setOnClickListener(if (onClick != null) View.OnClickListener { onClick(it) } else null)
            },
            ViewGroup.LayoutParams(
                dp(40),
                dp(40)
            )
        )
    }

    /**
     * Sets click listener for navigation button
     *
     * @param listener click listener function
     */
    override fun setOnCloseListener(listener: ((View) -> Unit)?) {
        // navigationIcon is assigned only when the constructor received a non-null
        // navigationIconRes. Otherwise this lateinit access throws.
        navigationIcon.setOnClickListener { listener?.invoke(it) }
    }

    override fun setBackgroundColor(color: Int) {
        navigationIcon.iconTint = ColorStateList.valueOf(color)
    }

    override fun showProgress() {
        hideView(navigationIcon)
    }

    override fun hideProgress() {
        hideView(actionIconsLayout)
    }

    override fun dismiss() {
        showView(actionIconsLayout)
    }

    override fun showDialog() {
        actionIconsLayout.removeAllViews()
    }

    /**
     * The callback receives the tapped MaterialButton itself, so the caller can tell which button
     * was pressed.
     */
    override fun setActionButtons(icons: List<Drawable>, onClick: ((MaterialButton) -> Unit)?) {
        actionIconsLayout.removeAllViews()

        // The actions row is forced to LTR, so the icons are added in reverse order. For example,
        // the list [A, B, C] is added as C, B, A. That puts C at the left and A at the right,
        // nearest the end edge.
        icons.reversed().forEach { icon ->
            actionIconsLayout.addView(
                materialButton(
                    iconTint = R.color.field_bottom_info,
                    padding = dp(16),
                    rippleColor = android.R.color.transparent
                ).apply {
                    // Sets each icon at 24dp inside a 40dp button.
                    setIcon(icon)
                    setIconSize(dpToPx(24))
                    // Clears the tint that was passed to materialButton above, so each drawable
                    // keeps its own colors.
                    iconTint = null
                    setOnClickListener { onClick?.invoke(this) }
                },
                ViewGroup.MarginLayoutParams(dp(40), dp(40))
            )
        }
    }

    /**
     * true hides the toolbar and shows the empty frame in its place; false does the reverse. The
     * flag is stored so isActionsShown reports the current state.
     */
    override fun setButtonsVisible(value: Boolean) {
        if (value) {
            hideView(materialToolbar)
            showView(emptyAppBarLayout)
        } else {
            showView(materialToolbar)
            hideView(emptyAppBarLayout)
        }

        actionsShown = value
    }

    init {
        val layout = ctx.viewFactory().createView(AppBarLayout::class.java, ctx.wrapCtxIfNeeded(0))
        layout.id = View.NO_ID
        appBarLayout = layout
        layout.setBackgroundResource(R.color.app_bar_background)
        // The whole bar is laid out right-to-left. As a result, START gravity places the
        // navigation button on the right and END gravity places the actions on the left.
        layout.layoutDirection = View.LAYOUT_DIRECTION_RTL

        // Zero translationZ and elevation, together with a null outline provider, give the bar no
        // shadow.
        layout.translationZ = 0f
        layout.outlineProvider = null
        layout.elevation = 0f

        // Add listener for offset changes
        layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            offsetListener?.invoke(verticalOffset)
        })

        val toolbarContext = layout.context
        val toolbar = toolbarContext.viewFactory()
            .createView(MaterialToolbar::class.java, toolbarContext.wrapCtxIfNeeded(0))
        toolbar.id = View.NO_ID
        materialToolbar = toolbar
        toolbar.tag = "ToolbarTag"
        // Zero content insets let the inner FrameLayout fill the toolbar from edge to edge.
        toolbar.setContentInsetsAbsolute(0, 0)

        val frameLayout = FrameLayout(toolbar.context.wrapCtxIfNeeded(0))
        frameLayout.id = View.NO_ID
        // Density is used for the manual dp-to-pixel conversions below. For example, at density
        // 2.0, 56dp becomes 112px.
        val density = frameLayout.context.resources.displayMetrics.density

        val titleContext = frameLayout.context
        val title = titleContext.viewFactory().createView(TextView::class.java, titleContext.wrapCtxIfNeeded(0))
        title.id = View.NO_ID
        titleView = title
        applyTextStyle(title)
        title.textSize = 16f
        title.setSingleLine()
        title.ellipsize = TextUtils.TruncateAt.END
        title.setTextColor(colors.ColorResolver.resolve(title.context, R.color.field_bottom_info))
        title.setText(titleRes)
        title.typeface = appTypeface(title.context)
        val titleParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        titleParams.gravity = -1
        titleParams.width = MATCH_PARENT
        titleParams.height = MATCH_PARENT
        // The 56dp margin on both sides equals the 40dp navigation button plus its 16dp start
        // margin. This keeps the title clear of the button and leaves it symmetric.
        titleParams.leftMargin = (56 * density).toInt()
        titleParams.rightMargin = titleParams.leftMargin
        titleParams.gravity = Gravity.CENTER_VERTICAL
        frameLayout.addView(title, titleParams)

        // Without a navigation resource, no button is created and navigationIcon stays unassigned.
        if (navigationIconRes != null) {
            val button = materialButton(
                icon = navigationIconRes,
                iconTint = R.color.field_bottom_info,
                padding = (16 * density).toInt(),
                rippleColor = android.R.color.transparent
            )
            navigationIcon = button
            button.setOnClickListener(
                if (navigationIconClickListener != null) {
                    View.OnClickListener { navigationIconClickListener(it) }
                } else {
                    null
                }
            )
            val buttonParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            buttonParams.gravity = -1
            buttonParams.width = (40 * density).toInt()
            buttonParams.height = (40 * density).toInt()
            buttonParams.marginStart = (16 * density).toInt()
            buttonParams.gravity = Gravity.START or Gravity.CENTER
            frameLayout.addView(button, buttonParams)
        }

        val actionsLayout = LinearLayout(frameLayout.context.wrapCtxIfNeeded(0))
        // Unlike the other views built here, the actions row gets a real resource ID, so it can be
        // found with findViewById.
        actionsLayout.id = R.id.action_icons_layout
        actionIconsLayout = actionsLayout
        // Overrides the inherited RTL direction, so the action button order does not depend on the
        // bar's direction.
        actionsLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        val actionsParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        actionsParams.width = WRAP_CONTENT
        actionsParams.height = WRAP_CONTENT
        actionsParams.gravity = Gravity.END or Gravity.CENTER
        actionsParams.marginStart = (16 * density).toInt()
        frameLayout.addView(actionsLayout, actionsParams)

        val frameParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        frameParams.width = MATCH_PARENT
        frameParams.height = MATCH_PARENT
        toolbar.addView(frameLayout, frameParams)

        // Add toolbar first, then the empty layout below it
        val toolbarParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        toolbarParams.width = MATCH_PARENT
        toolbarParams.height = MATCH_PARENT
        layout.addView(toolbar, toolbarParams)

        // The empty frame's height comes from the theme's actionBarSize converted to pixels. If
        // the attribute does not resolve, the fallback is 56dp, for example 168px at density 3.0.
        val attributeRes = android.R.attr.actionBarSize

        val typedValue = TypedValue()
        val value = if (layout.context.theme.resolveAttribute(attributeRes, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, layout.resources.displayMetrics)
        } else {
            (56 * layout.context.resources.displayMetrics.density).toInt()
        }

        val emptyLayout = FrameLayout(layout.context.wrapCtxIfNeeded(0))
        emptyLayout.id = View.NO_ID
        emptyAppBarLayout = emptyLayout
        // The empty frame is added after the toolbar, so it sits below it in the AppBarLayout.
        layout.addView(emptyLayout, LinearLayout.LayoutParams(MATCH_PARENT, value))

        // Applies the initial visibility from actionsShown, the same swap that setButtonsVisible
        // performs.
        if (isActionsShown()) {
            hideView(materialToolbar)
            showView(emptyAppBarLayout)
        } else {
            showView(materialToolbar)
            hideView(emptyAppBarLayout)
        }

        // The optional action icon goes through setIconButton, which first clears the actions row,
        // which is still empty at this point.
        if (actionIconRes != null) {
            setIconButton(actionIconRes, actionIconClickListener)
        }

        // root is assigned last, after the full tree is built and attached.
        root = layout
    }

    fun isActionsShown(): Boolean {
        return actionsShown
    }
}
