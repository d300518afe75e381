package ir.mimelin.android.widget

import android.content.Context
import com.google.android.material.card.MaterialCardView

/** A card of the user's saved items; [MyItem] names which list it shows. */
class MyItemsCardView(context: Context) : MaterialCardView(context) {

    enum class MyItem {
        MY_CARDS,
        MY_CHARGES
    }
}
