/*
 * Builds a single-row feedback input out of a text field, a clear button and a submit button, with
 * a looping Lottie overlay that can sit on top of the submit button. Typing text enables submit,
 * and clicking submit locks the field and passes the text to onSubmitClick. The owner is then
 * expected to call setSubmitting to show or hide the overlay and onSubmitResult to settle the
 * state. On success the submit button is swapped for the clear button. Clearing reverses that
 * swap, reports an empty string through the same callback and unlocks the field.
 */
package address.form

import ir.mimelin.android.R
import app.profit.view.dpToPx
import app.view.ext.hideView
import app.view.ext.setVisible
import app.view.ext.showView
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToEndOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.editText
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.imageButton
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * onSubmitClick receives both real submissions and the empty string sent by the clear button, so
 * callers must treat "" as a reset rather than as feedback.
 */
class FeedbackInputView(
    override val ctx: Context,
    val onSubmitClick: (input: AddressFormView, text: String) -> Unit
) : AddressFormView {

    /**
     * Mirrors the last value passed to setSubmitting; nothing in this class reads it.
     */
    var animating = false

    /**
     * Starts hidden and loops from the start forever once played, so it only stops when
     * setSubmitting(false) cancels it.
     */
    private val animationView: LottieAnimationView = ctx.view<LottieAnimationView> {
        hideView()
        setAnimation(R.raw.warehouseanim)
        repeatCount = LottieDrawable.INFINITE
        repeatMode = LottieDrawable.RESTART
    }

    private val submitButton: MaterialButton = run {
        val buttonCornerRadius = dpToPx(5)
        MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
            includeFontPadding = false
            setIconTintResource(R.color.colorPrimary_50)
            typeface = ResourcesCompat.getFont(context, R.font.gilroy_medium)
            textSize = 12f
            setText(R.string.f_submitFeedback)

            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END

            setTextColor(color(R.color.colorPrimary_50))

            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            iconPadding = dip(8)

            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.colorGrey_41)

            setIconResource(R.drawable.ic_arrow_forward)
            cornerRadius = buttonCornerRadius
            setHeight(context.resources.getDimension(R.dimen.cardSelectionCornerRadius).toInt())

            // With these two states, an enabled button gets colorGrey_6 and a disabled one matches
            // the negated state and gets colorGrey_1.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.colorGrey_6),
                ContextCompat.getColor(context, R.color.colorGrey_1),
            )

            backgroundTintList = ColorStateList(states, colors)
            setIconTint(ContextCompat.getColorStateList(context, R.color.colorPrimary_50))

            // Stays disabled until the TextWatcher set up in root sees non-empty text.
            isEnabled = false
            // inputField is declared further down, but this listener only reads it when clicked,
            // after construction has finished. Disabling the field before the callback stops edits
            // while the owner handles the submission.
            setOnClickListener {

                inputField.isEnabled = false
                onSubmitClick(this@FeedbackInputView, inputField.text.toString())
            }
        }
    }

    private val inputField: EditText = ctx.editText {
        background = null
        // Zeroes the vertical padding. The horizontal padding set below then keeps that top and
        // bottom while replacing left and right with 4dp.
        setPadding(paddingLeft, 0, paddingRight, 0)
        offsetTopAndBottom(0)
        offsetLeftAndRight(dip(4))
        // Keeps the text on one line so it fits inside the 32dp-high row.
        setSingleLine()
        setTextColor(color(R.color.colorGrey_7))
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        val horizontalPadding = dip(4)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    /**
     * Hidden at first and shown only after a successful submit.
     */
    private val clearButton: ImageButton = ctx.imageButton {
        setImageResource(R.drawable.ic_clear)
        background = null
        hideView()
        setOnClickListener {

            // Animates the visibility swap between the submit and clear buttons inside the row.
            TransitionManager.beginDelayedTransition(root)
            submitButton.showView()
            clearButton.hideView()

            // The callback runs before the field is emptied, so at that moment the field still
            // shows the old text.
            onSubmitClick(this@FeedbackInputView, "")

            // Emptying the field fires the TextWatcher, which disables the submit button again
            // until new text is typed.
            inputField.setText("")
            inputField.isEnabled = true
        }
    }

    override val root: LinearLayout = ctx.horizontalLayout {
        // In a right-to-left row the first child is placed on the right. The indicator therefore
        // sits on the right edge, and the submit area added last ends up on the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // Side indicator, rounded on its top-right and bottom-right corners
        val indicatorDrawable = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setCornerRadii(floatArrayOf(0f, 0f, dip(5f), dip(5f), dip(5f), dip(5f), 0f, 0f))
            setColor(ContextCompat.getColor(context, R.color.colorGrey_6))
        }

        add(imageView {
            setImageDrawable(indicatorDrawable)
        }, lParams(width = dip(5), height = dip(32)))

        // Zero width with weight 1 makes this container take whatever width the indicator and the
        // submit area leave over.
        add(horizontalLayout {
            // Tinted container rounded on its top-left and bottom-left corners
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#140FA969"))
                setCornerRadii(floatArrayOf(dip(5f), dip(5f), 0f, 0f, 0f, 0f, dip(5f), dip(5f)))
            }

            add(imageView {
                setImageResource(R.drawable.ic_feedback)
            }, lParams(width = dip(24), height = dip(24)) {
                leftMargin = dip(4)
                rightMargin = leftMargin
                gravity = Gravity.CENTER_VERTICAL
            })

            add(inputField, lParams(
                width = matchParent,
                height = matchParent
            ) {
                // Weight 1 lets the field fill the space between the feedback icon and the clear
                // button.
                weight = 1f
            })

            add(clearButton, lParams(width = dip(18), height = dip(18)) {
                marginEnd = dip(8)
                gravity = Gravity.CENTER_VERTICAL
            })
        }, lParams(
            width = 0, height = dip(32)
        ) {
            weight = 1f
        })

        add(constraintLayout {

            // The button is pinned to all four sides of its 32dp-high parent, so matchConstraints
            // makes it fill that height while its width wraps its content.
            add(submitButton, lParams(width = wrapContent, height = matchConstraints) {
                startOfParent()
                endOfParent()
                topOfParent()
                bottomOfParent()
            })

            // Constrained to the submit button's four edges, so the overlay covers exactly the
            // button's bounds.
            add(animationView, lParams(width = matchConstraints, height = matchConstraints) {
                startToStartOf(submitButton)
                endToEndOf(submitButton)
                bottomToBottomOf(submitButton)
                topToTopOf(submitButton)
            })
        }, lParams(width = wrapContent, height = dip(32)) {
            marginStart = dip(6)
        })

        inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Enabled only for non-empty text. For example, typing "a" enables the button, and
                // deleting it or clearing the field disables it.
                submitButton.isEnabled = !s.isNullOrEmpty()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The overlay uses a copy of the button's background drawable so it looks like the button
        // it covers.
        animationView.background =
            submitButton.background?.constantState?.newDrawable(ctx.resources)?.mutate()
    }

    /**
     * Plays or cancels the overlay animation and sets its visibility from the same flag, so the
     * overlay is only visible while it runs.
     */
    override fun setSubmitting(value: Boolean) {

        if (value)
            animationView.playAnimation()
        else
            animationView.cancelAnimation()

        animationView.setVisible(value)
        animating = value
    }

    override fun onSubmitResult(isSuccess: Boolean) {

        // After a success the field stays locked until the clear button re-enables it. After a
        // failure the field is unlocked so the text can be edited and sent again, and the submit
        // button stays visible.
        inputField.isEnabled = !isSuccess

        if (isSuccess) {
            TransitionManager.beginDelayedTransition(root)
            submitButton.hideView()
            clearButton.showView()
        }
    }
}
