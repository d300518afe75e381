/*
 * Shows a product's specification list as a vertical RecyclerView that fills the screen, with a
 * 16dp top margin. The list comes from navigation arguments, which are parsed lazily through
 * SpecificationArgumentsProvider. setUp uses rv, so it must run after onCreateView has built it.
 * Rows do nothing when clicked.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.RecyclerView

import app.shop.product.SpecificationListArgs

import app.shop.specification.SpecificationAdapter
import app.shop.specification.SpecificationItem

import dagger.hilt.android.AndroidEntryPoint

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.recyclerview.verticalLayoutManager

@AndroidEntryPoint
class ProductSpecificationFragment : Hilt_ProductSpecificationFragment() {

    /**
     * Parsed on first read, and throws if the fragment has no arguments bundle.
     */
    val args by NavArgsLazy(SpecificationListArgs::class, SpecificationArgumentsProvider(this))
    private val items = arrayListOf<SpecificationItem<out Any?>>()
    private lateinit var mAdapter: SpecificationAdapter
    lateinit var rv: RecyclerView


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View? {

        // Kept in a field so setUp can attach the adapter later; it fills the wrapper layout both
        // ways.
        rv = requireContext().recyclerView {
            layoutManager = verticalLayoutManager()
        }
        return requireContext().verticalLayout {
            addView(rv, LinearLayout.LayoutParams(matchParent, matchParent).apply {
                topMargin = dip(16)
            })
        }

    }

    override fun setUp(view: View) {
        // Cleared first so a repeated setUp replaces the rows instead of appending to them: a
        // 3-entry list stays 3 rows, not 6.
        items.clear()
        items.addAll(args.list.map { SpecificationItem.SpecificationRow(it) })
        mAdapter = SpecificationAdapter(items, SpecificationClickHandler)
        rv.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
