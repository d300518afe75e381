/*
 * Builds a flat, outlined card whose content is a ConstraintLayout: an icon at the start, a title
 * with a currency label under it, and a full-height action button at the end with a caption text
 * placed over its lower part. titleView and actionButton are declared before root because root's
 * initializer attaches them and constrains other children to them, and Kotlin runs property
 * initializers in declaration order. Callers set the title text through titleView and register
 * clicks through setOnClick from ActionCardView.
 */
package app.showcase

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.view.ext.FontUtils
import ids.ConstraintIds
import constraint.ConstraintParamsFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import viewstyle.DrawableSetter
import viewdsl.ViewFactory
import styles.ThemeBuilder
import themes.ThemeOverlay
import colors.ColorResolver
import ir.mimelin.android.R

class ProductCard(override val ctx: Context) : ActionCardView {

    /**
     * Used only to build the themed context that actionButton is created with.
     */
    private val scope = ThemeBuilder(ctx)

    override val titleView: TextView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        textSize = 16f
        typeface = FontUtils.regular(context)
        setTextColor(ColorResolver.resolve(context, R.color.title_dark_text))
        // A dash shows until a caller sets the title text.
        text = "-"
    }

    /**
     * The button's context is wrapped with the built theme overlay, and the style attribute is
     * passed as its default style.
     */
    override val actionButton: MaterialButton =
        MaterialButton(
            ViewFactory.wrapContext(ThemeOverlay.wrap(scope.build()), 0),
            null,
            R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        ).apply {
            id = View.NO_ID
            val iconColor = Color.parseColor("#7C27F2")
            setIconResource(R.drawable.ic_action_card_button)
            // A null tint keeps the drawable's own colors instead of tinting it with the button's
            // icon tint.
            iconTint = null
            // TEXT_TOP puts the icon above the button text.
            this.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            val paddingDp = 16f
            val density = context.resources.displayMetrics.density

            DrawableSetter.setBackgroundTint(this,  iconColor)
            // Corner radius and icon padding are both 16dp turned into pixels: at density 2.0 that
            // is 32 px, and toInt drops any fraction.
            this.cornerRadius = (paddingDp * density).toInt()
            this.iconPadding = (paddingDp * density).toInt()
            textSize = 10f
            typeface = FontUtils.bold(context)
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            setBackgroundTintList(
                ContextCompat.getColorStateList(
                    context,
                    android.R.color.transparent
                )
            )
            setRippleColorResource(R.color.primary_light)
            offsetLeftAndRight(0)
            offsetTopAndBottom(0)
            // Padding, minimum sizes and vertical insets are zeroed so the button's size comes
            // from its icon, text and constraints rather than Material's default minimums and
            // inset space.
            setPadding(0, 0, 0, 0)
            minWidth = 0
            minHeight = 0
            insetTop = 0
            insetBottom = 0
            gravity = Gravity.CENTER
        }

    private val icon = ViewFactory
        .of(ctx)
        .create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0))
        .apply {
            id = View.NO_ID
            setImageResource(R.drawable.ic_product_card)
        }

    override val root: MaterialCardView =
        ViewFactory.of(ctx)
            .create(MaterialCardView::class.java, ViewFactory.wrapContext(ctx, 0))
            .apply {
                id = View.NO_ID
                // getColorStateList can return null; in that case the card keeps its default
                // background color.
                ContextCompat.getColorStateList(context, R.color.button_text_on_primary)?.let {
                    setCardBackgroundColor(it)
                }
                // Forcing RTL makes every start constraint below resolve to the right edge,
                // whatever the locale: the icon sits on the right and the button on the left.
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                cardElevation = 0f
                // The radius stays a float in pixels, but the stroke width is truncated: density
                // 1.5 gives a 1 px stroke, and density 0.75 gives 0 px.
                radius = context.resources.displayMetrics.density * 16f
                strokeWidth = (1 * context.resources.displayMetrics.density).toInt()
                strokeColor = Color.parseColor("#E3CFFF")
                setRippleColorResource(R.color.primary_light)
                addView(ConstraintLayout(ViewFactory.wrapContext(context, 0)).apply {
                    id = View.NO_ID
                    // The icon is centered vertically by tying its top and bottom to the parent,
                    // 12dp in from the start edge.
                    addView(icon,
                        ConstraintParamsFactory.create(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            marginStart = (12 * context.resources.displayMetrics.density).toInt()
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            // validate() is called after all constraint fields are set, so the
                            // params' derived state matches them.
                            validate()
                        })
                    addView(ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                        id = View.NO_ID
                        DrawableSetter.setBackgroundTint(this, Color.parseColor("#7C27F2"))
                        textSize = 10f
                        typeface = FontUtils.bold(context)
                        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        setText(R.string.action_card_button)
                    },
                        ConstraintParamsFactory.create(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            // Tying the start and end to the button's edges centers this caption
                            // horizontally over the button, and its bottom sits 8dp above the
                            // button's bottom.
                            startToStart = ConstraintIds.idOf(actionButton)
                            endToEnd = ConstraintIds.idOf(actionButton)
                            bottomToBottom = ConstraintIds.idOf(actionButton)
                            bottomMargin = (8 * context.resources.displayMetrics.density).toInt()
                            validate()
                        })
                    addView(actionButton,
                        ConstraintParamsFactory.create(this, ViewGroup.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            validate()
                        })
                    // The title sits 10dp below the top and starts 12dp past the icon's end edge.
                    addView(titleView,
                        ConstraintParamsFactory.create(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            topMargin = (10 * context.resources.displayMetrics.density).toInt()
                            startToEnd = ConstraintIds.idOf(icon)
                            marginStart = (12 * context.resources.displayMetrics.density).toInt()
                            validate()
                        })
                    // The currency label is start-aligned under the title; because it is tied both
                    // to the title's bottom and, with a 10dp margin, to the parent's bottom, it is
                    // centered in the space between them.
                    addView(ViewFactory.of(context).create(TextView::class.java, ViewFactory.wrapContext(context, 0)).apply {
                        id = View.NO_ID
                        setText(R.string.currency_unit)
                        // The medium style is applied before the size and color, so those two
                        // values win.
                        TextStyler.applyMediumStyle(this)
                        textSize = 10f
                        setTextColor(ColorResolver.resolve(context, R.color.secondary_line_text))
                    }, ConstraintParamsFactory.create(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topToBottom = ConstraintIds.idOf(titleView)
                        startToStart = ConstraintIds.idOf(titleView)
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomMargin = (10 * context.resources.displayMetrics.density).toInt()
                        validate()
                    })
                }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                    // A gravity of -1 is FrameLayout's unspecified gravity, so the content takes
                    // the default placement while filling the card.
                    gravity = -1
                })
            }
}
