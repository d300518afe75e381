/*
 * Builds a confirmation bottom sheet in code: a title, a description, and cancel and accept
 * buttons in a right-to-left ConstraintLayout inside a BottomSheetDialog. The property
 * initializers create each view, and the init block lays them out, attaches the layout to the
 * dialog and expands it, so the sheet is ready as soon as the constructor returns. Callers fill
 * the texts with setContent and attach callbacks with bindListeners. A click only runs the
 * callback and never closes the sheet, so closing is left to dismiss. root exposes the same layout
 * for the Ui contract.
 */
package app.ui.bottomsheet

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.profit.view.dpToPx
import app.view.ext.FontUtils
import colors.ColorResolver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import constraint.ConstraintParamsFactory
import ids.ConstraintIds
import ir.mimelin.android.R
import ir.mimelin.android.R as MaterialR
import styles.ThemeBuilder
import themes.ThemeOverlay
import viewdsl.ViewFactory

class ConfirmSheetView(override val ctx: Context) : ConfirmSheet {

    /**
     * Created during construction, so show and dismiss can use it directly without null checks.
     */
    private val dialog = BottomSheetDialog(ctx, R.style.TransparentBottomSheetDialogTheme)

    /**
     * Assigned in init once the layout has a parent inside the dialog.
     */
    private var behavior: BottomSheetBehavior<*>

    private val layout: ConstraintLayout

    /**
     * Left without an id here; the constraints below refer to it through ConstraintIds.idOf.
     */
    private val titleView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = FontUtils.regular(ctx)
        setTextColor(ColorResolver.resolve(context, R.color.textPrimary))
    }

    /**
     * Smaller (12sp) and in the medium face, to set it apart from the 14sp title.
     */
    private val descriptionView = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontUtils.medium(ctx)
        setTextColor(ColorResolver.resolve(context, R.color.textPrimary))
    }

    /**
     * An unelevated Material button with its top and bottom insets removed, so its visible height
     * matches its view height.
     */
    private val acceptButton = MaterialButton(
        ViewFactory.wrapContext(ThemeOverlay.wrap(ThemeBuilder(ctx).build()), 0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(ColorResolver.resolve(context, R.color.textOnPrimary))
        typeface = ResourcesCompat.getFont(context, R.font.alighty)
        textSize = 14f
        setInsetBottom(0)
        setInsetTop(0)
        setRippleColorResource(R.color.textHint)
        cornerRadius = ctx.resources.getDimension(R.dimen.btn_corner_radius).toInt()
        setHeight(context.resources.getDimension(R.dimen.btn_corner_radius).toInt())
        // States are matched in order: an enabled button gets bgPrimary, and a disabled one (the
        // negated state) gets bgPrimaryDark.
        backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(
                ContextCompat.getColor(context, R.color.bgPrimary),
                ContextCompat.getColor(context, R.color.bgPrimaryDark)
            )
        )
    }
    /**
     * Built the same way as acceptButton, except that its text uses textPrimaryLight.
     */
    private val cancelButton = MaterialButton(
        ViewFactory.wrapContext(ThemeOverlay.wrap(ThemeBuilder(ctx).build()), 0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(ColorResolver.resolve(context, R.color.textPrimaryLight))
        typeface = ResourcesCompat.getFont(context, R.font.alighty)
        textSize = 14f
        setInsetBottom(0)
        setInsetTop(0)
        setRippleColorResource(R.color.textHint)
        cornerRadius = ctx.resources.getDimension(R.dimen.btn_corner_radius).toInt()
        setHeight(context.resources.getDimension(R.dimen.btn_corner_radius).toInt())
        backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(
                ContextCompat.getColor(context, R.color.bgPrimary),
                ContextCompat.getColor(context, R.color.bgPrimaryDark)
            )
        )
    }

    /**
     * Calling this again replaces both click listeners; neither callback dismisses the dialog.
     */
    override fun bindListeners(onBtnAcceptListener: () -> Unit, onBtnCancelListener: () -> Unit) {
        acceptButton.setOnClickListener { onAcceptClicked(onBtnAcceptListener, it) }
        cancelButton.setOnClickListener { onCancelClicked(onBtnCancelListener, it) }
    }

    /**
     * Can be called before or after show; the texts update in place.
     */
    override fun setContent(title: String, description: String, titleBtnAccept: String, titleBtnCancel: String) {
        titleView.text = title
        descriptionView.text = description
        acceptButton.text = titleBtnAccept
        cancelButton.text = titleBtnCancel
    }

    private fun onAcceptClicked(onBtnAcceptListener: () -> Unit, view: View) {
        onBtnAcceptListener.invoke()
    }

    private fun onCancelClicked(onBtnCancelListener: () -> Unit, view: View) {
        onBtnCancelListener.invoke()
    }

    /**
     * Assigned at the end of init and set to the same ConstraintLayout that the dialog shows.
     */
    override val root: View

    /**
     * This block must stay below the view properties, because Kotlin runs initializers in
     * declaration order, and the views must exist before they are added here.
     */
    init {
        layout = ConstraintLayout(ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            // With RTL, start means the right edge: the title and the cancel button sit on the
            // right, and the accept button extends leftward from the cancel button.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(titleView, ConstraintParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                topMargin = dpToPx(20)
                startToStart = PARENT_ID
                marginStart = dpToPx(24)
                validate()
            })
            // MATCH_CONSTRAINT stretches the description between both parent edges, keeping 24dp
            // clear on each side.
            addView(descriptionView, ConstraintParamsFactory.create(this, MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToBottom = ConstraintIds.idOf(titleView)
                topMargin = dpToPx(16)
                startToStart = PARENT_ID
                marginStart = dpToPx(24)
                endToEnd = PARENT_ID
                marginEnd = dpToPx(24)
                validate()
            })
            // Tying the cancel button to the parent's bottom fixes the sheet's height to the
            // column of views above it plus 16dp.
            addView(cancelButton, ConstraintParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToBottom = ConstraintIds.idOf(descriptionView)
                topMargin = dpToPx(16)
                startToStart = PARENT_ID
                marginStart = dpToPx(44)
                bottomToBottom = PARENT_ID
                bottomMargin = dpToPx(16)
                validate()
            })
            // bottomToBottom is set twice, and the later PARENT_ID value is the one kept. The
            // accept button's top follows the cancel button, and its bottom sits 16dp above the
            // parent's bottom.
            addView(acceptButton, ConstraintParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = ConstraintIds.idOf(cancelButton)
                bottomToBottom = ConstraintIds.idOf(cancelButton)
                startToEnd = ConstraintIds.idOf(cancelButton)
                marginStart = dpToPx(16)
                bottomToBottom = PARENT_ID
                bottomMargin = dpToPx(16)
                validate()
            })
        }
        // Must come before BottomSheetBehavior.from, which reads the parent that the dialog
        // assigns here.
        dialog.setContentView(layout)
        behavior = BottomSheetBehavior.from(layout.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        root = layout
    }

    /**
     * The dialog reference is kept, so show can be called again after dismiss.
     */
    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }

}
