package ir.mimelin.android.ui.main.sections.showcase.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import intent.MainIntents
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import showcase.ShowcaseItem

/** The services of the page, in their order; a tap opens each one's screen (UiEventHandler). */
private val SERVICES = listOf(
    R.string.insurance, R.string.inquiry_bills, R.string.trip, R.string.charge, R.string.internet,
    R.string.car, R.string.charity, R.string.card_to_card, R.string.my_info
)

/** Asks for the page's banner; AdapterUpdateCoroutine shows it when it comes. */
internal fun BannerCoroutine(fragment: MainShowcaseFragment): suspend CoroutineScope.() -> Unit = {
    fragment.mViewModel.getIntentChannel().send(MainIntents.GetShowCaseBanner)
}

/** While the page is shown, the wallet card follows the user's balance. */
internal fun ResumeCoroutine(fragment: MainShowcaseFragment): suspend CoroutineScope.() -> Unit = {
    (fragment.mViewModel as? MainViewModel)?.getUserInfoFlow()?.collectLatest { user ->
        fragment.walletItemUi.setBalance((user?.wallet?.balance ?: 0).toLong())
    }
}

/** Puts the service rows and the shop actions on the page, then the slider whenever it loads. */
internal fun ShowcaseItemsCollector(fragment: MainShowcaseFragment): suspend CoroutineScope.() -> Unit = {
    val adapter = fragment.mAdapter
    adapter.addItem(ShowcaseItem.Header(4f, R.string.services))
    SERVICES.forEachIndexed { index, title ->
        adapter.addItem(ShowcaseItem.Service(5f + index / 100f, ShowcaseItem.Entry(title, R.drawable.ic_service)))
    }
    adapter.addItem(ShowcaseItem.Action(6f, R.drawable.ic_home_50dp, fragment.getString(R.string.shop)))
    adapter.addItem(ShowcaseItem.Action(6.1f, R.drawable.ic_brands_50dp, fragment.getString(R.string.brands)))
    (fragment.mViewModel as? MainViewModel)?.let { viewModel ->
        launch {
            viewModel.getShowcaseSliderFlow().collectLatest { slider -> slider?.let { adapter.addItem(it) } }
        }
        viewModel.getIntentChannel().send(MainIntents.GetShowcaseSlider)
    }
}

/**
 * Opens what an element links to: a web link in the browser, an app link through the app's deep
 * links. An element without a link opens nothing.
 */
internal fun MainShowcaseFragment.openElement(element: Element?) = openElementLink(element)

/** What [openElement] does, for any page of the showcase. */
fun BaseFragment.openElementLink(element: Element?) {
    val link = element?.link?.takeIf { it.isNotEmpty() } ?: return
    val uri = Uri.parse(link)
    if (uri.scheme == "http" || uri.scheme == "https") {
        openUrl(link, true)
        return
    }
    try {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
