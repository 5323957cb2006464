/*
 * Requests streams for one region, adding regionId to BasePagingRequestModel.
 */
package sg.galreno.lib.streaming.model.request

data class StreamsByRegionRequest(val regionId: Int) : BasePagingRequestModel()
