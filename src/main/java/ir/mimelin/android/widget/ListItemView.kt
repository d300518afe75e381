/*
 * Builds a horizontal row that holds both a radio button and a switch but shows only the one that
 * matches switch mode. A weighted title and a 24dp end icon follow. Switch mode is fixed at
 * construction from the argument or an XML attribute, and the check accessors act on the visible
 * control. bind fills the title and icon from a ListItem, and icon clicks are forwarded to the
 * listener interface when one is set.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.view.ext.loadRoundedImage
import model.ListItem
import splitties.dimensions.dip

/**
 * A list row: a check control at the start (a radio button, or a switch in switch mode), a title,
 * and an icon at the end whose clicks go to [OnLeftIconClickListener].
 */
class ListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    switchMode: Boolean = false
) : LinearLayout(context, attrs) {

    /**
     * Switch mode is on if either the constructor flag or a switchMode attribute with no namespace
     * in the XML is true. Without attrs, the flag alone decides.
     */
    private val switchMode: Boolean = switchMode || attrs?.getAttributeBooleanValue(null, "switchMode", false) == true
    private val radioButton = RadioButton(context)
    private val switchView = SwitchCompat(context)
    private val titleView = TextView(context)
    private val leftIconView = ImageView(context)
    private var leftIconClickListener: OnLeftIconClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dip(56)
        setPadding(dip(16), 0, dip(16), 0)
        addView(radioButton)
        addView(switchView)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dip(8) })
        addView(leftIconView, LayoutParams(dip(24), dip(24)))
        // Both controls are always added, and visibility picks the one that matches the mode.
        radioButton.visibility = if (this.switchMode) GONE else VISIBLE
        switchView.visibility = if (this.switchMode) VISIBLE else GONE
        // The title can come from the standard android:text attribute in the XML.
        attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text")?.let { titleView.text = it }
        leftIconView.setOnClickListener { leftIconClickListener?.onLeftIconClick() }
    }

    fun bind(item: ListItem) {
        titleView.text = item.title.orEmpty()
        // A null or empty logoUrl hides the icon.
        leftIconView.visibility = if (item.logoUrl.isNullOrEmpty()) GONE else VISIBLE
        leftIconView.loadRoundedImage(item.logoUrl)
    }

    fun setMLeftIconClickListener(listener: OnLeftIconClickListener?) {
        leftIconClickListener = listener
    }

    fun isSwitchMode(): Boolean = switchMode

    fun setOnRightRadioButtonOnCheckListener(listener: (Boolean) -> Unit) {
        radioButton.setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
        // The listener is set on both controls so it works in either mode.
        switchView.setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
    }

    fun isRadioChecked(): Boolean = if (switchMode) switchView.isChecked else radioButton.isChecked

    fun setRadioChecked(checked: Boolean) {
        if (switchMode) switchView.isChecked = checked else radioButton.isChecked = checked
    }

    /**
     * Flips the visible control; when a check listener is set, the change is reported to it.
     */
    fun toggleRadio() = setRadioChecked(!isRadioChecked())

    fun setSwitchCheck(checked: Boolean) {
        // Acts on the switch alone, whatever the mode.
        switchView.isChecked = checked
    }

    interface OnLeftIconClickListener {
        fun onLeftIconClick()
    }
}
