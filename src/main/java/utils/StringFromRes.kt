/*
 * Reads a string resource from a Context, a View or a Fragment, and each form ends in
 * Context.getString. The top-level forms take the holder as their first argument. On the JVM they
 * would clash with the extension forms of the same shape, so @JvmName gives them the separate name
 * getStringFromResOf.
 */
package utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Reads a string resource. Both `getStringFromRes(res)` on a receiver and `getStringFromRes(x, res)`
 * are called.
 */
fun Context.getStringFromRes(@StringRes res: Int): String = getString(res)

fun View.getStringFromRes(@StringRes res: Int): String = context.getStringFromRes(res)

/**
 * requireContext throws when the fragment is not attached to a context.
 */
fun Fragment.getStringFromRes(@StringRes res: Int): String = requireContext().getStringFromRes(res)

@JvmName("getStringFromResOf")
fun getStringFromRes(context: Context, @StringRes res: Int): String = context.getStringFromRes(res)

@JvmName("getStringFromResOf")
fun getStringFromRes(view: View, @StringRes res: Int): String = view.getStringFromRes(res)

@JvmName("getStringFromResOf")
fun getStringFromRes(fragment: Fragment, @StringRes res: Int): String = fragment.getStringFromRes(res)
