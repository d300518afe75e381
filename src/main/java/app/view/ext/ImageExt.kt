package app.view.ext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.profit.view.dpToPx
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

/** Grey of the loading placeholders that the shimmer runs over. */
private val PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE")

private const val DEFAULT_RADIUS_DP = 8
private const val SMALL_RADIUS_DP = 4

/**
 * Loads [url] with Coil, its corners rounded by [radius] pixels, showing [placeholder] (a drawable
 * resource, or none when 0) until it arrives, and in its place when there is none or it fails.
 */
fun ImageView.loadImageWithRadiusDefault(url: String?, radius: Int, @DrawableRes placeholder: Int = 0) {
    load(url) {
        if (placeholder != 0) placeholder(placeholder).error(placeholder)
        if (radius > 0) transformations(RoundedCornersTransformation(radius.toFloat()))
    }
}

fun ImageView.loadRoundedImage(url: String?, @DrawableRes placeholder: Int = 0) =
    loadImageWithRadiusDefault(url, dpToPx(DEFAULT_RADIUS_DP), placeholder)

fun ImageView.loadSmallRoundedImage(url: String?) = loadImageWithRadiusDefault(url, dpToPx(SMALL_RADIUS_DP))

@JvmName("loadSmallRoundedImageOf")
fun loadSmallRoundedImage(imageView: ImageView, url: String?) = imageView.loadSmallRoundedImage(url)

/** Loads a drawable resource through Coil and hands it to [onLoaded] once decoded. */
fun Context.loadDrawable(@DrawableRes res: Int, onLoaded: (Drawable) -> Unit) {
    imageLoader.enqueue(ImageRequest.Builder(this).data(res).target { onLoaded(it) }.build())
}

/**
 * Gives the view the rounded grey placeholder background shown while its content loads; [radius]
 * is in pixels. Both `view.setCardBackground()` and `setCardBackground(view, radius)` are called.
 */
fun View.setCardBackground(radius: Int = dpToPx(DEFAULT_RADIUS_DP)) {
    background = GradientDrawable().apply {
        setColor(PLACEHOLDER_COLOR)
        cornerRadius = radius.toFloat()
    }
}

@JvmName("setCardBackgroundOf")
fun setCardBackground(view: View, radius: Int) = view.setCardBackground(radius)

/** Removes the placeholder background once the real content is set. */
fun View.clearPlaceholder() {
    background = null
}

/** Starts an alpha shimmer over the layout's children (the placeholders). */
fun startShimmerEffect(layout: ShimmerFrameLayout) {
    layout.setShimmer(
        Shimmer.AlphaHighlightBuilder()
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(1f)
            .setAutoStart(true)
            .build()
    )
    layout.startShimmer()
}

/** A shimmer drawable laid out at [width] x [height] pixels, used as an image placeholder. */
fun ShimmerDrawable(width: Number, height: Number): com.facebook.shimmer.ShimmerDrawable =
    com.facebook.shimmer.ShimmerDrawable().apply {
        setBounds(0, 0, width.toInt(), height.toInt())
    }
