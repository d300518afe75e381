package app.profit.view

import splitties.views.dsl.core.Ui

/**
 * 利益表示ビューを操作する。
 */
interface ProfitControls : Ui {

    /** 利益の値を設定する。 */
    fun setProfit(
        profit: Long,
        isGeneral: Boolean = false,
        isCountBased: Boolean = false,
        baseRial: Int = 0
    )

    /** 表示・非表示を切り替える。 */
    fun setIsShow(isShow: Boolean)

    /** 拡張状態を切り替える。 */
    fun setIsExtended(isExtended: Boolean, onDone: () -> Unit = {})

    /** マークアップを設定する。 */
    fun setMarkUp(markUpKey: String?)
}
