/*
 * The names the coroutine helpers in this package use for the project's own types.
 */
package unnamed

import com.norbelia.image.move.model.ArchivedFolderInfo
import com.norbelia.image.move.model.ExecutionOutcome
import com.norbelia.image.move.model.PhotoQueueItem
import java.io.File

/** A queue item, as the helpers pass it. */
typealias MoveRecord = PhotoQueueItem

/** The view model's state. */
typealias ExecutionState = ImageMoveUiState

/** A repository result that carries its failure to the caller. */
typealias SystemResult<T> = Result<T>

/** What a run returns: its outcome and the file or folder it wrote. */
typealias ArchiveBuildResult = Pair<ExecutionOutcome, File>

/** A run that may not start at all. */
typealias OperationResult = Pair<ExecutionOutcome, File>?

/** An archive folder. */
typealias ArchiveFolderConfig = ArchivedFolderInfo
