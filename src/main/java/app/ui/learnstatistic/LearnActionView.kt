/*
 * Builds one learn-action block in code and stacks it in a right-to-left vertical layout: an
 * optional top divider, a title, an HTML description cut to 150 characters, a show-more toggle, an
 * optional action button and an optional bottom divider. Every view is created once, in screen
 * order, inside the root initializer. The toggle and the description share state only through the
 * button's current label, which decides both the next description form and the next icon. The
 * action button passes the item's actionLink to the caller's listener.
 */
package app.ui.learnstatistic

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager
import app.view.ext.setHtmlText
import app.view.ext.setVisible
import com.google.android.material.button.MaterialButton
import textstyle.TextStyler
import component.ComponentsResponse
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.onClick
import app.profit.view.dpToPx
import viewstyle.setBackgroundColorRes as setBackgroundStyle
import app.view.ext.setFormattedText
import ir.mimelin.android.R

class LearnActionView(
    override val ctx: Context,
    learnActionData: ComponentsResponse.LearnAction,
    hasTopDivider: Boolean,
    hasBottomDivider: Boolean,
    onActionClickListener: (String) -> Unit
) : Ui {

    override val root: LinearLayout = verticalLayout {
        // Forces right-to-left layout whatever the device locale is, which flips what START and
        // END mean for the children below.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        if (hasTopDivider) {
            addView(imageView {
                setImageResource(R.drawable.divider_line)
                scaleType = ImageView.ScaleType.FIT_XY
            }, LinearLayout.LayoutParams(MATCH_PARENT, dip(1)))
        }

        addView(textView {
            textSize = 14f
            TextStyler.applyDefaultStyle(this)
            setTextColor(color(R.color.text_secondary_grey))
            text = learnActionData.title
        }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            topMargin = dip(16)
        })

        // Kept in a local so the show-more click handler can replace its text later.
        val descriptionTv = textView {
            TextStyler.applyMediumStyle(this)
            textSize = 12f
            // setLineHeight needs API 28 and inter-word justification needs API 29, so older
            // devices keep the default spacing and alignment.
            if (Build.VERSION.SDK_INT >= 28) {
                setLineHeight(context.dpToPx(20f))
            }
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(color(R.color.title_dark_text))
            if (Build.VERSION.SDK_INT >= 29) {
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
            // A null description leaves the view empty. Longer text is cut on the raw string: a
            // 200-character description shows its first 150 characters plus three dots, 153 in
            // all, while one of exactly 150 shows unchanged.
            learnActionData.description?.let {
                setHtmlText(
                    if (it.length > 150) it.substring(0, 150) + "..."
                    else it
                )
            }
        }
        addView(descriptionTv, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = dip(8)
        })

        // Used as the corner radius to give a pill shape; the show-more button later overrides its
        // radius with 2dp.
        val buttonHeight = ctx.resources.getDimension(R.dimen.button_height).toInt()
        // Configured in two passes: the first sets up a filled primary button with enabled and
        // disabled tints, and the later assignments replace text color, size, padding, background,
        // corners and ripple, so it draws as a small flat text link with an arrow after its text.
        // Where a property is set twice, the later value is the one that takes effect.
        addView(MaterialComponentsStyles(ctx).button.unelevated {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(color(R.color.button_text_on_primary))
            typeface = ResourcesCompat.getFont(context, R.font.font_medium)
            textSize = 14f
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.button_ripple)
            cornerRadius = buttonHeight
            height = context.resources.getDimension(R.dimen.button_height).toInt()
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.button_primary),
                ContextCompat.getColor(context, R.color.button_disabled)
            )
            backgroundTintList = ColorStateList(states, colors)
            // A null description counts as length 0, so the button is hidden for it and for any
            // text of 150 characters or fewer.
            setVisible(
                (learnActionData.description?.length ?: 0) > 150
            )
            setFormattedText(R.string.show_more)
            insetBottom = 0
            insetTop = 0
            setPadding(0, 0, 0, 0)
            setBackgroundStyle(R.color.transparent)
            setTextColor(color(R.color.button_primary))
            textSize = 10f
            TextStyler.applyMediumStyle(this)
            setIconResource(R.drawable.ic_arrow_down_more)
            setIconTintResource(R.color.button_primary)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            iconSize = dip(12)
            minimumHeight = 0
            minimumWidth = 0
            iconPadding = dip(4)
            cornerRadius = dip(2)
            setPadding(dip(2), paddingTop, dip(2), paddingBottom)
            rippleColor = null
            // Toggles the description between its shortened and its full form.
            onClick {
                // Animates the description's size change. The cast requires this layout to sit two
                // levels deep inside a ViewGroup at click time, and it throws if there is no such
                // grandparent.
                TransitionManager.beginDelayedTransition(
                    this@verticalLayout.parent.parent as ViewGroup
                )
                // Reads the label before it changes. While it says show_less the full text is
                // showing, so the description goes back to 150 characters plus dots; otherwise the
                // full text is shown. The substring stays in range because the button is visible
                // only for descriptions longer than 150.
                learnActionData.description?.let {
                    descriptionTv.setHtmlText(
                        if (text == context.getString(R.string.show_less)) it.substring(0, 150) + "..."
                        else it
                    )
                }
                // The label flips after the description does, and the icon check below reads the
                // new label: switching to show_less gives the up arrow, and switching to show_more
                // gives the down arrow.
                this.setFormattedText(
                    if (text == context.getString(R.string.show_less))
                        R.string.show_more
                    else R.string.show_less
                )
                this.setIconResource(
                    if (text == context.getString(R.string.show_less))
                        R.drawable.ic_arrow_up_less
                    else R.drawable.ic_arrow_down_more
                )
            }
        }, LinearLayout.LayoutParams(WRAP_CONTENT, dip(24)))

        // A null or blank actionTitle leaves the action button out entirely.
        if (!learnActionData.actionTitle.isNullOrBlank()) {
            val buttonHeight = ctx.resources.getDimension(R.dimen.button_height).toInt()
            addView(MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
                id = View.NO_ID
                includeFontPadding = false
                iconTintMode = null
                iconTint = null
                typeface = ResourcesCompat.getFont(context, R.font.font_medium)
                textSize = 14f
                iconGravity = MaterialButton.ICON_GRAVITY_END
                setTextColor(color(R.color.button_text_on_primary))
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconPadding = dip(8)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.button_ripple)
                setIconResource(R.drawable.ic_learn_action)
                cornerRadius = buttonHeight
                height = context.resources.getDimension(R.dimen.button_height).toInt()
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                )
                val colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.button_primary),
                    ContextCompat.getColor(context, R.color.button_disabled)
                )
                backgroundTintList = ColorStateList(states, colors)
                text = learnActionData.actionTitle
                setTextColor(color(R.color.button_primary))
                textSize = 14f
                iconSize = dip(18)
                minimumWidth = 0
                minimumHeight = 0
                textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                setBackgroundStyle(R.color.transparent)
                setRippleColorResource(R.color.button_ripple)
                // A null actionLink makes the click do nothing; otherwise the link string goes to
                // the listener.
                onClick {
                    learnActionData.actionLink?.let {
                        onActionClickListener.invoke(it)
                    }
                }
            }, LinearLayout.LayoutParams(WRAP_CONTENT, dip(32)).apply {
                topMargin = dip(16)
                gravity = Gravity.END
            })
        }
        if (hasBottomDivider) {
            addView(imageView {
                setImageResource(R.drawable.divider_line)
                scaleType = ImageView.ScaleType.FIT_XY
            }, LinearLayout.LayoutParams(MATCH_PARENT, dip(1)).apply {
                topMargin = dip(16)
            })
        }
    }
}
