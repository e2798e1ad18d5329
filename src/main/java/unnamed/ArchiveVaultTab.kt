/*
 * The vault tab: the archive's folders and the run history as lazy lists whose items are drawn by
 * FolderItemContent and HistoryItemContent, and one folder's files, drawn by FileRowContent, once
 * a folder is open. The cards that the Java items call live here too.
 */
@file:JvmName("ArchiveVaultTab")

package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.norbelia.image.move.R
import com.norbelia.image.move.model.ArchivedFileItem
import com.norbelia.image.move.model.ArchivedFolderInfo
import com.norbelia.image.move.model.HistoryKind
import com.norbelia.image.move.model.MigrationHistoryRecord
import java.io.File
import java.text.DateFormat
import java.util.Date

@Composable
fun VaultTab(state: ImageMoveUiState, viewModel: PhotoMoveViewModel, colors: WorkbenchColors) {
    val folder = state.selectedFolder
    if (folder != null) {
        VaultFolderDetailView(folder, state.selectedFolderFiles, colors, viewModel)
        return
    }
    // The folder whose actions are offered, after a long press or its more button
    var menuFolder by remember { mutableStateOf<ArchivedFolderInfo?>(null) }
    // Saved with the screen, so the picked document still gets its folder after a recreation
    var saveFolder by rememberSaveable { mutableStateOf<String?>(null) }
    val saveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        val name = saveFolder
        if (uri != null && name != null) viewModel.saveToUri(name, uri)
    }
    val folders = state.archivedFolders
    val records = state.history
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(colors.background),
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                SectionTitle(stringResource(R.string.vault_folders), colors, Modifier.weight(1f))
                IconButton(onClick = viewModel::refreshFolderSelection) {
                    Icon(Icons.Rounded.Refresh, stringResource(R.string.refresh), tint = colors.primary)
                }
            }
        }
        if (folders.isEmpty()) item { EmptyNote(stringResource(R.string.vault_empty), colors) }
        items(
            count = folders.size,
            key = FolderIndexMapper({ (it as ArchivedFolderInfo).path }, folders) as (Int) -> Any,
            contentType = ArchiveIndexMapper(ArchiveNullCallback.instance, folders) as (Int) -> Any?,
        ) { index ->
            FolderItemContent(
                folders,
                colors,
                { viewModel.setArchivedFolder(it as ArchivedFolderInfo) },
                { menuFolder = it as ArchivedFolderInfo },
                { menuFolder = it as ArchivedFolderInfo },
                { viewModel.removeArchivedFolder(it as ArchivedFolderInfo) },
            ).renderItem(this, index, currentComposer, 0)
        }
        item { SectionTitle(stringResource(R.string.history_title), colors, Modifier.padding(16.dp, 12.dp, 16.dp, 4.dp)) }
        if (records.isEmpty()) item { EmptyNote(stringResource(R.string.history_empty), colors) }
        items(
            count = records.size,
            key = HistoryIndexMapper({ (it as MigrationHistoryRecord).id }, records) as (Int) -> Any,
            contentType = MigrationIndexMapper(NullCallback.instance, records) as (Int) -> Any?,
        ) { index ->
            // Opening a run shows its folder while the vault still holds it; otherwise its manifest is shared
            val open = { record: Any? ->
                record as MigrationHistoryRecord
                folders.find { it.path == record.exportPath }?.let(viewModel::setArchivedFolder) ?: viewModel.shareManifest(record)
            }
            val share: (Any?) -> Unit = { viewModel.shareManifest(it as MigrationHistoryRecord) }
            HistoryItemContent(records, colors, open, share, share, { viewModel.deleteHistoryRecord(it as MigrationHistoryRecord) })
                .renderItem(this, index, currentComposer, 0)
        }
    }
    menuFolder?.let { target ->
        AlertDialog(
            onDismissRequest = { menuFolder = null },
            title = { Text(target.name) },
            text = {
                Column {
                    TextButton(onClick = { menuFolder = null; viewModel.archiveFolderAsZip(target) }) {
                        Text(stringResource(R.string.folder_zip))
                    }
                    TextButton(onClick = {
                        menuFolder = null
                        saveFolder = target.name
                        saveLauncher.launch("${target.name}.zip")
                    }) { Text(stringResource(R.string.folder_save)) }
                    TextButton(onClick = { menuFolder = null; viewModel.scanFolderMediaStore(target) }) {
                        Text(stringResource(R.string.add_to_gallery))
                    }
                }
            },
            confirmButton = { TextButton(onClick = { menuFolder = null }) { Text(stringResource(R.string.close)) } },
        )
    }
}

/** One open folder: its files as a grid of FileRowContent cards, with back and refresh. */
@Composable
fun VaultFolderDetailView(
    folder: ArchivedFolderInfo,
    files: List<ArchivedFileItem>,
    colors: WorkbenchColors,
    viewModel: PhotoMoveViewModel,
) {
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().background(colors.background)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = viewModel::clearPlan) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.back), tint = colors.text)
            }
            Text(folder.name, Modifier.weight(1f), color = colors.text, fontWeight = FontWeight.Medium)
            IconButton(onClick = viewModel::refreshFolderSelection) {
                Icon(Icons.Rounded.Refresh, stringResource(R.string.refresh), tint = colors.primary)
            }
        }
        LazyVerticalGrid(columns = GridCells.Adaptive(150.dp), contentPadding = PaddingValues(8.dp)) {
            items(
                count = files.size,
                key = FileIndexMapper({ (it as ArchivedFileItem).path }, files) as (Int) -> Any,
                contentType = VaultIndexMapper(FileNullCallback.instance, files) as (Int) -> Any?,
            ) { index ->
                val file = files[index]
                Column {
                    FileRowContent(
                        file,
                        colors,
                        { Sharing.open(context, (it as ArchivedFileItem).path) },
                        { Sharing.share(context, (it as ArchivedFileItem).name, it.path) },
                        { viewModel.restoreFromArchive(it as ArchivedFileItem) },
                    ).renderFileRow(currentComposer, 0)
                    TextButton(onClick = { viewModel.scanFileMediaStore(file) }) {
                        Text(stringResource(R.string.add_to_gallery), fontSize = 11.sp)
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun drawArchivedFolderCard(
    folder: ArchivedFolderInfo,
    colors: WorkbenchColors,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onMore: () -> Unit,
    onDelete: () -> Unit,
) {
    VaultCard(colors, Modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick)) {
        AsyncImage(
            model = File(folder.coverPath),
            contentDescription = null,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).background(colors.placeholder),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(folder.name, color = colors.text, fontWeight = FontWeight.Medium, fontSize = 14.sp)
            Text(
                stringResource(R.string.folder_summary, folder.fileCount, Sharing.formatBytes(folder.totalBytes)),
                color = colors.textSecondary,
                fontSize = 11.sp,
            )
        }
        IconButton(onClick = onMore) { Icon(Icons.Rounded.MoreVert, stringResource(R.string.more), tint = colors.textSecondary) }
        IconButton(onClick = onDelete) { Icon(Icons.Rounded.Delete, stringResource(R.string.delete), tint = colors.danger) }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun drawHistoryRecordCard(
    record: MigrationHistoryRecord,
    colors: WorkbenchColors,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onMore: () -> Unit,
    onDelete: () -> Unit,
) {
    val kind = when (record.kind) {
        HistoryKind.ARCHIVE -> R.string.kind_archive
        HistoryKind.ZIP -> R.string.kind_zip
        HistoryKind.EXTERNAL_TREE -> R.string.kind_tree
    }
    VaultCard(colors, Modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick)) {
        Column(Modifier.weight(1f)) {
            Text(
                "${stringResource(kind)} · ${record.targetLabel}",
                color = colors.text,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
            )
            Text(
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(record.createdAt)),
                color = colors.textSecondary,
                fontSize = 11.sp,
            )
            Text(
                stringResource(
                    R.string.history_summary,
                    record.successCount,
                    record.fileCount,
                    record.skippedCount,
                    Sharing.formatBytes(record.origBytes),
                    Sharing.formatBytes(record.outBytes),
                ),
                color = colors.textSecondary,
                fontSize = 11.sp,
            )
            if (record.zipPath.isNotBlank()) {
                Text(stringResource(R.string.history_zip, Sharing.formatBytes(record.zipBytes)), color = colors.textSecondary, fontSize = 11.sp)
            }
            if (record.exportedToGallery) {
                Text(stringResource(R.string.history_in_gallery), color = colors.accent, fontSize = 11.sp)
            }
        }
        IconButton(onClick = onMore) { Icon(Icons.Rounded.MoreVert, stringResource(R.string.share_manifest), tint = colors.textSecondary) }
        IconButton(onClick = onDelete) { Icon(Icons.Rounded.Delete, stringResource(R.string.delete), tint = colors.danger) }
    }
}

@Composable
private fun VaultCard(colors: WorkbenchColors, modifier: Modifier, content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(14.dp),
        color = colors.card,
        border = BorderStroke(1.dp, colors.outline),
    ) {
        Row(modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically, content = content)
    }
}

@Composable
internal fun SectionTitle(text: String, colors: WorkbenchColors, modifier: Modifier = Modifier) {
    Text(text, modifier, color = colors.text, fontWeight = FontWeight.Bold, fontSize = 15.sp)
}

@Composable
internal fun EmptyNote(text: String, colors: WorkbenchColors) {
    Text(text, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = colors.textSecondary, fontSize = 12.sp)
}
