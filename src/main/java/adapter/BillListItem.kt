package adapter

import events.BillEvent

/**
 * A row of the saved-bills list.
 */
sealed class BillListItem {
    class Bill(val event: BillEvent.Item) : BillListItem()
}
