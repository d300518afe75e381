/*
 * Builds one profile list row in code: a ConstraintLayout root holding an icon, a title with a
 * small badge beside it, a subtitle under the title, and a trailing arrow and outlined action
 * button. Every size is a dp value turned into pixels by multiplying by display density. The child
 * views are properties created first, and the root's initializer then constrains them to one
 * another and adds them. bind fills these views from a ProfileRowModel and sends clicks on the row
 * or its action button to one callback along with that model.
 */
package profile

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import colors.getColorRes as resolveColor
import com.google.android.material.button.MaterialButton
import constraint.ConstraintParamsFactory.create as constraintLayoutParams
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import app.profit.view.buildIconButton
import app.profit.view.buildOutlinedButton
import app.profit.view.dpToPx
import app.view.ext.FontUtils
import app.view.ext.hideView
import extensions.setImageTint
import app.view.ext.setVisible
import app.view.ext.showView
import viewdsl.ViewFactory.wrapContext as themedContext
import viewdsl.ViewFactory.of as viewFactoryOf
import viewids.ensureId
import ir.mimelin.android.R

class ProfileRowView(ctx: Context) : ProfileRowBinding {
    override val ctx: Context = ctx

    val icon: ImageView = viewFactoryOf(ctx).create(ImageView::class.java, themedContext(ctx, 0)).apply {
        // Starts with no id; the root's layout code calls ensureId on this view where other views
        // anchor to it.
        id = View.NO_ID
        isFocusable = false
        isClickable = false
        setImageTint(R.color.toggle_inactive)
    }

    val title: TextView = viewFactoryOf(ctx).create(TextView::class.java, themedContext(ctx, 0)).apply {
        id = View.NO_ID
        isFocusable = false
        isClickable = false
        setTextColor(Color.parseColor("#212121"))
        textSize = 12f
        typeface = FontUtils.regular(context)
    }

    val badge: ImageView = viewFactoryOf(ctx).create(ImageView::class.java, themedContext(ctx, 0)).apply {
        id = View.NO_ID
        // Hidden at first; each bind sets its visibility from showBadge.
        setImageResource(R.drawable.ic_new_badge)
        hideView(this)
    }

    val subtitle: TextView = viewFactoryOf(ctx).create(TextView::class.java, themedContext(ctx, 0)).apply {
        id = View.NO_ID
        isFocusable = false
        isClickable = false
        setTextColor(Color.parseColor("#212121"))
        textSize = 12f
        typeface = FontUtils.bold(context)
    }

    val arrowButton: MaterialButton = buildIconButton(R.drawable.ic_row_arrow, R.color.toggle_inactive, dpToPx(12), android.R.color.transparent)

    val actionButton: MaterialButton = buildOutlinedButton(
        R.string.profile_action_button, R.color.button_primary, R.font.iran_yekan_bold, 12f,
        cornerRadius = dpToPx(30), backgroundColorStateList = ctx.getColorStateList(R.color.toggle_inactive)
    )

    /**
     * Read once, right after actionButton is built, so it keeps the text given by
     * buildOutlinedButton before any bind changes it; it must stay declared after actionButton.
     */
    private val defaultActionButtonText: CharSequence = actionButton.text

    /**
     * Declared after every child view, so Kotlin's in-order property setup has them all built
     * before this apply block adds them.
     */
    override val root: ConstraintLayout = ConstraintLayout(themedContext(ctx, 0)).apply {
        id = View.NO_ID
        // Ripple background resolved from the theme
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)

        // Vertical padding is 16dp; at density 2.625 that is 42px, and toInt drops any fraction.
        setPadding(
            0, (context.resources.displayMetrics.density * 16).toInt(),
            0, (context.resources.displayMetrics.density * 16).toInt()
        )

        // Icon is a 24dp square at the start with a 16dp margin, centred vertically.
        val iconParams = constraintLayoutParams(
            this,
            (context.resources.displayMetrics.density * 24).toInt(),
            (context.resources.displayMetrics.density * 24).toInt()
        )
        iconParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        iconParams.marginStart = (context.resources.displayMetrics.density * 16).toInt()
        iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        iconParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        iconParams.validate()
        addView(icon, iconParams)

        val titleParams = constraintLayoutParams(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        titleParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // Title has no bottom link to the parent; its bottom is tied to subtitle's top while
        // subtitle's top is tied to title's bottom, so the two are placed as a pair.
        titleParams.bottomToTop = ensureId(subtitle)
        titleParams.startToEnd = ensureId(icon)
        titleParams.marginStart = (context.resources.displayMetrics.density * 16).toInt()
        titleParams.validate()
        addView(title, titleParams)

        // Badge is an 18dp square level with the title's top, 8dp after the title's end.
        val badgeParams = constraintLayoutParams(
            this,
            (context.resources.displayMetrics.density * 18).toInt(),
            (18 * context.resources.displayMetrics.density).toInt()
        )
        badgeParams.topToTop = ensureId(title)
        badgeParams.startToEnd = ensureId(title)
        badgeParams.marginStart = (8 * context.resources.displayMetrics.density).toInt()
        badgeParams.validate()
        addView(badge, badgeParams)

        val subtitleParams = constraintLayoutParams(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        subtitleParams.topToBottom = ensureId(title)
        subtitleParams.topMargin = (4 * context.resources.displayMetrics.density).toInt()
        // The 4dp gap is under title; goneTopMargin swaps it for 0 only while title is GONE, which
        // bind never sets.
        subtitleParams.goneTopMargin = 0
        subtitleParams.startToStart = ensureId(title)
        subtitleParams.validate()
        addView(subtitle, subtitleParams)

        // Arrow and action button both attach to the parent end with a 16dp margin and are centred
        // vertically, so they take the same trailing place; which ones show is decided by hasArrow
        // and hasButton in bind.
        val arrowParams = constraintLayoutParams(
            this,
            (context.resources.displayMetrics.density * 24).toInt(),
            (24 * context.resources.displayMetrics.density).toInt()
        )
        arrowParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        arrowParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        arrowParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        arrowParams.marginEnd = (context.resources.displayMetrics.density * 16).toInt()
        arrowParams.validate()
        addView(arrowButton, arrowParams)

        val actionParams = constraintLayoutParams(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            (44 * context.resources.displayMetrics.density).toInt()
        )
        actionParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        actionParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        actionParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        actionParams.marginEnd = (16 * context.resources.displayMetrics.density).toInt()
        actionParams.validate()
        addView(actionButton, actionParams)
    }

    /**
     * Sets or resets every optional part on each call, so binding another model to the same view
     * keeps nothing from the previous one.
     */
    override fun bind(profileRowModel: ProfileRowModel, onClickListener: (View, ProfileRowModel) -> Unit) {

        title.setText(profileRowModel.title)
        // A null subTitle hides the subtitle; a non-null one shows it with that text.
        profileRowModel.subTitle?.let { showView(subtitle);subtitle.text = it; }?: hideView(subtitle)
        icon.setImageResource(profileRowModel.icon)
        if(profileRowModel.hasButton){
            showView(actionButton)
        }else hideView(actionButton)
        if(profileRowModel.hasArrow) showView(arrowButton) else hideView(arrowButton)
        // A null btnText puts back the button's original text.
        profileRowModel.btnText?.let { actionButton.setText(it) } ?: actionButton.setText(defaultActionButtonText)
        // titleAndIconColor is a colour resource used for both the title text and the icon tint;
        // when it is null the title gets field_bottom_info, not the #212121 set at construction,
        // and the icon goes back to toggle_inactive.
        profileRowModel.titleAndIconColor?.let {
            title.setTextColor(title.context.resolveColor(it))
            icon.setImageTint(it)
        }?:run {
            title.setTextColor(title.context.resolveColor(R.color.field_bottom_info))
            icon.setImageTint(R.color.toggle_inactive)
        }
        badge.setVisible(profileRowModel.showBadge)

        // Both listeners capture this call's model and are replaced on the next bind, so a click
        // always reports the model last bound.
        root.setOnClickListener { onClickListener.invoke(it, profileRowModel) }
        actionButton.setOnClickListener { onClickListener.invoke(it, profileRowModel) }
    }
}
