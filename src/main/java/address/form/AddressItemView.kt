/*
 * Renders one saved address as a rounded card with a location icon, a title line and a joined
 * address line. The isForList flag picks the trailing control: in list mode an edit button with a
 * thin divider before it, otherwise a small select icon. Tapping the card itself always runs
 * onSelectClickListener. All child views are built as fields first and then placed by the root
 * card's ConstraintLayout, so those fields must stay declared before root. bindAddress and
 * setIconUrl fill in the content after construction.
 */
package address.form

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import app.view.ext.loadSmallRoundedImage
import app.view.ext.FontUtils.regular as primaryTypeface
import app.view.ext.FontUtils.medium as secondaryTypeface
import app.view.ext.setVisible
import viewids.ensureId
import constraint.ConstraintParamsFactory.create as constraintLayoutParams
import viewdsl.ViewFactory.wrapContext as themedContext
import viewdsl.ViewFactory.of as viewFactory
import styles.ThemeBuilder
import app.profit.view.buildIconButtonFor
import app.profit.view.dpToPx
import themes.ThemeOverlay.wrap as overlayContext
import ir.mimelin.android.R
import colors.getColorRes as resolveColor

/**
 * onSelectClickListener is wired to both the card and the select icon, onEditClickListener only to
 * the edit button; isForList is fixed at construction and decides visibility and constraints once.
 */
class AddressItemView(
    override val ctx: Context,
    val onSelectClickListener: () -> Unit,
    val isForList: Boolean,
    val onEditClickListener: () -> Unit
) : AddressDisplay {

    /**
     * Title line in 10sp text; TEXT_DIRECTION_ANY_RTL lays the text out right-to-left whenever it
     * contains any strong RTL character.
     */
    private val titleView = viewFactory(ctx).create(TextView::class.java, themedContext(ctx, 0)).apply {
        id = View.NO_ID
        textDirection = View.TEXT_DIRECTION_ANY_RTL
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        textSize = 10f
        setTextColor(resolveColor(context, R.color.title_dark_text))
        setTypeface(primaryTypeface(context))
    }

    /**
     * Second line showing the parts joined by bindAddress; it differs from the title only in color
     * and typeface.
     */
    private val addressView = viewFactory(ctx).create(TextView::class.java, themedContext(ctx, 0)).apply {
        id = View.NO_ID
        textDirection = View.TEXT_DIRECTION_ANY_RTL
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        textSize = 10f
        setTextColor(resolveColor(context, R.color.secondary_line_text))
        textDirection = View.TEXT_DIRECTION_ANY_RTL
        setTypeface(secondaryTypeface(context))
    }

    /**
     * Compact select control for non-list mode with an 8dp icon, given a 24dp square box by the
     * layout params further down.
     */
    private val selectIconButton = buildIconButtonFor(
        icon = R.drawable.ic_select_small,
        iconTint = R.color.label_icon_tint,
        iconSize = dpToPx(8),
        backgroundColor = R.color.transparent,
        rippleColor = R.color.primary_light,
        cornerRadius = 0,
    ).apply {
        // Zeroing padding and minimum sizes keeps a style's minimum height or width from pushing
        // the button past that 24dp box.
        setPadding(0, 0, 0, 0)
        minHeight = 0
        minWidth = 0
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        iconPadding = (context.resources.displayMetrics.density * 2).toInt()
        includeFontPadding = false
    }.apply {
        // Visible only outside list mode, the opposite of editButton; its click does the same as
        // tapping the card.
        setVisible(!isForList)
        setOnClickListener { onSelectClickListener() }
    }

    /**
     * Text-and-icon edit button for list mode; it is also exposed as selectButton and serves as
     * the layout anchor for the divider and, in list mode, for both text lines.
     */
    private val editButton = MaterialButton(
        themedContext(overlayContext(ThemeBuilder(ctx).build()), 0),
        null,
        R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
    ).apply {
        // r is button_height in whole pixels; because it is used as both corner radius and height,
        // the corner radius equals the full button height.
        val r = ctx.resources.getDimension(R.dimen.button_height).toInt()
        id = View.NO_ID
        id = View.NO_ID
        includeFontPadding = false
        setIconTintResource(R.color.primary_blue_text)
        setTypeface(ResourcesCompat.getFont(context, R.font.font_medium))
        textSize = 10f
        setText(R.string.edit)
        iconGravity = MaterialButton.ICON_GRAVITY_END
        setTextColor(resolveColor(context, R.color.primary_blue_text))
        iconGravity = MaterialButton.ICON_GRAVITY_END
        iconPadding = (context.resources.displayMetrics.density * 8).toInt()
        // Removing the top and bottom insets lets the drawn background fill the height set below
        // instead of leaving gaps above and below it.
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.primary_light)
        setIconResource(R.drawable.ic_edit)
        cornerRadius = r
        setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
        // An enabled button matches the first entry and gets a transparent fill; only a disabled
        // one shows the button_disabled color.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.transparent),
                ContextCompat.getColor(context, R.color.button_disabled)
            )
        )
        setIconTint(ContextCompat.getColorStateList(context, R.color.primary_blue_text))
        // Shown only in list mode, mirroring selectIconButton.
        setVisible(isForList)
        setOnClickListener { onEditClickListener() }
    }

    private val iconView = viewFactory(ctx).create(ImageView::class.java, themedContext(ctx, 0)).apply {
        id = View.NO_ID
        setImageResource(R.drawable.ic_location)
    }

    /**
     * Built after every field above, which matters because selectButton reads editButton;
     * declaring root earlier would run this initializer while editButton is still null.
     */
    override val root: MaterialCardView =
        viewFactory(ctx).create(MaterialCardView::class.java, themedContext(ctx, 0)).apply {
            id = View.NO_ID
            // Forced RTL makes start the right side, so the icon and text begin at the right and
            // the trailing controls sit at the left edge through their end constraints.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            radius = context.resources.displayMetrics.density * 12f
            setCardBackgroundColor(ContextCompat.getColorStateList(context, R.color.address_card_background))
            cardElevation = 0f
            setOnClickListener { onSelectClickListener() }
            // Each dp size below is density times the dp value, truncated by toInt; at density
            // 2.75 the 28dp icon becomes 77px and the 12dp corner radius 33px.
            addView(ConstraintLayout(themedContext(context, 0)).apply {
                id = View.NO_ID
                // selectButton is centered vertically at the end edge with an 8dp gap.
                addView(selectButton, constraintLayoutParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    endToEnd = PARENT_ID
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    marginEnd = (context.resources.displayMetrics.density * 8).toInt()
                    validate()
                })
                // Divider 1dp wide, stretched over selectButton's height less 8dp at top and
                // bottom, sitting 2dp before it; it appears only in list mode.
                addView(viewFactory(context).create(View::class.java, themedContext(context, 0)).apply {
                    id = View.NO_ID
                    setVisible(isForList)
                    setBackgroundColor(Color.parseColor("#F0F0F0"))
                }, constraintLayoutParams(
                    this,
                    (1 * context.resources.displayMetrics.density).toInt(),
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                ).apply {
                    // Constraint links refer to view ids, and every child here had its id set to
                    // NO_ID, so anchors are taken through ensureId.
                    topToTop = selectButton.ensureId()
                    bottomToBottom = selectButton.ensureId()
                    endToStart = selectButton.ensureId()
                    marginEnd = (context.resources.displayMetrics.density * 2).toInt()
                    this.bottomMargin = (context.resources.displayMetrics.density * 8).toInt()
                    this.topMargin = (context.resources.displayMetrics.density * 8).toInt()
                    validate()
                })
                // 24dp select icon centered vertically 16dp from the end edge; in list mode it is
                // hidden and the text lines end at selectButton instead.
                addView(selectIconButton, constraintLayoutParams(
                    this,
                    (context.resources.displayMetrics.density * 24).toInt(),
                    (24 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    this.endToEnd = PARENT_ID
                    this.marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    validate()
                })
                // 28dp location icon, centered vertically at the start edge and inset 10dp.
                addView(iconView, constraintLayoutParams(
                    this,
                    (context.resources.displayMetrics.density * 28).toInt(),
                    (28 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    startToStart = PARENT_ID
                    marginStart = (context.resources.displayMetrics.density * 10).toInt()
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    validate()
                })
                // Width 0 is MATCH_CONSTRAINT, so the title fills the space between the icon and
                // the trailing control, minus margins.
                addView(titleView, constraintLayoutParams(this, 0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topToTop = PARENT_ID
                    topMargin = (context.resources.displayMetrics.density * 12).toInt()
                    marginStart = (10 * context.resources.displayMetrics.density).toInt()
                    startToEnd = iconView.ensureId()
                    marginEnd = (8 * context.resources.displayMetrics.density).toInt()
                    // In list mode the text ends at the edit button, otherwise at the select icon.
                    endToStart = (if (isForList) selectButton else selectIconButton).ensureId()
                    validate()
                })
                // The address line sits 2dp under the title and shares its start edge.
                addView(addressView, constraintLayoutParams(this, 0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topToBottom = titleView.ensureId()
                    startToStart = titleView.ensureId()
                    endToStart = (if (isForList) selectButton else selectIconButton).ensureId()
                    marginEnd = (4 * context.resources.displayMetrics.density).toInt()
                    // This bottom link with its 12dp margin makes the card's height follow the two
                    // text lines.
                    bottomToBottom = PARENT_ID
                    topMargin = (2 * context.resources.displayMetrics.density).toInt()
                    bottomMargin = (12 * context.resources.displayMetrics.density).toInt()
                    validate()
                })
            }, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // -1 is FrameLayout's unspecified gravity, so the full-size ConstraintLayout keeps
                // the default placement.
                gravity = -1
            })
        }

    /**
     * Getter that returns editButton on every call; no separate select button exists behind this
     * name.
     */
    override val selectButton: MaterialButton get() = editButton

    /**
     * Sets the title as given and rebuilds the address line from scratch on each call, so earlier
     * values do not linger.
     */
    override fun bindAddress(
        title: String,
        province: String,
        city: String,
        address: String,
        postalCode: String
    ) {
        titleView.text = title
        // Empty parts are skipped, and city, address and postal code each get a ", " before them when text precedes them.
        // With province "A", city "B", an empty address and code "123", the text is "A, B, کدپستی:
        // 123".
        addressView.text = buildString {
            // Separators check the builder's own length, not the previous argument, so with
            // province and city empty and address "X" the line starts with "X" and no leading
            // comma.
            if (province.isNotEmpty()) append(province)
            if (city.isNotEmpty()) {
                if (isNotEmpty()) append(", ")
                append(city)
            }
            if (address.isNotEmpty()) {
                if (isNotEmpty()) append(", ")
                append(address)
            }
            // A postal code is preceded by a fixed label; if every part is empty, the address line
            // ends up empty.
            if (postalCode.isNotEmpty()) {
                if (isNotEmpty()) append(", ")
                append("کدپستی: ")
                append(postalCode)
            }
        }
    }

    /**
     * Passes the URL unchanged to loadSmallRoundedImage on iconView, which starts out with the
     * ic_location image set at construction.
     */
    override fun setIconUrl(iconUrl: String) {
        this.iconView.loadSmallRoundedImage(iconUrl)
    }

}
