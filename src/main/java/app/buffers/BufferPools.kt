/*
 * Provides one shared pool whose newly created entries are 4096-byte arrays.
 */
package app.buffers

import pool.ObjectPool

object BufferPools {
    val byteArrayPool = object : ObjectPool<ByteArray>(128) {
        override fun create(): ByteArray = ByteArray(4096)
    }
}
