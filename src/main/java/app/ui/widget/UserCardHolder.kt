/*
 * Builds a flat rounded card that shows a user icon, a name line, a details line and an edit
 * button, all inside a shimmer placeholder that animates from construction until showUser runs.
 * The init block creates the child views first, then the card, then the shimmer container holding
 * a right-to-left constraint layout in which the text column is constrained between the icon and
 * the button. showUser stops the shimmer and fills the text. setOnRetryListener swaps out the
 * click handler that the constructor gave the edit button.
 */
package app.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import ir.mimelin.android.R
import user.User
import app.view.ext.setCardBackground as backgroundDefault
import app.view.ext.clearPlaceholder
import app.profit.view.dpFloat as dp
import colors.getColorRes as getColorCompat
import app.view.ext.hideView
import app.view.ext.FontUtils
import app.view.ext.toColorIntOrNull

import splitties.dimensions.dip
import splitties.resources.colorSL
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColor

class UserCardHolder(
    override val ctx: Context,
    onEditClickListener: () -> Unit
) : UserProfileView {

    override val root: MaterialCardView
    private val icon: ImageView
    private val title: TextView
    private val subtitle: TextView
    private val editButton: MaterialButton

    /**
     * Assigned once in init and wraps all card content, so showUser only needs to stop this one
     * container to end the loading state.
     */
    private var shimmer: ShimmerFrameLayout

    init {
        icon = ctx.imageView {
            setImageResource(R.drawable.ic_user)
            setColorFilter(ctx.getColorCompat(R.color.userIconTint))
        }

        title = ctx.textView {
            setTextSize(12f)
            "#212121".toColorIntOrNull()?.let { textColor = it.toInt() }
            typeface = FontUtils.regular(ctx)
            textDirection = View.TEXT_DIRECTION_ANY_RTL
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            backgroundDefault()
        }

        subtitle = ctx.textView {
            setTextSize(12f)
            textColor = Color.parseColor("#666666")
            typeface = FontUtils.regular(ctx)
            backgroundDefault()
        }

        // The button height dimension is reused as the corner radius, so the corner rounding
        // follows the height resource.
        val primaryRadius = ctx.resources.getDimension(R.dimen.primary_button_height).toInt()
        editButton = MaterialComponentsStyles(ctx).button.unelevatedWithIcon {

            // --- Default Button Properties ---
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(R.color.primaryTextColor)
            typeface = ResourcesCompat.getFont(context, R.font.font_medium)
            setTextSize(10f)
            setText(R.string.edit)

            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            setTextColor(context.colorSL(R.color.primaryTextColor))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.rippleColor)

            setIconResource(R.drawable.ic_edit)
            cornerRadius = primaryRadius
            height = context.resources.getDimension(R.dimen.primary_button_height).toInt()

            val primaryEnabled = ContextCompat.getColor(context, R.color.colorAccent)
            val disabledColor = ContextCompat.getColor(context, R.color.colorAttribute)

            // States are matched in order and the first match wins: enabled buttons get the accent
            // color, and any other state falls through to the disabled color.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(primaryEnabled, disabledColor)
            )

            setIconTint(ContextCompat.getColorStateList(context, R.color.primaryTextColor))
            // The constructor callback is captured only here, so it stays active until
            // setOnRetryListener overwrites this listener.
            setOnClickListener { onEditClickListener() }
        }

        root = ctx.view<MaterialCardView> {
            cardElevation = 0f
            radius = 12.dp
        }

        // Loading placeholder, stopped once a user is shown
        shimmer = ShimmerFrameLayout(ctx).apply {
            // Started immediately so that a freshly built card looks like it is loading until
            // showUser stops it.
            startShimmer()
            showShimmer(true)

            val content = context.constraintLayout {
                // Right-to-left direction turns every start constraint into the right edge, so the
                // icon sits on the right and the edit button on the left.
                layoutDirection = View.LAYOUT_DIRECTION_RTL

                val iconSize = dip(24)
                addView(icon, lParams(iconSize, iconSize) {
                    startOfParent(dip(12))
                    topOfParent()
                    bottomOfParent()
                })

                val ll = context.verticalLayout {
                    addView(title, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    addView(subtitle, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = dip(2)
                    })
                }

                // A width of 0 lets the constraints size the column: it fills the gap from 10dp
                // past the icon to 24dp before the button. Bias 0 keeps any spare space away from
                // the start side.
                addView(ll, lParams(0, WRAP_CONTENT) {
                    horizontalBias = 0f
                    startToEndOf(icon, dip(10))
                    topOfParent()
                    bottomOfParent()
                    endToStartOf(editButton, iconSize)
                })

                val buttonHeight = dip(70)
                val buttonWidth = dip(58)
                // The button has a fixed 58x70dp size with 10dp top and bottom margins, so the
                // content row is at least 90dp tall.
                addView(editButton, lParams(buttonWidth, buttonHeight) {

                    // Anchor to parent
                    endOfParent(dip(16))     // space from parent end

                    topOfParent(dip(10))

                    bottomOfParent(dip(10))
                })
            }
            addView(content, lParams(MATCH_PARENT, WRAP_CONTENT))
        }
        root.addView(shimmer, root.lParams(MATCH_PARENT, WRAP_CONTENT))
    }

    override fun showUser(user: User) {
        // Placeholder styling is cleared before the real text is set, so the text is not drawn
        // over it.
        title.clearPlaceholder()
        subtitle.clearPlaceholder()
        shimmer.hideShimmer()
        shimmer.stopShimmer()

        // Worked cases: first "Ana" and last "Lee" gives "Ana Lee". A null last name gives "Ana".
        // A null or empty first name hides the title. An empty last name gives "Ana " with a
        // trailing space.
        user.firstName?.let { firstName ->

            if (firstName.isNotEmpty()) {

                user.lastName?.let { lastName ->
                    title.text = "$firstName $lastName"

                } ?: run {
                    title.text = firstName
                }
            } else {
                title.hideView()
            }
        } ?: title.hideView()

        // Assigned on every path, even when the title is hidden.
        subtitle.text = user.details
    }

    override fun setOnRetryListener(onClickListener: () -> Unit) {
        // Replaces the constructor's edit callback, so after this call a tap runs only the
        // callback passed here.
        editButton.setOnClickListener { onClickListener.invoke() }
    }
}
