/*
 * Puts a product-actions view from ProductViewFactory into a BottomSheetDialog and passes every
 * other call straight to that binding: listeners, product data, progress, errors, loading and
 * reset. The dialog is built once in init, so showDialog and dismissDialog can be called
 * repeatedly on the same instance.
 */
package ir.mimelin.android.ui.shop.fragments

import app.view.ext.hideView
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.shop.productview.ProductActions
import app.shop.productview.ProductViewFactory
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.verticalLayout

class SpecialFieldsBottomSheet(context: Context) : View(context) {

    /**
     * Initialized before the init block runs, which lets getView use binding.root during
     * construction.
     */
    private val binding: ProductActions = ProductViewFactory.create(context)

    private var behavior: BottomSheetBehavior<*>


    var mView: View? = null
    private var dialog: BottomSheetDialog


    init {
        mView = getView()
        dialog = BottomSheetDialog(context, R.style.TransparentBottomSheetDialogTheme).apply {
            setContentView(mView!!)
        }
            // setContentView has already placed mView inside the dialog's sheet container. That
            // parent is the view the behavior is looked up from, so this must come after the
            // dialog is built.
            behavior = BottomSheetBehavior.from(mView?.parent as View)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            // The peek height works out to 0 px, because 0 times any density is 0. With
            // STATE_EXPANDED the sheet therefore opens fully, with no collapsed peek.
            behavior.setPeekHeight((0 * resources.displayMetrics.density).toInt(), true)

        setBackgroundResource(R.drawable.bg_top_rounded_8dp)
    }

    fun bindListeners(
        onUploadFileClickListener: () -> Unit,
        onConfirmClicked: () -> Unit,
        onCartClickListener: () -> Unit
    ) {
        binding.setOnUploadFileClickListener(onUploadFileClickListener)
        binding.setOnConfirmClickListener(onConfirmClicked)
        binding.setOnCartClickListener(onCartClickListener)
    }

    /**
     * Each call wraps binding.root in a new container. A second call would throw, because the root
     * already has a parent from the call made in init.
     */
    fun getView(): View {
        return context.verticalLayout {
            addView(
                binding.root,
                LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
        }
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    fun showShareSheet() {
        binding.shareContent.hideView()
    }

    fun showDialog() {
        dialog.show()
    }

    fun reset() {
        binding.clearState()
    }

    /**
     * Has to be called from a coroutine because it is declared suspend.
     */
    suspend fun updateProgress(progress: Int) {
        binding.setProgress(progress)
    }
    fun setData(product: Product){
        binding.setProduct(product)
    }
    fun setError (message:String){
        binding.showError(message)
    }

    fun setLoading(isLoading: Boolean){
        binding.setLoading(isLoading)
    }


}
