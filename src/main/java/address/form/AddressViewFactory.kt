/*
 * Builds the two address views. The card applies the caller's setup block before it is returned,
 * and the item view gets no-op defaults for its callbacks.
 */
package address.form

import android.content.Context

fun Context.createAddressView(
    onExpandAddressClickListener: () -> Unit,
    initView: AddressItem.() -> Unit,
): AddressItem {
    return AddressCard(this, onExpandAddressClickListener).apply(initView)
}

fun Context.createAddressItem(
    onSelectClickListener: () -> Unit = {},
    isForList: Boolean = false,
    onEditClickListener: () -> Unit = {},
): AddressDisplay = AddressItemView(this, onSelectClickListener, isForList, onEditClickListener)
