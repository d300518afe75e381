/*
 * View model contract: checkout, loading flow and navigator attachment, which by default triggers
 * onNavigatorAttached.
 */
package ui.base

import kotlinx.coroutines.flow.SharedFlow

interface ViewModelContract<N : Navigator> {

  fun performCartInvoice(cartIds: ArrayList<String>)

  fun attach(navigator: N) {
    onNavigatorAttached()
  }

  fun loading(): SharedFlow<Boolean>

  fun onNavigatorAttached()

}
