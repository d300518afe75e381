package viewmodel

import profile.MyInformationRequest

/**
 * What the add/edit-bill screen asks of the user's-information view model.
 */
sealed class BillEvent {
    /** Saves the changes to an existing bill. */
    class EditRequest(val request: MyInformationRequest) : BillEvent()

    /** Deletes the saved bill with this id. */
    class SelectType(val id: String) : BillEvent()
}
