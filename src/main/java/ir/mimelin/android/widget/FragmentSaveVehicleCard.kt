/*
 * Builds a right-to-left form for saving a vehicle card. It holds a car/bike toggle, then name,
 * VIN and plate fields in a scroll area, above a save button pinned to the bottom. Each toggle
 * click flips isCarSelected and swaps the name and VIN titles between car and bike wording. The
 * button starts disabled; setData fills the three fields and then calls observeTextChanges, after
 * which the button is enabled only while all three hold text. The keyboard moves from name to VIN
 * to plate, Done on the plate field calls onSave, and the listener given to
 * setOnSaveBtnClickListener receives a UserBillsRequest of type "vehicle".
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import billing.UserBillsRequest
import app.ui.widgets.LayoutParamsFactory
import app.profit.view.dpToPx as dp
import utils.getStringFromRes

import com.google.android.material.button.MaterialButton

import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.myCars.VehicleCardModel

import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.constraintlayout.above
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.material.MaterialComponentsStyles

@SuppressLint("ViewConstructor")
class FragmentSaveVehicleCard(context: Context, onSave: (() -> Unit)?) : ConstraintLayout(context) {

    /**
     * The car option is on the toggle's right side and the bike option on its left; render() is
     * called last, after all four icon and title setters.
     */
    private val carSelectorToggle = CustomToggleView(
        context,
        R.color.white,
        R.color.gray2
    ).apply {
        setRightIcon(R.drawable.ic_car)
        setRightTitle(getStringFromRes(R.string.hs_car))
        setLeftIcon(R.drawable.ic_bike)
        setLeftTitle(getStringFromRes(R.string.bike))
        render()
    }
    val etCarName = CustomEditText(context).apply {
        setTitle(getStringFromRes(R.string.car_name_title))
        setHint(getStringFromRes(R.string.car_name_hint))
        setInputType(InputType.TYPE_CLASS_TEXT)
    }
    val etCarVIN = CustomEditText(context).apply {
        setTitle(getStringFromRes(R.string.veh_vin_no))
        setHint(getStringFromRes(R.string.veh_vin_no_template))
        setInputType(InputType.TYPE_CLASS_TEXT)
    }
    /**
     * The plate field takes numeric input, and its text is later sent as licencePlate.
     */
    val etCarId = CustomEditText(context).apply {
        setTitle(getStringFromRes(R.string.license_plate_title))
        setHint(getStringFromRes(R.string.license_plate_hint))
        setInputType(InputType.TYPE_CLASS_NUMBER)
    }

    /**
     * The radius comes from the _8sdp dimension, truncated to whole pixels, and is applied as the
     * button's corner radius below.
     */
    val btn: MaterialButton = run {
        val radius = context.dimen(R.dimen._8sdp).toInt()
        MaterialComponentsStyles(context).button.unelevated {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(color(R.color.white))
            typeface = ResourcesCompat.getFont(this.context, R.font.medium_font)
            textSize = 14.0f
            setText(R.string.hs_save_card)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.ripple)
            cornerRadius = radius
            setHeight(dimen(R.dimen._8sdp).toInt())
            // enabled and disabled background colors
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(this.context, R.color.button_enabled),
                    ContextCompat.getColor(this.context, R.color.button_disabled)
                )
            )
            // The button starts disabled; with the tint list above it draws button_disabled until
            // observeTextChanges enables it.
            isEnabled = false
        }
    }

    init {
        // Right-to-left direction applies to the whole form, so start and end constraints resolve
        // against the right and left edges respectively.
        layoutDirection = (View.LAYOUT_DIRECTION_RTL)

        etCarName.apply {
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            // Next on the name field moves focus to the VIN field.
            setEditorActionListener { etCarVIN.focusInput() }
        }

        etCarVIN.apply {
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            // Next on the VIN field moves focus to the plate field, completing the name, VIN,
            // plate order.
            setEditorActionListener { etCarId.focusInput() }
        }

        etCarId.apply {
            setImeOption(EditorInfo.IME_ACTION_DONE)
            // Done on the plate field calls onSave; a null onSave makes it a no-op.
            setEditorActionListener { onSave?.invoke() }
        }

        val scrollView: ViewGroup = ScrollView(context)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            // The toggle's frame is forced to left-to-right, so its right and left sides are not
            // mirrored by the form's right-to-left direction.
            val toggleFrame = FrameLayout(context)
            toggleFrame.layoutDirection = (View.LAYOUT_DIRECTION_LTR)
            // This gravity belongs to the enclosing vertical LinearLayout, not to the frame, so it
            // centres the stacked children horizontally.
            gravity = Gravity.CENTER_HORIZONTAL
            toggleFrame.addView(carSelectorToggle)

            addView(toggleFrame, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                weight = 0f
                // The dp extension converts these values to pixels: 32dp on each side and 24dp on
                // top, with no bottom margin.
                setMargins(32.dp, 24.dp, 32.dp, 0.dp)
            })

            addView(
                etCarName,
                LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(),
                    1, 16, 24, 16
                )
            )
            addView(
                etCarVIN,
                LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(),
                    1, 16, 24, 16
                )
            )
            addView(
                etCarId,
                LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(),
                    1, 16, 24, 16
                )
            )
        }
        scrollView.addView(
            content,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        addView(scrollView, lParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        ) {
            startOfParent()
            endOfParent()
            topOfParent()
            above(btn, dip(16))
        })

        // The button is inset 16dp from each side and 20dp from the bottom, and keeps its own
        // height.
        addView(btn, lParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            bottomOfParent(dip(20))
            startOfParent(dip(16))
            endOfParent(dip(16))
        })
        // Each click inverts isCarSelected and retitles two fields; field contents are left as
        // they are. For example, starting from true, the first click gives false and shows
        // bike_vin_no and bike_name_title, and a second click restores the car titles.
        carSelectorToggle.setOnItemClickListener {
            // manage toggle and set active item
            isCarSelected = !isCarSelected
            // manage text fields
            etCarVIN.setTitle(
                getStringFromRes(
                    if (isCarSelected)
                        R.string.veh_vin_no
                    else
                        R.string.bike_vin_no))
            etCarName.setTitle(if (isCarSelected)
                getStringFromRes(R.string.car_name_title)
            else
                getStringFromRes(R.string.bike_name_title))
        }
    }

    /**
     * This is declared after the init block, so its initializer runs after init; the toggle
     * listener still sees true because it reads the flag only on a click, after construction. In
     * this file the flag drives only the field titles, and onSaveClicked does not read it.
     */
    var isCarSelected = true

    /**
     * Each listener combines its own inputText with the current text of the other two fields. For
     * example, with name "x" and VIN "y" filled, typing "1" into the plate enables the button, and
     * erasing any one of the three disables it.
     */
    fun observeTextChanges() {
        etCarName.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(inputText: String?) {
                btn.isEnabled =
                    !inputText.isNullOrEmpty() && etCarVIN.text.isNotEmpty() && etCarId.text.isNotEmpty()
            }

            override fun onTextCleared() {
                // do nothing
            }
        })
        etCarVIN.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(inputText: String?) {
                btn.isEnabled =
                    !inputText.isNullOrEmpty() && etCarName.text.isNotEmpty() && etCarId.text.isNotEmpty()
            }

            override fun onTextCleared() {
                // do nothing
            }
        })
        etCarId.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(inputText: String?) {
                btn.isEnabled =
                    !inputText.isNullOrEmpty() && etCarVIN.text.isNotEmpty() && etCarName.text.isNotEmpty()
            }

            override fun onTextCleared() {
                // do nothing
            }
        })
    }

    /**
     * All three fields are written before the listeners are attached, so watching for edits starts
     * only after the prefill.
     */
    fun setData(data: VehicleCardModel) {
        etCarName.setText(data.carName.toString())
        etCarVIN.setText(data.vinNumber.toString())
        etCarId.setText(data.carCardNumber.toString())
        observeTextChanges()
    }

    /**
     * Texts are read at click time and mapped as: car name to name, plate field to licencePlate,
     * VIN field to vinNumber.
     */
    private fun onSaveClicked(view: View?, listener: (UserBillsRequest) -> Unit) {
        val carName = etCarName.text.toString()
        val carVin = etCarVIN.text.toString()
        val carId = etCarId.text.toString()
        listener.invoke(
            UserBillsRequest(
                type = "vehicle",
                name = carName,
                licencePlate = carId,
                vinNumber = carVin
            )
        )
    }

    /**
     * Sets the button's click handler. Because a disabled view does not perform clicks, the
     * listener runs only while all three fields have text.
     */
    fun setOnSaveBtnClickListener(listener: (UserBillsRequest) -> Unit) {
        btn.setOnClickListener {
            onSaveClicked(
                it,
                listener
            )
        }
    }
}
