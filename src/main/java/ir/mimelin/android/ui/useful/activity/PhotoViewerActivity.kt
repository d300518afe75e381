/*
 * Shows a single black full-screen image view, loads the URL from the launching intent into it
 * with Coil, and finishes the activity on a tap.
 */
package ir.mimelin.android.ui.useful.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import coil.load

/** Shows the picture at the extra [EXTRA_URL] on the whole screen; a tap closes it. */
class PhotoViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            contentDescription = null
            setOnClickListener { finish() }
        }
        setContentView(image)
        // Without the extra nothing is loaded, and the screen stays black.
        intent?.getStringExtra(EXTRA_URL)?.let { image.load(it) }
    }

    companion object {
        const val EXTRA_URL = "param_url"
    }
}
