/*
 * onCreateView builds a padded column with a description and a button, and setUp makes the button
 * pass the URL in the arguments to openUrl.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R

/**
 * Sends the user to the bank's portal (argument "url") to make the transfer there.
 */
@AndroidEntryPoint
class NavigateToBankPortalFragment : Hilt_NavigateToBankPortalFragment() {

    /**
     * Assigned in onCreateView; setUp reads it, so the view must be made first.
     */
    private lateinit var btnPortal: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16dp in pixels, e.g. 32 at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        btnPortal = Button(context).apply { setText(R.string.money_transfer_open_portal) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.money_transfer_portal_description) })
            addView(btnPortal)
        }
    }

    override fun setUp(view: View) {
        btnPortal.setOnClickListener {
            // Read on each tap; with no arguments or no url the tap does nothing.
            val url = arguments?.getString(ARG_URL) ?: return@setOnClickListener
            openUrl(url, false)
        }
    }

    companion object {
        const val ARG_URL = "url"

        /**
         * Puts url under ARG_URL, the key the button reads.
         */
        fun newInstance(url: String) = NavigateToBankPortalFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
