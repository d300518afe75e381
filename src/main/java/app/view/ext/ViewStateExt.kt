package app.view.ext

import android.widget.TextView
import ir.mimelin.android.R

/**
 * Shows a button as busy: while loading it is disabled and reads "…"; when loading ends its own
 * text comes back (unless another was set meanwhile) and it is enabled again.
 */
fun TextView.setLoading(loading: Boolean) {
    if (loading) {
        if (getTag(R.id.tag_loading_text) == null) setTag(R.id.tag_loading_text, text)
        text = "…"
        isEnabled = false
    } else {
        // A label set while loading (a new mode of the button) is kept.
        (getTag(R.id.tag_loading_text) as? CharSequence)?.let { if (text.toString() == "…") text = it }
        setTag(R.id.tag_loading_text, null)
        isEnabled = true
    }
}
