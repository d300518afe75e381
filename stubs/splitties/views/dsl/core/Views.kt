// Stand-in for the splitties library (views-dsl core); no registry here serves it.
package splitties.views.dsl.core

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StyleRes

inline fun Context.textView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: TextView.() -> Unit = {}
): TextView = view(::TextView, id, theme, initView)

inline fun View.textView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: TextView.() -> Unit = {}
): TextView = view(::TextView, id, theme, initView)

inline fun Ui.textView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: TextView.() -> Unit = {}
): TextView = view(::TextView, id, theme, initView)

inline fun Context.imageView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ImageView.() -> Unit = {}
): ImageView = view(::ImageView, id, theme, initView)

inline fun View.imageView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ImageView.() -> Unit = {}
): ImageView = view(::ImageView, id, theme, initView)

inline fun Ui.imageView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ImageView.() -> Unit = {}
): ImageView = view(::ImageView, id, theme, initView)

inline fun Context.frameLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: FrameLayout.() -> Unit = {}
): FrameLayout = view(::FrameLayout, id, theme, initView)

inline fun View.frameLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: FrameLayout.() -> Unit = {}
): FrameLayout = view(::FrameLayout, id, theme, initView)

inline fun Ui.frameLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: FrameLayout.() -> Unit = {}
): FrameLayout = view(::FrameLayout, id, theme, initView)

inline fun Context.verticalLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: LinearLayout.() -> Unit = {}
): LinearLayout = view({ LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, id, theme, initView)

inline fun View.verticalLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: LinearLayout.() -> Unit = {}
): LinearLayout = view({ LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, id, theme, initView)

inline fun Ui.verticalLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: LinearLayout.() -> Unit = {}
): LinearLayout = view({ LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, id, theme, initView)

inline fun Context.horizontalLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: LinearLayout.() -> Unit = {}
): LinearLayout = view({ LinearLayout(it).apply { orientation = LinearLayout.HORIZONTAL } }, id, theme, initView)

inline fun Ui.horizontalLayout(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: LinearLayout.() -> Unit = {}
): LinearLayout = view({ LinearLayout(it).apply { orientation = LinearLayout.HORIZONTAL } }, id, theme, initView)

inline fun Context.scrollView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ScrollView.() -> Unit = {}
): ScrollView = view(::ScrollView, id, theme, initView)

inline fun View.scrollView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ScrollView.() -> Unit = {}
): ScrollView = view(::ScrollView, id, theme, initView)

inline fun Context.horizontalScrollView(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: HorizontalScrollView.() -> Unit = {}
): HorizontalScrollView = view(::HorizontalScrollView, id, theme, initView)

inline fun Context.editText(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: EditText.() -> Unit = {}
): EditText = view(::EditText, id, theme, initView)

inline fun Context.imageButton(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: ImageButton.() -> Unit = {}
): ImageButton = view(::ImageButton, id, theme, initView)

inline fun Ui.seekBar(
    id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    initView: SeekBar.() -> Unit = {}
): SeekBar = view(::SeekBar, id, theme, initView)
