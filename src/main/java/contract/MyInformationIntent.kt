package contract

import profile.MyInformationRequest

/**
 * Requests on the user's saved information: save a new or changed item (Submit and Save are the
 * same request under the names its screens use), or delete the item with this id.
 */
sealed class MyInformationIntent {
    class Submit(val request: MyInformationRequest) : MyInformationIntent()
    class Save(val request: MyInformationRequest) : MyInformationIntent()
    class Delete(val id: String) : MyInformationIntent()
}
