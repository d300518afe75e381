package ir.mimelin.android.widget

import android.content.Context
import android.text.InputType
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * The invitation form: the refer id to invite with (a drop-down of the user's ids), the
 * invitation text, whether it also goes by SMS, and the accept button (off until an id is picked).
 */
class FragmentSendInvitation(context: Context) : LinearLayout(context) {

    val edtChooseId = AutoCompleteTextView(context).apply {
        inputType = InputType.TYPE_NULL
        threshold = 0
        setHint(R.string.choose_refer_id)
    }

    val edtInvitation = EditText(context).apply { minLines = 3 }

    val cbSendSms = CheckBox(context).apply { setText(R.string.send_invitation_sms) }

    val btnAccept = MaterialButton(context).apply {
        setText(R.string.send_invitation)
        isEnabled = false
    }

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { setText(R.string.choose_refer_id) })
        addView(edtChooseId, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(edtInvitation, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(cbSendSms)
        addView(btnAccept, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAcceptEnabled(enabled: Boolean) {
        btnAccept.isEnabled = enabled
    }
}
