/*
 * Emits false on the view model's event flow, the opposite of the started emitter's true.
 */
package ir.mimelin.android.ui.shop.self

class UploadFinishedEmitter(
    private val model: ShopViewModel
) {

    suspend operator fun invoke() {
        model.eventFlow.emit(false)
    }
}
