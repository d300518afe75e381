/*
 * Lets the user pick one airport and returns it to the caller. On create it attaches the presenter
 * and asks it for recent airports. Each edit of the search field passes the whole text to
 * searchAirports, and showAirports replaces the list with whatever comes back. A tap reports the
 * airport to the presenter, sets it as the result and closes the screen; onDestroy releases the
 * presenter.
 */
package ir.mimelin.android.ui.vitrin.flight.cities.select_city

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import citieslist.CitiesListPresenter
import citieslist.CitiesListView
import dagger.hilt.android.AndroidEntryPoint
import flight.Airport
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.TextRowAdapter
import javax.inject.Inject

/**
 * Picks the origin (extra "origin_click") or destination (extra "destination_click") airport of a
 * flight search: the recent airports, or those matching what is typed. The picked airport is the
 * result, under "origin" or "destination".
 */
@AndroidEntryPoint
class CitiesListActivity : Hilt_CitiesListActivity(), CitiesListView {

    @Inject
    lateinit var presenter: CitiesListPresenter<CitiesListView>

    /**
     * Read lazily from the intent, which is set by the time onCreate uses it. A missing extra
     * counts as destination, so the title and the result key then use the destination ones.
     */
    private val isOrigin: Boolean by lazy { intent.getBooleanExtra("origin_click", false) }

    /**
     * Built with the activity, before any view exists; an airport without a name shows as an empty
     * row.
     */
    private val adapter = TextRowAdapter<Airport>(text = { it.name.orEmpty() }, onClick = { select(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(Toolbar(this@CitiesListActivity).apply {
                setTitle(if (isOrigin) R.string.select_origin_city else R.string.select_destination_city)
                setNavigationIcon(R.drawable.ic_nav_back)
                setNavigationOnClickListener { finish() }
            })
            addView(EditText(this@CitiesListActivity).apply {
                inputType = InputType.TYPE_CLASS_TEXT
                setHint(R.string.search)
                // Runs on every change, including clearing the field, when the search goes out as
                // an empty string.
                doAfterTextChanged { presenter.searchAirports(it?.toString().orEmpty()) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, padding / 2, padding, 0)
            })
            addView(RecyclerView(this@CitiesListActivity).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@CitiesListActivity.adapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Attach comes before loadRecentAirports so the presenter has a view to answer to.
        presenter.attach(this)
        presenter.loadRecentAirports()
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    override fun showAirports(airports: List<Airport>) = adapter.setItems(airports)

    private fun select(airport: Airport) {
        presenter.selectAirport(airport)
        setResult(RESULT_OK, Intent().putExtra(if (isOrigin) "origin" else "destination", airport))
        finish()
    }
}
