package app.ui.widget

import android.content.Context
import androidx.annotation.DrawableRes
import model.ListItem
import splitties.views.dsl.core.Ui

/**
 * A read-only field that opens a picker when tapped: it shows [text], or the title of the picked
 * [item], and a spinner while [loading].
 */
interface FieldRow : Ui {
    var text: String
    var loading: Boolean
    var item: ListItem?

    fun setIconRes(@DrawableRes icon: Int)

    fun setOnClickListener(listener: FieldRow.() -> Unit)

    /** Shows value as the field's text (none for null). */
    fun setValue(value: String?) {
        text = value.orEmpty()
    }
}

object FieldRowFactory {
    /** A [FieldRow] titled [title]. */
    fun create(context: Context, title: String): FieldRow = TitledInputView(context, title)
}
