/*
 * Emits true on the view model's event flow, the counterpart of the finished emitter's false.
 */
package ir.mimelin.android.ui.shop.self

class UploadStartedEmitter(
    private val model: ShopViewModel
) {

    suspend operator fun invoke() {
        model.eventFlow.emit(true)
    }
}
