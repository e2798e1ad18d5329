/*
 * Lists repository records, marks demo seeding done, saves them as the queue, then returns them.
 */
package unnamed

import com.norbelia.image.move.data.MoveStore

internal suspend fun loadAndSaveRecordsCoroutine(viewModel: PhotoMoveViewModel): List<MoveRecord> {
    val seeded = viewModel.repositoryOf().createDemoPhotos()
    MoveStore.markDemoSeeded()
    MoveStore.saveQueue(seeded)
    return seeded
}
