/*
 * Emits the given progress integer into the view model's selectedCount flow.
 */
package ir.mimelin.android.ui.shop.self

class UploadProgressEmitter(
    private val model: ShopViewModel,
    private val progress: Int
) {

    suspend operator fun invoke() {
        model.selectedCount.emit(progress)
    }
}
