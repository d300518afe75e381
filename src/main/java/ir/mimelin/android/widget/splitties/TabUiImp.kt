/*
 * Builds a tabbed screen in code: a CoordinatorLayout holding an optional scrolling app bar, a tab
 * strip above a ViewPager2, and an anchored floating action button. Tabs are appended through
 * addTab or addTabWithIcon, which register the fragment with the pager adapter and in a parallel
 * list of icon and layout choices, then resize the tab strip and rebuild every tab's custom view.
 * A TabLayoutMediator ties tab titles to the adapter, and a page-change callback shows the button
 * only on positions registered as having one. The adapter, the fragments list and fabPageIndices
 * share page positions, so they are cleared together.
 */
package ir.mimelin.android.widget.splitties

import app.ui.widgets.TabFragmentAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import colors.getColorRes
import ir.mimelin.android.R
import textstyle.TextStyler
import themes.ThemeOverlay as ThemeContexts
import styles.ThemeBuilder
import app.profit.view.AppBarUi
import app.profit.view.TabHost
import app.profit.view.buildAppBarForHost
import app.profit.view.createDivider
import app.profit.view.dpToPx
import viewdsl.ViewFactory as ViewDsl
import viewstyle.setBackgroundColorRes
import ir.mimelin.android.R as MaterialDslR

/**
 * TabHost implementation that builds a tabbed UI with an optional app bar, a ViewPager2 and a
 * floating action button.
 */
class TabUiImp(
    override val ctx: Context,
    val lifecycle: Lifecycle,
    val hasToolbar: Boolean,
    val fragmentManager: FragmentManager,
    private val onFabClickListener: (FloatingActionButton, Int) -> Unit,
    val onOffsetChangedListener: ((Int) -> Unit)?,
    private val onNavigationClickListener: (() -> Unit)?
) : TabHost {
    /**
     * Pairs a page fragment with its optional tab icon and a direction that picks how refreshTabs
     * lays the icon out against the title.
     */
    @Keep
    data class FragmentWithIcon(
        val fragment: Fragment,
        @DrawableRes val icon: Int? = null,
        val direction: DIRECTION = DIRECTION.VERTICAL
    ) {
        /**
         * VERTICAL stacks a 24dp icon above the title; HORIZONTAL puts a 14dp icon beside it.
         */
        @Keep
        enum class DIRECTION {
            HORIZONTAL, VERTICAL
        }
    }

    /**
     * Holds one entry per adapter page in the same order; refreshTabs reads fragments[i] for every
     * adapter position i, so both must always have the same length.
     */
    private val fragments = ArrayList<FragmentWithIcon>()

    /**
     * To know which page has FAB
     */
    private val fabPageIndices = ArrayList<Int>()

    /**
     * Resolves the theme's colorPrimary once, following references, and keeps the resulting colour
     * int for the indicator, tab text and button tint.
     */
    private val primaryColor = TypedValue().let {
        ctx.theme.resolveAttribute(R.attr.colorPrimary, it, true)
        it.data
    }
    private val themeBuilder = ThemeBuilder(ctx)
    /**
     * Owns the fragments and titles the pager shows; every tab position used in this class is a
     * position in this adapter.
     */
    val pagerAdapter = TabFragmentAdapter(fragmentManager, lifecycle)
    /**
     * Built eagerly even when hasToolbar is false; it is only added to the layout when hasToolbar
     * is true.
     */
    override val actionBarHost: AppBarUi = buildAppBarForHost(
        titleRes = R.string.itpl_app_name,
        navigationIconClickListener = {
            onNavigationClickListener?.invoke()
        },
        onOffsetChangeListener = {
            onOffsetChangedListener?.invoke(it)
        },
        init = AppBarConfigurer
    )
    override val floatingActionButton: FloatingActionButton? get() = fab

    /**
     * Tab Control
     */
    lateinit var tabFrameLayout: FrameLayout
    /**
     * Created with a themed context from ThemeBuilder so the Material tab style attribute resolves
     * against that theme rather than the plain ctx.
     */
    val tabLayout = TabLayout(
        ViewDsl.wrapContext(ThemeContexts.wrap(themeBuilder.build()), 0),
        null,
        MaterialDslR.attr.Widget_MaterialComponents_TabLayout
    ).apply {
        id = View.NO_ID
        // Forces right-to-left order, so the first added tab appears on the right.
        layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
        setBackgroundColorRes(this, android.R.color.transparent)
        setSelectedTabIndicator(
            ContextCompat.getDrawable(
                context, R.drawable.tab_bar_indicator
            )
        )

        // Converts 3dp to pixels by hand; at density 2.0 the indicator is 6px tall.
        setSelectedTabIndicatorHeight((3 * context.resources.displayMetrics.density).toInt())
        setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)

        // The indicator and the selected title share primaryColor, while unselected titles use the
        // grey resource.
        setSelectedTabIndicatorColor(primaryColor)

        // Set tab text colors
        setTabTextColors(
            ContextCompat.getColor(context, R.color.grey_dynamic), // Gray tint for unselected tabs
            primaryColor // Primary color for selected tab
        )
    }
    /**
     * A generated id is needed because the button below anchors itself to this view by id.
     */
    override val viewPager =
        ViewPager2(ctx)
            .apply { id = View.generateViewId() }

    /**
     * FAB visibility follows the active page: it is shown only on pages listed in fabPageIndices.
     */
    val fab: FloatingActionButton = ViewDsl.of(ctx)
        .create(FloatingActionButton::class.java, ViewDsl.wrapContext(ctx, 0))
        .apply {
            // Starts hidden; the page callback in init is what shows it on pages recorded in
            // fabPageIndices.
            id = R.id.fab
            backgroundTintList = ColorStateList.valueOf(primaryColor)
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_plus))
            hide()
            drawable?.let {
                // Tints the plus icon after it is set, since drawable is null before
                // setImageDrawable.
                ResourceUtils.tint(it, getColorRes(this, R.color.color_on_primary))
            }
            setOnClickListener {
                // Passes the current page position so the listener can tell which tab's button was
                // tapped.
                onFabClickListener.invoke(this, viewPager.currentItem)
            }
        }

    override val root: CoordinatorLayout = CoordinatorLayout(ViewDsl.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        // The app bar is only added when requested; the content below still carries
        // ScrollingViewBehavior either way.
        if (hasToolbar) {
            addView(
                actionBarHost.root,
                CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    gravity = Gravity.NO_GRAVITY
                }
            )
        }
        // Main content
        val contentLayout = LinearLayout(ViewDsl.wrapContext(context, 0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            addView(
                FrameLayout(ViewDsl.wrapContext(context, 0)).apply {
                    id = View.NO_ID
                    // Kept so addTabWithIcon can later change this strip's height; the initial
                    // 44dp height is replaced on the first added tab.
                    tabFrameLayout = this
                    setBackgroundColorRes(this, R.color.bg_grey_2)
                    // 4dp horizontal padding on each side, converted with the display density.
                    setPadding(
                        (4 * context.resources.displayMetrics.density).toInt(),
                        0,
                        (4 * context.resources.displayMetrics.density).toInt(),
                        0
                    )
                    addView(
                        tabLayout,
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        }
                    )
                },
                LinearLayout.LayoutParams(MATCH_PARENT, (44 * context.resources.displayMetrics.density).toInt())
            )
            // Draws a 0.5dp line under the tab strip; at density 3.0 this is 1px after truncation.
            addView(
                this@TabUiImp.createDivider(),
                LinearLayout.LayoutParams(MATCH_PARENT, (0.5f * context.resources.displayMetrics.density).toInt())
            )
            addView(
                FrameLayout(ViewDsl.wrapContext(context, 0)).apply {
                    id = View.NO_ID
                    // Matches the tab strip's RTL direction so swiping order agrees with the tab
                    // order.
                    layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
                    addView(
                        viewPager,
                        CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            gravity = Gravity.NO_GRAVITY
                            width = MATCH_PARENT
                            height = MATCH_PARENT
                            behavior = AppBarLayout.ScrollingViewBehavior()
                        }
                    )
                },
                LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    width = MATCH_PARENT
                    // Zero height with weight 1 makes the pager area take all height left under
                    // the tab strip and divider.
                    height = 0
                    weight = 1f
                }
            )
        }
        addView(
            contentLayout,
            CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.NO_GRAVITY
                width = MATCH_PARENT
                height = MATCH_PARENT
                // Lets CoordinatorLayout place the content below the app bar and drive the bar's
                // scroll flags from nested scrolling.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        )
        addView(
            fab,
            CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.NO_GRAVITY
                // Anchored to the pager's bottom-start corner with 32dp margins; the second
                // gravity assignment is the one that takes effect.
                anchorId = viewPager.id
                gravity = Gravity.BOTTOM or Gravity.START
                anchorGravity = Gravity.BOTTOM or Gravity.START
                bottomMargin = (32 * context.resources.displayMetrics.density).toInt()
                marginStart = (32 * context.resources.displayMetrics.density).toInt()
            }
        )
    }

    /**
     * Makes the toolbar scroll away with content, reappear on any downward scroll and snap fully
     * open or closed; the safe cast leaves the toolbar unchanged when its params are not
     * AppBarLayout params.
     */
    private object AppBarConfigurer : (AppBarUi) -> Unit {
        override fun invoke(appBarUi: AppBarUi) {
            (appBarUi.toolbar.layoutParams as? AppBarLayout.LayoutParams)?.run {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }
    }

    init {
        // Runs after every property above, so the pager, tab layout and button already exist when
        // wired here.
        setupPager()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (fabPageIndices.contains(position)) {
                    // Shows the button only for positions recorded in fabPageIndices; on any other
                    // page it is hidden, collapsed and deactivated.
                    fab.show()
                } else {
                    fab.hide()
                    fab.setExpanded(false)
                    fab.isActivated = false
                }
            }
        })
    }

    /**
     * Initializes the pager adapter and tab layout mediator.
     */
    fun setupPager() {
        // The adapter must be set before the mediator attaches, since attaching reads the pager's
        // adapter.
        viewPager.adapter = pagerAdapter

        // Connect ViewPager2 with TabLayout
        TabLayoutMediator(
            tabLayout,
            viewPager
        ) { tab, position -> tab.setText(pagerAdapter.getTabTitle(position)) }.attach()

        // Keeps two pages on each side of the current one created.
        viewPager.offscreenPageLimit = 2
        tabLayout.addOnTabSelectedListener(TabSelectionListener())
    }

    /**
     * Rebuilds the custom view of every tab.
     */
    override fun refreshTabs() {
        // Resolved again on every call, so a theme change on ctx is picked up when tabs are
        // rebuilt.
        val primaryColor = TypedValue().let {
            ctx.theme.resolveAttribute(R.attr.colorPrimary, it, true)
            it.data
        }
        val padding = dpToPx(this, 0)
        tabLayout.setPadding(padding, padding, padding, padding)
        // Iterates adapter positions and indexes fragments with the same i, relying on both lists
        // having equal length.
        for (i in 0 until (viewPager.adapter?.itemCount ?: 0)) {
            val textView = TextView(ctx).apply { TextStyler.applyDefaultStyle(this) }
            // State lists match the first entry that fits; the selected state comes first and the
            // empty array matches everything else, so swapping them would colour every tab grey.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf() // Default state (unselected)
                ),
                intArrayOf(
                    primaryColor, // Primary color for selected
                    ContextCompat.getColor(ctx, R.color.grey_dynamic)  // Unselected color
                )
            )

            textView.run {
                text = pagerAdapter.getTabTitle(i)
                gravity = Gravity.CENTER
                typeface = FontUtils.medium(ctx)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(colorStateList)
                // Marks the current page's title selected so it starts in primaryColor before any
                // tab change.
                if (i == viewPager.currentItem) {
                    isSelected = true
                }
            }
            tabLayout.setTabRippleColor(null) // removes ripple
            // Tabs missing for a position are skipped by the null-safe call.
            tabLayout.getTabAt(i)?.setCustomView(
                when (fragments[i].direction) {
                    FragmentWithIcon.DIRECTION.VERTICAL -> {
                        LinearLayout(ViewDsl.wrapContext(ctx, 0)).apply {
                            id = View.NO_ID
                            orientation = LinearLayout.VERTICAL
                            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
                            // Without an icon the vertical layout holds only the title, which
                            // fills the height through its weight.
                            if (fragments[i].icon != null) {
                                val imageView = ViewDsl.of(context)
                                    .create(ImageView::class.java, ViewDsl.wrapContext(context, 0))
                                    .apply { id = View.NO_ID }
                                gravity = Gravity.CENTER
                                fragments[i].icon?.let {
                                    imageView.setImageResource(it)
                                    imageView.imageTintList = colorStateList
                                }
                                addView(
                                    imageView,
                                    LinearLayout.LayoutParams(
                                        (24 * context.resources.displayMetrics.density).toInt(),
                                        (24 * context.resources.displayMetrics.density).toInt()
                                    ).apply {
                                        gravity = Gravity.CENTER
                                        // The 16dp top margin pushes the 24dp icon down from the
                                        // top of the taller strip set for vertical icons.
                                        topMargin = (16 * context.resources.displayMetrics.density).toInt()
                                    }
                                )
                            }
                            addView(
                                textView,
                                LinearLayout.LayoutParams(WRAP_CONTENT, 0).apply {
                                    weight = 1f
                                    gravity = Gravity.CENTER
                                }
                            )
                            // Posted so it runs after the view is attached, replacing the layout
                            // params the tab assigned with full-size ones that have bottom
                            // gravity.
                            post {
                                applyBottomGravity()
                            }
                        }
                    }

                    FragmentWithIcon.DIRECTION.HORIZONTAL -> {
                        LinearLayout(ViewDsl.wrapContext(ctx, 0)).apply {
                            id = View.NO_ID
                            layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL

                            if (fragments.getOrNull(i)?.icon != null) {
                                val imageView = ViewDsl.of(context)
                                    .create(ImageView::class.java, ViewDsl.wrapContext(context, 0))
                                    .apply { id = View.NO_ID }
                                gravity = Gravity.CENTER
                                fragments[i].icon?.let {
                                    imageView.setImageResource(it)
                                    imageView.imageTintList = colorStateList
                                }
                                addView(
                                    imageView,
                                    LinearLayout.LayoutParams(
                                        (14 * context.resources.displayMetrics.density).toInt(),
                                        (14 * context.resources.displayMetrics.density).toInt()
                                    ).apply {
                                        gravity = Gravity.CENTER
                                    }
                                )
                            }
                            addView(
                                textView,
                                LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT).apply {
                                    gravity = Gravity.CENTER
                                    // 2dp gap between the 14dp icon and the title, measured from
                                    // the start side, which is the right side in RTL.
                                    marginStart = (2 * context.resources.displayMetrics.density).toInt()
                                }
                            )
                            post {
                                // Same posted replacement as the vertical case, but also centred
                                // horizontally.
                                applyBottomCenterGravity()
                            }
                        }
                    }
                }
            )
        }
    }

    // Extension function to apply gravity
    private fun LinearLayout.applyBottomGravity() {
        // Builds new full-size params and assigns them to the receiver, discarding whatever params
        // it had.
        LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = Gravity.BOTTOM
            layoutParams = this
        }
    }

    private fun LinearLayout.applyBottomCenterGravity() {
        LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layoutParams = this
        }
    }


    /**
     * Adds a new tab with the given fragment and title reference.
     */
    override fun addTabWithIcon(
        fragment: Fragment,
        title: String,
        hasFab: Boolean,
        @DrawableRes iconDrawable: Int?,
        direction: FragmentWithIcon.DIRECTION
    ) {

        // Records the position the new page will take: with two pages already added it records 2,
        // read before the adapter grows.
        if (hasFab) fabPageIndices.add(pagerAdapter.getItemCount())
        fragments.add(
            FragmentWithIcon(
                fragment = fragment,
                icon = iconDrawable,
                direction = direction
            )
        )
        // The adapter is updated first so the mediator rebuilds tabs before refreshTabs puts
        // custom views on them.
        pagerAdapter.addFragment(fragment, title)
        pagerAdapter.notifyDataSetChanged()

        // The strip grows to 94dp if any tab has an icon stacked vertically, otherwise 54dp, so
        // one such tab changes the height for all.
        val hasVerticalIcon =
            fragments.any { it.icon != null && it.direction == FragmentWithIcon.DIRECTION.VERTICAL }
        // Requires tabFrameLayout, which is assigned while root is built during construction.
        tabFrameLayout.layoutParams =
            LinearLayout.LayoutParams(
                MATCH_PARENT,
                if (hasVerticalIcon) dpToPx(this, 94) else dpToPx(this, 54)
            )

        // Rebuilds every tab, not just the new one, since the mediator recreated all tabs.
        refreshTabs()

        // Three tabs share the width in fixed mode; from the fourth tab on the strip scrolls.
        if (pagerAdapter.getItemCount() < 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED)
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
        }

    }

    /**
     * Retrieves the fragment at the given position.
     */
    override fun getFragmentAt(position: Int): Fragment {
        // Delegates to the adapter; positions are the same ones the tabs and FAB list use.
        return pagerAdapter.getFragmentAt(position)
    }

    /**
     * Adds a tab using a string resource for the title.
     */
    override fun addTab(
        fragment: Fragment,
        title: Int,
        hasFab: Boolean,
        @DrawableRes iconDrawable: Int?
    ) {
        // Resolves the string resource into text and leaves the direction to addTabWithIcon's
        // default.
        addTabWithIcon(fragment, ctx.getString(title), hasFab, iconDrawable)
    }

    /**
     * Clears all tab fragments.
     */
    override fun resetTabs() {
        // All three stores are cleared together so positions recorded for tabs added afterwards
        // start again from zero in each.
        pagerAdapter.clearFragments()
        fragments.clear()
        fabPageIndices.clear()
    }
}
