/*
 * A Coil image target that saves a successful load as a bitmap into the directory holding the
 * uri's path. It then hands the saved file to the activity's view model. Start and error callbacks
 * do nothing.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import coil.target.Target

class ImageCallback(
    private val uri: Uri,
    private val activity: BimeBazaarActivity
) : Target {

    override fun onStart(placeholder: Drawable?) {
    }

    override fun onError(error: Drawable?) {
    }

    override fun onSuccess(result: Drawable) {
        Thread()
        val path = uri.path?.let { File(it) }?.parentFile?.path
        val file =
            path?.let {
                val bitmap = (result as BitmapDrawable).bitmap
                BimeBazaarActivity.saveBitmap(activity, bitmap, it)
            }
        // Skipped when the uri has no path or no parent directory, so the view model keeps its
        // previous file.
        if (file != null) {
            activity.viewModel().setImageFile(file)
        }
    }

}
