/*
 * Builds a vertical tile that starts with the platform upload icon. The owner replaces the image
 * with a URI and sets the label text and the tap callback; the tile picks no file itself.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import splitties.dimensions.dip

/** A document tile: the picked image (or an upload sign) above its label; a tap asks for a file. */
class UploadFileView(context: Context) : LinearLayout(context) {

    private val imageView = ImageView(context)
    private val labelView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(dip(8), dip(8), dip(8), dip(8))
        setBackgroundColor(ContextCompat.getColor(context, R.color.upload_background))
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(android.R.drawable.ic_menu_upload)
        // The image row is a fixed 96 dp band across the full width, so CENTER_CROP trims any
        // picked image to that band.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, dip(96)))
        labelView.gravity = Gravity.CENTER
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dip(8) })
    }

    fun setText(text: String) {
        labelView.text = text
    }

    fun setImageUri(uri: Uri) = imageView.setImageURI(uri)

    /**
     * Replaces any earlier click listener on the whole tile.
     */
    fun setListener(listener: () -> Unit) = setOnClickListener { listener() }
}
