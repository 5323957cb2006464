/*
 * Wraps the slug in a BeginStreamRequestModel and returns the client's product list response
 * unchanged, so client exceptions reach the caller.
 */
package sg.galreno.lib.streaming.data

import sg.galreno.lib.streaming.model.BaseResponseModel
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.request.BeginStreamRequestModel

internal suspend fun DefaultStreamRepository.fetchProductListForStream(slug: String): BaseResponseModel<List<ProductModel>> {
    return client.getProductListForStream(BeginStreamRequestModel(slug = slug))
}
