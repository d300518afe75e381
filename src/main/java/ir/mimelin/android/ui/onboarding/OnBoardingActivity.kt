/*
 * Builds an onboarding screen in code: a right-to-left ViewPager2 of Lottie animation pages with a
 * title and description that follow the page, a dots indicator, next and back buttons, a start
 * button on the last page and a skip button. Swipes and button taps both end up in the page-change
 * callback, which writes the shown page into currentPosition and decides whether the next/back
 * pair or the start button is visible. Skip and start both record through the presenter that
 * onboarding was seen, then open the main or auth screen depending on login state and close this
 * one. The presenter is attached at the start of onCreate and detached in onDestroy.
 */
package ir.mimelin.android.ui.onboarding

import android.animation.Animator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dagger.hilt.android.AndroidEntryPoint
import app.view.ext.FontUtils
import colors.getColorRes
import app.view.ext.hideView as hide
import app.view.ext.setVisible
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import java.io.Serializable
import javax.inject.Inject
import presenter.OnBoardingMvpPresenter
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.onClick
import textstyle.TextStyler
import app.profit.view.buildIconButton

/**
 * Hilt injects mPresenter during super.onCreate, so onCreate may use it only after that call.
 */
@AndroidEntryPoint
class OnBoardingActivity : Hilt_OnBoardingActivity() {

    lateinit var rootLayout: LinearLayout
    lateinit var viewPager: ViewPager2
    lateinit var sliderAdapter: OnBoardingSliderAdapter
    lateinit var tvTitle: TextView
    lateinit var tvDescription: TextView
    lateinit var dotsIndicator: DotsIndicator
    lateinit var btnNext: Button
    lateinit var btnBack: Button
    lateinit var btnStart: MaterialButton
    lateinit var ivIgnore: MaterialButton
    /**
     * Filled by initSlides before the adapter reads it; index 0 holds the on_boarding3 animation,
     * then on_boarding1, then on_boarding2.
     */
    lateinit var sliderList: ArrayList<OnBoardingSlide>
    lateinit var frameBtn: FrameLayout
    /**
     * Copy of the extras this activity was started with, passed on unchanged to whichever screen
     * openNextScreen starts.
     */
    private val intentExtras = Bundle()
    /**
     * Shared by the next/back handlers and the page callback; the callback overwrites it on every
     * scroll, so after a swipe the buttons continue from the page the user reached.
     */
    private var currentPosition = 0

    /**
     * Declared with a type argument of Any.
     */
    @Inject
    lateinit var mPresenter: OnBoardingMvpPresenter<Any>

    /**
     * Records the seen flag first, then leaves the screen.
     */
    private fun onSkipClicked() {
        mPresenter.setOnBoardingSeen(true)
        openNextScreen()
    }

    /**
     * Here the screen is started before the flag is saved; both calls finish in this same method
     * call, because openNextScreen only queues the new activity and finishes this one.
     */
    private fun onStartClicked() {
        openNextScreen()
        mPresenter.setOnBoardingSeen(true)
    }

    /**
     * Raises the index by one until it reaches 3, then asks the pager to scroll there with
     * animation.
     */
    private fun onNextClicked() {
        if (currentPosition < 3)
            currentPosition++
        viewPager.setCurrentItem(currentPosition, true)
    }

    /**
     * At page 0 it returns at once, so the pager is never asked for a negative page.
     */
    private fun onBackClicked() {
        if (currentPosition > 0) {
            currentPosition--
        } else
            return
        viewPager.setCurrentItem(currentPosition, true)
    }

    /**
     * Three slides, so the pager indices run from 0 to 2.
     */
    private fun initSlides() {

        sliderList = ArrayList()
        sliderList.add(OnBoardingSlide("slide3", R.raw.on_boarding3, R.raw.on_boarding3))
        sliderList.add(OnBoardingSlide("slide1", R.raw.on_boarding1, R.raw.on_boarding1))
        sliderList.add(OnBoardingSlide("slide2", R.raw.on_boarding2, R.raw.on_boarding2))
    }

    /**
     * Positions 0, 1 and 2 each get their own pair of strings; any other position leaves the
     * current text unchanged. During a drag from page 0 to page 1 the callback passes 0 until page
     * 1 has settled, so the text changes only then.
     */
    private fun updateTexts(position: Int) {
        when (position) {
            0 -> {
                tvTitle.text = getString(R.string.login_to_app)
                tvDescription.text = getString(R.string.description_login_to_app)
            }
            1 -> {
                tvTitle.text = getString(R.string.fast_packet_charge)
                tvDescription.text = getString(R.string.description_fast_packet_charge)
            }
            2 -> {
                tvTitle.text = getString(R.string.profit_of_users)
                tvDescription.text = getString(R.string.description_profit_of_users)
            }
        }
    }

    /**
     * Picks MainActivity when the presenter reports a logged-in user and AuthActivity otherwise;
     * both intents get CLEAR_TOP and the saved extras. finish removes onboarding from the back
     * stack, so Back from the next screen does not return here.
     */
    private fun openNextScreen() {
        if (mPresenter.isUserLoggedIn()) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtras(intentExtras)
            startActivity(intent)
        } else {
            val intent = Intent(this, AuthActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtras(intentExtras)
            startActivity(intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before any view or click handler exists, so handlers always see a live
        // presenter.
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        // A launch without extras leaves intentExtras empty, and an empty bundle is forwarded.
        intent.extras?.let {
            intentExtras.putAll(it)
        }
        // Must run before the adapter is built, because the adapter holds sliderList.
        initSlides()
        // RTL places page 0 at the right edge; offscreenPageLimit 1 keeps one neighbouring page
        // built on each side of the current one.
        viewPager = ViewPager2(this).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            isUserInputEnabled = true
            offscreenPageLimit = 1
        }
        // The animation-end callback is given an empty lambda, so the end of a page animation
        // changes nothing here.
        sliderAdapter = OnBoardingSliderAdapter(this, sliderList, { })
        viewPager.adapter = sliderAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Called many times per scroll with the index of the first visible page. With three
            // items the last index is 2: at position 2 frameBtn hides and btnStart shows, at 0 or
            // 1 the reverse. With no adapter the computed value is null, so start stays hidden.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // On the last page the start button replaces the next/back buttons
                with(
                    viewPager.adapter?.itemCount?.minus(1)
                ) {
                    frameBtn.setVisible(!(position == this))
                    btnStart.setVisible(position == this)
                }
                updateTexts(position)
                // Keeps the button handlers in step with swipes made by hand.
                currentPosition = position
            }
        })

        tvTitle = textView {
            TextStyler.applyDefaultStyle(this)
            // The bold font family is also given the BOLD style flag.
            setTypeface(ResourcesCompat.getFont(this@OnBoardingActivity, R.font.generalsans_bold), Typeface.BOLD)
            setTextColor(color(R.color.fontColors))
            textSize = 20f

        }
        tvDescription = textView {
            TextStyler.applyDefaultStyle(this)
            typeface = FontUtils.regular(context)
            setTextColor(color(R.color.grayText))
            textSize = 16f
        }

        // Inflated without a parent; its layout params come later from the add call in the frame.
        dotsIndicator =
            layoutInflater.inflate(R.layout.widget_dots, null, false) as DotsIndicator
        dotsIndicator.apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            dotsColor = getColorRes(R.color.backgroundGrayLight)
            dotsClickable = false
            selectedDotColor = getColorRes(R.color.fontColors)
            // Binds the dots to the pager so the selected dot follows the page; taps on the dots
            // are ignored.
            setViewPager2(viewPager)

        }
        // The button height in pixels, used as the corner radius of all three buttons.
        val radius = resources.getDimension(R.dimen.button_height).toInt()
        btnStart = MaterialComponentsStyles(this).button.unelevated {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(color(R.color.whiteFont))
            typeface = ResourcesCompat.getFont(context, R.font.general_sans_semi_bold)
            textSize = 14f
            setText(R.string.click_hear_to_start)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.colorTextColorHigh)
            cornerRadius = radius
            height = resources.getDimension(R.dimen.button_height).toInt()

            // Primary colour while enabled, subtitle colour while disabled.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ), intArrayOf(
                    ContextCompat.getColor(context, R.color.primaryColor), // enabled
                    ContextCompat.getColor(context, R.color.subtitle) // disabled
                )
            )
            backgroundTintList =
                colorStateList
        }
        btnStart.onClick { onStartClicked() }

        // Text button with a left chevron icon drawn at the start of the text in white.
        btnNext = MaterialComponentsStyles(this).button.unelevatedWithIcon {
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(R.color.whiteFont)
            typeface = ResourcesCompat.getFont(context, R.font.anjoman_bold)
            textSize = 14f
            setText(R.string.next)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            setTextColor(color(R.color.whiteFont))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.colorTextColorHigh)
            setIconResource(R.drawable.ic_chev_left)
            cornerRadius = radius
            height = resources.getDimension(R.dimen.button_height).toInt()
            // Same enabled and disabled tints as the start button.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ), intArrayOf(
                    ContextCompat.getColor(context, R.color.primaryColor), // enabled
                    ContextCompat.getColor(context, R.color.subtitle) // disabled
                )
            )
            backgroundTintList =
                colorStateList
            iconTint = ContextCompat.getColorStateList(context, R.color.whiteFont)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        }
        btnNext.onClick { onNextClicked() }

        // Back button with a red background when enabled and the high-emphasis text colour.
        btnBack = MaterialComponentsStyles(this).button.unelevated {
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(color(R.color.textHigh))
            typeface = ResourcesCompat.getFont(context, R.font.anjoman_bold)
            textSize = 14f
            setText(R.string.back)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.colorBackgroundButton)
            cornerRadius = radius
            height = resources.getDimension(R.dimen.button_height).toInt()
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ), intArrayOf(
                    ContextCompat.getColor(context, R.color.red), // enabled
                    ContextCompat.getColor(context, R.color.subtitle) // disabled
                )
            )
            backgroundTintList =
                colorStateList
        }
        btnBack.onClick { onBackClicked() }

        // Small icon button, shown at the top end corner, that skips the remaining slides.
        ivIgnore = buildIconButton(
            R.drawable.ic_back,
            R.color.grayText,
            strokeColorRes = R.color.red,
            rippleStateColorRes = R.color.colorBackgroundButton
        ).apply {
            setOnClickListener { onSkipClicked() }
        }

        // Children are added in drawing order: the text column, the dots, the next/back frame, the
        // start button and the skip button, each one above the ones before.
        val constraintLayout = frameLayout {
            rootLayout = verticalLayout {
                add(viewPager, lParams(matchParent, wrapContent) {
                    // The negative margin moves the pager 32 dp upward, and the title below
                    // overlaps the pager's bottom by 40 dp.
                    topMargin = dip(-32)
                    gravity = Gravity.CENTER
                })

                add(tvTitle, lParams(matchParent, wrapContent) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = dip(-40)
                })
                add(tvDescription, lParams(matchParent, wrapContent) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    minimumWidth = dip(64)
                    rightMargin = dip(64)
                    leftMargin = dip(64)
                    topMargin = dip(16)
                })
            }

            add(rootLayout, lParams(matchParent, matchParent))
            add(dotsIndicator, lParams(wrapContent, wrapContent, gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL) {
                bottomMargin = dip(100)
            })
            // frameBtn fills the screen minus margins; next sits at the bottom start corner and
            // back at the bottom end corner, with start and end following the layout direction.
            add(frameLayout {
                this@OnBoardingActivity.frameBtn = this

                add(btnNext, lParams(wrapContent, wrapContent, gravity = Gravity.START or Gravity.BOTTOM))
                add(btnBack, lParams(wrapContent, wrapContent, gravity = Gravity.END or Gravity.BOTTOM))
                this.bringToFront()
            }, lParams(matchParent, matchParent) {
                rightMargin = dip(16)
                leftMargin = dip(16)
                bottomMargin = dip(32)
            })
            // Hidden until the page callback reaches the last page.
            btnStart.hide()
            btnStart.bringToFront()
            add(btnStart, lParams(matchParent, wrapContent) {
                rightMargin = dip(32)
                leftMargin = dip(32)
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = dip(32)
            })
            add(ivIgnore, lParams(dip(32), dip(32), gravity = Gravity.TOP or Gravity.END) {
                topMargin = dip(32)
                marginEnd = dip(32)
            })
        }

        // Fills the texts for page 0 before any scroll callback runs, so the first frame does not
        // show empty text.
        updateTexts(currentPosition)
        setContentView(constraintLayout)
    }

    override fun onDestroy() {
        // Detached before the activity is torn down, so the presenter drops its link to this
        // activity.
        mPresenter.detach()
        super.onDestroy()
    }

    /**
     * One fragment per slide; the end of each page's animation is reported to
     * onAnimationEndListener together with that page's position.
     */
    class OnBoardingSliderAdapter(
        fa: FragmentActivity,
        private val list: ArrayList<OnBoardingSlide>,
        private val onAnimationEndListener: (position: Int) -> Unit
    ) : FragmentStateAdapter(fa) {

        override fun getItemCount(): Int = list.size

        override fun createFragment(position: Int): Fragment {
            // The slide is handed over in the fragment arguments, so it can be read again if the
            // system recreates the fragment.
            val fragment = OnBoardingSlideFragment.create(list[position])
            fragment.setOnAnimationEnd { onAnimationEndListener(position) }
            return fragment
        }
    }

    /**
     * Plays its slide's Lottie animation while resumed and rewinds it when paused. ViewPager2
     * keeps only the shown page resumed, so the animation plays from the start each time its page
     * becomes current.
     */
    class OnBoardingSlideFragment : Fragment() {

        private lateinit var anim: LottieAnimationView
        /**
         * Stays null unless setOnAnimationEnd was called, and the end callback then does nothing.
         */
        private var animationEndListener: (() -> Unit)? = null
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ) =
            requireActivity().constraintLayout {
                anim = LottieAnimationView(context)
                // Zero sizes with all four sides tied to the parent plus a 1:1 ratio give the
                // largest square that fits.
                add(anim, lParams(0, 0) {
                    startOfParent()
                    endOfParent()
                    topOfParent()
                    bottomOfParent()
                    dimensionRatio = "1:1"
                })
            }

        override fun onPause() {
            // Cancelling and setting progress to 0 makes the next resume play from the first frame
            // rather than the paused one.
            anim.cancelAnimation()
            anim.progress = 0f
            super.onPause()
        }

        override fun onResume() {
            playAnimation()
            super.onResume()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Only enterAnim of the slide is loaded; without an ITEM argument no animation is set.
            arguments?.get("ITEM")?.let {
                bindModel(it as OnBoardingSlide)
            }

            anim.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Runs on a normal end only; a cancel from onPause does not call the listener,
                    // because onAnimationCancel is empty.
                    animationEndListener?.invoke()
                }
            })
        }

        private fun playAnimation() {
            anim.playAnimation()
        }

        private fun setAnimationRes(@RawRes animationRes: Int) {
            anim.setAnimation(animationRes)
        }

        private fun bindModel(model: OnBoardingSlide) {
            setAnimationRes(model.enterAnim)
        }

        fun setOnAnimationEnd(listener: () -> Unit) {
            this.animationEndListener = listener
        }

        companion object {
            /**
             * Builds the fragment and stores the slide under the key ITEM, the same key
             * onViewCreated reads.
             */
            fun create(item: OnBoardingSlide) =
                OnBoardingSlideFragment().apply {
                    arguments = bundleOf(
                        "ITEM" to item
                    )
                }
        }
    }

    /**
     * Serializable so bundleOf can put it in the fragment arguments; enterAnim and exitAnim are
     * raw resource ids of Lottie files.
     */
    class OnBoardingSlide(
        val name: String,
        @RawRes val enterAnim: Int,
        @RawRes val exitAnim: Int,
        var isInEnterMode: Boolean = true
    ) : Serializable
}
