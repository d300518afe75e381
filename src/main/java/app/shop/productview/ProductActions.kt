package app.shop.productview

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.product.FieldType
import app.product.RequireFieldAdapter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.Ui

/**
 * The special-fields form of a product: its fields, the file upload with its progress, an error
 * line, and the add-to-cart and view-cart buttons.
 */
interface ProductActions : Ui {
    /** The upload part, hidden when the product has no file field. */
    val shareContent: View

    /** Shown while the product has no fields to fill. */
    val emptyView: View

    fun setOnUploadFileClickListener(listener: () -> Unit)

    fun setOnConfirmClickListener(listener: () -> Unit)

    fun setOnCartClickListener(listener: () -> Unit)

    fun setProduct(product: Product)

    fun setLoading(isLoading: Boolean)

    fun showError(message: String)

    /** Shows the upload's progress in percent. */
    suspend fun setProgress(progress: Int)

    /** Clears the error and the upload progress and shows the fields' values again. */
    fun clearState()

}

object ProductViewFactory {
    fun create(context: Context): ProductActions = ProductActionsView(context)
}

private class ProductActionsView(override val ctx: Context) : ProductActions {
    private val padding = (16 * ctx.resources.displayMetrics.density).toInt()
    private var uploadListener: () -> Unit = {}
    private var confirmListener: () -> Unit = {}
    private var cartListener: () -> Unit = {}

    private val title = TextView(ctx).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(Color.BLACK)
        setPadding(padding, padding, padding, padding / 2)
    }

    private val fieldsAdapter = RequireFieldAdapter(arrayListOf(), { _, _ -> }, {})

    private val fields = RecyclerView(ctx).apply {
        layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        adapter = fieldsAdapter
    }

    private val progressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        visibility = View.GONE
    }

    override val shareContent: View = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, 0, padding, 0)
        addView(Button(ctx).apply {
            setText(R.string.select)
            setOnClickListener { uploadListener() }
        })
        addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override val emptyView: View = TextView(ctx).apply {
        setText(R.string.complete_info_of_purchase)
        setPadding(padding, padding, padding, padding)
    }

    private val error = TextView(ctx).apply {
        setTextColor(Color.RED)
        setPadding(padding, 0, padding, 0)
        visibility = View.GONE
    }

    private val loading = ProgressBar(ctx).apply { visibility = View.GONE }

    private val confirm = Button(ctx).apply {
        setText(R.string.confirm)
        setOnClickListener { confirmListener() }
    }

    private val cart = Button(ctx).apply {
        setText(R.string.cart)
        setOnClickListener { cartListener() }
    }

    override val root: View = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(title)
        addView(emptyView)
        addView(fields, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(shareContent)
        addView(error)
        addView(loading)
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(padding, padding / 2, padding, padding)
            addView(confirm, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(cart, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        })
    }

    override fun setOnUploadFileClickListener(listener: () -> Unit) {
        uploadListener = listener
    }

    override fun setOnConfirmClickListener(listener: () -> Unit) {
        confirmListener = listener
    }

    override fun setOnCartClickListener(listener: () -> Unit) {
        cartListener = listener
    }

    override fun setProduct(product: Product) {
        title.text = product.title
        val specialFields = product.specialFields
        fieldsAdapter.updateItems(specialFields)
        emptyView.visibility = if (specialFields.isEmpty()) View.VISIBLE else View.GONE
        shareContent.visibility =
            if (specialFields.any { it.type == FieldType.File.value }) View.VISIBLE else View.GONE
    }

    override fun setLoading(isLoading: Boolean) {
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        confirm.isEnabled = !isLoading
    }

    override fun showError(message: String) {
        error.text = message
        error.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
    }

    override suspend fun setProgress(progress: Int) {
        progressBar.visibility = if (progress in 0 until 100) View.VISIBLE else View.GONE
        progressBar.progress = progress
    }

    override fun clearState() {
        error.visibility = View.GONE
        progressBar.visibility = View.GONE
        fieldsAdapter.notifyDataSetChanged()
    }
}
