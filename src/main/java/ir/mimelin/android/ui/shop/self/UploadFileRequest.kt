/*
 * Uploads a product file through the view model's data source, sending the given request body
 * under the given file name and returning the upload response.
 */
package ir.mimelin.android.ui.shop.self

import data.ProgressRequestBody
import api.shop.ProductFileResponse

class UploadFileRequest(
    private val model: ShopViewModel,
    private val requestBody: ProgressRequestBody,
    private val fileName: String
) {

    suspend operator fun invoke(): ProductFileResponse {
        return model.dataSource.uploadProductFile(requestBody, fileName)
    }
}
