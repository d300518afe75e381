/*
 * Static setter, callable from Java, that stores a BillFinesInquiryPresenter in a
 * BillFinesInquiryFragment's mPresenter field.
 */
package finesinquiry

import ir.mimelin.android.ui.venesh.fines.fines_inquiry.BillFinesInquiryFragment

/** Sets the injected fields of BillFinesInquiryFragment. */
object BillFinesInquiryFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: BillFinesInquiryFragment, presenter: BillFinesInquiryPresenter<BillFinesInquiryView>) {
        fragment.mPresenter = presenter
    }
}
