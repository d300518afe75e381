/*
 * Builds a right-to-left form for saving a driving licence card. A description, an owner-name
 * field and a licence-number field sit in a scroll area above a save button pinned to the bottom.
 * The button starts disabled, and nothing re-enables it until setData fills both fields and calls
 * observeTextChanges; after that it is enabled only while both fields hold text. The host gets
 * input through two callbacks: onSave, fired by the keyboard Done action on the number field, and
 * the listener given to setOnSaveBtnClickListener, which receives a UserBillsRequest of type
 * "drivingLicense" built from the current field texts.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import billing.UserBillsRequest
import app.data.cards.LicenceCardModel
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import app.ui.widgets.LayoutParamsFactory
import utils.getStringFromRes

import com.google.android.material.button.MaterialButton

import ir.mimelin.android.R

import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.constraintlayout.above
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.material.MaterialComponentsStyles

@SuppressLint("ViewConstructor")
class FragmentSaveLicenceCard(context: Context, onSave: (() -> Unit)?) : ConstraintLayout(context) {

    val etOwnerLicenceName = CustomEditText(context).apply {
        setTitle(getStringFromRes(R.string.hs_name_title))
        setHint(getStringFromRes(R.string.hs_name_template))
        setInputType(InputType.TYPE_CLASS_TEXT)
    }

    val etLicenceNumber = CustomEditText(context).apply {
        setTitle(getStringFromRes(R.string.hs_car_id_title))
        setHint(getStringFromRes(R.string.hs_car_id_template))
        setInputType(InputType.TYPE_CLASS_NUMBER)
    }

    val tvDescription: TextView = HSTextView(
        context = context,
        fontRId = R.font.normal_font,
        titleColorId = R.color.c_brown_dark
    ).apply {
        text = context.getString(R.string.hs_needed_description)
    }

    /**
     * The corner radius is read once from the _8sdp dimension and truncated to whole pixels before
     * the styled button is built.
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
            // The button starts disabled. In the tint list above, the first matching state row
            // wins: while disabled only the -state_enabled row matches, so it draws
            // button_disabled, and it switches to button_enabled once observeTextChanges sets
            // isEnabled to true.
            isEnabled = false
        }
    }

    init {
        // The whole form is laid out right to left, so start and end constraints and margins
        // resolve against the right and left edges respectively.
        layoutDirection = (View.LAYOUT_DIRECTION_RTL)

        etOwnerLicenceName.apply {
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            // The Next action on the name field moves focus straight to the number field, giving a
            // two-step keyboard flow.
            setEditorActionListener { etLicenceNumber.focusInput() }
        }

        etLicenceNumber.apply {
            setImeOption(EditorInfo.IME_ACTION_DONE)
            // The Done action on the last field calls onSave; when onSave is null the action does
            // nothing.
            setEditorActionListener { onSave?.invoke() }
        }

        // The fields stack vertically in insertion order: description, then owner name, then
        // licence number.
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(
                tvDescription,
                LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(),
                    1, 8, 16, 8
                )
            )
            addView(
                etOwnerLicenceName,
                LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(),
                    1, 16, 24, 16
                )
            )
            addView(
                etLicenceNumber,
                LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(),
                    1, 16, 24, 16
                )
            )
        }

        val scrollView = ScrollView(context).apply {
            addView(
                content,
                LayoutParamsFactory.create(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent()
                )
            )
        }

        addView(scrollView, lParams(LayoutSizes.matchConstraint, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
            startOfParent()
            endOfParent()
            topOfParent()
            above(btn, dip(16))
        })

        // The button spans the parent width minus 16dp on each side, sits 20dp above the bottom
        // and keeps its own height.
        addView(btn, lParams(LayoutSizes.matchConstraint, LayoutSizes.wrapContent()) {
            bottomOfParent(dip(20))
            horizontalMargin = dip(16)
            startOfParent()
            endOfParent()
        })
    }

    /**
     * Each listener tests the changed field through inputText and the other field through its
     * current text, so the button tracks whether both are non-empty. For example, typing "abc" as
     * the name while the number is empty gives false; typing "1" into the number then gives true;
     * erasing the name back to "" gives false again.
     */
    fun observeTextChanges() {
        etOwnerLicenceName.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(inputText: String?) {
                btn.isEnabled = !inputText.isNullOrEmpty() && etLicenceNumber.text.isNotEmpty()
            }

            override fun onTextCleared() {
                // do nothing
            }
        })
        etLicenceNumber.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(inputText: String?) {
                btn.isEnabled = !inputText.isNullOrEmpty() && etOwnerLicenceName.text.isNotEmpty()
            }

            override fun onTextCleared() {
                // do nothing
            }
        })
    }

    /**
     * Both fields are written before the listeners are attached, so watching for edits starts only
     * after the prefill.
     */
    fun setData(data: LicenceCardModel) {
        etOwnerLicenceName.setText("${data.ownerName}")
        etLicenceNumber.setText("${data.licenceNumber}")

        observeTextChanges()
    }

    /**
     * Texts are read at click time: the owner field becomes name and the number field becomes
     * cardNumber.
     */
    private fun onSaveClicked(view: View?, listener: (UserBillsRequest) -> Unit) {
        listener.invoke(
            UserBillsRequest(
                type = "drivingLicense",
                name = etOwnerLicenceName.text.toString(),
                cardNumber = etLicenceNumber.text.toString()
            )
        )
    }

    /**
     * Sets the button's click handler. Because a disabled view does not perform clicks, the
     * listener is reached only while both fields have text.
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
