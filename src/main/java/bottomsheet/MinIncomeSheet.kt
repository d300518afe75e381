/*
 * Bottom sheet about a minimum wallet charge. It shows a heading, a large price with the toman
 * unit, a description, a highlighted info line built from minIncome and a charge button. The
 * caller sets minIncome, priceText and the button callback before the sheet is shown. onCreateView
 * builds the layout in code and keeps the info line in a field. onViewCreated then fills the price
 * and the info text from those properties. The button only forwards to the stored callback.
 */
package bottomsheet

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.widget.SpannableTextView
import splitties.dimensions.dip
import splitties.resources.dimen
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.onClick
import splitties.views.textColorResource
import textstyle.TextStyler

class MinIncomeSheet : BottomSheetDialogFragment() {

    /**
     * Inserted as the argument of minimum_charge_info in onViewCreated, so it must be set before
     * the view is created.
     */
    var minIncome : Int = 0
    /**
     * Rendered with a trailing space ahead of the toman label in onViewCreated, so it must be set
     * before the view is created.
     */
    var priceText : String = ""
    /**
     * Null until setOnOkClickListener is called; until then the charge button does nothing.
     */
    private var onOkClickListener: (() -> Unit)? = null

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be used before the view
     * exists.
     */
    private lateinit var spannableTextView : SpannableTextView


    /**
     * Created eagerly when the fragment is constructed, using the context from Base.get(), and
     * only added to the layout in onCreateView. The later white color assignment replaces the
     * earlier pale_blue one.
     */
    private  val priceView = Base.get().textView {
        textSize = 32f
        textColorResource = R.color.pale_blue
        typeface = FontUtils.regular(Base.get())
        textColorResource = R.color.pure_white
    }




    /**
     * Runs after onCreateView has built the views, so priceView and spannableTextView both exist
     * here. Both are filled from the properties the caller set beforehand.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        priceView.run {
            text = PriceFormatter.buildSpannable(
                "${priceText} ",
               getString(R.string.toman),
                ContextCompat.getColor(requireContext(), R.color.pure_white),
                ContextCompat.getColor(requireContext(), R.color.pure_white),
                FontUtils.regular(Base.get()), FontUtils.medium(Base.get()),
                32F, 14F
            )

        }

        spannableTextView.run {
            highlightedTextColor = ContextCompat.getColor(requireContext(), R.color.rich_gold)
            setMainText(requireContext().getString(R.string.minimum_charge_info, "${minIncome}"))
        }

    }

    /**
     * Builds the sheet from top to bottom with the activity as the context: heading, price,
     * description, info line, then the charge button. The return type narrows the root to
     * LinearLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return requireActivity().run {
            verticalLayout {
                layoutDirection= View.LAYOUT_DIRECTION_RTL
                setBackgroundResource(R.drawable.down_rounded)
                addView(textView {
                    text = getString(R.string.minimum_Charge)
                    textSize = 14f
                    textColorResource = R.color.faded
                    typeface = FontUtils.regular(Base.get())
                }, LinearLayout.LayoutParams(
                    matchParent, wrapContent
                ).apply {
                    gravity = Gravity.TOP or Gravity.START
                    topMargin = dip(16)
                    marginStart = dip(16)
                })

                addView(priceView, LinearLayout.LayoutParams(
                    wrapContent, wrapContent
                ).apply {
                    topMargin = dip(16)
                    gravity = Gravity.CENTER_HORIZONTAL
                })
                addView(textView {
                    text = getString(R.string.minimum_charge_description)
                    textSize = 12f
                    textColorResource = R.color.pure_white
                    TextStyler.applyDefaultStyle(this)
                }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                        topMargin = dip(10)
                        marginStart = dip(32)
                        marginEnd = dip(32)
                        gravity = Gravity.CENTER_HORIZONTAL
                    })

                // Kept in a field because onViewCreated sets its text after this method returns.
                spannableTextView = SpannableTextView(context).apply {
                    TextStyler.applyDefaultStyle(this)
                }
                addView(spannableTextView, LinearLayout.LayoutParams(
                        matchParent,
                        wrapContent
                    ).apply {
                        gravity=Gravity.CENTER_HORIZONTAL
                        rightMargin=dip(16)
                        leftMargin=dip(16)
                        bottomMargin=dip(16)
                        topMargin=dip(16)
                    })

                // The corner radius equals the button height in pixels, which gives the button
                // fully rounded ends.
                val buttonCornerRadius = dimen(R.dimen.button_height).toInt()
                addView(MaterialComponentsStyles(context).button.unelevated {
                    includeFontPadding = false
                    textColorResource = R.color.white_dark
                    typeface = ResourcesCompat.getFont(context, R.font.regular)
                    textSize = 14f
                    setText(R.string.charge_wallet)
                    insetBottom = 0
                    insetTop = 0
                        setRippleColorResource(R.color.binance_yellow)
                        cornerRadius = buttonCornerRadius
                        setHeight(dimen(R.dimen.button_height).toInt())
                        // Create color states
                        val states = arrayOf(
                            intArrayOf(android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled)
                        )

                        // ColorStateList uses the first entry whose states match. An enabled
                        // button therefore takes brand violet, and a disabled one falls through to
                        // grey.
                        val colors = intArrayOf(
                            ContextCompat.getColor(context, R.color.brand_violet), // Enabled color
                            ContextCompat.getColor(context, R.color.grey_3) // Disabled color
                        )

                        // Apply the color state list to the button
                        backgroundTintList = ColorStateList(states, colors)

                    // Calls the caller's callback if one was set; the sheet does not dismiss
                    // itself here.
                    onClick {
                        onOkClickListener?.invoke()
                    }
                }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    topMargin = dip(16)
                    bottomMargin = dip(16)
                    marginStart = dip(16)
                    marginEnd = dip(16)
                })
            }



        }
    }

    /**
     * Stores the callback for the charge button. It may be called before or after the view exists,
     * because the click reads the field only when it happens.
     */
    fun setOnOkClickListener(onOkClickListener: () -> Unit) {
        this.onOkClickListener = onOkClickListener
    }
}
