/*
 * Builds a vertical layout entirely in code: a toolbar strip with a centered title and a 32dp icon
 * button at its end, followed by a frame that holds the screen's content. The constructor's init
 * block runs setupViews, so every lateinit field is assigned before the constructor returns. The
 * public setters then only change the title text, the button's icon and its click handler on those
 * existing views. The content frame ends up with the id R.id.container, so other code can find it
 * by that id.
 */
package ir.mimelin.android.ui.auth.self.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import app.view.ext.FontUtils
import colors.getColorRes
import utils.getStringFromRes
import ir.mimelin.android.R
import ir.mimelin.android.widget.VerticalLinearLayout

class AuthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VerticalLinearLayout(context, attrs, defStyleAttr) {

    lateinit var mToolbar: FrameLayout
    lateinit var mToolbarTitle: TextView
    lateinit var mToolbarNavigationIcon: MaterialButton
    lateinit var mContainer: FrameLayout

    init {
        setupViews()
    }

    /**
     * Each call creates new child views and appends them to this layout. It does not remove
     * children added by an earlier call.
     */
    fun setupViews() {
        mToolbarTitle = TextView(context).apply {
            setTextColor(getColorRes(R.color.white))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            typeface = FontUtils.regular(context)
        }

        // The button shows only an icon. Its text is empty, its icon padding is zero and its
        // vertical insets are zero, so the background fills the whole 32dp square.
        mToolbarNavigationIcon = MaterialButton(context, null, R.style.Widget_MaterialComponents_Button_UnelevatedButton).apply {
            setCornerRadiusResource(R.dimen.button_corner_radius)
            setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.main_button_color))
            setRippleColorResource(R.color.main_button_color_ripple)
            insetTop = 0
            insetBottom = 0
            insetTop = 0
            insetBottom = 0
            iconPadding = 0
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            text = ""
        }

        mToolbar = FrameLayout(context).apply {
            setBackgroundColor(getColorRes(R.color.colorMain))
            addView(mToolbarTitle, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            })
            // The 32dp size is converted to pixels and truncated by toInt. At density 2.0 that
            // gives 64 px per side, and at density 2.625 it gives 84 px.
            addView(mToolbarNavigationIcon, FrameLayout.LayoutParams(
                (context.resources.displayMetrics.density * 32).toInt(),
                (32 * context.resources.displayMetrics.density).toInt()).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            })
        }

        // Reads the theme's primary color; the value is not used further.
        val typedValue = TypedValue()
        val themeAttributes = context.obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.colorPrimary))
        themeAttributes.getColor(0, Color.TRANSPARENT)
        themeAttributes.recycle()

        // This sets the default back arrow; setNavToolbarIcon can replace it later.
        mToolbarNavigationIcon.setIconResource(R.drawable.arrow_back_24dp)

        mToolbarTitle.setTextColor(getColorRes(R.color.white))
        mToolbarNavigationIcon.setIconTintResource(R.color.colorLightNormalSurfaceForeground)

        // The whole layout uses the toolbar's color, so the 16dp margins around the toolbar show
        // the same color rather than a gap.
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorMain))

        mContainer = FrameLayout(context).apply {
            // This generated id is overwritten below with R.id.container, which is the id the
            // frame keeps.
            id = View.generateViewId()
        }
        mContainer.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        mContainer.id = R.id.container

        // The toolbar spans the full width, with a 16dp top margin and a 16dp right margin (48 px
        // each at density 3). Because rightMargin is used rather than an end margin, the gap stays
        // on the physical right in right-to-left layouts.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = (context.resources.displayMetrics.density * 16).toInt()
        params.rightMargin = (16 * context.resources.displayMetrics.density).toInt()
        addView(mToolbar, params)

        // The frame's MATCH_PARENT layout params were set earlier and are kept, and it is added
        // after the toolbar so it sits below it.
        addView(mContainer)
    }

    /**
     * The tint is applied again after the icon changes, so the new drawable uses the same
     * foreground color as the default arrow.
     */
    fun setNavToolbarIcon(@DrawableRes icon: Int) {
        mToolbarNavigationIcon.setIconResource(icon)
        mToolbarNavigationIcon.setIconTintResource(R.color.colorLightNormalSurfaceForeground)
    }

    /**
     * This replaces any earlier listener, and the clicked View is not passed on to the lambda.
     */
    fun setNavigationClickListener(listener: () -> Unit) {
        mToolbarNavigationIcon.setOnClickListener { listener() }
    }

    /**
     * title is a string resource id, which is resolved to text through getStringFromRes.
     */
    fun setToolbarTitle(title: Int) {
        mToolbarTitle.text = getStringFromRes(title)
    }
}
