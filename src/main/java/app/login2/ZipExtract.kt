package app.login2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Extracts every entry into destinationDir. The sequence is lazy, so entries before an escaping
 * one are already written when the IOException is thrown.
 */
fun File.unzip(destinationDir: File){
    // Make sure the destination directory exists
    if (!destinationDir.exists()) destinationDir.mkdirs()
    // Open the ZIP file in a "use" block so it is closed afterwards
    ZipFile(this).use { zip: ZipFile ->
        zip.entries()
            .asSequence()
            .map {
                // Create output file path combining destination directory and ZIP entry name
                val outputFile = File(destinationDir.absolutePath + File.separator + it.name)

                // Check if the output file is within the destination directory to prevent path traversal
                val destinationPath = destinationDir.canonicalPath
                // canonicalPath resolves ".." segments in the entry name, so the check runs on the
                // real target path.
                val outputPath = outputFile.canonicalPath
                // The trailing separator stops a sibling such as "/out2" from passing as inside
                // "/out".
                if (outputPath != destinationPath &&
                    !outputPath.startsWith(destinationPath.removeSuffix(File.separator) + File.separator)) {
                    throw IOException("Found Zip Path Traversal Vulnerability with $destinationPath")
                }

                ZipIO(it, outputFile)
            }
            .map(ParentDirCreator)
            .filter(NonDirectoryFilter)
            .forEach{ zipIO ->
                zip.getInputStream(zipIO.entry).use { input ->
                    FileOutputStream(zipIO.output).use { output -> input.copyTo(output) }
                }
            }
    }
}
