package app.result

/**
 * T is covariant, so the Result<Nothing> cases fit any Result<T>.
 */
sealed class Result<out T> {
    /**
     * Two Success values are equal when their data are equal; null data hashes to 0.
     */
    class Success<T>(@JvmField val data: T) : Result<T>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            return data?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }
    /**
     * Both fields are optional, and a null matches only another null in equality.
     */
    open class GenericError(@JvmField val code: Int? = null, @JvmField val message: String? = null) : Result<Nothing>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GenericError) return false

            if (code != other.code) return false
            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            // With code 404 and a null message the hash is 31 * 404 + 0 = 12524.
            var result = code ?: 0
            result = 31 * result + (message?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "GenericError(code=$code, message=${message})"
        }
    }
    /**
     * A call that failed with an exception; it carries no code.
     */
    class Error(val exception: Throwable? = null, message: String? = exception?.message) : GenericError(null, message) {
        /** The exception under the name some callers read. */
        val error: Throwable? get() = exception
    }

    /**
     * A call that could not reach the server. It is a GenericError without code or message, so a
     * caller that handles only GenericError falls back to its generic text.
     */
    object NetworkError : GenericError()

    /**
     * Loading and Idle are singletons, so comparing them compares identity.
     */
    object Loading : Result<Nothing>()
    object Idle : Result<Nothing>()
}
