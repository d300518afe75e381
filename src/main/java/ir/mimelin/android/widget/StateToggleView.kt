package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ui.widgets.TripType
import common.Nationality
import common.PassengerTitle
import ir.mimelin.android.R
import splitties.dimensions.dip

/**
 * Two labelled options, one of them current. [toggle] switches to the other; the owner sets its own
 * click listener and reads [currentState] after toggling.
 */
abstract class StateToggleView<T>(
    context: Context,
    private val first: T,
    private val second: T,
    @StringRes firstLabel: Int,
    @StringRes secondLabel: Int
) : LinearLayout(context) {

    var currentState: T = first
        set(value) {
            field = value
            render()
        }

    private val firstView = option(firstLabel)
    private val secondView = option(secondLabel)

    init {
        orientation = HORIZONTAL
        addView(firstView, LayoutParams(LayoutParams.WRAP_CONTENT, dip(36)))
        addView(secondView, LayoutParams(LayoutParams.WRAP_CONTENT, dip(36)).apply { marginStart = dip(8) })
        render()
    }

    fun toggle() = setState(if (currentState == first) second else first, true)

    /** Makes [state] current; [animate] fades the change in. */
    fun setState(state: T, animate: Boolean) {
        currentState = state
        if (animate) {
            alpha = 0.6f
            animate().alpha(1f).setDuration(150).start()
        }
    }

    private fun render() {
        paint(firstView, currentState == first)
        paint(secondView, currentState == second)
    }

    private fun paint(view: TextView, selected: Boolean) {
        view.setBackgroundColor(ContextCompat.getColor(context, if (selected) R.color.colorPrimary else R.color.toggle_unselected))
        view.setTextColor(ContextCompat.getColor(context, if (selected) R.color.white else R.color.textPrimary))
    }

    private fun option(@StringRes label: Int) = TextView(context).apply {
        setText(label)
        gravity = Gravity.CENTER
        setPadding(dip(16), 0, dip(16), 0)
    }
}

/** The passenger's title: Ms or Mr. */
class SexualityView(context: Context) :
    StateToggleView<PassengerTitle>(context, PassengerTitle.MS, PassengerTitle.MR, R.string.title_ms, R.string.title_mr)

/** The passenger's nationality: Iranian or other. */
class NationalityView(context: Context) :
    StateToggleView<Nationality>(context, Nationality.IR, Nationality.OTHER, R.string.nationality_iranian, R.string.nationality_other)

/** The flight search's trip type: one way or round trip. */
class TripTypeView(context: Context) :
    StateToggleView<TripType>(context, TripType.ONE_WAY, TripType.ROUND_TRIP, R.string.trip_one_way, R.string.trip_round_trip)
