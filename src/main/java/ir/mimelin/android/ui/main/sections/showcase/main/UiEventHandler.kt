/*
 * Turns taps on showcase items into navigation from the host fragment. Banners open their attached
 * element. Service items start an activity chosen by the entry's title string resource, usually
 * also setting the toolbar title. Elements items store their first element as the fragment's
 * selected element and either request it through the view model's intent channel or open it
 * directly. Action items send a shop-type intent and switch tabs in MainActivity, and all other
 * item types are ignored.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import showcase.ShowcaseItem
import app.view.ext.Logger
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import api.shop.ShopType
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity
import intent.MainIntents

/**
 * Implements (ShowcaseItem) -> Unit, so an instance can be passed wherever such a listener is
 * expected; every event is routed to members of the held fragment.
 */
internal class UiEventHandler(private val fragment: MainShowcaseFragment) : (ShowcaseItem) -> Unit {
    override fun invoke(p1: ShowcaseItem) {
        handleEvent(p1)
    }

    private fun handleEvent(element: ShowcaseItem) {
        when (element) {
            is ShowcaseItem.Banner -> {
                // A banner whose element is null does nothing.
                element.element?.let { fragment.openElement(it) }
            }
            is ShowcaseItem.Empty,
            is ShowcaseItem.Header,
            is ShowcaseItem.Separator,
            is ShowcaseItem.Bank,
            is ShowcaseItem.Spacer,
            is ShowcaseItem.Card, is ShowcaseItem.Slider, is ShowcaseItem.Spacing,
            is ShowcaseItem.Progress -> {
                // No UI events for these item types
            }
            is ShowcaseItem.Service -> {
                // Dispatch is by the entry's titleRes, and an id matching none of these branches
                // is silently ignored.
                when (element.entry.titleRes) {
                    R.string.insurance -> {
                        fragment.apply {
                            startActivity(Intent(activity, BimeBazaarActivity::class.java))
                            setToolbarTitle(getString(R.string.insurance))
                        }
                    }
                    // The "page" extra is the string "0", not an integer.
                    R.string.inquiry_bills -> {
                        fragment.apply {
                            val intent = Intent(activity, BillActivity::class.java).apply {
                                putExtra("page", "0")
                            }
                            setToolbarTitle(getString(R.string.inquiry_bills))
                            startActivity(intent)
                        }
                    }
                    R.string.trip -> {
                        fragment.apply {
                            startActivity(Intent(activity, PlaneTicketActivity::class.java))
                            setToolbarTitle(getString(R.string.trip))
                        }
                    }
                    // Charge and internet open the same activity and differ only in the page
                    // extra: R.string.charge sends "0", and R.string.internet sends "1".
                    R.string.charge -> {
                        val intent = Intent(fragment.activity, MobileNetAndChargeActivity::class.java).apply {
                            putExtra("page", "0")
                        }
                        fragment.setToolbarTitle(fragment.getString(R.string.charge))
                        fragment.startActivity(intent)
                    }
                    R.string.car -> {
                        fragment.apply {
                            startActivity(Intent(activity, CarServicesActivity::class.java))
                            setToolbarTitle(getString(R.string.car))
                        }
                    }
                    // This is the only service branch that leaves the toolbar title unchanged.
                    R.string.charity -> {
                        fragment.apply {
                            startActivity(Intent(activity, BaseCharityActivity::class.java))
                        }
                    }
                    R.string.internet -> {
                        fragment.apply {
                            val intent = Intent(activity, MobileNetAndChargeActivity::class.java).apply {
                                putExtra("page", "1")
                            }
                            setToolbarTitle(getString(R.string.internet))
                            startActivity(intent)
                        }
                    }
                    // The chained putExtra returns the same Intent, so both extras land on it; the
                    // title extra uses the charge_card string, not card_to_card.
                    R.string.card_to_card -> {
                        fragment.apply {
                            val intent = Intent(activity, CardsListActivity::class.java).apply {
                                putExtra("title", getString(R.string.charge_card))
                                    .putExtra("page", "0")
                            }
                            setToolbarTitle(getString(R.string.card_to_card))
                            startActivity(intent)
                        }
                    }
                    R.string.my_info -> {
                        fragment.apply {
                            val intent = Intent(activity, InformationActivity::class.java)
                            setToolbarTitle(getString(R.string.my_info))
                            startActivity(intent)
                        }
                    }
                }
            }
            is ShowcaseItem.Elements -> {
                fragment.apply {
                    // Only the first element is used, and an empty list yields null, which still
                    // overwrites selectedElement.
                    val item = if (element.elements.isEmpty()) null else element.elements.first()
                    selectedElement = item
                    Logger.log(item.toString())
                    // SheetDisplayCoroutine compares an incoming id with selectedElement's id, so
                    // the assignment above must happen before the OpenElement request is sent.
                    if (item != null && item.id?.isNotEmpty() == true) {
                        showLoading()
                        lifecycleScope.launchWhenCreated {
                            mViewModel.getIntentChannel().send(
                                MainIntents.OpenElement(
                                    type = item.id
                                )
                            )
                        }
                    } else {
                        // A null item, or one whose id is null or empty, goes straight to
                        // openElement.
                        openElement(item)
                    }
                    // This runs as soon as the send is launched, not after it completes, and falls
                    // back to the banner string when there is no item or title.
                    setToolbarTitle(item?.title ?: getString(R.string.banner))
                }
            }
            is ShowcaseItem.Action -> {
                // The send, the cast to MainActivity with selectTab(2, 1), and the title update
                // run in that order inside one coroutine; a host activity of another type makes
                // the cast throw.
                fragment.lifecycleScope.launchWhenCreated {
                    // Only the home and brands drawable ids send OpenShopType, with SHOP and BRAND
                    // respectively; any other id goes straight to the tab switch.
                    when (element.id) {
                        R.drawable.ic_home_50dp -> {
                            fragment.mViewModel.getIntentChannel().send(MainIntents.OpenShopType(shopType = ShopType.SHOP))
                        }
                        R.drawable.ic_brands_50dp -> {
                            fragment.mViewModel.getIntentChannel().send(MainIntents.OpenShopType(shopType = ShopType.BRAND))
                        }
                    }
                    (fragment.requireActivity() as MainActivity).selectTab(2, 1)
                    fragment.setToolbarTitle(element.title)
                }
            }
        }
    }
}
