/*
 * Binds one Transaction to a purchase card. A loading transaction turns the texts and the image
 * into shimmer placeholders, hides both buttons and starts the shimmer. Any other transaction
 * removes the placeholders and fills the price, product title, date, a status-colored action
 * button, the order code, count and image, and the detail button's click. Every view and
 * onPurchaseClick is lateinit, so each must be assigned before setData runs; reading one that is
 * unassigned throws UninitializedPropertyAccessException.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import app.view.ext.ResourceUtils
import app.view.ext.setCardBackground as applyShimmer
import app.view.ext.formatPriceWithColorsDefault
import app.view.ext.hideView
import app.view.ext.loadRoundedImage
import app.view.ext.clearPlaceholder as removeShimmer
import app.view.ext.showView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import app.view.ext.applyTint

@SuppressLint("ViewConstructor")
class MyPurchaseItemView protected constructor() : MaterialCardView(null) {

    private lateinit var shimmerView: ShimmerFrameLayout
    private lateinit var productImage: ImageView
    private lateinit var countView: HSTextView
    private lateinit var typeView: HSTextView
    private lateinit var actionButton: HSButton
    private lateinit var dateView: HSTextView
    private lateinit var orderCodeView: HSTextView
    private lateinit var detailButton: HSButton
    private lateinit var productTitleView: HSTextView
    /**
     * Invoked with the bound transaction when the detail button is tapped.
     */
    private lateinit var onPurchaseClick: (Transaction) -> Unit


    fun setData(transaction: Transaction){
        if (transaction.isLoading()){
            // Blank text keeps the placeholder size while loading
            typeView.applyShimmer()
            typeView.text = "                    "

            productTitleView.applyShimmer()
            productTitleView.text = "                                  "

            dateView.applyShimmer()
            dateView.text = "                    "
            // Both buttons are hidden while loading and shown again in the else branch.
            actionButton.hideView()

            orderCodeView.text = "                 "
            orderCodeView.applyShimmer()

            productImage.applyShimmer()
            countView.applyShimmer()
            countView.text = "                "
            detailButton.hideView()
            shimmerView.startShimmer()
        }else{
            typeView.removeShimmer()
            productTitleView.removeShimmer()
            dateView.removeShimmer()
            actionButton.showView()
            orderCodeView.removeShimmer()
            productImage.removeShimmer()
            countView.removeShimmer()
            detailButton.showView()
            // Stops the shimmer effect started by the loading branch.
            shimmerView.hideShimmer()

            // A null price leaves the text null, which the TextView shows as empty.
            typeView.text = transaction.price?.formatPriceWithColorsDefault()

            productTitleView.text = transaction.payload?.shopInfo?.product?.title

            dateView.text = transaction.date

            // set default button style
            val defaultDrawable = transaction.status?.isPaid == true
            if (defaultDrawable){
                actionButton.applyTint(R.color.blue)
                // Alpha 76 out of 255 makes the fill a faint version of the tint color.
                actionButton.backgroundTintList = (ColorStateList.valueOf(ResourceUtils.getColor(context, R.color.blue)).withAlpha(76))
            } else{
                // Only the unpaid branch turns off all-caps; the paid branch leaves isAllCaps as
                // it was.
                actionButton.isAllCaps = false
                actionButton.applyTint(R.color.orange500)
                actionButton.backgroundTintList =
                    (ColorStateList.valueOf(ResourceUtils.getColor(context, R.color.orange500)).withAlpha(76))
            }

            // Everything in this block, including the order code, count, image and detail click
            // listener, is set only when buttonStyle is non-null.
            transaction.buttonStyle?.let {style ->
                style.backgroundColor?.let { color ->
                    actionButton.setBackgroundColor(Color.parseColor(color.replace("#", "#4d")))
                    actionButton.setTextColor(Color.parseColor(color))
                }
                style.label?.let {label ->
                    actionButton.text = label
                }
                transaction.apply {
                    // A null orderCode is rendered as the text "null", because the string template
                    // converts it.
                    val order = PriceFormatter.buildSpannable("کد سفارش : ", "${transaction.orderCode}", ResourceUtils.getColor(context, R.color.colorPrimary),
                        ResourceUtils.getColor(context, R.color.colorAccent), FontUtils.regular(context), FontUtils.bold(context), 10f, 10f)
                    orderCodeView.text = order

                    // A missing number leaves an empty value after the label.
                    countView.text = PriceFormatter.buildSpannable("تعداد : ", payload?.shopInfo?.number?.toString() ?: "", ResourceUtils.getColor(context, R.color.colorPrimary),
                        ResourceUtils.getColor(context, R.color.colorAccent), FontUtils.regular(context), FontUtils.bold(context), 10f, 10f)
                    // Only the first image in the list is loaded.
                    if(payload?.shopInfo?.product?.images?.isNotEmpty() == true) {
                        payload?.shopInfo?.product?.images?.let { it.first() }?.let { productImage.loadRoundedImage(it) }
                    }else{
                        (productTitleView.layoutParams as ConstraintLayout.LayoutParams).marginStart = ResourceUtils.dpToPx(16)
                        productImage.hideView()
                    }


                    // The listener captures this transaction, and each call replaces the previous
                    // listener.
                    detailButton.setOnClickListener {
                        onPurchaseClick(transaction)
                    }
                }
            }

        }
    }


}
