/*
 * Builds a vertical layout with two right-to-left rows of two equally weighted images each. The
 * images in a pair are spaced 2dp apart on each side, and the rows are 4dp apart. showElements
 * decides how many rows to show from the list size. loadElement binds each image's click to its
 * element and enqueues a Coil load with a shimmer placeholder. The image views are reused across
 * calls and are not cleared when a row is hidden, so an image keeps its last drawable and click
 * target until it is loaded again.
 */
package app.ui.home

import app.view.ext.ShimmerDrawable
import app.view.ext.hideView
import app.view.ext.showView
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import viewdsl.ViewFactory
import ir.mimelin.android.data.model.api.element.Element
import coil.Coil
import coil.request.ImageRequest

class ElementsView(
    override val ctx: Context,
    private val onElementClickListener: (Element) -> Unit
) : ElementsUi {

    /**
     * Each image has width 0 and weight 1 in its row, so the two images in a row split its width
     * equally, and adjustViewBounds lets the height follow the image.
     */
    private val firstImage: ImageView = ViewFactory.of(ctx)
        .create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            adjustViewBounds = true
        }
    private val secondImage: ImageView = ViewFactory.of(ctx)
        .create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            adjustViewBounds = true
        }
    private val thirdImage: ImageView = ViewFactory.of(ctx)
        .create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            adjustViewBounds = true
        }
    private val fourthImage: ImageView = ViewFactory.of(ctx)
        .create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            adjustViewBounds = true
        }

    private val topRow: LinearLayout = LinearLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        // Right-to-left direction places the first image of each pair on the right, with the start
        // and end margins below applied on the inner edges.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(
            firstImage,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1F
                // Each image has 2dp on its inner edge, which gives a 4dp gap between the pair. At
                // density 3.0 that is 6 px each.
                marginEnd = (context.resources.displayMetrics.density * 2).toInt()
            }
        )
        addView(
            secondImage,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1F
                marginStart = (context.resources.displayMetrics.density * 2).toInt()
            }
        )
    }

    private val bottomRow: LinearLayout = LinearLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(
            thirdImage,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1F
                marginEnd = (context.resources.displayMetrics.density * 2).toInt()
            }
        )
        addView(
            fourthImage,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1F
                marginStart = (2 * context.resources.displayMetrics.density).toInt()
            }
        )
    }

    override val root: LinearLayout = LinearLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        addView(
            topRow,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        addView(
            bottomRow,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Adds a 4dp gap between the two rows, for example 12 px at density 3.0.
                topMargin = (4 * context.resources.displayMetrics.density).toInt()
            }
        )
    }

    override fun showElements(elements: List<Element>) {
        // Four or more elements fill both rows, and any beyond the fourth are ignored. Two or
        // three elements show only the top row, so a third element is dropped. Zero or one element
        // hides both rows. Inside each branch, the indexed elements always exist.
        if (elements.size >= 4) {
            showView(topRow)
            showView(bottomRow)
            elements.firstOrNull()?.let { loadElement(firstImage, it) }
            elements.getOrNull(1)?.let { loadElement(secondImage, it) }
            elements.getOrNull(2)?.let { loadElement(thirdImage, it) }
            elements.getOrNull(3)?.let { loadElement(fourthImage, it) }
        } else if (elements.size in 2..3) {
            showView(topRow)
            hideView(bottomRow)
            elements.firstOrNull()?.let { loadElement(firstImage, it) }
            elements.getOrNull(1)?.let { loadElement(secondImage, it) }
        } else {
            hideView(topRow)
            hideView(bottomRow)
        }
    }

    /**
     * Binds the click and starts the load for one image. Unlike BannerView, it does not keep the
     * request handle.
     */
    fun loadElement(imageView: ImageView, element: Element) {
        imageView.setOnClickListener {
            onElementClickListener.invoke(element)
        }
        val url = element.image?.url
        val imageLoader = Coil.imageLoader(imageView.context)
        val builder = ImageRequest.Builder(imageView.context)
        // The zero-size shimmer is shown until the image arrives. With the ImageView as the
        // target, Coil sets the result on it directly.
        builder.placeholder(ShimmerDrawable(0F, 0F))
        imageLoader.enqueue(builder.data(url).target(imageView).build())
    }
}
