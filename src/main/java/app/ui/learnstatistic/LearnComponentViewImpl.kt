/*
 * Builds a card view for one learning component in code and fills it from a Component each time
 * bindComponent runs. The init block creates every child view once and nests them. A frame root
 * holds a bordered card and a badge. The card holds a vertical column with the title, media area,
 * description, "more" button, statistics list, actions list and a bottom button row. bindComponent
 * first empties the three dynamic containers, then sets texts, visibility, images and click
 * listeners, and refills the statistics, actions and button row. Clicks leave only through the
 * four constructor callbacks; actionClickListener and markupClickListener also receive the
 * component id, or an empty string when it is null.
 */
package app.ui.learnstatistic

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Layout
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import ir.mimelin.android.R
import app.profit.view.dpToPx
import app.view.ext.FontUtils
import app.view.ext.loadImageWithRadiusDefault
import app.view.ext.toColorIntOrNull as parseColor
import app.view.ext.setAutoSizeText
import app.view.ext.setHtmlText
import app.view.ext.setVisible
import coil.load
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import splitties.views.dsl.core.matchParent as fillParent
import component.ComponentsResponse.Component
import component.ComponentsResponse.LearnAction
import component.ComponentsResponse.MoreAction
import component.ComponentsResponse.Statistic
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.horizontalPadding
import splitties.views.textColor
import splitties.views.topPadding

/**
 * actionClickListener receives a url and the component id, markupClickListener receives the whole
 * MoreAction and the id, and the video and image callbacks receive only a url.
 */
class LearnComponentViewImpl(
    override val ctx: Context,
    private val actionClickListener: (String, String) -> Unit,
    private val markupClickListener: (MoreAction, String) -> Unit,
    private val videoClickListener: (String) -> Unit,
    private val imageClickListener: (String) -> Unit
) : LearnComponentView {

    /**
     * Shown as a 56dp strip at the top of the card; its text is replaced or cleared on every bind.
     */
    private val titleView: TextView
    private val descriptionView: TextView
    private val iconView: ImageView
    private val secondaryButton: MaterialButton
    /**
     * Captured right after secondaryButton is built, so it holds the enabled/disabled tint list
     * set in that builder. bindComponent puts it back whenever a secondary action has no parseable
     * color, so one component's color does not carry over to the next.
     */
    private val defaultSecondaryTint: ColorStateList?
    private val tertiaryButton: MaterialButton
    private val moreButton: MaterialButton

    /**
     * Holds the tertiary and secondary buttons. Its direction is right-to-left, so the first
     * button added (tertiary) sits on the right.
     */
    private val buttonRow: LinearLayout
    /**
     * This container and actionsLayout are emptied and rebuilt on every bind.
     */
    private val statisticsLayout: LinearLayout
    private val actionsLayout: LinearLayout

    /**
     * Hidden entirely when the component reports no media.
     */
    private val mediaLayout: ConstraintLayout
    private val thumbnailView: ImageView
    private val playIcon: ImageView
    private val labelView: TextView

    /**
     * The outer frame; bindComponent finds the card and the badge inside it by the ids R.id.card
     * and R.id.new_badge.
     */
    override val root: View

    init {
        titleView = textView {
            textColor = Color.WHITE
            typeface = FontUtils.regular(context)
            textSize = 18F
            backgroundColor = Color.parseColor("#9F5DC7")
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            horizontalPadding = dip(16)
            topPadding = dip(8)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            bringToFront()
        }

        iconView = imageView()

        thumbnailView = imageView {
            adjustViewBounds = true
            setImageResource(R.drawable.media_placeholder)
        }
        playIcon = imageView {
            setImageResource(R.drawable.play)
        }
        labelView = textView {
            // A rounded rectangle with 4dp corners behind the label text, which is only shown for
            // video thumbnails.
            background = GradientDrawable().apply {
                setCornerRadius(dip(4).toFloat())
                setColor(Color.parseColor("#66000000"))
            }
            textSize = 12F
            TextStyler.applyMediumStyle(this)
            horizontalPadding = dip(4)
            textColor = Color.WHITE
        }

        mediaLayout = constraintLayout {
            // Forced left-to-right so the label's start and top constraints pin it to the top-left
            // corner of the thumbnail, even though the surrounding card is right-to-left.
            layoutDirection = View.LAYOUT_DIRECTION_LTR

            // Starts with a 16:9 ratio; bindComponent later replaces it with the thumbnail's own
            // ratio or resets it to 16:9.
            addView(thumbnailView, lParams(matchParent, matchParent) {
                dimensionRatio = "16:9"
            })
            // Constrained to all four parent sides, which centres the 42dp play icon over the
            // thumbnail.
            addView(playIcon, lParams(dip(42), dip(42)) {
                topOfParent()
                bottomOfParent()
                endOfParent()
                startOfParent()
            })
            addView(labelView, lParams(wrapContent, wrapContent) {
                leftMargin = dip(8)
                topMargin = dip(8)
                rightMargin = dip(8)
                bottomMargin = dip(8)
                startOfParent()
                topOfParent()
            })
        }

        descriptionView = textView {
            textColor = color(R.color.dark_purple)
            TextStyler.applyMediumStyle(this)
            // Inter-word justification exists only from API 29 (Q); older devices keep the default
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
            textSize = 12F
        }

        // Read once and used as the corner radius of all three buttons, so every button's corner
        // radius equals its height.
        val indicatorAdjustedRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
        // The text is a fixed string resource, and the icon is drawn after the text. Clearing the
        // icon tint lets the drawable keep its own colours. The tint list below chooses the
        // primary color when the button is enabled and the disabled color otherwise.
        moreButton = MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
            id = View.NO_ID
            includeFontPadding = false
            iconTintMode = null
            iconTint = null
            typeface = ResourcesCompat.getFont(context, R.font.iransansx_regular)
            textSize = 14f
            setText(R.string.learn_now)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            setTextColor(color(R.color.white))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            iconPadding = dip(8)
            setInsetBottom(0)
            setInsetTop(0)
            setRippleColorResource(R.color.colorPrimaryDark)
            setIconResource(R.drawable.ic_brightness_1_black_24dp)
            cornerRadius = indicatorAdjustedRadius
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            // A ColorStateList uses the first state set that matches: enabled views get the first
            // color, and views matching the negated state_enabled (disabled) get the second.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primary),
                    ContextCompat.getColor(context, R.color.disabled)
                )
            )
            iconSize = dip(20)
            iconPadding = dip(8)
            setIconTint(null)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            minEms = 0
            minWidth = 0
            minHeight = 0
            // minHeight is zeroed just above, so this 32dp minimum is the height floor that
            // applies.
            minimumHeight = dip(32)
            setInsetBottom(0)
            setInsetTop(0)
            horizontalPadding = dip(0)
            offsetLeftAndRight(dip(0))
            offsetTopAndBottom(0)
        }
        // Filled with the primary_dark tint; bindComponent may swap this tint for an action's own
        // color.
        secondaryButton = MaterialComponentsStyles(ctx).button.unelevated {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(color(R.color.button_text_on_primary))
            typeface = ResourcesCompat.getFont(context, R.font.iransansx_medium)
            textSize = 14f
            setInsetBottom(0)
            setInsetTop(0)
            setRippleColorResource(R.color.purple_500)
            cornerRadius = indicatorAdjustedRadius
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primary_dark),
                    ContextCompat.getColor(context, R.color.disabled)
                )
            )
            setAutoSizeText(14)
        }
        // Must run after the builder above so it captures the tint that builder set.
        defaultSecondaryTint = secondaryButton.backgroundTintList

        // Its dark_purple text color matches the fallback that bindComponent sets again when a
        // tertiary action has no parseable color.
        tertiaryButton = MaterialComponentsStyles(ctx).button.unelevated {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(color(R.color.dark_purple))
            typeface = ResourcesCompat.getFont(context, R.font.iransansx_medium)
            textSize = 12f
            setInsetBottom(0)
            setInsetTop(0)
            setRippleColorResource(R.color.purple_500)
            cornerRadius = indicatorAdjustedRadius
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primary),
                    ContextCompat.getColor(context, R.color.disabled)
                )
            )
            setAutoSizeText(12)
        }

        buttonRow = horizontalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        statisticsLayout = verticalLayout()
        actionsLayout = verticalLayout()

        // The card gets a 15dp top margin so that the 64x32dp badge, added later and drawn on top,
        // overlaps the card's upper edge. Top|START under right-to-left puts the badge at the
        // top-right.
        root = frameLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            addView(
                view<MaterialCardView> {
                    // This id lets bindComponent change the card's top margin depending on whether
                    // the component is new.
                    id = R.id.card
                    layoutDirection = View.LAYOUT_DIRECTION_RTL
                    radius = dip(10).toFloat()
                    cardElevation = 0f
                    setStrokeColor(ColorStateList.valueOf(Color.parseColor("#999F5DC7")))
                    strokeWidth = dip(3)
                    setCardBackgroundColor(Color.WHITE)
                    addView(
                        verticalLayout {
                            addView(
                                titleView,
                                LinearLayout.LayoutParams(matchParent, dip(56))
                            )
                            addView(
                                mediaLayout,
                                LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                                    topMargin = dip(20)
                                    rightMargin = dip(19)
                                    leftMargin = dip(19)
                                }
                            )
                            addView(
                                descriptionView,
                                LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                                    topMargin = dip(8)
                                    rightMargin = dip(19)
                                    leftMargin = dip(19)
                                }
                            )
                            addView(
                                moreButton,
                                LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                                    gravity = Gravity.END
                                    topMargin = dip(8)
                                }
                            )
                            addView(
                                statisticsLayout,
                                LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                                    leftMargin = dip(19)
                                    rightMargin = dip(19)
                                    topMargin = dip(16)
                                }
                            )
                            addView(
                                actionsLayout,
                                LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                                    leftMargin = dip(15)
                                    rightMargin = dip(15)
                                    topMargin = dip(16)
                                }
                            )
                            addView(
                                buttonRow,
                                LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                                    leftMargin = dip(16)
                                    rightMargin = dip(16)
                                    topMargin = dip(24)
                                    bottomMargin = dip(16)
                                }
                            )
                        },
                        FrameLayout.LayoutParams(fillParent, fillParent).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        }
                    )
                    // Added after the column, so the 48dp icon is drawn over the title strip at
                    // the card's top-end corner.
                    addView(
                        iconView,
                        FrameLayout.LayoutParams(dip(48), dip(48)).apply {
                            gravity = Gravity.TOP or Gravity.END
                            marginEnd = dip(8)
                            topMargin = dip(4)
                        }
                    )

                }, FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                    gravity = Gravity.TOP
                    topMargin = dip(15)
                }
            )
            // The badge's id is new_badge; bindComponent shows or hides it per component.
            addView(
                context.createLoadingView().apply { id = R.id.new_badge },
                FrameLayout.LayoutParams(dip(64), dip(32)).apply {
                    gravity = Gravity.TOP or Gravity.START
                }
            )
        }
    }

    /**
     * When the MoreAction has no text, only its url is forwarded through actionClickListener, and
     * nothing happens if the url is null. When it has text, the whole MoreAction goes to
     * markupClickListener. Both calls pass the component id, or "" if it is null.
     */
    private fun handleMoreClick(moreAction: MoreAction, owner: LearnComponentViewImpl, learnComponent: Component, view: View) {
        when {
            moreAction.text().isNullOrEmpty() -> {
                moreAction.url()?.let { owner.actionClickListener(it, learnComponent.id ?: "") }
            }
            else -> owner.markupClickListener(moreAction, learnComponent.id ?: "")
        }
    }

    /**
     * Rebuilds the actions list with one view per LearnAction, each with a top divider. Only the
     * last view can get a bottom divider, and only when hasBottomDivider is true. For example,
     * with three actions and hasBottomDivider true, only index 2 gets one. Each view's click
     * passes its url together with the given id to actionClickListener.
     */
    private fun bindLearnActions(learnActionData: List<LearnAction>, id: String, hasBottomDivider: Boolean) {
        actionsLayout.removeAllViews()

        learnActionData.forEachIndexed { index, value ->
            actionsLayout.addView(
                ctx.createLearnActionView(
                    value,
                    hasTopDivider = true,
                    hasBottomDivider = hasBottomDivider && index == learnActionData.lastIndex,
                ) { url -> actionClickListener(url, id) },
                ViewGroup.MarginLayoutParams(matchParent, wrapContent).apply {
                    topMargin = dpToPx(16)
                }
            )
        }
    }

    /**
     * Rebuilds the statistics list with 40dp rows. The first statistic is preceded by a 1dp line
     * image and gets a 16dp top margin, and later ones get 10dp. For example, three statistics
     * give four children: line, row (16dp), row (10dp), row (10dp). An empty list adds nothing.
     */
    private fun bindStatistics(statistics: List<Statistic>) {
        statisticsLayout.removeAllViews()
        statistics.forEachIndexed { index, statistic ->
            if (index == 0) {
                statisticsLayout.addView(
                        imageView {
                            setImageResource(R.drawable.line)
                            scaleType = ImageView.ScaleType.FIT_XY
                        },
                    ViewGroup.LayoutParams(matchParent, dpToPx(1))
                )

                statisticsLayout.addView(
                    ctx.createLearnStatisticsView(statistic).root,
                    ViewGroup.MarginLayoutParams(matchParent, dpToPx(40))
                        .apply {
                            topMargin = dpToPx(16)
                        }
                )
            } else {
                statisticsLayout.addView(
                        ctx.createLearnStatisticsView(statistic).root,
                    ViewGroup.MarginLayoutParams(matchParent, dpToPx(40))
                        .apply {
                            topMargin = dpToPx(10)
                        }
                )
            }
        }
    }

    /**
     * May run many times on the same instance. The three containers are cleared first so rows are
     * not duplicated and the two reusable buttons can be added again: addView throws when a child
     * already has a parent.
     */
    override fun bindComponent(learnComponent: Component) {
        buttonRow.removeAllViews()
        actionsLayout.removeAllViews()
        statisticsLayout.removeAllViews()

        // A null title clears the text so a previous component's title does not remain.
        learnComponent.title?.let { title ->
            titleView.text = title
        } ?: run { titleView.text = "" }

        learnComponent.description?.let { description ->
            descriptionView.setHtmlText(description)
        } ?: run { descriptionView.text = "" }

        // The card's top margin is 15dp when the badge is shown and 0 when it is hidden, so no
        // empty band is left above the card.
        root.findViewById<FrameLayout>(R.id.new_badge).setVisible(learnComponent.isNew() == true)
        root.findViewById<MaterialCardView>(R.id.card)
            .updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = dpToPx(if (learnComponent.isNew()) 15 else 0)
            }
        mediaLayout.setVisible(learnComponent.hasMedia())
        // Present icons choose the low-colour drawable when isLight is true. A missing icon falls
        // back to the normal app icon.
        learnComponent.icon()?.let { icon ->
            iconView.load(if (icon.isLight) R.drawable.app_icon_low_color else R.drawable.app_icon)
        } ?: run {
            iconView.load(R.drawable.app_icon)
        }
        // Runs only when a thumbnail exists. It sets the play icon and label visibility, loads the
        // image with 10dp rounded corners, and wires the clicks.
        learnComponent.thumbnail()?.let { thumbnail ->
            playIcon.setVisible(thumbnail.isVideo())
            // Forwards the video url when it is tapped; a null videoUrl makes the tap do nothing.
            playIcon.setOnClickListener {
                thumbnail.videoUrl()?.let { url -> videoClickListener(url) }
            }

            labelView.setVisible(thumbnail.isVideo())
            labelView.text = thumbnail.label()

            thumbnail.imageUrl()?.let { imageUrl ->
                thumbnailView.loadImageWithRadiusDefault(imageUrl, radius = dpToPx(10))
            }

            // Video thumbnails get an empty listener, which replaces an image handler left from an
            // earlier bind, so only the play icon reacts with the video callback. Image thumbnails
            // pass their imageUrl to imageClickListener.
            if (thumbnail.isVideo()) {
                thumbnailView.setOnClickListener { }
            } else {
                thumbnailView.setOnClickListener {
                    thumbnail.imageUrl()?.let(imageClickListener)
                }
            }

            // Uses the thumbnail's own ratio string when it has one, and otherwise restores 16:9
            // so a ratio from a previous component is not kept.
            if (thumbnail.hasRatio()) {
                thumbnailView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = thumbnail.ratio()
                }
            } else {
                thumbnailView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = "16:9"
                }
            }
        }

        // Visibility follows hasMoreAction; the click handler is attached only when moreAction is
        // non-null and goes through handleMoreClick.
        moreButton.setVisible(learnComponent.hasMoreAction())
        learnComponent.moreAction()?.let {  moreAction ->
            moreButton.setOnClickListener {
                handleMoreClick(moreAction, this, learnComponent, it)
            }
        }

        // Null or empty lists are skipped, so the containers stay as cleared above.
        learnComponent.statistics()?.takeIf { it.isNotEmpty() }?.let(::bindStatistics)
        // The last action gets a bottom divider only when at least one bottom button will follow
        // it in the button row.
        learnComponent.actions()?.takeIf { it.isNotEmpty() }?.let {
            bindLearnActions(
                it,
                learnComponent.id ?: "",
                hasBottomDivider = learnComponent.hasTertiary() || learnComponent.hasSecondary()
            )
        }

        //region TertiaryAction
        learnComponent.tertiaryAction()?.let { tertiaryAction ->
            if (learnComponent.hasTertiary()) {
                // Clearing the listener first means an action without a url leaves the button
                // inert instead of keeping the previous component's handler.
                tertiaryButton.setOnClickListener(null)
                tertiaryAction.url()?.let { tertiaryUrl ->
                    tertiaryButton.setOnClickListener { view ->
                        actionClickListener(tertiaryUrl, learnComponent.id ?: "")
                    }
                }
                // The tertiary color is applied to the text, and only when the string parses to a
                // color; otherwise the default dark purple is set again.
                tertiaryButton.setTextColor(
                    tertiaryAction.color()?.parseColor() ?: ContextCompat.getColor(ctx, R.color.dark_purple)
                )
                tertiaryAction.label()?.let {
                    tertiaryButton.text = it
                }
                // A width of 0 with weight 1 lets the tertiary and secondary buttons split the row
                // equally. When both are present, each contributes 4dp on its inner side, giving
                // an 8dp gap; a lone button fills the row.
                buttonRow.addView(tertiaryButton, LinearLayout.LayoutParams(0, wrapContent).apply {
                    weight = 1f
                    if (learnComponent.hasSecondary()) {
                        marginEnd = dpToPx(4)
                    }
                })
            } else {
                buttonRow.removeView(tertiaryButton)
            }
        }
        //endregion

        //region SecondaryAction
        learnComponent.secondaryAction()?.let { secondaryAction ->
            if (learnComponent.hasSecondary()) {
                // Cleared first for the same reason as the tertiary button, so a url-less action
                // cannot reuse an old handler.
                secondaryButton.setOnClickListener(null)
                secondaryAction.url()?.let { secondUrl ->
                    secondaryButton.setOnClickListener { view ->
                        actionClickListener(secondUrl, learnComponent.id ?: "")
                    }
                }
                // Unlike the tertiary button, the secondary action's color is applied to the
                // background rather than the text, and only when the string parses to a color;
                // otherwise the default tint is set again.
                secondaryButton.backgroundTintList =
                    secondaryAction.color()?.parseColor()?.let(ColorStateList::valueOf) ?: defaultSecondaryTint
                secondaryAction.label()?.let {
                    secondaryButton.text = it
                }
                // Mirrors the tertiary layout: marginStart under right-to-left is the right side,
                // which faces the tertiary button's marginEnd gap.
                buttonRow.addView(secondaryButton, LinearLayout.LayoutParams(0, wrapContent).apply {
                    weight = 1f
                    if (learnComponent.hasTertiary()) {
                        marginStart = dpToPx(4)
                    }
                })
            } else {
                buttonRow.removeView(secondaryButton)
            }
        }
        //endregion
    }
}
