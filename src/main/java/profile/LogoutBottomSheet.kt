package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** Asks to confirm signing out. */
class LogoutBottomSheet : BottomSheetDialogFragment() {
    private var onLogout: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    fun setListeners(onLogout: () -> Unit, onCancel: () -> Unit): LogoutBottomSheet {
        this.onLogout = onLogout
        this.onCancel = onCancel
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { setText(R.string.logout_question) })
            addView(MaterialButton(context).apply {
                setText(R.string.logout)
                setOnClickListener {
                    onLogout?.invoke()
                    dismiss()
                }
            })
            addView(MaterialButton(context, null, com.google.android.material.R.attr.borderlessButtonStyle).apply {
                setText(R.string.cancel)
                setOnClickListener { onCancel?.invoke() }
            })
        }
    }
}
