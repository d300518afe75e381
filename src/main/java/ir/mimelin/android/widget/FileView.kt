/*
 * Builds an upload slot as a vertical column: a title, an icon with a progress bar laid over the
 * same bounds, and a helper line that starts hidden. Callers fill it with setData, drive upload
 * progress with setProgress and show or hide the helper with setNoFileState. setProgress and
 * resetState share the bar and the icon. resetState restores both but leaves the title, helper
 * text and helper visibility as they are.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.view.ext.FontUtils.regular as getFontBySdkVersion
import app.view.ext.hideView as hide
import app.view.ext.setVisible

import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToEndOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.imageResource
import splitties.views.textColorResource
import ir.mimelin.android.R

class FileView(val ctx: Context) : LinearLayout(ctx) {

  val tvTitle: TextView
  private val ivIcon: ImageView
  private var tvHelper: TextView
  private val progressBar: ProgressBar

  init {
    tvTitle = textView {
      textSize = 12f
      textColorResource = R.color.title_dark_text
      typeface = getFontBySdkVersion(ctx)
    }

    ivIcon = imageView {
      imageResource = R.drawable.ic_file_placeholder
      scaleType = ImageView.ScaleType.FIT_XY
    }

    tvHelper = textView(theme = R.style.HelperTextAppearance) {
      textColorResource = R.color.helper_error_text
    }.apply { hide() }

    // Max is 100, so progress is a percentage. The bar is tied to all four of the icon's edges
    // below, so it draws over the icon rather than beside it.
    progressBar = ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal).apply {
      progress = 0
      max = 100
      progressDrawable = ContextCompat.getDrawable(ctx, R.drawable.upload_progress)
    }

    orientation = VERTICAL

    addView(tvTitle, LayoutParams(MATCH_PARENT, WRAP_CONTENT))

    constraintLayout {
      addView(ivIcon, lParams(matchConstraints, WRAP_CONTENT) {
        startOfParent()
        endOfParent()
      })

      addView(progressBar, lParams(matchConstraints, matchConstraints) {
        topToTopOf(ivIcon)
        startToStartOf(ivIcon)
        endToEndOf(ivIcon)
        bottomToBottomOf(ivIcon)
      })
    }.also {
      addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
        // The margin is given in dp and scaled by density, then truncated by toInt. At density
        // 2.625 this is 42 px, and the 4 dp helper margin below becomes 10 px (10.5 truncated).
        topMargin = (16 * context.resources.displayMetrics.density).toInt()
      })
    }

    addView(tvHelper, LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
      topMargin = (4 * context.resources.displayMetrics.density).toInt()
    })
  }

  fun resetState() {
    progressBar.progress = 0
    ivIcon.imageResource = R.drawable.ic_file_placeholder
  }

  /**
   * A null argument leaves its view unchanged, so passing only imageRes keeps the earlier title
   * and helper text. The helper text is only set here; setNoFileState controls whether it shows.
   */
  fun setData(title: String?, imageRes: Int?, helper: String? = null) {
    title?.let { tvTitle.text = it }
    imageRes?.also { ivIcon.imageResource = it }
    helper?.let { tvHelper.text = it }
  }


  fun setProgress(progress: Int) {
    progressBar.progress = progress
    // Only an exact 100 switches to the done state, so 99 keeps the placeholder. The done icon
    // then stays until resetState puts the placeholder back.
    if (progress == 100) {
      setNoFileState(false)
      ivIcon.setImageResource(R.drawable.ic_upload_done)
    }
  }

  fun setNoFileState(noFile: Boolean) {
    tvHelper.setVisible(noFile)
  }

  /**
   * Only the icon is clickable, so taps on the title or helper never reach the listener.
   */
  fun setClickListener(listener: () -> Unit) {
    ivIcon.setOnClickListener { listener() }
  }
}
