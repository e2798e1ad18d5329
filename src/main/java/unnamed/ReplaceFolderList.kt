/*
 * Replaces the repository's folder list with the given configs and returns its Int result.
 */
package unnamed

class ReplaceFolderList(private val vm: PhotoMoveViewModel, private val list: List<*>) {
    suspend fun execute(): Int {
        return PhotoMoveViewModel.repositoryOf(vm).replaceFolderList(list as List<ArchiveFolderConfig>)
    }
}
