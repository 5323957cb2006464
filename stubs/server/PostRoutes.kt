/*
 * Stand-in for the app's REST backend, continued: the post calls of the posts jobs (the wall feed,
 * a user's posts, the K-clips list of short videos, create, edit, delete, detail, like, report,
 * share, view count, buying a paid post or tipping a user or a post in coins, the lists of who liked, shared or
 * paid, and a post's comments with their replies, likes and @tag suggestions; the beauty panel's filters and
 * stickers with their packages). Posts live in
 * memory beside BackendStore's accounts. Pages are read from "nextId", the offset of the page's
 * first post. Registered in BackendServer's route table.
 */
package stubs.server

import com.google.gson.JsonObject

class PostRoutes(private val store: BackendStore, private val baseUrl: () -> String) {
    /** One request: its JSON body, its multipart text fields, its query, its raw body, and the caller's account (asking fails the call when signed out). */
    class Request(val body: () -> JsonObject, val fields: () -> Map<String, String>, val account: () -> BackendStore.Account,
                  val query: (String) -> String? = { null }, val raw: () -> String = { "" })

    class Post(val id: Int, val author: BackendStore.Account, var title: String, val mediaType: Int,
               val audienceType: Int, val fee: Int, var address: String?, val shared: Post? = null, val knok: Boolean = false) {
        val created = System.currentTimeMillis()
        val likes = linkedSetOf<Int>()
        val reportedBy = mutableSetOf<Int>()
        val sharedBy = linkedSetOf<Int>()
        val buyers = linkedSetOf<Int>()
        var views = 0
        var media: String? = null
        var video: String? = null
        /** A paid post's preview as shown to those who have not bought it. */
        var censored: String? = null
    }

    private val posts = mutableListOf<Post>()

    /** A comment on a post; [parent] is the comment it answers. */
    class Comment(val id: Int, val postId: Int, val author: BackendStore.Account, val message: String, val parent: Int?) {
        val created = System.currentTimeMillis()
        val likes = linkedSetOf<Int>()
    }

    private val comments = mutableListOf<Comment>()

    /** An effect of the beauty panel: a filter (its intensity [defaultValue]) or a sticker. */
    class Effect(val name: String, val displayName: String, val sticker: Boolean, val defaultValue: Double = 0.0)

    val effects = mutableListOf(
        Effect("Filter_01_warm", "Warm", false, 0.8), Effect("Filter_02_cool", "Cool", false, 0.6),
        Effect("sticker_crown", "Crown", true), Effect("sticker_cat_ears", "Cat ears", true),
    )

    /** Tips sent so far; the count is each tip's message id. */
    private var tips = 0L

    /** Media uploads through the pre-signed URLs: file name -> size in characters; null until uploaded. */
    private val uploads = mutableMapOf<String, Int?>()

    val routes: Map<String, (Request) -> Any?> = mapOf(
        "POST /post/create" to { r ->
            val f = r.fields()
            val post = add(r.account(), f["title"].orEmpty(), f["mediaType"]?.toIntOrNull() ?: 0,
                f["audienceType"]?.toIntOrNull() ?: 0, f["nordeNixFee"]?.toIntOrNull() ?: 0, f["address"], knok = f["isKnok"] == "true")
            // A photo sent along is kept as the post's image, as an upload through a pre-signed URL is; so is a paid post's preview.
            fun kept(field: String) = r.raw().split("name=\"$field\"; filename=\"").getOrNull(1)?.let { part ->
                val name = "${java.util.UUID.randomUUID().toString().take(8)}-${part.substringBefore('"')}"
                synchronized(this) { uploads[name] = part.substringAfter("\r\n\r\n").substringBefore("\r\n--").length }
                url(name)
            }
            post.media = kept("image")
            post.censored = kept("imageCensor")
            data(post)
        },
        // The beauty panel's filters and stickers, each with its package to download (the effects SDK's stand-in applies none).
        "GET /stream/beauty" to { r ->
            r.account()
            synchronized(this) {
                fun model(e: Effect) = mapOf("icon" to "", "displayName" to e.displayName, "name" to e.name, "defaultValue" to e.defaultValue,
                    "file" to baseUrl() + "stream/beauty/file?name=" + e.name)
                mapOf("filters" to effects.filter { !it.sticker }.map(::model), "stickers" to effects.filter { it.sticker }.map(::model))
            }
        },
        // An effect's package: a zip holding the effect's folder, which the app unzips into its filter or sticker bundle.
        "GET /stream/beauty/file" to { r ->
            val effect = synchronized(this) { effects.firstOrNull { it.name == r.query("name") } } ?: throw BackendStore.ApiError(404, "No such effect.")
            java.io.ByteArrayOutputStream().also { bytes ->
                java.util.zip.ZipOutputStream(bytes).use { zip ->
                    zip.putNextEntry(java.util.zip.ZipEntry("${effect.name}/config.json"))
                    zip.write("""{"name":"${effect.name}","intensity":${effect.defaultValue}}""".toByteArray())
                    zip.closeEntry()
                }
            }.toByteArray()
        },
        "POST /post/presign" to { r ->
            r.account()
            val names = listOf("imageName", "videoName", "imageCensorName").associateWith { key ->
                r.body().str(key)?.let { "${java.util.UUID.randomUUID().toString().take(8)}-$it" }
            }
            synchronized(this) { names.values.filterNotNull().forEach { uploads[it] = null } }
            mapOf("uploadImageName" to names["imageName"], "uploadImageUrl" to url(names["imageName"]),
                "uploadVideoName" to names["videoName"], "uploadVideoUrl" to url(names["videoName"]),
                "uploadImageCensorName" to names["imageCensorName"].orEmpty(), "uploadImageCensorUrl" to url(names["imageCensorName"]))
        },
        "PUT /post/upload" to { r ->
            val name = r.query("name")
            synchronized(this) {
                if (name == null || name !in uploads) throw BackendStore.ApiError(1411, "This upload URL is not valid.")
                uploads[name] = r.raw().length
            }
            true
        },
        "POST /post/presign/create" to { r ->
            val b = r.body()
            val mediaType = b.int("mediaType")
            val needed = listOfNotNull(b.str("uploadImageName"), b.str("uploadVideoName").takeIf { mediaType == 2 })
            synchronized(this) {
                if (needed.isEmpty() || needed.any { uploads[it] == null }) throw BackendStore.ApiError(1410, "The post's media has not been uploaded.")
            }
            val post = add(r.account(), b.str("title").orEmpty(), mediaType, b.int("audienceType"), b.int("nordeNixFee"), null,
                knok = b.get("isKnok")?.asBoolean == true)
            post.media = url(b.str("uploadImageName"))
            post.video = url(b.str("uploadVideoName").takeIf { mediaType == 2 })
            post.censored = url(b.str("uploadImageCensorName")?.takeIf { it.isNotEmpty() })
            data(post)
        },
        "POST /post/edit" to { r ->
            val post = own(r)
            synchronized(this) {
                post.title = r.body().str("title").orEmpty()
                post.address = r.body().str("address")
            }
            data(post)
        },
        "POST /post/delete" to { r -> val post = own(r); synchronized(this) { posts.remove(post) } },
        "POST /post/detail" to { r -> feed(find(r), r.account()) },
        "POST /post/feed" to { r -> val me = r.account(); page(r.body(), posts.reversed()) { wrap(feed(it, me)) } },
        "POST /post/by-user" to { r ->
            val me = r.account()
            val id = r.body().int("profileId")
            val audience = r.body().int("audienceType")
            page(r.body(), posts.reversed().filter { it.author.userId == id && it.audienceType == audience }) { wrap(feed(it, me)) }
        },
        "POST /post/knok" to { r -> val me = r.account(); page(r.body(), posts.reversed().filter { it.knok }) { feed(it, me) } },
        "POST /post/ppv/created" to { r ->
            val me = r.account()
            val id = r.body().int("profileId")
            page(r.body(), posts.reversed().filter { it.author.userId == id && it.fee > 0 }) { feed(it, me) }
        },
        "POST /post/ppv/paid" to { r ->
            val me = r.account()
            page(r.body(), posts.reversed().filter { me.userId in it.buyers }) { feed(it, me) }
        },
        "POST /post/like" to { r ->
            val me = r.account()
            val post = find(r)
            synchronized(this) { if (r.body().get("like")?.asBoolean == true) post.likes += me.userId else post.likes -= me.userId }
            mapOf("likeCount" to post.likes.size)
        },
        "POST /tipping/create" to { r ->
            val me = r.account()
            val body = r.body()
            val to = store.accounts[body.int("tippingUserId")] ?: throw BackendStore.ApiError(404, "User not found.")
            val amount = body.str("tippingAmountKey")?.toIntOrNull()?.takeIf { it > 0 }
                ?: throw BackendStore.ApiError(1002, "Invalid tipping amount.")
            synchronized(store) {
                pay(me, to, amount)
                tips += 1
            }
            fun user(a: BackendStore.Account) = mapOf("userId" to a.userId, "userName" to a.userName, "displayName" to a.displayName)
            mapOf("id" to tips, "messageType" to 1000, "messageBody" to "", "receivers" to listOf(user(to)), "sender" to user(me),
                "created" to System.currentTimeMillis().toString(), "displayType" to 1,
                "messageTipping" to mapOf("postId" to body.int("postId"), "usernameTipping" to me.userName,
                    "usernameReceived" to to.userName, "amount" to amount))
        },
        "POST /comment/list-of-post" to { r ->
            val me = r.account()
            val post = find(r)
            val parent = r.body().int("replyCommentId").takeIf { it > 0 }
            page(r.body(), synchronized(this) { comments.filter { it.postId == post.id && it.parent == parent }.reversed() }) { comment(it, me) }
        },
        "POST /comment/add" to { r ->
            val me = r.account()
            val post = find(r)
            val message = r.body().str("message")?.takeIf { it.isNotBlank() } ?: throw BackendStore.ApiError(1420, "Write a comment first.")
            val parent = r.body().int("replyCommentId").takeIf { it > 0 }
            synchronized(this) {
                if (parent != null && comments.none { it.id == parent && it.postId == post.id }) throw BackendStore.ApiError(1404, "This comment no longer exists.")
                val c = Comment(comments.size + 1, post.id, me, message, parent).also { comments += it }
                mapOf("commentId" to c.id, "commentCount" to comments.count { it.postId == post.id })
            }
        },
        "POST /comment/like" to { r ->
            val me = r.account()
            val id = r.body().int("commentId")
            synchronized(this) {
                val c = comments.firstOrNull { it.id == id } ?: throw BackendStore.ApiError(1404, "This comment no longer exists.")
                if (r.body().get("isLike")?.asBoolean == true) c.likes += me.userId else c.likes -= me.userId
                mapOf("likeCount" to c.likes.size)
            }
        },
        // A comment's @tag suggestions: the users the caller follows whose name holds the typed term.
        "POST /user/followers/search" to { r ->
            val me = r.account()
            val term = r.body().str("term").orEmpty()
            synchronized(store) { store.accounts.values.filter { me.userId in it.followers && (term in it.userName || term in it.displayName) } }
                .map { person(it, me) }
        },
        "POST /post/liked-users" to { r -> val me = r.account(); page(r.body(), find(r).likes.mapNotNull { store.accounts[it] }) { person(it, me) } },
        "POST /post/report" to { r -> val me = r.account(); synchronized(this) { find(r).reportedBy.add(me.userId) }; true },
        "POST /post/unreport" to { r -> val me = r.account(); synchronized(this) { find(r).reportedBy.remove(me.userId) }; true },
        "POST /post/share" to { r ->
            val me = r.account()
            val original = find(r, "sharePostId")
            synchronized(this) { original.sharedBy += me.userId }
            add(me, r.body().str("title").orEmpty(), original.mediaType, 0, 0, r.body().str("address"), original)
            true
        },
        "POST /post/shared-users" to { r -> val me = r.account(); page(r.body(), find(r).sharedBy.mapNotNull { store.accounts[it] }) { person(it, me) } },
        "POST /post/view" to { r -> r.account(); val post = find(r); synchronized(this) { post.views++ }; mapOf("viewCount" to post.views) },
        "POST /post/purchase" to { r ->
            val me = r.account()
            val post = find(r)
            if (post.author == me) throw BackendStore.ApiError(1501, "This is your own post.")
            if (post.fee <= 0) throw BackendStore.ApiError(1502, "This post is free.")
            synchronized(store) {
                if (me.userId in post.buyers) throw BackendStore.ApiError(1503, "You have bought this post already.")
                pay(me, post.author, post.fee)
                post.buyers += me.userId
            }
            feed(post, me)
        },
        "POST /post/paid-users" to { r ->
            val post = own(r)
            page(r.body(), post.buyers.mapNotNull { store.accounts[it] }) {
                mapOf("userId" to it.userId, "userName" to it.userName, "displayName" to it.displayName, "userImage" to "", "amount" to post.fee)
            }
        },
    )

    /** Moves [amount] of the payer's coins to the payee's gold; 2033 is the app's "not enough kookies". Called holding the store's lock. */
    private fun pay(from: BackendStore.Account, to: BackendStore.Account, amount: Int) {
        val coins = store.gifts.beans[from.userId] ?: 0L
        if (coins < amount) throw BackendStore.ApiError(2033, "Not enough kookies.")
        store.gifts.beans[from.userId] = coins - amount
        store.spent(from.userId, amount.toLong())
        store.profile.gold[to.userId] = (store.profile.gold[to.userId] ?: 0) + amount
    }

    private fun url(name: String?) = name?.let { baseUrl() + "post/upload?name=" + java.net.URLEncoder.encode(it, "UTF-8") }

    /** A time as the app's date parser reads it (UTC, ISO 8601 with milliseconds). */
    private fun date(millis: Long) = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date(millis))

    private fun add(author: BackendStore.Account, title: String, mediaType: Int, audience: Int, fee: Int, address: String?,
                    shared: Post? = null, knok: Boolean = false) = synchronized(this) {
        // A post with a fee is pay-per-view (audience 4), whichever audience the app picked with it.
        Post((posts.maxOfOrNull { it.id } ?: 0) + 1, author, title, mediaType, if (fee > 0) 4 else audience, fee, address, shared, knok).also { posts += it; store.did(author.userId, "post") }
    }

    private fun find(r: Request, key: String = "postId"): Post {
        val id = r.body().int(key)
        return synchronized(this) { posts.firstOrNull { it.id == id } } ?: throw BackendStore.ApiError(1404, "This post no longer exists.")
    }

    /** The post named in the request, when the caller wrote it. */
    private fun own(r: Request): Post {
        val post = find(r)
        if (post.author != r.account()) throw BackendStore.ApiError(1403, "Only the post's author can do this.")
        return post
    }

    private fun JsonObject.int(name: String): Int = get(name)?.takeIf { !it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun <T> page(body: JsonObject, all: List<T>, map: (T) -> Any): Map<String, Any> {
        val from = body.int("nextId").coerceIn(0, all.size)
        val limit = body.int("limit").takeIf { it > 0 } ?: 20
        val to = minOf(all.size, from + limit)
        return mapOf("nextId" to to, "isEnd" to (to >= all.size), "totalRecords" to all.size, "result" to all.subList(from, to).map(map))
    }

    private fun data(p: Post) = mapOf("id" to p.id, "title" to p.title, "address" to p.address, "mediaImage" to p.media,
        "mediaType" to p.mediaType.toString(), "audienceType" to p.audienceType)

    private fun wrap(post: Map<String, Any?>) = mapOf("type" to "2", "post" to post)

    private fun person(a: BackendStore.Account, me: BackendStore.Account) = mapOf("userId" to a.userId,
        "displayName" to a.displayName, "userName" to a.userName, "userImage" to null, "isFollow" to (me.userId in a.followers))

    private fun comment(c: Comment, me: BackendStore.Account): Map<String, Any?> = mapOf("commentId" to c.id, "postId" to c.postId,
        "message" to c.message, "userId" to c.author.userId, "userName" to c.author.userName, "displayName" to c.author.displayName,
        "created" to date(c.created), "replyCommentId" to c.parent, "isLike" to (me.userId in c.likes), "likeCount" to c.likes.size,
        "repliesCount" to synchronized(this) { comments.count { it.parent == c.id } })

    /** The post as the feed shows it to [me]: a paid post's media stays hidden until it is bought; its preview shows instead. */
    private fun feed(p: Post, me: BackendStore.Account): Map<String, Any?> {
        val bought = p.fee == 0 || p.author == me || me.userId in p.buyers
        return mapOf(
        "postId" to p.id, "userId" to p.author.userId, "userName" to p.author.userName,
        "displayName" to p.author.displayName, "title" to p.title, "mediaType" to p.mediaType.toString(),
        "isLike" to (me.userId in p.likes), "isReport" to (me.userId in p.reportedBy),
        "isFollow" to (me.userId in p.author.followers), "likeCount" to p.likes.size, "commentCount" to synchronized(this) { comments.count { it.postId == p.id } },
        "viewCount" to p.views, "shareCount" to p.sharedBy.size, "ppvCount" to p.buyers.size,
        "nordeNixFee" to p.fee, "isPurchased" to bought,
        "audienceType" to p.audienceType, "address" to p.address, "isKnok" to p.knok, "created" to date(p.created),
        "mediaImage" to if (bought) p.media else p.censored, "mediaVideo" to p.video.takeIf { bought },
        "postShareDetail" to p.shared?.let { feed(it, me) }, "webPostUrl" to "${baseUrl()}post/${p.id}",
        )
    }
}
