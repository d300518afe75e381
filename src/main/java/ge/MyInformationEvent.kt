package ge

import profile.MyInformationRequest

/** What the my-information screens ask of MyInformationViewModel. */
sealed class MyInformationEvent {
    /** Loads the user's saved information. */
    object Load : MyInformationEvent()
    data class SavePhone(val request: MyInformationRequest) : MyInformationEvent()
    data class DeletePhone(val id: String) : MyInformationEvent()
}
