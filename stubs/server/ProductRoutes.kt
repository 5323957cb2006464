/*
 * Stand-in for the app's REST backend, continued: the shop products a host shows in a live stream
 * (add, update, delete one or all, and the lists by stream and by host). Products live in memory,
 * per host (a stream whose host has some carries its cart's link); add and update take the multipart form the app sends (its image is kept
 * under its file name, as a stream's cover is; an update without one keeps the old). Registered in BackendServer's route table.
 */
package stubs.server

class ProductRoutes(private val viewer: ViewerRoutes, private val baseUrl: () -> String) {
    private class Product(val id: Int, val hostId: Int, val fields: Map<String, String>)

    private val products = mutableListOf<Product>()
    private var nextId = 1

    init {
        viewer.hasProducts = { host -> synchronized(products) { products.any { it.hostId == host.userId } } }
    }

    private fun model(p: Product) = mapOf(
        "id" to p.id, "name" to p.fields["name"].orEmpty(), "price" to (p.fields["price"]?.toFloatOrNull() ?: 0f),
        "promotionPrice" to (p.fields["promotionPrice"]?.toFloatOrNull() ?: 0f), "url" to p.fields["url"].orEmpty(),
        "imageUrl" to p.fields["image"]?.let { "${baseUrl()}products/${p.id}/$it" }.orEmpty(), "promoCode" to "", "label" to (p.fields["label"]?.toIntOrNull() ?: 0),
        "orderIndex" to (p.fields["orderIndex"]?.toIntOrNull() ?: 0), "currency" to (p.fields["currency"] ?: "SGD"),
        "state" to (p.fields["state"] ?: "0"))

    private fun of(hostId: Int) = products.filter { it.hostId == hostId }.sortedBy { it.fields["orderIndex"]?.toIntOrNull() ?: 0 }.map(::model)

    private fun owned(r: PostRoutes.Request, id: Int?): Product {
        val me = r.account()
        return products.firstOrNull { it.id == id && it.hostId == me.userId }
            ?: throw BackendStore.ApiError(1340, "This product does not exist.")
    }

    val routes: Map<String, (PostRoutes.Request) -> Any?> = mapOf(
        "POST /product/add" to { r ->
            val me = r.account()
            val f = r.fields()
            if (f["name"].isNullOrBlank()) throw BackendStore.ApiError(1341, "A product needs a name.")
            synchronized(products) { Product(nextId++, me.userId, f).also { products += it }.let(::model) }
        },
        "POST /product/update" to { r ->
            val f = r.fields()
            synchronized(products) {
                val old = owned(r, f["id"]?.toIntOrNull())
                val new = Product(old.id, old.hostId, old.fields + f)
                products[products.indexOf(old)] = new
                model(new)
            }
        },
        "POST /product/delete" to { r ->
            val id = r.body().get("productId")?.asInt
            synchronized(products) { products.remove(owned(r, id)) }
        },
        "POST /product/delete-all" to { r ->
            val me = r.account()
            synchronized(products) { products.removeAll { it.hostId == me.userId }; true }
        },
        "POST /stream/products" to { r ->
            r.account()
            val slug = r.body().get("slug")?.asString
            val host = synchronized(viewer) { viewer.streams.lastOrNull { it.slug == slug }?.host }
                ?: throw BackendStore.ApiError(1302, "This stream has ended.")
            synchronized(products) { of(host.userId) }
        },
        "POST /product/by-host" to { r ->
            r.account()
            synchronized(products) { of(r.body().get("userId")?.asString?.toIntOrNull() ?: 0) }
        },
    )
}
