/*
 * Paging request that defaults to page zero with twenty items per page.
 */
package sg.galreno.lib.streaming.model.request

class DrabeZoRequest(
    page: Int = 0,
    limit: Int = 20,
) : BasePagingRequestModel(page, limit)
