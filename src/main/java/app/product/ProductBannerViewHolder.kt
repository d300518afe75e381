/*
 * Lays out a shop banner row and fills its image. bind makes the row full-width. It pins the row's
 * first child, a shimmer frame, to every parent edge with a fixed aspect ratio: 360:202 for BRAND
 * shops and 16:9 otherwise. It then posts updateBannerImage. That method either runs an animated
 * shimmer placeholder or stops the shimmer and loads a rounded image.
 */
package app.product

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import api.shop.ShopType
import app.ui.widgets.LayoutParamsFactory
import app.view.ext.loadSmallRoundedImage
import app.view.ext.setCardBackground
import app.product.ShopItem.UrlItem
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import ir.mimelin.android.R

class ProductBannerViewHolder(
    val constraintLayout: ConstraintLayout,
    val productType: ShopType
) : ShopViewHolder<UrlItem>(constraintLayout) {

    override fun bind(item: UrlItem?, position: Int) {
        constraintLayout.setLayoutParams(
            LayoutParamsFactory.create(
                splitties.views.dsl.core.matchParent,
                splitties.views.dsl.core.wrapContent
            )
        )
        // Relies on the row holding the ShimmerFrameLayout as its first child and the ImageView as
        // the shimmer's first child; first() throws on an empty group and the casts throw if
        // either type differs.
        val shimmerFrameLayout: ShimmerFrameLayout =
            constraintLayout.children.first() as ShimmerFrameLayout
        val imageView: ImageView =
            shimmerFrameLayout.children.first() as ImageView
        // A size of 0 means match constraints, so with both edge pairs pinned the ratio sets the
        // height from the width; a 720px-wide row gets 404px for BRAND and 405px for 16:9.
        val bannerImageViewParams = ConstraintLayout.LayoutParams(0, 0)
        bannerImageViewParams.startToStart = ConstraintSet.PARENT_ID
        bannerImageViewParams.endToEnd = ConstraintSet.PARENT_ID
        bannerImageViewParams.topToTop = ConstraintSet.PARENT_ID
        bannerImageViewParams.bottomToBottom = ConstraintSet.PARENT_ID
        bannerImageViewParams.dimensionRatio =
            if (this.productType === ShopType.BRAND) "360:202" else "16:9"
        shimmerFrameLayout.setLayoutParams(bannerImageViewParams)
        imageView.setLayoutParams(
            FrameLayout.LayoutParams(
                splitties.views.dsl.core.matchParent,
                splitties.views.dsl.core.matchParent
            )
        )
        imageView.setAdjustViewBounds(true)
        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
        constraintLayout.post(
            Runnable {
                updateBannerImage(
                    item,
                    imageView,
                    shimmerFrameLayout
                )
            }
        )
    }

    companion object {
        fun updateBannerImage(
            item: UrlItem?,
            imageView: ImageView,
            shimmerFrameLayout: ShimmerFrameLayout
        ) {
            // Only a non-null item with an empty url takes the placeholder path; a null item or a
            // null url falls into the else branch, which stops the shimmer and loads nothing.
            if (item?.url?.isEmpty() == true) {
                setCardBackground(imageView, 0)
                shimmerFrameLayout.setShimmer(
                    Shimmer.ColorHighlightBuilder().setBaseColor(ContextCompat.getColor(imageView.getContext(), R.color.shimmer_base))
                        .setHighlightColor(ContextCompat.getColor(imageView.getContext(), R.color.button_disabled))
                        .setBaseAlpha(0.7f)
                        .setHighlightAlpha(1.0f)
                        .setAutoStart(true)
                        .setRepeatDelay(50L)
                        .build()
                )
                shimmerFrameLayout.startShimmer()
            } else {
                shimmerFrameLayout.stopShimmer()
                shimmerFrameLayout.hideShimmer()
                item?.url?.let { loadSmallRoundedImage(imageView, it) }
            }
        }
    }
}
