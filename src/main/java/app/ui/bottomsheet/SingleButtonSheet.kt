/*
 * Shows a Material bottom sheet with one button; a tap dismisses the sheet and then calls
 * OnButtonClickListener.onButtonClick. Construction inflates and tints the layout, creates the
 * dialog and binds the button, so only the listener needs setting before show, which attaches the
 * content, expands it and displays it.
 */
package app.ui.bottomsheet

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.view.ext.ResourceUtils
import viewstyle.DrawableSetter
import ir.mimelin.android.R

class SingleButtonSheet(val context: Context) {

    companion object


    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null

    private var contentView: View? = null
    private var listener: OnButtonClickListener? = null

    init {
        setupDialog()
    }


    fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            // Clearing the field makes later dismiss calls no-ops and leaves the dialog calls in
            // show without a target.
            dialog = null
        }
    }

    fun setupDialog() {
        contentView = View.inflate(context, R.layout.layout_bs_single_button, null)
        contentView?.let {
            DrawableSetter.setBackgroundTint(it, ResourceUtils.getColor(context, R.color.bottomSheetBackground))
        }
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        bindClickListeners()
    }


    fun show() {
        dialog?.setContentView(contentView!!)
        // The behavior is looked up on the parent that setContentView just created, so this call
        // must follow it.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog?.show()
    }

    fun setOnButtonClickListener(onButtonClick: OnButtonClickListener): SingleButtonSheet {
        this.listener = onButtonClick
        return this
    }

    fun bindClickListeners() {
        contentView?.findViewById<View>(R.id.buttonSingleButtonSheet)?.setOnClickListener {
            dismissDialog()
            listener?.onButtonClick()
        }
    }

    interface OnButtonClickListener {
        fun onButtonClick()
    }

}
