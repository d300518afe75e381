// Stands in for Anko's layout DSL (org.jetbrains.anko, anko-sdk25): builds real framework views.
// A layout called on a Context is created on its own; one called inside a ViewGroup's block is
// created, set up and added to that ViewGroup.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** FrameLayout whose block can give a child its FrameLayout params with lparams. */
class AnkoFrameLayout(ctx: Context) : FrameLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: FrameLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = FrameLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

/** LinearLayout whose block can give a child its LinearLayout params with lparams. */
class AnkoLinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

/** Adds a view built in a ViewGroup's block to that ViewGroup, with its default params. */
internal fun <T : View> ViewGroup.addBuilt(view: T): T {
    addView(view)
    return view
}

fun Context.frameLayout(init: AnkoFrameLayout.() -> Unit): AnkoFrameLayout =
    AnkoFrameLayout(this).apply(init)

fun ViewGroup.frameLayout(init: AnkoFrameLayout.() -> Unit): AnkoFrameLayout =
    addBuilt(AnkoFrameLayout(context).apply(init))

fun Context.verticalLayout(init: AnkoLinearLayout.() -> Unit): AnkoLinearLayout =
    AnkoLinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        init()
    }

fun ViewGroup.verticalLayout(init: AnkoLinearLayout.() -> Unit): AnkoLinearLayout =
    addBuilt(context.verticalLayout(init))

fun Context.scrollView(init: ScrollView.() -> Unit): ScrollView = ScrollView(this).apply(init)

fun ViewGroup.horizontalScrollView(init: HorizontalScrollView.() -> Unit): HorizontalScrollView =
    addBuilt(HorizontalScrollView(context).apply(init))

fun ViewGroup.imageView(init: ImageView.() -> Unit): ImageView = addBuilt(ImageView(context).apply(init))

fun ViewGroup.textView(init: TextView.() -> Unit): TextView = addBuilt(TextView(context).apply(init))

fun ViewGroup.view(): View = addBuilt(View(context))
