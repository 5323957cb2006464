package app.login2

import java.io.File
import java.util.zip.ZipEntry

/**
 * Pairs a ZIP entry with the file it is extracted to.
 */
internal class ZipIO(val entry: ZipEntry, val output: File)
