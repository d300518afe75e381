package app.view.ext

import android.os.Bundle

/** Puts one typed value into a bundle; returns the bundle. */
object BundleHelper {

    fun build(bundle: Bundle, key: String, value: String): Bundle = bundle.apply { putString(key, value) }

    fun build(bundle: Bundle, key: String, value: Int): Bundle = bundle.apply { putInt(key, value) }

    fun build(bundle: Bundle, key: String, value: Long): Bundle = bundle.apply { putLong(key, value) }
}
