/*
 * Pairs a zip entry with its output file.
 */
package app.login2

import java.io.File
import java.util.zip.ZipEntry

data class ZipIO(
    val entry: ZipEntry,
    val output: File
)
