/*
 * Builds a right-to-left showcase screen in code: a six-column grid list filling the screen, a
 * purple rounded card holding a faint logo, an app-name image and a wallet item laid over the top.
 * setUp gets the activity-scoped view model, sends a slider request and starts coroutines that
 * collect sheet events and adapter items, then creates the adapter, seeds two spacing rows and
 * launches the banner, resume and item collectors. On every resume a scroll listener is
 * reattached; it reports the scroll offset to the view model and shows the wallet item near the
 * top of the list, hiding it further down. setUp reads rv, which onCreateView assigns, so it can
 * only run after the view exists.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import adapter.ShowcaseAdapter
import showcase.ShowcaseItem
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bundle.bundleHelperPutString
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import app.profit.view.dpToPx as toPx
import extensions.setImageTint
import app.gesture.ScrollInterceptListener
import intent.MainIntents
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.imageResource
import viewmodel.MainViewModelContract
import wallet.WalletItemUi
import wallet.walletItem

@AndroidEntryPoint
class MainShowcaseFragment: Hilt_MainShowcaseFragment(),
    RecyclerView.OnItemTouchListener {

    /**
     * Pixel height of the theme's action bar, read in onCreateView and zero before that; the card
     * height, the margins and the wallet animation offsets are all multiples of it.
     */
    private var actionBarSize: Int = 0
    internal lateinit var mViewModel: MainViewModelContract
    internal lateinit var mAdapter: ShowcaseAdapter
    /**
     * Holds the sheet-event collector so onDestroyView can cancel it by name as well as through
     * cancelChildren.
     */
    private var setUpJob: Job? = null
    /**
     * Reset on every resume so the new scroll listener ignores its first onScrolled call.
     */
    private var scrollInitialized: Boolean = false
    /**
     * True while a wallet show or hide animator is running; animateWalletItem ignores calls until
     * it is cleared.
     */
    private var walletAnimating: Boolean = false
    /**
     * Kept so addScrollListener can remove the previous listener before adding a new one, leaving
     * exactly one attached after repeated resumes.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    internal var selectedElement: Element? = null

    private lateinit var gestureDetector: GestureDetector
    private lateinit var rv: RecyclerView
    internal lateinit var walletItemUi: WalletItemUi
    private lateinit var tabBarCar: MaterialCardView
    private lateinit var ivLogo: ImageView

    /**
     * Clears Bundle_ and bundleFA_ first, so each ends up holding only the item_name and the fixed
     * item_type "vitrin" for this item.
     */
    private fun setItemParams(itemName: String) {
        Bundle_.clear()
        bundleFA_.clear()
        bundleHelperPutString(Bundle_, "item_name", itemName)
        bundleHelperPutString(Bundle_, "item_type", "vitrin")

        bundleFA_.put("item_name", itemName)
        bundleFA_.put("item_type", "vitrin")
    }

    override fun onDestroyView() {
        setUpJob?.cancel()
        // Cancels every coroutine still running in lifecycleScope, including the adapter, banner
        // and item collectors, before the view is torn down.
        lifecycleScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onResume() {
        scrollInitialized = false
        // Attaches the listener 100 ms later through rv's message queue rather than during
        // onResume itself.
        rv.postDelayed({
                       addScrollListener()
        }, 100)

        super.onResume()
    }

    private fun addScrollListener() {
        scrollListener?.let { rv.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The first callback after resume is ignored
                if (!scrollInitialized) {
                    scrollInitialized = true
                    return
                }
                // The raw pixel offset is stored in the view model, and the wallet is shown only
                // within 16 px of the top: an offset of 10 shows it, 40 hides it.
                mViewModel.setScrollPosition(rv.computeVerticalScrollOffset())
                animateWalletItem(rv.computeVerticalScrollOffset() <= 16)
            }
        }
        rv.addOnScrollListener(scrollListener!!)
        // Applies the wallet state once on attach, so returning to an already scrolled list hides
        // the wallet without waiting for a scroll.
        animateWalletItem(rv.computeVerticalScrollOffset() <= 16)
    }

    /**
     * Empty because the touch listener only observes events and never asks to intercept.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * RecyclerView only routes events here after onInterceptTouchEvent returns true, which this
     * class never does.
     */
    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
    }

    override fun setUp(view: View) {
        // Scoped to the activity, so the same view model instance is shared with other fragments
        // of that activity.
        mViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        gestureDetector = GestureDetector(requireContext(),
            ScrollInterceptListener(rv, rv, 0))

        lifecycleScope.launchWhenCreated {
            mViewModel.getIntentChannel().send(MainIntents.GetShowcaseSlider)
        }

        // collectLatest cancels the running SheetDisplayCoroutine when a newer sheet event
        // arrives.
        setUpJob = lifecycleScope.launchWhenCreated {
            mViewModel
                .sheetEvents
                .collectLatest { SheetDisplayCoroutine(it) }
        }

        // launchWhenResumed suspends collection while the fragment is paused, so adapter updates
        // are applied only on a resumed screen.
        lifecycleScope.launchWhenResumed {
            mViewModel
                .adapterItems
                .collectLatest { AdapterUpdateCoroutine(it) }
        }

        // rv gets its adapter only here, so the span lookup, which reads mAdapter.items, is not
        // queried before mAdapter exists.
        lifecycleScope.launchWhenCreated {
            mAdapter = ShowcaseAdapter(NoOpAction, UiEventHandler(this@MainShowcaseFragment))

            rv.adapter = mAdapter
            rv.addOnItemTouchListener(this@MainShowcaseFragment)
            // Two leading spacing rows come before any content: one twice actionBarSize tall (112
            // px for a 56 px bar), one 16 dp.
            mAdapter.addItem(ShowcaseItem.Spacing(-0.5f, actionBarSize * 2))
            mAdapter.addItem(ShowcaseItem.Spacing(2f, requireActivity().toPx(16)))

            // These three collectors start only after the adapter and spacing rows exist.
            lifecycleScope.launchWhenCreated(BannerCoroutine(this@MainShowcaseFragment))
            lifecycleScope.launchWhenResumed(ResumeCoroutine(this@MainShowcaseFragment))
            lifecycleScope.launchWhenCreated(ShowcaseItemsCollector(this@MainShowcaseFragment))
        }
    }

    /**
     * Every event is fed to gestureDetector, but returning false leaves the touch with the
     * RecyclerView and its children.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }

    /**
     * Animates the wallet scale and alpha from 0 to 1 when showing, or from 1 to 0 when hiding,
     * over 200 ms; it returns early while another animation runs or when the wallet is already at
     * the target scale. Three listeners handle the flag: one sets walletAnimating on start, the
     * others clear it on end or on cancel.
     */
    @SuppressLint("Recycle")
    private fun animateWalletItem(show: Boolean) {
        if (walletAnimating) return
        if (walletItemUi.root.scaleX == 1f && show) return
        if (walletItemUi.root.scaleX == 0f && !show) return

        val va = ValueAnimator.ofFloat(if (show) 0f else 1f, if (show) 1f else 0f)
        va.duration = 200

        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                walletAnimating = false
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                walletAnimating = true
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            // Clearing the flag on cancel keeps animateWalletItem from staying blocked.
            override fun onAnimationCancel(animator: Animator) {
                walletAnimating = false
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        // Each frame's value drives applyWalletAnimation.
        va.addUpdateListener { applyWalletAnimation(it) }
        va.start()
    }

    // Scales and fades the wallet item and shifts the card and logo along with it
    private fun applyWalletAnimation(it: ValueAnimator) {
        val factor = it.animatedValue as Float

        walletItemUi.root.scaleX = factor
        walletItemUi.root.scaleY = factor
        walletItemUi.root.alpha = factor

        tabBarCar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // With a 56 px bar, factor 1 gives the card -84 and the logo 56, while factor 0 gives
            // -112 and 84; the card's 28 px rise and the logo's 28 px drop cancel out, so the logo
            // holds its place on screen.
            topMargin = -(actionBarSize * 1.5f).toInt() - ((actionBarSize / 2) * (1f - factor)).toInt()
        }

        ivLogo.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = actionBarSize + ((actionBarSize / 2) * (1f - factor)).toInt()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout =
        requireContext().frameLayout {
            add(constraintLayout {
                // Mirrors the whole layout; start and end constraints below resolve right to left.
                layoutDirection = View.LAYOUT_DIRECTION_RTL

                rv = recyclerView {
                    // Six columns, created without a context.
                    layoutManager = GridLayoutManager(null, DEFAULT_SPAN, RecyclerView.VERTICAL, false).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // Headers take 2 of the 6 columns, so three sit in a row; cards
                                // and every other item take a full row.
                                return when (val item = mAdapter.items[position] as ShowcaseItem) {
                                    is ShowcaseItem.Header -> {
                                        2
                                    }
                                    is ShowcaseItem.Card -> {
                                        DEFAULT_SPAN
                                    }
                                    else -> {
                                        DEFAULT_SPAN
                                    }
                                }
                            }
                        }
                    }

                    isVerticalScrollBarEnabled = false
                    // A 54 dp bottom pad, with clipToPadding off, lets the last rows scroll up
                    // past the bottom edge while items still draw in the padded area.
                    setPadding(paddingLeft, paddingTop, paddingRight, dip(54))
                    clipToPadding = false
                }
                add(rv, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
                    startMargin = 0
                    endMargin = 0
                    topMargin = 0
                    bottomMargin = 0

                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    topToTop = ConstraintSet.PARENT_ID
                    bottomToBottom = ConstraintSet.PARENT_ID
                })

                // Read here, after rv is built but before the card and wallet lay out;
                // getDimensionPixelSize gives -1 if the theme lacks the attribute.
                val attrs = requireActivity().theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                actionBarSize = attrs.getDimensionPixelSize(0, -1)
                attrs.recycle()

                tabBarCar = view<MaterialCardView> {
                    setCardBackgroundColor(Color.parseColor("#883CF2"))
                    radius = dp(48)
                    cardElevation = 0f

                    ivLogo = imageView {
                        imageResource = R.drawable.ic_premium

                        setImageTint(R.color.colorPurple50)
                        alpha = 0.1f
                    }
                    // The 143 by 144 dp logo starts actionBarSize below the card's top, the same
                    // value applyWalletAnimation gives at factor 1.
                    add(ivLogo, lParams(dip(143), dip(144)) {
                        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        topMargin = actionBarSize
                    })
                }
                // The card is three bars tall, and its -1.5 bar top margin matches
                // applyWalletAnimation's value at factor 1.
                add(tabBarCar, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, actionBarSize * 3) {
                    startMargin = 0
                    endMargin = 0
                    topMargin = -(actionBarSize * 1.5f).toInt()

                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    topToTop = ConstraintSet.PARENT_ID
                })

                add(imageView {
                    imageResource = R.drawable.ic_app_name

                    setImageTint(R.color.colorPurple50)
                }, lParams(wrapContent, wrapContent) {
                    startMargin = 0
                    endMargin = 0
                    topMargin = 0
                    bottomMargin = 0

                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    topToTop = ConstraintSet.PARENT_ID

                    // This later assignment replaces the zero set above, so the app-name image
                    // sits 16 dp from the top.
                    topMargin = dip(16)
                })

                // Captures walletItemUi for the animation code; the 59 dp item is inset by
                // actionBarSize from the top, start and end.
                add(walletItem { walletItemUi = this }.root, lParams(matchParent, dip(59)) {
                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    topToTop = ConstraintSet.PARENT_ID

                    topMargin = actionBarSize
                    startMargin = actionBarSize
                    endMargin = actionBarSize
                })
            }, lParams(matchParent, matchParent) {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }

    companion object {
        /**
         * Column count of the grid and the span of full-width items.
         */
        private const val DEFAULT_SPAN = 6
    }
}
