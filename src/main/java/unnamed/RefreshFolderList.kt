/*
 * Casts the list to folder configs and hands it to replaceFolderList, returning that Int.
 */
package unnamed

class RefreshFolderList(private val vm: PhotoMoveViewModel, private val list: List<*>) {
    suspend fun execute(): Int {
        return PhotoMoveViewModel.repositoryOf(vm).replaceFolderList(list as List<ArchiveFolderConfig>)
    }
}
