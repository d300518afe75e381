/*
 * Builds a selectable delivery-option card whose hours, when given, appear as radio buttons that
 * are visible only while the option is selected. The root row holds an optional selection radio
 * and a card, and tapping the card toggles that radio, whose change goes to the selection
 * listener. Toggling the radio never changes isSelected by itself; only assigning isSelected syncs
 * the radio and shows or hides the check strip and hour list. Checking an hour, by touch or
 * through selectHour, reports it through the constructor's hour listener.
 */
package app.checkout.hours

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.ResourceUtils
import app.view.ext.hideView
import extensions.setImageTint
import app.view.ext.setVisible
import com.google.android.material.card.MaterialCardView
import textstyle.TextStyler
import ir.mimelin.android.Base
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.generateViewId

internal class HourPicker(
    override val ctx: Context,
    val hours: List<String>,
    val onHourChangeListener: (HourPickerView, hour: String) -> Unit,
    val hasSelectionOption: Boolean,
) : HourPickerView {

    /**
     * Backing value for isSelected; it changes only in that setter, not when the radio is toggled
     * directly.
     */
    private var selected = false

    /**
     * Set only by selectHour; checking an hour in the group by touch does not update it.
     */
    override var selectedHour: String? = null
        private set

    var selectionChangeListener: ((Boolean) -> Unit)? = null
        private set

    /**
     * Starts hidden in every case and is shown only by the isSelected setter. Each hour becomes a
     * radio button tagged with the hour string, which is how selectHour and onHourChecked map
     * between buttons and hours.
     */
    private val hourGroup: RadioGroup = view(::RadioGroup) {
        hideView()
        if (hours.isEmpty()) {
            hideView()
        } else {
            hours.forEach {
                val radioButton = context.view<RadioButton> {
                    setPadding(0, 0, 0, 0)
                    text = "ساعت $it"
                    setTextColor(color(R.color.blue_gray))
                    textSize = 12f
                    TextStyler.applyMediumStyle(this)

                    // A unique id lets the RadioGroup track the checked button and lets
                    // onHourChecked find it by checkedId.
                    id = generateViewId()
                    tag = it
                }
                addView(radioButton, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    horizontalMargin = dip(24)
                })
            }

            setOnCheckedChangeListener(::onHourChecked)
        }
    }

    private val selectionButton: RadioButton = view<RadioButton> {
        // Changes from a tap, a card click or the isSelected setter all reach
        // selectionChangeListener through this.
        setOnCheckedChangeListener(::onSelectionChanged)
    }

    private val titleView: TextView = view<TextView> {
        setTextColor(color(R.color.blue))
        textSize = 12f
        TextStyler.applyMediumStyle(this)
    }

    private val priceView: TextView = view<TextView>()

    private val iconView: ImageView = view<ImageView> {
        setImageTint(R.color.color_primary)
    }

    private val checkIcon: ImageView = view<ImageView> {
        hideView()
        setImageResource(R.drawable.ic_check)
    }

    private val contentLayout: ConstraintLayout = view(::ConstraintLayout) {
        addView(iconView, lParams(dip(24), dip(24)) {
            startOfParent(dip(16))
            topOfParent(dip(14))
            bottomOfParent(dip(14))
        })

        addView(titleView, lParams(matchConstraints, wrapContent) {
            startToEndOf(iconView, dip(14))
            topOfParent()
            bottomOfParent()
            endToStartOf(priceView, dip(8))
        })

        addView(priceView, lParams(wrapContent, wrapContent) {
            topOfParent()
            bottomOfParent()
            endOfParent(dip(16))
        })
    }

    private val cardView: MaterialCardView = view<MaterialCardView> {
        elevation = 0f
        radius = dip(12).toFloat()

        // The whole card toggles the selection radio, even when hasSelectionOption is false and
        // that radio is not in the row.
        setOnClickListener(::onCardClick)

        setCardBackgroundColor(ContextCompat.getColor(context, R.color.bg_checkout_card))

        addView(context.view(::LinearLayout) {
            orientation = LinearLayout.VERTICAL

            addView(contentLayout, LinearLayout.LayoutParams(matchParent, wrapContent))

            // With no hours, the check strip and hour group are never attached, so the isSelected
            // setter only toggles detached views.
            if (hours.isNotEmpty()) {
                addView(checkIcon, LinearLayout.LayoutParams(matchParent, dip(2)).apply {
                    horizontalMargin = dip(16)
                })

                addView(hourGroup, LinearLayout.LayoutParams(matchParent, wrapContent))
            }
        }, lParams(matchParent, wrapContent))
    }

    override val root: LinearLayout = view(::LinearLayout) {
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        if (hasSelectionOption) {
            addView(selectionButton, LinearLayout.LayoutParams(dip(28), dip(28)).apply {
                gravity = Gravity.CENTER
                marginEnd = dip(10)
            })
        }

        // Zero width with weight 1 gives the card all the width left after the radio.
        addView(cardView, LinearLayout.LayoutParams(0, wrapContent).apply {
            weight = 1f
        })
    }

    override var isSelected: Boolean
        get() = selected
        set(value) {
            // Setting the radio only when it differs means a real change fires onSelectionChanged
            // once, so assigning isSelected also notifies the selection listener.
            if (selectionButton.isChecked != value) {
                selectionButton.isChecked = value
            }

            checkIcon.setVisible(value)
            hourGroup.setVisible(value)

            selected = value
        }

    private fun onCardClick(view: View) {
        selectionButton.toggle()
    }

    /**
     * Reports the hour held in the checked button's tag; a button whose tag is not a String is
     * ignored.
     */
    private fun onHourChecked(group: RadioGroup, checkedId: Int) {
        val radioButton = group.findViewById<RadioButton>(checkedId)
        onHourChangeListener(
            this,
            radioButton.tag as? String ?: return
        )
    }

    private fun onSelectionChanged(button: CompoundButton, isChecked: Boolean) {
        val listener = selectionChangeListener ?: return
        listener(isChecked)
    }

    override fun setOnSelectionChangeListener(onChange: ((Boolean) -> Unit)?) {
        selectionChangeListener = onChange
    }

    /**
     * Checking the matching radio fires onHourChecked, so the hour listener hears programmatic
     * choices too. An hour with no matching button leaves the group unchanged but is still stored
     * in selectedHour.
     */
    override fun selectHour(hour: String?) {
        val radio = hourGroup.findViewWithTag<RadioButton>(hour)

        if (radio != null) {
            radio.isChecked = true
        }

        selectedHour = hour
    }

    /**
     * Zero shows the free label in green regular type; any other amount is formatted with the
     * currency label through PriceFormatter using fixed colors, fonts and 12f and 10f sizes.
     */
    override fun setPrice(price: Long) {
        if (price == 0L)
            priceView.run {
                typeface = FontUtils.regular(ctx)
                setTextColor(color(R.color.green))
                text = ctx.getString(R.string.free)
            }
        else
            priceView.text = PriceFormatter.buildSpannable(
                PriceFormatter.format(price),
                "  " + Base.get().getString(R.string.toman_label),
                ResourceUtils.getColor(Base.get(), R.color.blue_gray),
                ResourceUtils.getColor(Base.get(), R.color.blue),
                FontUtils.regular(Base.get()),
                FontUtils.bold(Base.get()),
                12f,
                10f
            )
    }

    /**
     * Unlike setPrice, a zero price is still formatted as an amount instead of showing the free
     * label.
     */
    override fun setTitlePriceIcon(title: String, price: Int, icon: Int) {
        titleView.text = title
        priceView.text = PriceFormatter.buildSpannable(
            PriceFormatter.format(price.toLong()),
            "  " + Base.get().getString(R.string.toman_label),
            ResourceUtils.getColor(Base.get(), R.color.blue_gray),
            ResourceUtils.getColor(Base.get(), R.color.blue),
            FontUtils.regular(Base.get()),
            FontUtils.bold(Base.get()),
            12f,
            10f
        )
        iconView.setImageResource(icon)
    }

}
