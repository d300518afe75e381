/*
 * Exposes the seek bar, value label and icon button of a slider row, and gives the row a fixed id
 * through a default getter.
 */
package app.profit.view

import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui
import ir.mimelin.android.R

/**
 * シークバー行で操作するビューを公開する。
 */
interface SeekBarControls : Ui {
    val seekBar: SeekBar

    val labelView: TextView

    val iconButton: MaterialButton

    /** 行レイアウトに設定する id。 */
    val layoutId: Int
        get() = R.id.seekbar_row
}
