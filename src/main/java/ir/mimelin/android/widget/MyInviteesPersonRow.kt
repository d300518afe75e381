/*
 * Lays out one invitee row: a phone number at the top right, an id line under it, a date on the
 * left centered on the phone's height, and a dashed divider across the width under the id. The
 * child views are built as fields and added in the second init block. They are then placed by a
 * ConstraintSet cloned from this layout and applied back to it. setData fills the texts and shows
 * or hides the divider, and setIdVisibility controls the id line on its own.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import ir.mimelin.android.R
import app.ui.widgets.LayoutParamsFactory

class MyInviteesPersonRow(context: Context) : ConstraintLayout(context) {

    init {
        // Kotlin runs initializers and init blocks in declaration order, so this block runs before
        // the child fields exist, and the second init block runs only after all four are created.
        id = View.generateViewId()
        // Forced left-to-right so that START always means left and END always means right,
        // whatever the locale.
        layoutDirection = LAYOUT_DIRECTION_LTR
    }

    private val idView = HSTextView(context, R.font.iran_sans, 12f, R.color.gray700).apply {
        id = View.generateViewId()
        layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent())
    }
    private val phoneView = TextView(context).apply {
        id = View.generateViewId()
        typeface = FontUtils.bold(context)
        setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        textSize = 16f
        layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent())
    }
    private val dateView = TextView(context).apply {
        id = View.generateViewId()
        typeface = FontUtils.regular(context)
        setTextColor(ContextCompat.getColor(context, R.color.gray500))
        textSize = 12f
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent())
    }

    /**
     * The width is matchConstraint, so the divider's span comes from its start and end connections
     * in applyConstraints.
     */
    private val dividerView = ImageView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParamsFactory.create(LayoutParamsFactory.matchConstraint, 1f)
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dash_border))
        // FIT_XY stretches the dash drawable over the view's full width and height.
        scaleType = ImageView.ScaleType.FIT_XY
    }


    init {
        // Only these four views get constraints, and they must be added before applyConstraints
        // runs.
        addView(idView)
        addView(phoneView)
        addView(dateView)
        addView(dividerView)
        applyConstraints()
    }

    private fun applyConstraints() = ConstraintSet().run {
        // clone copies the layout params of the children present now, which is why the views must
        // be added first.
        clone(this@MyInviteesPersonRow)


        // date row
        connect(dateView.id, ConstraintSet.TOP, phoneView.id, ConstraintSet.TOP)
        connect(dateView.id, ConstraintSet.BOTTOM, phoneView.id, ConstraintSet.BOTTOM)
        connect(dateView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        setMargin(dateView.id, ConstraintSet.START, ResourceUtils.dpToPx(16))


        // phone number row
        connect(phoneView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(phoneView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        setMargin(phoneView.id, ConstraintSet.TOP, ResourceUtils.dpToPx(16))
        setMargin(phoneView.id, ConstraintSet.END, ResourceUtils.dpToPx(16))

        // id row
        connect(idView.id, ConstraintSet.TOP, phoneView.id, ConstraintSet.BOTTOM)
        connect(idView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        setMargin(idView.id, ConstraintSet.TOP, ResourceUtils.dpToPx(4))
        setMargin(idView.id, ConstraintSet.END, ResourceUtils.dpToPx(16))

        // divider row
        connect(dividerView.id, ConstraintSet.TOP, idView.id, ConstraintSet.BOTTOM)
        connect(dividerView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        connect(dividerView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        applyTo(this@MyInviteesPersonRow)
    }

    /**
     * dateOrId fills idView and date fills dateView. Defaults of "" clear those texts. hasDivider
     * set to false hides dividerView.
     */
    fun setData(phone: String, dateOrId : String = "", hasDivider : Boolean, date: String = "") {
        phoneView.text = phone
        idView.text = dateOrId

        dateView.text = date
        // GONE also drops the divider's space, and no other view is constrained to it.
        dividerView.visibility = if (hasDivider) View.VISIBLE else View.GONE
    }


    /**
     * status goes straight to View.visibility, so it takes VISIBLE, INVISIBLE or GONE.
     */
    fun setIdVisibility(status : Int){
        idView.visibility = status
    }
}
