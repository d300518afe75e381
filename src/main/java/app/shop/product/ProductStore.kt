package app.shop.product

import app.store.BaseStore
import ir.mimelin.android.data.model.api.shop.Product
import lm.f_2
import mm.j0_2
import mm.v_2

interface ProductStore : BaseStore {
    fun getProducts(): j0_2<List<Product>>
    fun refresh()
    fun getSelection(): j0_2<String>
    fun getMessages(): f_2<String>
    fun getCount(): v_2<Int>
}
