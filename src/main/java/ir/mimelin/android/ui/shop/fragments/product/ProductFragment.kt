/*
 * Shows one shop product screen and turns the user's taps into requests sent to the
 * activity-scoped ShopViewModel through its intents channel. setUp drives the loading. It clears
 * the view model's products and sends LoadProduct for the navigation argument. It then starts
 * collectors on the view model's flows and hands each value to a helper callable built with this
 * fragment. Add-to-cart branches on whether the product has special fields and how many. A
 * file-pick chain (permission check, system chooser, result launcher) ends in an UploadFile
 * request for the current product.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import state.AppStateHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import dagger.hilt.android.AndroidEntryPoint
import utils.FileUtils
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.fragments.SpecialFieldsBottomSheet
import ir.mimelin.android.ui.shop.self.ShopViewModel
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ui.base.Navigator
import shopintent.CartRequest
import api.shop.ShopType
import app.shop.product.ProductFragmentArgs
import app.shop.product.ProductFragmentDirections
import app.shop.product.createProductView
import app.shop.product.ShopProductView

/**
 * setUp reads ui, so ui must first be assigned by onCreateView.
 */
@AndroidEntryPoint
class ProductFragment : Hilt_ProductFragment(), Navigator {


    /**
     * Assigned in onCreateView; because it is lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var ui: ShopProductView

    /**
     * Scoped to the hosting activity, so cart and product state outlive this fragment and are
     * shared with other fragments of the same activity.
     */
    internal val viewModel: ShopViewModel by activityViewModels()
    /**
     * Current product for the upload, tag and cart handlers. Each one null-checks it and skips its
     * product-specific work when it is null.
     */
    internal var product: Product? = null
    internal val selectedProduct: Product? get() = product
    /**
     * Kept so setUp can cancel the previous searchQuery collector before starting a new one.
     */
    private var searchQueryJob: Job? = null
    /**
     * Kept so setUp can cancel the previous selectedCount collector before starting a new one.
     */
    private var selectedCountJob: Job? = null

    /**
     * Built on first use, so requireActivity runs only once the sheet is needed; every later open
     * reuses the same instance.
     */
    internal val specialFieldsBottomSheet by lazy {
        SpecialFieldsBottomSheet(requireActivity())
    }


    /**
     * SKU code last passed to the product-selection callback; null when the user chose none.
     */
    private var selectedColor: String? = null

    /**
     * Taken from the product's first related store, if there is one.
     */
    private var relatedShopId: String? = null

    /**
     * Registered when the fragment is constructed, since registerForActivityResult must be called
     * before the fragment is created. On RESULT_OK it resolves the picked URI's extension and a
     * local file path, then queues an upload; any other result code shows an error message.
     */
    private val uploadFileResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val myFile: File?
                val contentResolver: ContentResolver = requireContext().getContentResolver()
                val mime = MimeTypeMap.getSingleton()

                // A result with no data URI ends here without any message.
                val uri = it.data?.data ?: return@registerForActivityResult
                // The extension comes from the resolver's MIME type, e.g. image/png gives png. An
                // unknown type gives null, and the upload below is then skipped.
                val extension = mime.getExtensionFromMimeType(contentResolver.getType(uri))
                val cursor =
                    requireContext().getContentResolver().query(uri, null, null, null, null)
                        ?: return@registerForActivityResult
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // Only the first row is read, and the cursor is closed right after.
                cursor.moveToFirst()
                val name = cursor.getString(nameIndex)
                cursor.close()

                // When the content can't be read into a file, nothing is uploaded.
                val path = FileUtils.getPathFromUri(uri, requireContext()) ?: return@registerForActivityResult
                myFile = File(path)

                // The upload needs a product with an id and a known extension; otherwise the pick
                // is dropped with no message.
                product?.let { prod ->
                    prod.id?.let { id ->
                        if (extension != null) {
                            // Holds the send until the fragment is resumed, because the picker
                            // result can arrive before the fragment is back in the foreground.
                            lifecycleScope.launchWhenResumed {
                                viewModel.intents.send(
                                    CartRequest.UploadFile(
                                        id,
                                        file = myFile,
                                        extension
                                    )
                                )
                            }
                        }
                    }
                }


            } else {
                // Shown for a cancelled pick or any other non-OK result code.
                showMessage("خطا در آپلود فایل")
            }
        }

    internal val args: ProductFragmentArgs by navArgs()

    /** Asks for a file for the product's file field (the special-fields sheet's upload button). */
    internal fun reload() = requestStoragePermission()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // createProductView takes two callbacks. The first opens another product in a new instance
        // of this same destination, which stacks product screens. The second handles a tag tap.
        ui = requireContext().createProductView({ prid ->
            prid.logEvent(FirebaseAnalytics.getInstance(requireContext()))

            findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentSelf(
                    false,
                    prid
                )
            )
        }) { query: String, title: String, _: Int?, _: Int? ->
            val firebaseBundle = ParametersBuilder().apply {
                // Firebase and AdTrace get the same four parameters. The content type is added
                // only when a product with a type is present.
                param(FirebaseAnalytics.Param.ITEM_NAME, title)
                param("query", query)
                product?.productType?.let {
                    param(FirebaseAnalytics.Param.CONTENT_TYPE, it)
                }
                param("origin", "myket")
            }.bundle

            firebaseAnalytics.logEvent("shop_tag", firebaseBundle)

            AdTraceEvent("SHOP_TAG_EVENT_TOKEN").apply {
                addEventParameter(FirebaseAnalytics.Param.ITEM_NAME, title)
                addEventParameter("query", query)
                product?.productType?.let {
                    addEventParameter(FirebaseAnalytics.Param.CONTENT_TYPE, it)
                }
                addEventParameter("origin", "myket")
            }.also {
                AdTrace.trackEvent(it)
            }

            // Opens the product list with the recommended-listing title, keyed by the current
            // product's category id; shopId is null when no product is set.
            findNavController().navigate(
                R.id.action_productFragment_to_products, bundleOf(
                    "tag" to "",
                    "componentType" to "relatedProducts",
                    "productType" to ShopType.SHOP.type,
                    "primaryColor" to null,
                    "primaryDarkColor" to null,
                    "shopId" to product?.categoryId,
                    "idType" to IdType.Category,
                    "title" to getString(R.string.recommended_listing)
                )
            )

            Unit
        }

        return ui.root
    }

    /**
     * Posts Refresh on the activity's scope, so the cart refresh still goes out once this fragment
     * is gone.
     */
    override fun onDestroyView() {
        requireActivity().lifecycleScope.launchWhenCreated {
            viewModel.intents.send(CartRequest.Refresh)

        }
        super.onDestroyView()

    }

    /**
     * Handles only request code 1000 from requestStoragePermission. The picker opens only if the
     * first result is granted; a denial or an empty result does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1000) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker()
            }
        }
    }

    /**
     * Opens the picker at once when write-storage access is already held; otherwise it asks for
     * access and continues in onRequestPermissionsResult.
     */
    private fun requestStoragePermission() {
        if (hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openFilePicker()
        } else {
            requestPermissionsCompat(
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1000
            )
        }
    }

    /**
     * Accepts any MIME type and wraps the intent in a chooser. The result comes back to
     * uploadFileResultLauncher.
     */
    private fun openFilePicker() {
        var chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.type = "*/*"
        chooseFile = Intent.createChooser(chooseFile, "فایل مورد نظر خود را انتخاب کنید")
        uploadFileResultLauncher.launch(chooseFile)
    }

    /**
     * Starts all data loading, flow collection and click wiring for the screen.
     */
    override fun setUp(view: View) {
        // Clearing waits for RESUMED, whereas the load request below needs only CREATED.
        lifecycleScope.launchWhenResumed {
            viewModel.clearProducts()
        }

        lifecycleScope.launchWhenCreated {
            viewModel.intents.send(CartRequest.LoadProduct(product = args.info))
        }
        lifecycleScope.launchWhenResumed {
            // A subcategory is requested only when the argument carries one.
            args.info.subCategoryId?.let {
                viewModel.intents.send(CartRequest.LoadSubCategory(it))
            }
        }
        // When this screen came from the back stack, "more" just pops back. Otherwise it opens
        // search with the product type from the activity's launching intent, or "shop" when that
        // extra is missing or not a ShopType.
        ui.setOnMoreClick {
            if (args.fromBackStack) {
                findNavController().popBackStack()
            }
            else {
                findNavController().navigate(
                    ProductFragmentDirections.actionProductFragmentToSearch(
                        ((requireActivity().intent.getSerializableExtra("productType") as? ShopType)?.type
                            ?: "shop"), it, false
                    )
                )
            }


        }



        lifecycleScope.launchWhenResumed {
            // Both loaders start before either one is awaited.
            val productJob = launch {
                // ProductJobCoroutine and CartJobCoroutine each get this fragment. The outer
                // coroutine ends only after both children finish.
                ProductJobCoroutine(
                    this@ProductFragment
                )
            }
            val cartJob = launch {
                CartJobCoroutine(
                    this@ProductFragment
                )
            }
            productJob.join()
            cartJob.join()
        }

        lifecycleScope.launchWhenCreated {
            // With receiveAsFlow, each error goes to one collector only. collectLatest cancels a
            // handler that is still running when the next error arrives.
            viewModel.errors.receiveAsFlow().collectLatest {
                ErrorUpdateCoroutine(
                    this@ProductFragment, it
                ) }
        }

        lifecycleScope.launchWhenCreated {
            // Each event goes to LoadingUpdateCoroutine; a newer event cancels handling of the
            // older one.
            viewModel.eventFlow.collectLatest {
                LoadingUpdateCoroutine(
                    this@ProductFragment, it
                ) }
        }

        // Cancelling first stops repeated setUp calls from stacking duplicate selectedCount
        // collectors.
        selectedCountJob?.cancel()
        selectedCountJob = lifecycleScope.launchWhenResumed {
            viewModel.selectedCount.collectLatest {
               SpecialFieldsCoroutine(
                   this@ProductFragment, it
                   )
                }
        }

        // Cancelling first stops repeated setUp calls from stacking duplicate searchQuery
        // collectors.
        searchQueryJob?.cancel()
        searchQueryJob = lifecycleScope.launchWhenResumed {
            viewModel.searchQuery.collectLatest {
                SpecialFieldsSaveCoroutine(
                    this@ProductFragment, it
                )
            }
        }

        // Only the first related store is used; an empty or null list leaves relatedShopId
        // unchanged.
        product?.relatedStore?.let { rs ->
            if (rs.isNotEmpty()) relatedShopId = rs[0].shopId
        }

        lifecycleScope.launchWhenResumed {
            viewModel.products.collectLatest {
                // Each emitted product list goes to a fresh RelatedProductsLoader built with this
                // fragment.
                RelatedProductsLoader(this@ProductFragment)(it)
            }
        }

        ui.apply {

            // A product without special fields goes straight to ProductSender. With special
            // fields, the path depends on openColorDialog and the field count. Example: three
            // fields with openColorDialog true open the bottom sheet, while four or more navigate
            // to the special-fields screen.
            setOnProductIdSelected { productMasterSKUCode, openColorDialog ->
                selectedColor = productMasterSKUCode
                product?.let { p ->

                    if (!p.hasSpecialField()) {
                        // Matches the chosen SKU code against the selected product's colors and
                        // stores the match as the only user-selected color.
                        viewModel.selectedProduct.value.colors.find { s ->
                            s.value == productMasterSKUCode
                        }?.let { sp ->
                            viewModel.selectedProduct.value.userSelectedColors = listOf(sp)
                        }

                        // A product that has colors but no chosen code stops here with a prompt
                        // and sends nothing.
                        if (productMasterSKUCode == null && viewModel.selectedProduct.value.colors.isNotEmpty()) {
                            showInfoResource(R.string.select_component)
                            return@setOnProductIdSelected
                        }

                        lifecycleScope.launchWhenCreated {
                            ProductSender(
                                this@ProductFragment,
                                p,
                                openColorDialog,
                                productMasterSKUCode,
                                p,
                            )()
                        }
                        return@setOnProductIdSelected
                    }

                    // When specialFields is null, none of the branches below run.
                    p.specialFields?.let {
                        // Without the color dialog, the same color match and missing-choice check
                        // as above run before SpecialFieldsSender is called.
                        if (!openColorDialog) {
                            viewModel.selectedProduct.value.colors.find { s ->
                                s.value == productMasterSKUCode
                            }?.let { sp ->
                                viewModel.selectedProduct.value.userSelectedColors = listOf(sp)
                            }

                            if (productMasterSKUCode == null && viewModel.selectedProduct.value.colors.isNotEmpty()) {
                                showInfoResource(R.string.select_component)
                                return@setOnProductIdSelected
                            }

                            lifecycleScope.launchWhenCreated {
                                SpecialFieldsSender(
                                    this@ProductFragment,
                                    p,
                                    openColorDialog,
                                    productMasterSKUCode,
                                    p,
                                )()
                            }

                        } else if (it.size < 4) {
                            specialFieldsBottomSheet.apply {
                                setData(p)
                                // Binds the sheet's reload, add-to-cart and view-cart buttons to
                                // action objects holding this fragment. Add-to-cart also gets the
                                // SKU code, the product and the dialog flag.
                                bindListeners(ReloadAction(this@ProductFragment), AddToCartAction(this@ProductFragment, productMasterSKUCode, p, openColorDialog), ViewCartAction(this@ProductFragment))
                                showDialog()
                            }
                        } else {
                            findNavController().navigate(
                                ProductFragmentDirections.actionProductFragmentToSpecialFields(
                                    p,
                                    productMasterSKUCode
                                )
                            )
                        }
                    }
                }

            }

            setOnRetryClick {
                // Retry opens a fixed contact page instead of reloading data.
                openUrl("https://app.example/contact", true)
            }

            setOnSpecificationsLoaded {
                // Opens the product colors screen with the value this callback receives.
                findNavController().navigate(
                    ProductFragmentDirections.actionProductFragmentToProductColors(
                        it
                    )
                )
            }

            setOnBackClick {
                val product = product
                // With no product, or a product that has special fields or any delivery option,
                // this goes to the full cart screen. Otherwise, if the shared cart state holds a
                // cart for the product's shop, an invoice starts for that one cart id. If there is
                // no such cart, it falls back to the cart screen.
                if (product == null || product.hasSpecialField() || product.hasCourierDelivery || product.hasPostalDelivery) {
                    val firebaseBundle = ParametersBuilder().apply {
                        param("origin", "myket")
                    }.bundle

                    firebaseAnalytics.logEvent("view_cart", firebaseBundle)

                    AdTraceEvent("VIEW_CART_EVENT_TOKEN").apply {
                        addEventParameter("origin", "myket")
                    }.also {
                        AdTrace.trackEvent(it)
                    }

                    findNavController().navigate(ProductFragmentDirections.actionProductFragmentToCartFragment())
                    return@setOnBackClick
                }
                (AppStateHolder.cartResponse.value)?.data?.carts?.find {
                    // With no store on the product, the key is null, which matches only a cart
                    // whose shopId is also null.
                    it.shopId == product.store?.shopId
                }?.cartId?.let { cartId ->
                    hideProgress2()
                    viewModel.performCartInvoice(
                        arrayListOf(
                            cartId
                        )
                    )
                } ?: run {
                    val firebaseBundle = ParametersBuilder().apply {
                        param("origin", "myket")
                    }.bundle

                    firebaseAnalytics.logEvent("view_cart", firebaseBundle)

                    AdTraceEvent("VIEW_CART_EVENT_TOKEN").apply {
                        addEventParameter("origin", "myket")
                    }.also {
                        AdTrace.trackEvent(it)
                    }

                    findNavController().navigate(ProductFragmentDirections.actionProductFragmentToCartFragment())
                }


            }

            // Opens the photo screen with all elements and the tapped index.
            setOnElementsLoaded { elements, index ->
                findNavController().navigate(
                    ProductFragmentDirections.actionProductFragmentToPhotos(
                        elements.toTypedArray(),
                        index
                    )
                )
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.isLoading.collectLatest {
                // Each isLoading value is emitted through a new SpecialFieldsNavigator built with
                // this fragment.
                SpecialFieldsNavigator(
                    this@ProductFragment
                ).emit(it)
            }
        }
    }
}
