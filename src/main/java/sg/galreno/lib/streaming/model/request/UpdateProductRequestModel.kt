/*
 * Extends the add-product multipart body with label and order index parts, and id defaults to -1.
 */
package sg.galreno.lib.streaming.model.request

import java.io.File

class UpdateProductRequestModel(
    id: Int = -1, name: String, price: Float, salePrice: Float, webLink: String,
    val label: Int = 0, val orderIndex: Int = 0,
    file: File? = null,
) : AddProductRequestModel(
    id,
    name, price, salePrice, webLink, file
) {
    /**
     * Runs after AddProductRequestModel's initializer, so these parts follow the parent's parts.
     * Numbers are sent as text, so 0 is sent as "0".
     */
    init {
        addPartNotEmpty("label", label.toString())
        addPartNotEmpty("orderIndex", orderIndex.toString())
    }
}
