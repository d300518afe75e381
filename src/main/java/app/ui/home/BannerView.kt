/*
 * Builds a ConstraintLayout that holds one image view, sized to a 16:9 frame, and loads a banner
 * URL into it with Coil. Each showBanner call cancels the previous request and binds the click to
 * the given element. While the image loads, a shimmer is shown. On success the image is swapped in
 * and the frame takes the image's own aspect ratio. On failure the view is hidden. The request
 * field is the only state carried from one call to the next.
 */
package app.ui.home

import com.facebook.shimmer.Shimmer as ShimmerConfig
import app.view.ext.ShimmerDrawable
import app.profit.view.dpToPx
import app.view.ext.hideView
import app.view.ext.showView
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import constraint.ConstraintParamsFactory
import viewdsl.ViewFactory
import ir.mimelin.android.data.model.api.element.Element
import coil.Coil
import coil.request.ImageRequest
import coil.request.Disposable
import coil.target.Target

class BannerView(
    override val ctx: Context,
    var onBannerClickListener: (Element) -> Unit
) : BannerUi {

    private val imageView: ImageView = ViewFactory.of(ctx)
        .create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            adjustViewBounds = true
        }

    override val root: ConstraintLayout = ConstraintLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        addView(
            imageView,
            ConstraintParamsFactory.create(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // The height is MATCH_CONSTRAINT, so it is derived from the width through this
                // ratio until a loaded image replaces it.
                dimensionRatio = "16:9"
                validate()
            }
        )
    }

    /**
     * Holds the current load so that the next showBanner can cancel it before its callbacks write
     * into a rebound view.
     */
    private var request: Disposable? = null

    override fun showBanner(isLoading: Boolean, url: String, element: Element) {
        // Cancelling first stops an older URL's callbacks from overwriting this banner when the
        // view is rebound quickly.
        request?.dispose()
        // Undoes the hide left by an earlier failed load.
        showView(imageView)

        imageView.setOnClickListener {
            onBannerClickListener.invoke(element)
        }

        val imageRequest = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(object : Target {
                override fun onSuccess(result: Drawable) {
                    imageView.setImageDrawable(result)
                    // Follow the loaded image's own aspect ratio
                    val lp = (imageView.layoutParams as ConstraintLayout.LayoutParams).also {
                        // For example, a 1200x400 drawable gives "1200:400", so the height becomes
                        // a third of the width.
                        it.dimensionRatio = "${result.intrinsicWidth}:${result.intrinsicHeight}"
                    }
                    // Reassigning the edited params makes the view request a new layout with the
                    // new ratio.
                    imageView.layoutParams = lp
                }

                override fun onError(error: Drawable?) {
                    // Margins are zeroed on the image's own params, and the current ratio is left
                    // unchanged.
                    val lp = (imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        leftMargin = 0
                        rightMargin = 0
                        topMargin = 0
                        bottomMargin = 0
                    }
                    imageView.layoutParams = lp
                    hideView(imageView)
                }

                override fun onStart(placeholder: Drawable?) {
                    imageView.setImageDrawable(
                        ShimmerDrawable(dpToPx(imageView.context, 24F), dpToPx(imageView.context, 24F)).apply {
                            setShimmer(
                                ShimmerConfig.AlphaHighlightBuilder()
                                    .setBaseAlpha(0.9F)
                                    .setHighlightAlpha(1.0F)
                                    .setAutoStart(true)
                                    .build()
                            )
                            startShimmer()
                        }
                    )
                }
            })
            .build()

        // enqueue returns at once, and the target callbacks run later. The returned Disposable is
        // stored for the next call to cancel.
        request = Coil.imageLoader(imageView.context).enqueue(imageRequest)
    }
}
