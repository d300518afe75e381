/*
 * Builds a read-only selection row: a disabled text field, a full-size button laid over it, and a
 * loading animation pinned to its left edge. Taps land on the button, which hands this row to the
 * listener stored through setOnClickListener, so callers react to a tap rather than to typing.
 * Callers push state back through text, item and loading. These write into the field or toggle the
 * animation, and each keeps its own copy in a backing field. Setting item shows its title in the
 * field but leaves the stored text untouched.
 */
package app.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.view.ext.disableView
import app.view.ext.hideView
import app.view.ext.setVisible
import ir.mimelin.android.widget.CustomEditText
import model.ListItem
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import ir.mimelin.android.R

class TitledInputView(override val ctx: Context, val title: String) : FieldRow {

    /**
     * The field starts disabled via disableView, and the button added after it in root draws on
     * top of it and takes the taps.
     */
    private val inputField: CustomEditText = CustomEditText(ctx).apply {
        setTitle(this@TitledInputView.title)
        setLeftIcon(R.drawable.ic_select_small)
        configure()
        setMaxLength(120)
        disableView()
    }

    private val actionButton = MaterialComponentsStyles(ctx).button.unelevated {
        id = View.NO_ID
        setIncludeFontPadding(false)
        setTextColor(color(R.color.button_text_on_primary))
        typeface = ResourcesCompat.getFont(context, R.font.font_medium)
        textSize = 14f
        setText(R.string.select_choose)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.primary_light)
        cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
        val h = context.resources.getDimension(R.dimen.button_height).toInt()
        setHeight(h)

        // The first matching state set wins: an enabled button is transparent so the field beneath
        // shows through, and a disabled one is filled with button_disabled.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.transparent),
            ContextCompat.getColor(context, R.color.button_disabled)
        )
        backgroundTintList = ColorStateList(states, colors)

        setOnClickListener {
            // Passes the row itself, so one listener can serve several rows; nothing happens until
            // setOnClickListener has been called.
            _clickListener?.invoke(this@TitledInputView)
        }

    }

    /**
     * Starts stopped and hidden; only the loading setter shows it and plays it.
     */
    private val loadingView = view<LottieAnimationView> {
        setAnimation(R.raw.anim_loading)
        setPadding(paddingLeft, dip(4), paddingRight, paddingBottom)
        repeatMode = LottieDrawable.RESTART
        repeatCount = LottieDrawable.INFINITE
        cancelAnimation()
        hideView()
    }

    override val root = frameLayout {

        add(inputField, lParams(matchParent, wrapContent, gravity = Gravity.CENTER) {
            bottomMargin = dip(3)
            horizontalMargin = dip(4)
        })

        add(actionButton, lParams(matchParent, matchParent))

        add(loadingView, lParams(dip(48), dip(48), gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL) {
            leftMargin = dip(8)
        })
    }

    // Private properties to store text, loading, and selected item states
    private var _text: String = ""
    private var _loading: Boolean = false
    private var _item: ListItem? = null
    private var _clickListener: ((FieldRow) -> Unit)? = null  // Click listener property

    // Property reflecting the value of the text in inputField
    override var text: String
        get() = _text
        set(value) {
            inputField.setText(value)
            _text = value
        }

    // Property for controlling the visibility of the loading indicator
    override var loading: Boolean
        get() = _loading
        set(value) {
            loadingView.setVisible(value)
            if (value)
                loadingView.playAnimation()
            else
                loadingView.cancelAnimation()
            // While loading, the left icon is removed so the animation at the left edge takes its
            // place; turning loading off restores ic_select_small.
            inputField.setLeftIcon(if (value) null else R.drawable.ic_select_small)
            _loading = value
        }

    override var item: ListItem?
        get() = _item
        set(value) {
            // A null item clears the field; _text is not updated here, so text keeps returning its
            // last explicitly set value.
            inputField.setText(value?.title ?: "")
            _item = value
        }

    override fun setIconRes(@DrawableRes icon: Int) {
        inputField.setRightIcon(icon)
    }

    // Stores the listener that the button invokes with this row
    override fun setOnClickListener(listener: FieldRow.() -> Unit) {
        // A function type with receiver FieldRow can be assigned to (FieldRow) -> Unit, so no
        // wrapping is needed; a later call replaces the earlier listener.
        _clickListener = listener
    }
}
