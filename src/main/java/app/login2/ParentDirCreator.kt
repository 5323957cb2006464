/*
 * Creates any missing parent directories of an entry's output file, then passes the entry on
 * unchanged.
 */
package app.login2

internal object ParentDirCreator : (ZipIO) -> ZipIO{
    override fun invoke(it: ZipIO): ZipIO {
        it.output.parentFile.let { parentDir->
            if(parentDir!=null&&!parentDir.exists()){
                parentDir.mkdirs()
            }
        }
        return it
    }
}
