/*
 * Builds a multipart form for creating or editing a product: the constructor adds each field as a
 * text part and any image as a file part.
 */
package sg.galreno.lib.streaming.model.request

import java.io.File

open class AddProductRequestModel(val id: Int = -1, val name: String, val price: Float, val promotionPrice: Float, val webLink: String, val imageFile: File? = null, val currency: String = "SGD") : CustomMultiPartBodyBuilder() {
  init {
    // An id of -1 leaves out the id part.
    if (id != -1) {
      addPartNotEmpty("id", id.toString())
    }
    addPartNotEmpty("name", name)
    addPartNotEmpty("price", price.toString())
    addPartNotEmpty("promotionPrice", promotionPrice.toString())
    addPartNotEmpty("url", webLink)

    if (imageFile != null) {
      addImagePart("image", imageFile)
    }
  }
}
