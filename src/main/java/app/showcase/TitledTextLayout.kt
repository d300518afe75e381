/*
 * Ui contract for a title TextView that can be set from a string resource or a plain string.
 */
package app.showcase

import android.widget.TextView
import androidx.annotation.StringRes

interface TitledTextLayout : splitties.views.dsl.core.Ui {


  val titleView: TextView

  fun setTitle(@StringRes title: Int) {
    titleView.setText(title)
  }

  fun setTitleText(title: String) {
    titleView.text = title
  }
}
