/*
 * Shows a product's special-field screen and turns the user's actions into CartRequest intents
 * sent to the activity-scoped view model. Results come back through flows collected in setUp:
 * AppStateHolder.cartResponse, isLoading, errors, loading(), selectedCount and searchQuery.
 * Picking a file runs through the permission check, then the chooser, then pickFileLauncher and
 * handleFileResult, which copies the content to a local file and sends UploadFile. setUp uses ui,
 * which onCreateView assigns, so it must run after the view is created.
 */
package ir.mimelin.android.ui.shop.fragments.specialField

import android.Manifest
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import state.AppStateHolder
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import app.shop.productview.ProductActions
import app.shop.productview.ProductViewFactory
import shopintent.CartRequest
import app.product.FieldType
import shopnav.SpecialFieldFragmentArgs
import shopnav.SpecialFieldFragmentDirections
import ir.mimelin.android.ui.shop.self.ShopViewModel as ShopMvpViewModel
import utils.FileUtils
import app.view.ext.hideView
import java.io.File

class SpecialFieldFragment : BaseFragment() {
    private lateinit var ui: ProductActions
    /**
     * Scoped to the activity, so this fragment shares intents, flows and selectedProduct with
     * other fragments of the same activity.
     */
    private val viewModel: ShopMvpViewModel by activityViewModels<ShopViewModel>()
    private val mArgs: SpecialFieldFragmentArgs by navArgs()
    /**
     * Registered as a field initializer because the result API must be registered before the
     * fragment reaches the started state.
     */
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleFileResult(it)
    }

    /**
     * Only a RESULT_OK result that carries a URI, a file extension, a readable display-name row, a
     * copyable path and a product id leads to an UploadFile intent. Any other result code,
     * including the user cancelling the chooser, shows the error message instead.
     */
    private fun handleFileResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val contentResolver: ContentResolver = requireContext().contentResolver
            val mime: MimeTypeMap = MimeTypeMap.getSingleton()
            val uri = result.data?.data
            uri?.let {
                // getExtensionFromMimeType returns null when the type is unknown, and the check
                // below then skips the upload without showing any message.
                val fileType = mime.getExtensionFromMimeType(contentResolver.getType(it))

                val cursor = requireContext().contentResolver.query(it, null, null, null, null)
                cursor?.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // The display name is read from the cursor's first row.
                    it.moveToFirst()
                    val name = it.getString(nameIndex)
                    // If the content can't be read into a file, nothing is uploaded.
                    val path = FileUtils.getPathFromUri(uri, requireContext()) ?: return@use
                    val file = File(path)
                    if (fileType != null) {
                        // this@apply is the non-null product id; a product without an id uploads
                        // nothing.
                        mArgs.product.id?.apply {
                            // The send is suspended until the fragment is resumed, because the
                            // picker result can arrive before the fragment resumes.
                            lifecycleScope.launchWhenResumed {
                                viewModel.intents.send(
                                    CartRequest.UploadFile(
                                        this@apply,
                                        file,
                                        fileType
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            showMessage("خطا در آپلود فایل")
        }
    }

    private fun requestStoragePermission() {
        // The request code 1000 must match the check in onRequestPermissionsResult, or a grant
        // would never open the picker.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) pickFile() else requestPermissionsCompat(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), 1000
        )
    }

    private fun pickFile() {
        val selectorIntent = Intent(Intent.ACTION_GET_CONTENT)
        selectorIntent.type = "*/*"
        val intent = Intent.createChooser(selectorIntent, "فایل مورد نظر خود را انتخاب کنید")
        pickFileLauncher.launch(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        ui = ProductViewFactory.create(requireContext())
        return ui.root
    }

    /**
     * A denial, or an empty result from an interrupted request, does nothing. Only index 0 is
     * checked because a single permission is requested.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1000) {
            if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                pickFile()
            }
        }
    }

    override fun setUp(view: View) {
        ui.setProduct(mArgs.product)
        ui.setOnCartClickListener {
            findNavController().navigate(SpecialFieldFragmentDirections.actionSpecialFieldFragmentToCartFragment())
        }
        // Marks the colour whose id equals specId as the user's selection on selectedProduct. A
        // selectedCount of 0 then sends AddToCart. Any other count navigates to the cart whose
        // shopId matches the product's store, and does nothing if no cart matches.
        ui.setOnConfirmClickListener {
            val product = viewModel.selectedProduct.value
            val selectedSpecialFields = product.colors.firstOrNull { color ->
                color.id == mArgs.specId
            }
            if (selectedSpecialFields != null) {
                product.userSelectedColors = listOf(selectedSpecialFields)
            }
            val typedProduct = mArgs.product

            if (mArgs.product.selectedCount == 0) {
                lifecycleScope.launchWhenCreated {
                    // Loading is shown before the send, so the spinner covers the time until
                    // isLoading or loading() emits again.
                    ui.setLoading(true)
                    viewModel.intents.send(
                        CartRequest.AddToCart(
                            typedProduct,
                            true,
                            mArgs.specId,
                            typedProduct.specialFields,
                            typedProduct.productType
                        )
                    )
                }
            } else {
                AppStateHolder.cartResponse.value?.data?.carts?.firstOrNull { it.shopId == typedProduct.store?.shopId }
                    ?.let { cart -> findNavController().navigate(SpecialFieldFragmentDirections.actionSpecialFieldFragmentToCartDetailsFragment(cart)) }
            }
        }
        ui.setOnUploadFileClickListener {
            requestStoragePermission()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            AppStateHolder.cartResponse.collect {
                // Every cart response closes any open dialog. A non-null response whose cart list
                // is null or empty also hides emptyView.
                dismissDialog()
                if (it != null && it.data?.carts.isNullOrEmpty()) {
                    ui.emptyView.hideView()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.isLoading.collect {
                ui.setLoading(it)
                // Each time loading ends, for example after AddToCart completes, the user is taken
                // to the matching shop's cart details if one exists.
                if (!it) {
                    AppStateHolder.cartResponse.value?.data?.carts?.firstOrNull { cart ->
                        cart.shopId == mArgs.product.store?.shopId
                    }?.let { cart ->
                        findNavController().navigate(
                            SpecialFieldFragmentDirections.actionSpecialFieldFragmentToCartDetailsFragment(cart)
                        )
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.errors.receiveAsFlow().collect {
                ui.showError(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.loading().collect { ui.setLoading(it) }
        }
        // The previous collector is cancelled so that repeated setUp calls do not stack duplicate
        // selectedCount collectors.
        userJob?.cancel()
        userJob = lifecycleScope.launchWhenResumed {
            viewModel.selectedCount.collect {
                it?.let { count -> ui.setProgress(count) }
            }
        }
        shopJob?.cancel()
        shopJob = lifecycleScope.launchWhenResumed {
            viewModel.searchQuery.collect {
                it?.let { query ->
                    mArgs.product.specialFields?.takeIf { fields -> fields.isNotEmpty() }?.apply {
                        this.firstOrNull {
                            it.type == FieldType.File.value
                        }?.apply {
                            this.values = arrayListOf(query)
                            ui.clearState()
                        }
                    }
                    viewModel.clearProducts()
                }
            }
        }

    }

    /**
     * Kept so setUp can cancel the collectors it started earlier before launching new ones.
     */
    private var userJob: Job? = null
    private var shopJob: Job? = null
}
