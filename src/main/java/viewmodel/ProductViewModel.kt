package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.callbacks.BaseLiveDataViewModel
import app.result.Result
import kotlinx.coroutines.Dispatchers
import sg.galreno.lib.streaming.data.StreamRepository
import java.io.File
import java.util.Currency
import java.util.Locale
import sg.galreno.lib.streaming.model.ProductModel
import sg.galreno.lib.streaming.model.request.AddProductRequestModel
import sg.galreno.lib.streaming.model.request.UpdateProductRequestModel

/**
 * The host's live-shop products. Its jobs (AddProductJob, ProductUpdateJob, DeleteProductCoroutine,
 * deleteAllProductsCoroutine, ProductListTask, ProductListByHostIdJob) run against repository.
 */
class ProductViewModel(val repository: StreamRepository) : BaseLiveDataViewModel() {

    /** Sends [product] as it stands now (its place in the list included): Loading, then the saved product. */
    fun saveOrUpdateProduct(product: ProductModel): LiveData<Result<*>> = liveData(Dispatchers.IO) {
        if (product.id <= 0) with(AddProductJob(this@ProductViewModel, AddProductRequestModel(
            name = product.name, price = product.price, promotionPrice = product.promotionPrice,
            webLink = product.webLink, currency = product.currency
        ))) { execute() }
        else ProductUpdateJob(
            this@ProductViewModel,
            UpdateProductRequestModel(
                product.id, product.name, product.price, product.promotionPrice, product.webLink,
                product.label, product.orderIndex
            )
        ).execute(this)
    }

    /** New products are priced in the currency of the user's locale. */
    val userCurrency: String
        get() = runCatching { Currency.getInstance(Locale.getDefault()).currencyCode }.getOrDefault("SGD")

    /** Adds a product: Loading, then the created product. */
    @Suppress("UNCHECKED_CAST")
    fun <T> createProduct(
        name: CharSequence, imageFile: File?, webLink: String, currency: String, price: Double, promoPrice: Double
    ): LiveData<Result<T>> = liveData<Result<*>>(Dispatchers.IO) {
        with(AddProductJob(this@ProductViewModel, AddProductRequestModel(
            name = name.toString(), price = price.toFloat(), promotionPrice = promoPrice.toFloat(),
            webLink = webLink, imageFile = imageFile, currency = currency
        ))) { execute() }
    } as LiveData<Result<T>>

    /** Sends the edited fields of [product]; its label and place stay. Loading, then the updated product. */
    fun editProduct(
        product: ProductModel, newName: CharSequence, imageFile: File?, currency: String,
        price: Double, promoPrice: Double, newWebLink: String
    ): LiveData<Result<*>> = liveData(Dispatchers.IO) {
        ProductUpdateJob(
            this@ProductViewModel,
            UpdateProductRequestModel(
                product.id, newName.toString(), price.toFloat(), promoPrice.toFloat(), newWebLink,
                product.label, product.orderIndex, imageFile
            )
        ).execute(this)
    }
}
