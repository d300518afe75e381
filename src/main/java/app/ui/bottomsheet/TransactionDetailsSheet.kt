/*
 * Shows a transaction receipt built from a list of DetailItem rows and forwards confirm and share
 * taps to TransactionDetailsListener. Construction inflates the receipt layout and binds both
 * buttons. setItems, setTransaction and setListener only store state, and show turns the stored
 * items into row and divider views before handing the content to DialogFactory. Confirm dismisses
 * the dialog and passes the stored transaction, while share keeps it open and passes the receipt
 * view and the transaction's Persian description.
 */
package app.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.DialogFactory
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import java.util.ArrayList
import models.DetailItem

class TransactionDetailsSheet(val context: Context) {

    private var transaction: Transaction? = null
    private var contentView: View? = null
    private var dialog: Dialog? = null
    private var listener: TransactionDetailsListener? = null



    private val items: ArrayList<DetailItem> = ArrayList()

    init {
        inflateView()
    }


    fun addDivider() {
        items.forEachIndexed { index: Int, dateTransactionDetail: DetailItem ->
            if (dateTransactionDetail.value != null && dateTransactionDetail.value != "" || dateTransactionDetail.isCurrency)
                run {

                    // The leading divider appears only when the first item itself gets a row; if
                    // item 0 is skipped, the list starts without a top divider.
                    if (index == 0) addDividerView()
                    val rowView: View = View.inflate(context, R.layout.layout_transaction_item, null)
                    rowView.findViewById<TextView>(R.id.titleTransactionDetailItem).text =
                        dateTransactionDetail.title

                    rowView.findViewById<TextView>(R.id.descriptionTransactionDetailItem).text =if (dateTransactionDetail.isCurrency)
                        dateTransactionDetail.currencyValue
                    else dateTransactionDetail.value

                    rowView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        context.resources.getDimensionPixelSize(R.dimen.spacing_12)
                    )
                    // Shading follows the item index, not the count of rows added: if item 1 is
                    // skipped, items 0 and 2 both get translucent grey.
                    rowView.findViewById<View>(R.id.titleBackground).setBackgroundColor(
                        ResourceUtils.getColor(context, if (index % 2 == 0) R.color.translucent_grey else R.color.transparent)
                    )

                    dateTransactionDetail.font?.let { font ->
                        rowView.findViewById<TextView>(R.id.descriptionTransactionDetailItem).typeface =
                            FontUtils.getFont(context, font)
                    }



                    contentView?.findViewById<LinearLayout>(R.id.layoutInformationTransactionDetails)?.addView(rowView)
                    // Each row is followed by a divider, so n shown rows give n + 1 dividers when
                    // the first item is shown.
                    addDividerView()
                }
        }
    }


    fun addDividerView() {
        val divider = ImageView(context)
        divider.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(
                R.dimen.div_height_normal
            )
        )
        divider.setBackgroundColor(ResourceUtils.getColor(context, R.color.despository))

        contentView?.findViewById<LinearLayout>(R.id.layoutInformationTransactionDetails)?.addView(divider)
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun inflateView() {
        contentView = View.inflate(context, R.layout.layout_transaction_detail, null)
        bindClickListeners()
    }

    fun bindClickListeners() {
        contentView?.findViewById<View>(R.id.layoutTransactionDetailsPrimary)?.setOnClickListener {
            dismissDialog()
            listener?.onConfirm(transaction)
        }
        contentView?.findViewById<View>(R.id.layoutTransactionDetailsShare)?.setOnClickListener {
            // Share does not dismiss the dialog; the transaction is read at tap time, so
            // setTransaction may be called after construction.
            listener?.onShareDescription(
                contentView?.findViewById<View>(R.id.layoutReceiptForScreenshot),
                transaction?.persianDescription,
                true
            )
        }

    }


    fun show() {
        addDivider()
        dialog = DialogFactory.showDialog(context, contentView!!)
    }

    fun setItems(model: ArrayList<DetailItem>): TransactionDetailsSheet {
        // Appends rather than replaces, so repeated calls accumulate items.
        this.items.addAll(model)
        return this
    }

    fun setListener(onButtonClick: TransactionDetailsListener): TransactionDetailsSheet {
        this.listener = onButtonClick
        return this
    }

    fun setTransaction(transaction: Transaction?): TransactionDetailsSheet {
        this.transaction = transaction
        return this
    }

    interface TransactionDetailsListener {
        fun onConfirm(transaction: Transaction?)
        fun onShareDescription(view: View?, persianDescription: String?, fromDialog: Boolean)
    }
}
