/*
 * The workbench tab: VIP and trial state, the queue's actions, every rule of MoveRuleConfig, the
 * dedup summary, a running job's progress, the last result, and the queue itself. Tapping the
 * dedup summary scrolls the queue to its first duplicate.
 */
package unnamed

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.norbelia.image.move.R
import com.norbelia.image.move.model.DedupSensitivity
import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.OutputFormatId
import com.norbelia.image.move.model.PhotoQueueItem
import com.norbelia.image.move.model.RenameTemplateId
import com.norbelia.image.move.model.RuleModeId
import java.io.File
import kotlinx.coroutines.launch

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WorkbenchTab(state: ImageMoveUiState, viewModel: PhotoMoveViewModel, colors: WorkbenchColors) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Asks for read permission each time Import is tapped. importAndMove runs only if permission
    // is granted; a denial does nothing.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.importAndMove()
    }
    // OpenDocument returns null when the user backs out, so only a real Uri is passed to
    // addPhotos.
    val documentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) viewModel.addPhotos(uri)
    }
    // The system photo picker hands back Uris; the engine copies each in and fills in the rest
    val pickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        viewModel.addPhotoItems(uris.map { PhotoQueueItem(localPath = it.toString()) })
    }
    // Tapping Export launches this with null, so the tree chooser opens at its default location. A
    // cancelled choice returns null and starts no migration.
    val treeLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) viewModel.migrateToSaf(uri)
    }
    // From API 33 image access uses READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
    // The chosen name is what importLauncher requests.
    val readImages = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    // While a job runs, every action button is disabled and the progress bar and text below are
    // shown.
    val busy = state.execution.isRunning
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize().background(colors.background),
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // Every control sits in this one keyed item at index 0, so queue row n is at list index n
        // + 1. The scroll in the dedup card depends on this offset.
        item(key = "controls") {
            Column(Modifier.padding(16.dp, 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    text = when {
                        // The order matters. Lifetime VIP is checked before plain VIP, and a known
                        // trial count wins over the exhausted flag. So a state that has both
                        // trialRemaining and trialExhausted shows the remaining count.
                        state.isPermanentVip -> stringResource(R.string.status_vip_lifetime)
                        state.isVip -> stringResource(R.string.status_vip)
                        // trialRemaining is non-null in this branch and fills the status_trial
                        // placeholder.
                        state.trialRemaining != null -> stringResource(R.string.status_trial, state.trialRemaining)
                        state.trialExhausted -> stringResource(R.string.status_trial_used)
                        else -> stringResource(R.string.status_free)
                    },
                    modifier = Modifier.clickable(onClick = viewModel::refreshTrialQuota),
                    color = colors.accent,
                    fontSize = 12.sp,
                )
                // FlowRow wraps the eight buttons onto further lines when they don't fit the
                // width.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    ActionButton(R.string.action_import_recent, !busy, colors) { importLauncher.launch(readImages) }
                    ActionButton(R.string.action_add_file, !busy, colors) { documentLauncher.launch(arrayOf("image/*")) }
                    ActionButton(R.string.action_pick_photos, !busy, colors) {
                        pickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                    // The three primary buttons (archive, zip, export tree) are drawn filled; the
                    // rest are outlined.
                    ActionButton(R.string.action_archive, !busy, colors, primary = true, onClick = viewModel::archiveAll)
                    ActionButton(R.string.action_zip, !busy, colors, primary = true, onClick = viewModel::archiveToZip)
                    ActionButton(R.string.action_export_tree, !busy, colors, primary = true) { treeLauncher.launch(null) }
                    ActionButton(R.string.action_remove_duplicates, !busy, colors, onClick = viewModel::removeDuplicates)
                    // This button's only action is exportLocalPaths. AppStartTest expects the
                    // queue to be empty after calling it.
                    ActionButton(R.string.action_clear_queue, !busy, colors, onClick = viewModel::exportLocalPaths)
                }
                if (busy) {
                    // Read once, so the bar and the text below use the same snapshot of current
                    // and total.
                    val progress = state.progress
                    // Progress is current / total. For example, 3 of 12 gives 0.25. A total of 0
                    // gives 0f instead of dividing by zero.
                    LinearProgressIndicator(
                        progress = { if (progress.total > 0) progress.current.toFloat() / progress.total else 0f },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Shows current, total and the progress note through the progress_text format.
                    Text(
                        stringResource(R.string.progress_text, progress.current, progress.total, progress.note),
                        color = colors.textSecondary,
                        fontSize = 12.sp,
                    )
                }
                // The result card appears only while lastOutcome is non-null.
                state.lastOutcome?.let { outcome ->
                    WorkbenchCard(colors) {
                        Text(stringResource(R.string.last_result), color = colors.text, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                        Text(
                            stringResource(
                                R.string.outcome_summary,
                                outcome.successCount,
                                outcome.skippedCount,
                                outcome.folderCount,
                                Sharing.formatBytes(outcome.origBytes),
                                Sharing.formatBytes(outcome.outBytes),
                            ),
                            color = colors.textSecondary,
                            fontSize = 12.sp,
                        )
                        // The zip size line appears only when the outcome has a non-blank zipPath.
                        if (outcome.zipPath.isNotBlank()) {
                            Text(stringResource(R.string.history_zip, Sharing.formatBytes(outcome.zipBytes)), color = colors.textSecondary, fontSize = 12.sp)
                        }
                        Row {
                            // The add-to-gallery button is offered only when the outcome lists
                            // archived files. The whole outcome is passed to recordArchivedFiles.
                            if (outcome.archivedFiles.isNotEmpty()) {
                                TextButton(onClick = { viewModel.recordArchivedFiles(outcome) }) { Text(stringResource(R.string.add_to_gallery)) }
                            }
                            // Dismiss calls resetSelection.
                            TextButton(onClick = viewModel::resetSelection) { Text(stringResource(R.string.dismiss)) }
                        }
                    }
                }
                // RulesCard never gets the view model. It hands transforms to updateRuleConfig,
                // which is the only path from this card to the config.
                RulesCard(state.config, colors) { change -> viewModel.updateRuleConfig(change) }
                // Read once, so the three numbers in the dedup text come from the same summary.
                val summary = state.dedupSummary
                WorkbenchCard(
                    colors,
                    Modifier.clickable {
                        // indexOfFirst gives -1 when no item is a duplicate, and then the tap does
                        // nothing.
                        val first = state.photos.indexOfFirst { it.isDuplicate }
                        // The queue's rows follow the one item of controls
                        if (first >= 0) {
                            // The scroll suspends, so it runs in the composition's coroutine
                            // scope. The index is shifted past the controls item; for example, the
                            // duplicate at queue index 2 is list item 3.
                            scope.launch { AutoScrollHelper.scrollToPosition(LazyListRecycler(listState), first + 1, 0, 10, density) }
                        }
                    },
                ) {
                    Text(
                        stringResource(R.string.dedup_summary, summary.groupCount, summary.duplicateCount, Sharing.formatBytes(summary.estimatedSavingsBytes)),
                        color = colors.text,
                        fontSize = 12.sp,
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox ignores the new value it reports. toggleAllSelection works it
                    // out, and allSelected on the next state redraws the box.
                    Checkbox(checked = state.allSelected, onCheckedChange = { viewModel.toggleAllSelection() })
                    Text(
                        stringResource(R.string.queue_title, state.photos.size, state.selectedCount),
                        color = colors.text,
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                    )
                }
                // With no photos, an empty note sits under the queue title, because no rows
                // follow.
                if (state.photos.isEmpty()) EmptyNote(stringResource(R.string.queue_empty), colors)
            }
        }
        // Rows are keyed by photo.id, so a removed or reordered item keeps each row's state with
        // its photo. LazyColumn requires these ids to be unique.
        itemsIndexed(state.photos, key = { _, photo -> photo.id }) { _, photo ->
            QueueRow(photo, colors, viewModel)
        }
    }
}

/**
 * label is a string resource id. primary picks a filled button in the primary colour; otherwise an
 * outlined one with primary text. Both use the same compact padding.
 */
@Composable
private fun ActionButton(label: Int, enabled: Boolean, colors: WorkbenchColors, primary: Boolean = false, onClick: () -> Unit) {
    val padding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
    if (primary) {
        Button(
            onClick = onClick,
            enabled = enabled,
            contentPadding = padding,
            colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.surface),
        ) { Text(stringResource(label), fontSize = 12.sp) }
    } else {
        OutlinedButton(
            onClick = onClick,
            enabled = enabled,
            contentPadding = padding,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = colors.primary),
        ) { Text(stringResource(label), fontSize = 12.sp) }
    }
}

/** One photo: selection, thumbnail, planned folder and name, duplicate state, keep and remove. */
@Composable
private fun QueueRow(photo: PhotoQueueItem, colors: WorkbenchColors, viewModel: PhotoMoveViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selection toggles by id, not by position, so it stays correct after the queue changes.
        Checkbox(checked = photo.selected, onCheckedChange = { viewModel.toggleItemSelection(photo.id) })
        AsyncImage(
            model = File(photo.localPath),
            contentDescription = null,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).background(colors.placeholder),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text column the width left over after the checkbox, thumbnail and
        // buttons, so long names are cut at one line.
        Column(Modifier.weight(1f)) {
            Text(photo.displayName, color = colors.text, fontSize = 13.sp, maxLines = 1)
            // An empty targetName means the plan skips this photo, and the plan_skipped text names
            // its folder. Otherwise the row shows folder/name, for example 2024-05/IMG_001.jpg.
            Text(
                if (photo.targetName.isEmpty()) stringResource(R.string.plan_skipped, photo.targetFolder) else "${photo.targetFolder}/${photo.targetName}",
                color = colors.textSecondary,
                fontSize = 11.sp,
                maxLines = 1,
            )
            // A group id above 0 means the photo belongs to a duplicate group. The badge then
            // reads duplicate (danger colour) or original (accent colour) and carries the group
            // id.
            if (photo.duplicateGroupId > 0) {
                Text(
                    stringResource(if (photo.isDuplicate) R.string.badge_duplicate else R.string.badge_original, photo.duplicateGroupId),
                    color = if (photo.isDuplicate) colors.danger else colors.accent,
                    fontSize = 11.sp,
                )
            }
        }
        // The keep toggle is offered only on duplicates; its label reflects userKeepOverride.
        if (photo.isDuplicate) {
            TextButton(onClick = { viewModel.toggleKeepOverride(photo.id) }) {
                Text(stringResource(if (photo.userKeepOverride) R.string.keep_on else R.string.keep_off), fontSize = 11.sp)
            }
        }
        // Removal is by id, like the other per-row actions.
        IconButton(onClick = { viewModel.removeItemById(photo.id) }) {
            Icon(Icons.Rounded.Close, stringResource(R.string.remove), tint = colors.textSecondary)
        }
    }
}

/** Every field of MoveRuleConfig, folded away until its title is tapped; each change goes through updateRuleConfig. */
@Composable
private fun RulesCard(config: MoveRuleConfig, colors: WorkbenchColors, update: ((MoveRuleConfig) -> MoveRuleConfig) -> Unit) {
    // rememberSaveable keeps the open or closed state across activity recreation. It starts
    // closed.
    var expanded by rememberSaveable { mutableStateOf(false) }
    WorkbenchCard(colors) {
        Text(
            stringResource(if (expanded) R.string.rules_title_open else R.string.rules_title),
            modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded },
            color = colors.text,
            fontWeight = FontWeight.Bold,
            fontSize = 13.sp,
        )
        // Returns from the card's content lambda only, so a closed card shows just its title.
        if (!expanded) return@WorkbenchCard
        // Each setting below sends a copy() lambda that changes one field, leaving the rest of the
        // given config as is.
        Choices(
            R.string.rule_mode_title,
            listOf(
                RuleModeId.YEAR_MONTH to R.string.rule_year_month,
                RuleModeId.DATE to R.string.rule_date,
                RuleModeId.FORMAT to R.string.rule_format,
                RuleModeId.ORIENTATION to R.string.rule_orientation,
                RuleModeId.CUSTOM to R.string.rule_custom,
            ),
            config.ruleMode,
            colors,
        ) { mode -> update { it.copy(ruleMode = mode) } }
        // The custom folder field is shown only in CUSTOM mode. Switching mode hides it but keeps
        // customFolder in the config.
        if (config.ruleMode == RuleModeId.CUSTOM) {
            TextSetting(R.string.custom_folder, config.customFolder) { value -> update { it.copy(customFolder = value) } }
        }
        SwitchSetting(R.string.rename_enabled, config.renameEnabled, colors) { on -> update { it.copy(renameEnabled = on) } }
        // The template, prefix, separator, start index and padding fields are shown only while
        // renaming is on. Their values stay in the config when it is off.
        if (config.renameEnabled) {
            Choices(
                R.string.rename_template,
                listOf(
                    RenameTemplateId.DATE_SEQ to R.string.template_date_seq,
                    RenameTemplateId.PREFIX_SEQ to R.string.template_prefix_seq,
                    RenameTemplateId.PREFIX_DATE_SEQ to R.string.template_prefix_date_seq,
                    RenameTemplateId.DIM_SEQ to R.string.template_dim_seq,
                ),
                config.renameTemplate,
                colors,
            ) { template -> update { it.copy(renameTemplate = template) } }
            TextSetting(R.string.rename_prefix, config.renamePrefix) { value -> update { it.copy(renamePrefix = value) } }
            TextSetting(R.string.rename_separator, config.renameSeparator) { value -> update { it.copy(renameSeparator = value) } }
            NumberSetting(R.string.rename_start, config.renameStartIndex) { value -> update { it.copy(renameStartIndex = value) } }
            NumberSetting(R.string.rename_pad, config.renamePadDigits) { value -> update { it.copy(renamePadDigits = value) } }
        }
        SwitchSetting(R.string.compress_enabled, config.compressEnabled, colors) { on -> update { it.copy(compressEnabled = on) } }
        Choices(
            R.string.output_format_title,
            listOf(
                OutputFormatId.ORIGINAL to R.string.format_original,
                OutputFormatId.JPEG to R.string.format_jpeg,
                OutputFormatId.PNG to R.string.format_png,
                OutputFormatId.WEBP to R.string.format_webp,
            ),
            config.outputFormat,
            colors,
        ) { format -> update { it.copy(outputFormat = format) } }
        // Quality is clamped to 1..100: typing 250 stores 100, and 0, which NumberSetting lets
        // through, stores 1.
        NumberSetting(R.string.quality, config.quality) { value -> update { it.copy(quality = value.coerceIn(1, 100)) } }
        // maxSidePx has no clamp here; any value from 0 up that NumberSetting accepts is stored.
        NumberSetting(R.string.max_side, config.maxSidePx) { value -> update { it.copy(maxSidePx = value) } }
        SwitchSetting(R.string.strip_exif, config.stripExif, colors) { on -> update { it.copy(stripExif = on) } }
        SwitchSetting(R.string.skip_duplicates, config.skipDuplicates, colors) { on -> update { it.copy(skipDuplicates = on) } }
        Choices(
            R.string.sensitivity_title,
            listOf(
                DedupSensitivity.STRICT to R.string.sensitivity_strict,
                DedupSensitivity.STANDARD to R.string.sensitivity_standard,
                DedupSensitivity.RELAXED to R.string.sensitivity_relaxed,
            ),
            config.dedupSensitivity,
            colors,
        ) { sensitivity -> update { it.copy(dedupSensitivity = sensitivity) } }
    }
}

/**
 * Draws a titled row of pills, one per (id, label resource) pair. An option is marked when it
 * equals selected. Tapping calls onSelect with its id, and the caller turns that into a config
 * change.
 */
@Composable
private fun <T> Choices(title: Int, options: List<Pair<T, Int>>, selected: T, colors: WorkbenchColors, onSelect: (T) -> Unit) {
    Text(stringResource(title), color = colors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    // horizontalScroll lets a long option list scroll sideways instead of being cut off.
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        options.forEach { (id, label) ->
            renderChoiceItem(stringResource(label), selected == id, colors, showCheckmark = true) { onSelect(id) }
        }
    }
}

/**
 * Label on the left taking the free width, switch on the right. The switch shows checked and
 * reports each toggle through onChange.
 */
@Composable
private fun SwitchSetting(label: Int, checked: Boolean, colors: WorkbenchColors, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(label), Modifier.weight(1f), color = colors.text, fontSize = 13.sp)
        Switch(checked = checked, onCheckedChange = onChange, colors = SwitchDefaults.colors(checkedTrackColor = colors.primary))
    }
}

/**
 * Each keystroke's full text goes straight to onChange. value comes back from the config, so the
 * field shows only what the config holds.
 */
@Composable
private fun TextSetting(label: Int, value: String, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(stringResource(label)) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

// A number field; text that is not a number is ignored
@Composable
private fun NumberSetting(label: Int, value: Int, onChange: (Int) -> Unit) {
    // The field always shows value.toString(), not what was typed.
    OutlinedTextField(
        value = value.toString(),
        onValueChange = { text -> text.toIntOrNull()?.let { if (it >= 0) onChange(it) } },
        label = { Text(stringResource(label)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Full-width outlined card with 12dp padding. The content is stacked in a Column with 6dp gaps.
 */
@Composable
private fun WorkbenchCard(colors: WorkbenchColors, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().then(modifier),
        shape = RoundedCornerShape(14.dp),
        color = colors.card,
        border = BorderStroke(1.dp, colors.outline),
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) { content() }
    }
}
