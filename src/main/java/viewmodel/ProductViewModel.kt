package viewmodel

import app.callbacks.BaseLiveDataViewModel
import sg.galreno.lib.streaming.data.StreamRepository

/**
 * The host's live-shop products. Its jobs (AddProductJob, ProductUpdateJob, DeleteProductCoroutine,
 * deleteAllProductsCoroutine, ProductListTask, ProductListByHostIdJob) run against repository.
 */
class ProductViewModel(val repository: StreamRepository) : BaseLiveDataViewModel()
