/*
 * Lays out a suggestion row in code and exposes setters that callers apply for each item: icon,
 * title, subtitle, their colours and fonts, and a delete button that starts hidden. Only
 * resetState undoes the delete button and the icon tint, so a caller reusing a row calls it before
 * binding new data. The title, subtitle and icon are simply overwritten by their setters.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import app.ui.widgets.ItemTextWatcher
import splitties.dimensions.dip

/**
 * A suggestion row of the auto-complete inputs: icon, title above subtitle, and an optional delete
 * button. A null title or subtitle hides that line.
 */
open class AutoCompleteListItemView(context: Context) : LinearLayout(context) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val subTitleView = TextView(context)
    private val deleteView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The row is at least 56dp tall with 16dp side padding, and the icon is a fixed 32dp
        // square.
        minimumHeight = dip(56)
        setPadding(dip(16), dip(8), dip(16), dip(8))
        addView(iconView, LayoutParams(dip(32), dip(32)))
        // The text column has width 0 and weight 1, so it takes all the space between the icon and
        // the delete button.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subTitleView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dip(12) })
        deleteView.setImageResource(android.R.drawable.ic_menu_delete)
        addView(deleteView, LayoutParams(dip(24), dip(24)))
        deleteView.visibility = GONE
    }

    fun setIcon(icon: Drawable?) {
        iconView.setImageDrawable(icon)
        // INVISIBLE rather than GONE, so rows with and without an icon keep their text aligned.
        iconView.visibility = if (icon == null) INVISIBLE else VISIBLE
    }

    fun setIconColor(@ColorInt color: Int?) {
        // A null colour removes the tint and shows the drawable's own colours.
        ImageViewCompat.setImageTintList(iconView, color?.let { ColorStateList.valueOf(it) })
    }

    fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = if (title == null) GONE else VISIBLE
    }

    fun setSubTitle(subTitle: String?) {
        subTitleView.text = subTitle
        subTitleView.visibility = if (subTitle == null) GONE else VISIBLE
    }

    fun setTitleColor(@ColorInt color: Int) = titleView.setTextColor(color)

    fun setTitleTypeFace(typeface: Typeface?) {
        titleView.typeface = typeface
    }

    /** Fits the title to the row. */
    fun setTitleTextWatcher(watcher: ItemTextWatcher) = watcher.attach(titleView)

    /** Fits the subtitle to the row. */
    fun setTextWatcher(watcher: ItemTextWatcher) = watcher.attach(subTitleView)

    fun showDeleteButton() {
        deleteView.visibility = VISIBLE
    }

    /**
     * Each call replaces the previous click listener. onClick gets no position, so it must capture
     * what it deletes.
     */
    fun setDeleteClick(onClick: () -> Unit) = deleteView.setOnClickListener { onClick() }

    /** Back to a plain row: no delete button, no icon tint. */
    fun resetState() {
        deleteView.visibility = GONE
        // Clearing the listener as well stops a reused row from running the previous item's delete
        // action.
        deleteView.setOnClickListener(null)
        setIconColor(null)
    }
}

/** A saved-bill suggestion row. */
class AutoCompleteBillListItemView(context: Context) : AutoCompleteListItemView(context)

/** A saved-phone suggestion row. */
class AutoCompletePhoneListItemView(context: Context) : AutoCompleteListItemView(context)
