/*
 * Shows the title row as 18 sp regular-font text laid out with right gravity; a null item leaves
 * the text empty.
 */
package app.product

import android.view.Gravity
import android.widget.TextView
import app.ui.widgets.LayoutParamsFactory
import app.view.ext.FontUtils

internal class TextViewHolder(val textView: TextView) :
    ShopViewHolder<ShopItem.TitleItem>(textView) {

    override fun bind(item: ShopItem.TitleItem?, position: Int) {
        // textSize set through this property is in sp.
        textView.textSize = 18f
        textView.typeface = FontUtils.regular(textView.context)
        textView.text = item?.text
        textView.layoutParams = LayoutParamsFactory.create(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.wrapContent(),
            Gravity.RIGHT,
            16f
        )
    }
}
