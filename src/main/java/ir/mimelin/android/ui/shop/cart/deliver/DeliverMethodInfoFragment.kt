/*
 * Shows the delivery step of checkout, building its form from the cart held in
 * AppStateHolder.cartResponse and talking to the shared view model only by sending CartRequest
 * intents. The Navigator setUp(view) sends Refresh, then collects the cart: bindShopCarts runs on
 * every emission, and the private setUp runs once to wire the listeners and the address and
 * extra-info collectors. Submitting sends Refresh, Submit and Continue in that order, then
 * navigates to payment. When a submit succeeds, the extra-info collector writes the entered
 * details back into the shared cart object in place.
 */
package ir.mimelin.android.ui.shop.cart.deliver

import app.ui.address.AddressSheet
import addresssheet.createAddressSheet
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import api.shop.CartResponse
import ui.base.Navigator
import app.checkout.hours.CheckoutView
import app.checkout.hours.createDeliveryView
import dagger.hilt.android.AndroidEntryPoint
import shopintent.CartRequest
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.cart.request.CartExtraInfoRequest
import ir.mimelin.android.ui.shop.self.ShopViewModel as BaseShopViewModel
import shop.DeliverMethodInfoFragmentDirections
import state.AppStateHolder

@AndroidEntryPoint
class DeliverMethodInfoFragment : Hilt_DeliverMethodInfoFragment(), Navigator {

    private lateinit var ui: CheckoutView
    private var bottomSheet: AddressSheet? = null
    /**
     * Scoped to the activity, so this fragment shares the instance, with its intents channel and
     * address and extraInfo flows, with other screens in that activity.
     */
    private val viewModel: BaseShopViewModel by activityViewModels<ShopViewModel>()
    /**
     * Replaced on each submit. The extraInfo collector later reads it to copy the submitted values
     * into the shared cart.
     */
    private var deliveryInfo = CartExtraInfoRequest(description = "")

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created,
     * which the Activity Result API requires. The address list is fetched again only on RESULT_OK;
     * a cancelled picker changes nothing.
     */
    private val addressPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                getAddressList()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null container no view is built and the method returns null. Each flag is true
        // only when at least one cart offers that method as available; a missing response gives
        // false for both.
        container?.context?.let { context ->
            val hasPostal = AppStateHolder.cartResponse.value?.data?.carts?.any {
                it.availableDeliveryMethods?.postal?.isAvailable == true
            } == true
            val hasCourier = AppStateHolder.cartResponse.value?.data?.carts?.any {
                it.availableDeliveryMethods?.courier?.isAvailable == true
            } == true
            // Hours come from the first cart that has courier hours, or an empty list when none
            // does.
            val view = context.createDeliveryView(
                hasPostal = hasPostal,
                hours = AppStateHolder.cartResponse.value?.data?.carts?.firstNotNullOfOrNull { it.availableDeliveryMethods?.courier?.hours }.orEmpty(),
                onHourChangeListener = {

                },
                hasCourier = hasCourier,
                onSubmitClickListener = { addressId, name, phone, deliveryMethod, deliveryPeriod ->
                    lifecycleScope.launchWhenCreated {
                        viewModel.intents.send(CartRequest.Refresh)
                        // Reads whatever cartResponse holds at this moment, right after the
                        // Refresh intent is sent.
                        val isAvailable =
                            AppStateHolder.cartResponse.value?.data?.carts?.any { it.availableDeliveryMethods?.isAvailable == true } == true
                        // When no cart reports delivery as available, method, period and address
                        // go out as null, while name and phone are always kept.
                        deliveryInfo =
                            CartExtraInfoRequest(
                                phone = phone,
                                deliveryMethod = if (isAvailable) deliveryMethod else null,
                                name = name,
                                deliveryPeriod = if (isAvailable) deliveryPeriod else null,
                                addressId = if (isAvailable) addressId else null
                            )
                        // Submit and Continue are sent to the channel in order before the
                        // navigation runs.
                        viewModel.intents.send(CartRequest.Submit(deliveryInfo))
                        viewModel.intents.send(CartRequest.Continue)
                        findNavController().navigate(DeliverMethodInfoFragmentDirections.actionDeliveryMethodInfoFragmentToPaymentFragment())
                    }
                })
            // createDeliveryView may return null; ui then stays uninitialized and the fragment has
            // no view.
            if (view != null) {
                ui = view
                return ui.root
            }
        }
        return null
    }

    /**
     * A non-null address is passed as the "address" extra for editing; null opens the picker with
     * no extra, to add a new address.
     */
    private fun openAddressPicker(address: Address?) {
        val intent = Intent(requireActivity(), AddressActivity::class.java)
        address?.let {
            intent.putExtra("address", address)
        }
        addressPickerLauncher.launch(intent)
    }

    private fun bindShopCarts(shopCartsResponse: CartResponse) {
        // Guards against an emission arriving when onCreateView built no view.
        if (!::ui.isInitialized) {
            return
        }
        // Shows loading when any cart in the shared state has hasDelivery equal to false.
        if (AppStateHolder.cartResponse.value?.data?.carts?.any { it.hasDelivery == false } == true)
            ui.showLoading()
        shopCartsResponse.data?.deliveryInfo?.let {
            it.name?.let {name ->
                ui.setName(name)
            }
            it.phone?.let {phone ->
                ui.setPhone(phone)
            }
            // Only the presence of deliveryMethod is checked here; the value passed on is
            // deliveryMethodType.
            if (it.deliveryMethod != null) {
                ui.setDeliveryMethod(it.deliveryMethodType)
            }
            it.deliveryPeriod?.let { method ->
                ui.setDeliveryPeriod(method)
            }
            it.address?.let { address ->
                if (address.addressId != null) {
                    ui.setAddress(address)
                }
            }
        }
        // Each cart's price is integer-divided by 10 before summing, so it truncates per cart:
        // prices 15 and 25 give 1 + 2 = 3, not 4. Missing prices count as 0.
        val postalPrice =
            shopCartsResponse.data?.carts?.sumOf { (it.availableDeliveryMethods?.postal?.price ?: 0L) / 10 }
                ?: 0L
        val courierPrice =
            shopCartsResponse.data?.carts?.sumOf { (it.availableDeliveryMethods?.courier?.price ?: 0L) / 10 }
                ?: 0L
        ui.setPostalAndCourierPrice(postalPrice, courierPrice)
    }

    private fun setUp() {
        ui.setOnAddressClickListener {

        }

        ui.setOnCouponChangeListener { text ->
            if (text.isNotEmpty()) {
                hideProgress()
                lifecycleScope.launchWhenCreated {
                    delay(3000)
                    ui.setCouponValid(true)
                }
            }
        }

        ui.setOnCheckoutClickListener {
            if (ui.isCouponValid()) {
                // The sheet is stored so the address collector can refresh its list while it is
                // open.
                bottomSheet = createAddressSheet(requireContext())
                    .setAddresses(viewModel.addresses.value)
                    .setOnClickListeners({ address ->
                        if (address != null) {
                            ui.setAddress(address)
                            // Postal pricing is shown only when some cart's postal city list holds
                            // an entry exactly equal to the address city's nameEn.
                            val isPostal =
                                AppStateHolder.cartResponse.value?.data?.carts?.any { it.availableDeliveryMethods?.postal?.cities?.find { city -> city == address.city?.nameEn } != null } == true
                            ui.setPriceVisibility(isPostal)
                            dismiss()
                        } else {
                            openAddressPicker(null)
                        }
                    }) { address ->
                        openAddressPicker(address)
                    }
                bottomSheet?.show()
            } else {
                openAddressPicker(null)
            }
        }
        // The response arrives through viewModel.addresses, which the collector below handles.
        getAddressList()
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.addresses.collectLatest { items ->
                if (items.isNotEmpty()) {
                    val shippingAddressId =
                        AppStateHolder.cartResponse.value?.data?.deliveryInfo?.address?.addressId
                    val deliverableAddress: Address =
                        items.find { it.addressId == shippingAddressId } ?: items.first()
                    ui.setAddress(deliverableAddress)
                    val isPostal =
                        AppStateHolder.cartResponse.value?.data?.carts?.any {
                            it.availableDeliveryMethods?.postal?.cities?.find { city -> city == deliverableAddress.city?.nameEn } != null
                        } == true
                    ui.setPriceVisibility(isPostal)
                    bottomSheet?.setAddresses(items)
                } else {
                    bottomSheet?.setAddresses(ArrayList())
                    // With an empty list both the sheet and the form are cleared.
                    ui.setAddress(null)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.extraInfo.collectLatest {
                it?.let {
                    if (it.isSuccess) {
                        // Mutates the shared cart data in place instead of emitting a new value.
                        // The address is looked up by the submitted id and is null if the list
                        // lacks it.
                        AppStateHolder.cartResponse.value?.data?.let {
                            val address =
                                viewModel.addresses.value.find { a -> a.addressId == deliveryInfo.addressId }
                            it.deliveryInfo = Cart.DeliveryInfo(
                                deliveryInfo.name,
                                deliveryInfo.phone,
                                deliveryInfo.deliveryMethod,
                                address,
                                deliveryInfo.deliveryPeriod
                            )
                        }
                        // Marks every cart as filled once a submit succeeds.
                        AppStateHolder.cartResponse.value?.data?.carts?.forEach {
                            it.clientExtraInfoFilled = true
                        }
                    }
                }
            }
        }
    }

    private fun getAddressList() {
        // Uses the fragment's own lifecycle scope, so the launcher callback can also call it when
        // no view is present.
        lifecycleScope.launchWhenCreated {
            viewModel.intents.send(
                CartRequest.AddressList
            )
        }
    }

    override fun setUp(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // join makes sure Refresh is sent before the cart collector starts.
            launch {
                viewModel.intents.send(CartRequest.Refresh)
            }.join()
            launch {
                // Every emission re-binds the cart; setUp runs only on the first one for this
                // view, so listeners and collectors are registered once.
                var isSetUp = false
                AppStateHolder.cartResponse.collectLatest {
                    it?.let {
                        bindShopCarts(it)
                        if (!isSetUp) {
                            isSetUp = true
                            setUp()
                        }
                    }
                }
            }
        }
    }

    companion object
}
