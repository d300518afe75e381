/*
 * Builds the shop showcase screen in code: an app bar with an all-categories button, a vertical
 * list of shop sections, and a cart floating button laid over the list. setUp starts collectors
 * that drive the screen. The shop type flow rebuilds the adapter and title, the showcase flow
 * submits sections to that adapter, and the cart state in AppStateHolder resizes the list padding,
 * shows or hides the cart button and refreshes product counts. Each click callback logs to
 * Firebase Analytics and AdTrace, then opens ShopActivity with extras that describe what to show.
 * onCreateView must run before setUp, because recyclerView, appBarUi and gestureDetector are
 * assigned there.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.ShopAdapter

import app.profit.view.AppBarUi
import app.profit.view.buildAppBar
import appbar.buildOutlinedButtonFor

import viewstyle.setBackgroundColorRes

import colors.getColorRes

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.analytics.ktx.logEvent

import dagger.hilt.android.AndroidEntryPoint

import app.gesture.ScrollInterceptListener

import intent.MainIntents

import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.shop.self.ShopActivity

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest

import org.jetbrains.anko.constraint.layout.constraintLayout

import api.shop.ShopType

import showcase.ShopShowcaseViewModel

import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapCtxIfNeeded

import state.AppStateHolder

/**
 * Registers itself as the list's item-touch listener, so every touch reaching the list passes
 * through gestureDetector first. onReachTopListener is optional; after each scroll it is told
 * whether the first visible item is position 0.
 */
@AndroidEntryPoint
class ShopShowcaseFragment(private val onReachTopListener: ((Boolean) -> Unit)? = null) :
  Hilt_ShopShowcaseFragment(),
  RecyclerView.OnItemTouchListener {

  private val viewModel: ShopShowcaseViewModel by activityViewModels<MainViewModel>()

  /**
   * Set only by setUpAdapter and replaced on every shop type change, so the showcase and cart
   * collectors depend on a shop type having been handled first.
   */
  private lateinit var mAdapter: ShopAdapter
  private lateinit var recyclerView: RecyclerView

  private lateinit var gestureDetector: GestureDetector
  /**
   * Public and lateinit; assigned in onCreateView, before the shop type collector calls setTitle
   * on it.
   */
  lateinit var appBarUi: AppBarUi

  /**
   * onScrolled adds each dy to the view model's selected index, so that index holds a running
   * pixel offset since the last reset. For example, scrolls of 30 and then -10 starting from 0
   * leave it at 20.
   */
  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      viewModel.setSelectedIndex(viewModel.getSelectedIndex() + dy)
      // The cast holds because onCreateView installs a LinearLayoutManager.
      onReachTopListener?.invoke((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0)

      // Looks the cart button up by id on every scroll, so the fragment's view must still exist
      // when this runs.
      requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_cart).apply {
        // A dy of 0 or less, including upward scrolls, takes the extend() branch.
        if (dy > 0) shrink() else extend()
      }
    }
  }

  companion object

  /**
   * Builds a fresh ShopAdapter for the given type and wires every click callback into it. It first
   * resets the selected index to 0, because the offset accumulated by scrollListener belonged to
   * the previous content.
   */
  private fun setUpAdapter(shopType: ShopType) {
    viewModel.setSelectedIndex(0)

    with(shopType) {
      // A category click opens ShopActivity with t set to the Category id type and i set to the
      // category's id.
      mAdapter = ShopAdapter(shopType, onCategoryClick = {
        it.logEvent(firebaseAnalytics)
        requireActivity().startActivity(
          Intent(requireActivity(), ShopActivity::class.java)
            .putExtra("t", IdType.Category.value)
            .putExtra("i", it.id)
            .putExtra("CART_RESPONSE", AppStateHolder.cartResponse.value)
            .putExtra("productType", this)
        )
      },
        onElementClick = {
          firebaseAnalytics.logEvent("click_shop_element") {
            // orEmpty turns a null title or id into an empty string for Firebase, while the
            // AdTrace parameters below receive the raw values.
            param("item_name", it.title.orEmpty())
            param("item_id", it.id.orEmpty())
            param("content_type", this@with.type)
            param("origin", "myket")
          }
          AdTrace.trackEvent(AdTraceEvent("fpr6p9").apply {
            addEventParameter("item_name", it.title)
            addEventParameter("item_id", it.id)
            addEventParameter("content_type", this@with.type)
            addEventParameter("origin", "myket")
          })
          openElement(it)
        },
        onProductClick = {
          it.logEvent(firebaseAnalytics)
          requireActivity().startActivity(
            Intent(requireActivity(), ShopActivity::class.java)
              .putExtra("t", IdType.Product.value)
              .putExtra("i", it.id)
              .putExtra("CART_RESPONSE", AppStateHolder.cartResponse.value)
              .putExtra("productType", this)
              .putExtra("DATA", it)
          )
        },
        onTagClick = { query, title, componentType, primaryColor, primaryDarkColor ->
          firebaseAnalytics.logEvent("shop_tag") {
            param("item_name", title)
            param("query", query)
            param("content_type", this@with.type)
            param("origin", "myket")
          }
          AdTrace.trackEvent(AdTraceEvent("w68hsj").apply {
            addEventParameter("item_name", title)
            addEventParameter("query", query)
            addEventParameter("content_type", this@with.type)
            addEventParameter("origin", "myket")
          })
          requireActivity().startActivity(
            Intent(requireActivity(), ShopActivity::class.java)
              .putExtra("CART_RESPONSE", AppStateHolder.cartResponse.value)
              .putExtra("primaryColor", primaryColor)
              .putExtra("primaryDarkColor", primaryDarkColor)
              .putExtra("tag", query)
              .putExtra("componentType", componentType)
              .putExtra("TOOLBAR_TITLE", title)
              .putExtra("productType", this@with)
          )
        },
        onShopClick = {
          it.logEvent(firebaseAnalytics)
          requireActivity().startActivity(Intent(requireActivity(), ShopActivity::class.java)
            .putExtra("t", IdType.Shop.value)
            .putExtra("i", it.shopId)
            .putExtra("CART_RESPONSE", AppStateHolder.cartResponse.value)
            .putExtra("productType", this@with))
        },
        onCartUpdate = { productId, addOperation ->
          if (addOperation) {
            firebaseAnalytics.logEvent("add_to_cart") {
              param("item_id", productId)
              param("content_type", this@with.type)
              param("origin", "myket")
            }
            AdTrace.trackEvent(AdTraceEvent("1e93bh").apply {
              addEventParameter("item_id", productId)
              addEventParameter("content_type", this@with.type)
              addEventParameter("origin", "myket")
            })
          } else {
            AdTrace.trackEvent(AdTraceEvent("f4s7qx").apply {
              addEventParameter("item_id", productId)
              addEventParameter("content_type", this@with.type)
              addEventParameter("origin", "myket")
            })
            firebaseAnalytics.logEvent("remove_from_cart") {
              param("item_id", productId)
              param("content_type", this@with.type)
              param("origin", "myket")
            }
          }
          lifecycleScope.launchWhenCreated {
            viewModel.eventChannel.send(MainIntents.AddToCart(productId, addOperation))
          }
        })
    }
    // Detaching first drops the views bound by the old adapter; the new adapter is attached inside
    // post, so it is set from the message queue instead of immediately.
    recyclerView.adapter = null
    recyclerView.post {
      recyclerView.adapter = mAdapter
    }
  }

  /**
   * For every product in every section, copies the matching cart item's count and clears the
   * loading flag, then redraws the whole list. A product with no match, or any product when there
   * is no cart, gets 0. For example, a cart holding product a with count 3 sets a to 3 and all
   * others to 0.
   */
  private fun updateAdapterLoadings() {
    lifecycleScope.launchWhenCreated {
      val itemsInCart = AppStateHolder.cartResponse.value?.data?.items
      for (pos in 0 until mAdapter.itemCount) {
        // Positions without a section return null and are skipped.
        mAdapter.getSection(pos)?.products?.forEach {
          it.selectedCount = itemsInCart?.firstOrNull { cartItem -> cartItem.productId == it.id }?.count ?: 0
          it.isLoadingCount = false
        }
      }
      mAdapter.notifyDataSetChanged()
    }
  }

  override fun onDestroyView() {
    // Cancels the coroutines running in the fragment's lifecycleScope, including the collectors started in setUp.
    lifecycleScope.coroutineContext.cancelChildren()
    super.onDestroyView()
  }

  /**
   * Builds the view tree in code: a right-to-left frame holding a content column and the cart
   * button on top of it.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): FrameLayout {
    return requireContext().frameLayout {
      layoutDirection = View.LAYOUT_DIRECTION_RTL
      val content = verticalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Touches on the container are forwarded to the list
        setOnTouchListener { _, motionEvent ->
          recyclerView.onTouchEvent(motionEvent)
          // Returning true consumes every touch on the container after it has been forwarded to
          // the list.
          true
        }
        // Must be assigned before allCategoriesButton is added to its actionIconsLayout below.
        appBarUi = context.buildAppBar(R.string.shop, null)
        id = R.id.shop_showcase_content
        setBackgroundColor(getColorRes(R.color.colorBackground))

        val allCategoriesButton = context.buildOutlinedButtonFor(
          R.string.all_categories,
          R.color.colorSecondary,
          R.font.main_bold,
          10f,
          R.drawable.ic_categories,
          strokeWidth = dip(6),
          strokeColor = R.color.appbarElementPressed,
          maxLines = 1,
          backgroundColor = R.color.appbarElement,
          rippleColor = ContextCompat.getColorStateList(context, R.color.appbarElementPressed)
        )
        // Opens ShopActivity with the Transaction id type and page 1. hasCart is true only when
        // the cart holds at least one item; a null cart or null items give false.
        allCategoriesButton.setOnClickListener {
          requireActivity().startActivity(Intent(requireActivity(), ShopActivity::class.java)
            .putExtra("t", IdType.Transaction.value)
            .putExtra("productType", viewModel.shopTypeState.value)
            .putExtra("page", 1)
            .putExtra("hasCart", AppStateHolder.cartResponse.value?.data?.items?.isNotEmpty() ?: false)
            .putExtra("CART_RESPONSE", AppStateHolder.cartResponse.value))
        }
        appBarUi.actionIconsLayout.addView(allCategoriesButton, LinearLayout.LayoutParams(wrapContent, wrapContent))

        // Wraps the app bar root in a constraint layout whose background is the pressed app bar
        // color.
        constraintLayout {
          setBackgroundColor(getColorRes(R.color.appbarElementPressed))
          addView(appBarUi.root, lParams(matchParent, wrapContent))
        }.lParams(matchParent, wrapContent) {}

        // Inflated with a null parent, so it gets no layout params from the inflater; they are set
        // when it is added to the column.
        recyclerView = ((context.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
          .inflate(ir.mimelin.android.R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
          setBackgroundColorRes(R.color.colorBackground)
          isVerticalScrollBarEnabled = false
          // Lets items draw into the bottom padding that the cart collector sets.
          clipToPadding = false
          setItemViewCacheSize(1024 * 1024)
        }
        addView(recyclerView, LinearLayout.LayoutParams(matchParent, matchParent))
        recyclerView.layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        gestureDetector = GestureDetector(requireContext(), ScrollInterceptListener(this, recyclerView, 1))
        recyclerView.addOnItemTouchListener(this@ShopShowcaseFragment)
      }
      addView(content, FrameLayout.LayoutParams(matchParent, matchParent).apply {
        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
      })

      // Starts hidden and shrunk; the cart collector decides later whether to show it. Its id is
      // what the scroll listener and the cart collector look up.
      val cartFAB = ExtendedFloatingActionButton(context).apply {
        id = R.id.fab_cart
        hide()
        shrink()
        setIconResource(R.drawable.ic_cart_outline)
        setIconTintResource(R.color.colorAccent)
        text = getString(R.string.cart)
        textstyle.TextStyler.applyDefaultStyle(this)
        textSize = 12f
        iconSize = dip(24)
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
        translationZ = dip(2f)
        setRippleColorResource(R.color.colorPrimaryDark)
        firebaseAnalytics.logEvent("view_cart") {
          param("origin", "myket")
        }
        AdTrace.trackEvent(AdTraceEvent("8njc84").apply {
          addEventParameter("origin", "myket")
        })
        // Opens the cart view of ShopActivity with page 0 and the cart title.
        setOnClickListener {
          requireActivity().startActivity(Intent(requireActivity(), ShopActivity::class.java)
            .putExtra("t", IdType.Cart.value)
            .putExtra("productType", viewModel.shopTypeState.value)
            .putExtra("page", 0)
            .putExtra("TOOLBAR_TITLE", getString(R.string.cart)))
        }
      }
      // Sits 56dp tall in the bottom start corner, with 16dp margins on every side; under the
      // right-to-left direction, start is the right edge.
      addView(cartFAB, FrameLayout.LayoutParams(wrapContent, dip(56)).apply {
        gravity = Gravity.START or Gravity.BOTTOM
        val margin = dip(16)
        leftMargin = margin
        topMargin = margin
        rightMargin = margin
        bottomMargin = margin
      })
    }
  }

  /**
   * Asks the view model to reload shop carts every time the fragment resumes.
   */
  override fun onResume() {
    super.onResume()
    lifecycleScope.launchWhenResumed {
      viewModel.eventChannel.send(MainIntents.GetShopCarts)
    }
  }

  override fun setUp(view: View) {
    with(recyclerView) {
      addOnScrollListener(scrollListener)
    }
    // Submits each new showcase list, marks the adapter as loaded, then reapplies cart counts to
    // the freshly submitted products.
    lifecycleScope.launchWhenResumed {
      viewModel.getShopShowcaseFlow().collectLatest { value ->
        mAdapter.submitItems(value)
        mAdapter.isLoaded = true
        updateAdapterLoadings()
      }
    }
    // On each shop type, sets the title (brands for BRAND, shop otherwise), rebuilds the adapter,
    // then sends Initialized.
    lifecycleScope.launchWhenCreated {
      viewModel.shopTypeState.collectLatest { t ->
        appBarUi.setTitle(if (t == ShopType.BRAND) getString(R.string.brands) else getString(R.string.shop))
        setUpAdapter(t)
        viewModel.eventChannel.send(MainIntents.Initialized)
      }
    }
    // Sends Initialized once more when resumed, independent of the shop type collector.
    lifecycleScope.launchWhenResumed {
      viewModel.eventChannel.send(MainIntents.Initialized)
    }
    lifecycleScope.launchWhenResumed {
      AppStateHolder.cartResponse.collectLatest { cartResponse ->
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_cart).apply {

          // An empty cart gets 16dp of bottom padding and a hidden button. Any other value gets
          // 72dp, which clears the 56dp button plus its 16dp margin.
          if (cartResponse?.data?.items?.isEmpty() == true) {
            recyclerView.setPadding(
              recyclerView.paddingLeft,
              recyclerView.paddingTop,
              recyclerView.paddingRight,
              requireActivity().dip(16)
            )
            recyclerView.clipToPadding = false
            hide()
          } else {
            recyclerView.setPadding(
              recyclerView.paddingLeft,
              recyclerView.paddingTop,
              recyclerView.paddingRight,
              requireActivity().dip(72)
            )
            recyclerView.clipToPadding = false
            show()
          }

          // A null cartResponse fails the isEmpty() == true test and takes the 72dp branch above,
          // then also gets hide().
          if (cartResponse == null) hide()

          // Always leaves the button collapsed. With three cart items, for example, the text
          // becomes the cart string followed by (3); a null item list leaves the text unchanged.
          shrink()
          cartResponse?.data?.items?.let {
            text = "%s (%s)".format(
              getString(R.string.cart),
              it.size.toString()
            )
          }
          iconSize = requireActivity().dip(24)
        }
        // Keeps per-product counts in the list in step with the latest cart state.
        updateAdapterLoadings()
      }
    }

  }

  /**
   * Feeds every event to gestureDetector but returns false, so the list and its children still
   * receive the whole touch stream.
   */
  override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
    gestureDetector.onTouchEvent(e)
    return false
  }

  /**
   * Left empty; RecyclerView calls this only after onInterceptTouchEvent returns true, which never
   * happens here.
   */
  override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

  }

  override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
  }
}
