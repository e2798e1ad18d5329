/*
 * Holds the photo-move screen's state in one StateFlow and turns each user action into a coroutine
 * that calls MoveStore and PhotoMoveEngine off the main thread, then copies the results into that
 * state. Queue edits go through one of two pipelines: startRules runs applyDedup and then
 * applyRules, while startPlan runs only applyRules and leaves the dedup summary as it was. The
 * three transfer jobs (archiveAll, migrateToSaf, archiveToZip) publish a ProgressState while they
 * run, reset it on every exit, and add a MigrationHistoryRecord only when at least one file
 * succeeded. Most actions end with refreshTrialQuota so the VIP and trial fields stay current.
 */
package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norbelia.image.move.R
import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.ArchivedFileItem
import com.norbelia.image.move.model.ArchivedFolderInfo
import com.norbelia.image.move.model.DedupSummary
import com.norbelia.image.move.model.ExecutionOutcome
import com.norbelia.image.move.model.HistoryKind
import com.norbelia.image.move.model.MigrationHistoryRecord
import com.norbelia.image.move.model.MoveConstants
import com.norbelia.image.move.model.MovePreferences
import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.OutputFormatId
import com.norbelia.image.move.model.PhotoQueueItem
import com.norbelia.image.move.model.PlanL10nLabels
import com.norbelia.image.move.model.ProgressState
import com.norbelia.image.move.model.RuleModeId
import com.norbelia.total.utils.AGTrialQuotaManager
import com.norbelia.total.utils.AGVipUtils
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Built by injection with the Application, which supplies string resources and is also the
 * constructor argument for PhotoMoveEngine.
 */
class PhotoMoveViewModel @Inject constructor(
    application: Application,
) : AndroidViewModel(application) {

    /**
     * One engine serves the view model's whole life, and every heavy call to it is wrapped in
     * withContext, so it runs on IO or Default dispatcher threads.
     */
    private val mediaRepository = PhotoMoveEngine(application)
    /**
     * Every write goes through update with copy, so any field a coroutine does not name keeps
     * whatever value other coroutines last wrote.
     */
    private val mutableState = MutableStateFlow(ImageMoveUiState())
    val uiState: StateFlow<ImageMoveUiState> = mutableState.asStateFlow()

    /**
     * The load starts as soon as the view model exists, so uiState first emits the default
     * ImageMoveUiState and then the loaded one.
     */
    init {
        loadDefaults()
    }

    private fun app(): Application = getApplication()

    // The engine, state and labels, for the coroutine helpers in this package
    internal fun repositoryOf(): PhotoMoveEngine = mediaRepository
    internal fun stateOf(): MutableStateFlow<ImageMoveUiState> = mutableState
    internal fun labelsOf(): PlanL10nLabels = planLabels()
    internal val migrationState: MutableStateFlow<ImageMoveUiState> get() = mutableState

    internal companion object {
        fun repositoryOf(vm: PhotoMoveViewModel): PhotoMoveEngine = vm.mediaRepository
        fun stateOf(vm: PhotoMoveViewModel): MutableStateFlow<ImageMoveUiState> = vm.mutableState
        fun labelsOf(vm: PhotoMoveViewModel): PlanL10nLabels = vm.planLabels()
    }

    /**
     * A run that needs PRO goes ahead only for a VIP or while trial runs are left; otherwise the
     * user is told and true is returned.
     */
    private fun refusedWithoutPro(state: ImageMoveUiState): Boolean {
        if (!state.config.requiresProArchive(state.selectedCount)) return false
        if (state.isVip || (state.trialRemaining ?: 0) > 0) return false
        Toaster.show(R.string.pro_required)
        return true
    }

    /**
     * Returns the localized label for a rule mode. The three transfer jobs pass it to the engine
     * and store it as the history record's targetLabel. The when has no else branch, so a new
     * RuleModeId value will not compile until it gets a branch here.
     */
    private fun comboLabel(mode: RuleModeId): String {
        val ctx = app()
        return when (mode) {
            RuleModeId.YEAR_MONTH -> ctx.getString(R.string.rule_mode_year_month)
            RuleModeId.DATE -> ctx.getString(R.string.rule_mode_date)
            RuleModeId.FORMAT -> ctx.getString(R.string.rule_mode_format)
            RuleModeId.ORIENTATION -> ctx.getString(R.string.rule_mode_orientation)
            RuleModeId.CUSTOM -> ctx.getString(R.string.rule_mode_custom)
        }
    }

    /**
     * Builds the localized words that applyRules uses in plan labels, and it is rebuilt on every
     * rule pass. The arguments are positional, so their order must match PlanL10nLabels'
     * constructor: custom fallback, landscape, portrait, square, other ratio.
     */
    private fun planLabels(): PlanL10nLabels {
        val ctx = app()
        return PlanL10nLabels(
            ctx.getString(R.string.plan_label_custom),
            ctx.getString(R.string.plan_label_landscape),
            ctx.getString(R.string.plan_label_portrait),
            ctx.getString(R.string.plan_label_square),
            ctx.getString(R.string.plan_label_other),
        )
    }

    /**
     * Turns the saved preferences into a rule config and loads the persisted queue, seeding demo
     * photos when needed, along with history and archived folders. It runs dedup and rules,
     * publishes everything in one update, then fills in real metadata in a child coroutine.
     */
    private fun loadDefaults() {
        viewModelScope.launch {
            val prefs = withContext(Dispatchers.IO) { MoveStore.loadPreferences() }
            // compressEnabled is derived rather than stored: it is true for any saved default
            // format except ORIGINAL. For example, a saved format of ORIGINAL gives false.
            val rule = MoveRuleConfig(
                ruleMode = prefs.defaultRuleMode,
                customFolder = prefs.defaultCustomFolder,
                outputFormat = prefs.defaultFormat,
                compressEnabled = prefs.defaultFormat != OutputFormatId.ORIGINAL,
                stripExif = prefs.defaultStripExif,
                skipDuplicates = prefs.defaultSkipDuplicates,
                dedupSensitivity = prefs.defaultSensitivity,
            )
            var queue = withContext(Dispatchers.IO) { MoveStore.loadQueue() }
            // Demo photos are created only when the loaded queue is empty and MoveStore reports
            // the demo as not yet seeded, so a user who emptied the queue after seeding keeps an
            // empty queue.
            if (queue.isEmpty() && !MoveStore.isDemoSeeded()) {
                queue = withContext(Dispatchers.IO) { loadAndSaveRecordsCoroutine(this@PhotoMoveViewModel) }
            }
            val history = withContext(Dispatchers.IO) { MoveStore.loadHistory() }
            val archivedFolders = withContext(Dispatchers.IO) { MoveStore.loadArchivedFolders() }
            // Dedup runs first because applyRules receives the deduplicated list. Both steps are
            // CPU work, so they use Dispatchers.Default rather than IO.
            val (afterDedup, dedupSummary) = withContext(Dispatchers.Default) {
                mediaRepository.applyDedup(queue, rule)
            }
            val (afterRules, duplicates) = withContext(Dispatchers.Default) {
                mediaRepository.applyRules(afterDedup, rule, planLabels())
            }
            // A single update publishes photos, config, preferences, dedup results, folders and
            // history together, so observers never see a queue without its matching config.
            mutableState.update {
                it.copy(
                    photos = afterRules,
                    config = rule,
                    preferences = prefs,
                    dedupSummary = dedupSummary,
                    duplicates = duplicates,
                    archivedFolders = archivedFolders,
                    history = history,
                )
            }
            // Runs after the loaded state is published, so the VIP and trial fields are written on
            // top of it.
            refreshTrialQuota()
            // Enrichment runs in a child coroutine so the queue is already on screen while
            // metadata loads. Its sizes and dates go into the photos still queued by then, so
            // edits made meanwhile stay.
            launch {
                val enriched = withContext(Dispatchers.IO) {
                    mediaRepository.enrichWithRealMetadata(afterRules, rule)
                }.associateBy { it.id }
                mutableState.update { s ->
                    s.copy(photos = s.photos.map { p ->
                        enriched[p.id]?.let { p.copy(width = it.width, height = it.height, takenAtMillis = it.takenAtMillis) } ?: p
                    })
                }
            }
        }
    }

    /**
     * Imports recent photos and puts them ahead of the current non-demo queue, capped at 200
     * items. It then reruns dedup and rules and saves the queue.
     */
    fun importAndMove() {
        // Ignored while execution reports a running job.
        if (mutableState.value.execution.isRunning) return
        viewModelScope.launch {
            val imported = withContext(Dispatchers.IO) { mediaRepository.importRecentPhotos() }
            // An empty import leaves the queue, including any demo items, untouched and shows no
            // toast.
            if (imported.isEmpty()) return@launch
            // Demo items are dropped once real photos arrive. Because take(200) keeps the head of
            // the list, imported items win: with 150 imported and 100 existing, the last 50
            // existing items are cut, and their copies go with them.
            val all = imported + mutableState.value.photos.filterNot { it.isDemo }
            val merged = all.take(MoveConstants.MAX_QUEUE_COUNT)
            launch(Dispatchers.IO) { mediaRepository.cleanupIncomingFiles(all.drop(MoveConstants.MAX_QUEUE_COUNT).map { it.localPath }) }
            startRules(merged, mutableState.value.config, syncExport = true)
            // The toast appears as soon as startRules has launched, before its rule pass finishes.
            Toaster.show(R.string.recent_photos_imported)
        }
    }

    /**
     * Full pipeline: dedup, then rules, then one update of photos, config, dedupSummary and
     * duplicates. With syncExport the resulting queue is saved afterwards. Callers use it when
     * queue membership, keep overrides or dedup sensitivity change.
     */
    private fun startRules(photos: List<PhotoQueueItem>, config: MoveRuleConfig, syncExport: Boolean) {
        viewModelScope.launch {
            val (afterDedup, dedupSummary) = withContext(Dispatchers.Default) {
                mediaRepository.applyDedup(photos, config)
            }
            val labels = planLabels()
            val (updated, duplicates) = withContext(Dispatchers.Default) {
                mediaRepository.applyRules(afterDedup, config, labels)
            }
            mutableState.update {
                it.copy(
                    photos = updated,
                    config = config,
                    dedupSummary = dedupSummary,
                    duplicates = duplicates,
                )
            }
            // Only callers that changed the queue pass true. updatePreferences and
            // updateRuleConfig pass false, so config-only changes never rewrite the stored queue.
            if (syncExport) {
                withContext(Dispatchers.IO) { MoveStore.saveQueue(updated) }
            }
        }
    }

    /**
     * Selects an archived folder and loads its files first, so the selection and its file list are
     * published in the same update.
     */
    fun setArchivedFolder(folder: ArchivedFolderInfo) {
        viewModelScope.launch {
            val files = withContext(Dispatchers.IO) { MoveStore.loadArchivedFolderFiles(folder) }
            mutableState.update {
                it.copy(selectedFolder = folder, selectedFolderFiles = files)
            }
        }
    }

    /**
     * Zips an already archived folder. A null result from the engine shows a failure toast and
     * adds no history. On success the record counts only successes: skippedCount is fixed at 0,
     * and fileCount equals successCount.
     */
    fun archiveFolderAsZip(folder: ArchivedFolderInfo) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                mediaRepository.archiveFolderAsZip(folder)
            } ?: run {
                Toaster.showText(app().getString(R.string.operation_failed, "ZIP"))
                return@launch
            }
            // The second element of the pair is the created zip file, whose absolute path becomes
            // the record's exportPath.
            val (outcome, zip) = result
            val record = MigrationHistoryRecord(
                id = outcome.recordId,
                createdAt = System.currentTimeMillis(),
                kind = HistoryKind.ZIP,
                targetLabel = folder.name,
                fileCount = outcome.successCount,
                successCount = outcome.successCount,
                skippedCount = 0,
                origBytes = outcome.origBytes,
                outBytes = outcome.outBytes,
                zipPath = outcome.zipPath,
                zipBytes = outcome.zipBytes,
                exportPath = zip.absolutePath,
                manifestPath = MoveStore.manifestFile(app(), outcome.recordId).absolutePath,
            )
            // addHistoryRecord returns the full list, which replaces history in the state.
            val updated = withContext(Dispatchers.IO) { MoveStore.addHistoryRecord(record) }
            mutableState.update { it.copy(history = updated) }
            Toaster.showText(app().getString(R.string.zip_created, Sharing.formatBytes(outcome.zipBytes)))
            refreshTrialQuota()
        }
    }

    /**
     * Recomputes the VIP and trial fields from AGVipUtils and the cached quota snapshot without
     * launching a coroutine. Many actions call it as their last step, and it overwrites only these
     * four fields.
     */
    fun refreshTrialQuota() {
        val vip = AGVipUtils.isVip()
        val lifetime = AGVipUtils.isPermanentVip()
        val snapshot = AGTrialQuotaManager.getCachedSnapshot()
        // trialRemaining is set only for a non-VIP user whose snapshot is present, enabled and
        // positive. For example, 3 left gives 3, while 0 left gives null.
        val remaining = if (!vip && snapshot != null && snapshot.enabled && snapshot.remainingCount > 0) {
            snapshot.remainingCount
        } else {
            null
        }
        // Exhausted needs the same three conditions but a count at or below zero. So a VIP user,
        // or a missing or disabled snapshot, yields null remaining and false exhausted.
        val exhausted = !vip && snapshot != null && snapshot.enabled && snapshot.remainingCount <= 0
        mutableState.update {
            it.copy(
                isVip = vip,
                isPermanentVip = lifetime,
                trialRemaining = remaining,
                trialExhausted = exhausted,
            )
        }
    }

    /**
     * Reloads folders and history from the store and keeps the current selection only if a folder
     * with the same path still exists. Otherwise the selection becomes null and its file list
     * empty.
     */
    fun refreshFolderSelection() {
        viewModelScope.launch {
            val folders = withContext(Dispatchers.IO) { MoveStore.loadArchivedFolders() }
            // Matching is by path, not by object equality, so the selection survives a reload that
            // builds new ArchivedFolderInfo instances.
            val selected = mutableState.value.selectedFolder?.let { current ->
                folders.find { it.path == current.path }
            }
            val files = selected?.let {
                withContext(Dispatchers.IO) { MoveStore.loadArchivedFolderFiles(it) }
            } ?: emptyList()
            val history = withContext(Dispatchers.IO) { MoveStore.loadHistory() }
            mutableState.update {
                it.copy(
                    archivedFolders = folders,
                    selectedFolder = selected,
                    selectedFolderFiles = files,
                    history = history,
                )
            }
        }
    }

    /**
     * An unknown id returns at once with no side effects. The incoming file is deleted in its own
     * IO coroutine, concurrently with the rule pass on the filtered list, so the queue update does
     * not wait for the delete.
     */
    fun removeItemById(id: String) {
        val item = mutableState.value.photos.find { it.id == id } ?: return
        val updated = mutableState.value.photos.filter { it.id != id }
        viewModelScope.launch(Dispatchers.IO) {
            mediaRepository.deleteIncomingFile(item)
        }
        startRules(updated, mutableState.value.config, syncExport = true)
    }

    /**
     * Writes the named folder to a document Uri, and the boolean from writeToUri chooses the
     * success or failure toast.
     */
    fun saveToUri(folderName: String, targetUri: Uri) {
        viewModelScope.launch {
            val ok = withContext(Dispatchers.IO) {
                mediaRepository.writeToUri(folderName, targetUri)
            }
            if (ok) Toaster.show(R.string.save_succeeded) else Toaster.show(R.string.save_failed)
            refreshTrialQuota()
        }
    }

    /**
     * Sets every item to the opposite of allSelected: if all are selected, all become unselected;
     * otherwise all become selected. Selection changes go through startPlan, which reruns only
     * applyRules and keeps the last dedupSummary.
     */
    fun toggleAllSelection() {
        val allOn = !mutableState.value.allSelected
        val updated = mutableState.value.photos.map { it.copy(selected = allOn) }
        startPlan(updated, mutableState.value.config, syncExport = true)
    }

    /**
     * Flips one item's selection. An unknown id leaves the list as it was but still triggers a
     * plan pass and a queue save.
     */
    fun toggleItemSelection(id: String) {
        val updated = mutableState.value.photos.map {
            if (it.id == id) it.copy(selected = !it.selected) else it
        }
        startPlan(updated, mutableState.value.config, syncExport = true)
    }

    /**
     * Flips the keep override and reruns the full dedup and rules pipeline through startRules.
     * removeDuplicates spares items that have this override set.
     */
    fun toggleKeepOverride(id: String) {
        val updated = mutableState.value.photos.map {
            if (it.id == id) it.copy(userKeepOverride = !it.userKeepOverride) else it
        }
        startRules(updated, mutableState.value.config, syncExport = true)
    }

    /**
     * Applies the transform, saves the new preferences in a background IO coroutine, and copies
     * the new defaults into the current rule config before a full rule pass.
     */
    fun updatePreferences(transform: (MovePreferences) -> MovePreferences) {
        val prefs = transform(mutableState.value.preferences)
        viewModelScope.launch(Dispatchers.IO) {
            MoveStore.savePreferences(prefs)
        }
        val currentRule = mutableState.value.config
        // Unlike loadDefaults, compressEnabled is OR-ed with its current value. Any format other
        // than ORIGINAL turns it on, but choosing ORIGINAL never turns it off once enabled.
        val rule = currentRule.copy(
            ruleMode = prefs.defaultRuleMode,
            customFolder = prefs.defaultCustomFolder,
            outputFormat = prefs.defaultFormat,
            compressEnabled = prefs.defaultFormat != OutputFormatId.ORIGINAL || currentRule.compressEnabled,
            stripExif = prefs.defaultStripExif,
            skipDuplicates = prefs.defaultSkipDuplicates,
            dedupSensitivity = prefs.defaultSensitivity,
        )
        mutableState.update { it.copy(preferences = prefs) }
        startRules(mutableState.value.photos, rule, syncExport = false)
        // The saved toast appears without waiting for the background save to finish.
        Toaster.show(R.string.preferences_saved)
    }

    /**
     * Applies a rule change, and a config equal to the old one does nothing. Only a
     * dedupSensitivity change reruns dedup through startRules; any other change, such as ruleMode
     * or outputFormat, reruns only applyRules.
     */
    fun updateRuleConfig(transform: (MoveRuleConfig) -> MoveRuleConfig) {
        val old = mutableState.value.config
        val rule = transform(old)
        if (rule == old) return
        if (old.dedupSensitivity != rule.dedupSensitivity) {
            startRules(mutableState.value.photos, rule, syncExport = false)
        } else {
            startPlan(mutableState.value.photos, rule, syncExport = false)
        }
    }

    /**
     * Rules-only pipeline: applyRules runs on the photos exactly as given, and dedupSummary is
     * left as it is. With syncExport the result is saved after it is published.
     */
    private fun startPlan(photos: List<PhotoQueueItem>, config: MoveRuleConfig, syncExport: Boolean) {
        viewModelScope.launch {
            val labels = planLabels()
            val (updated, duplicates) = withContext(Dispatchers.Default) {
                mediaRepository.applyRules(photos, config, labels)
            }
            mutableState.update { it.copy(photos = updated, config = config, duplicates = duplicates) }
            if (syncExport) {
                withContext(Dispatchers.IO) { MoveStore.saveQueue(updated) }
            }
        }
    }

    /**
     * Empties the queue. Deleting the incoming files of non-demo items and saving an empty queue
     * happen in one IO coroutine, while the state is cleared at once without waiting.
     */
    fun exportLocalPaths() {
        // The paths are captured first because the update below empties photos.
        val incoming = mutableState.value.photos.filterNot { it.isDemo }.map { it.localPath }
        viewModelScope.launch(Dispatchers.IO) {
            mediaRepository.cleanupIncomingFiles(incoming)
            MoveStore.saveQueue(emptyList())
        }
        mutableState.update {
            it.copy(
                photos = emptyList(),
                dedupSummary = DedupSummary(),
                duplicates = emptyList(),
                lastOutcome = null,
            )
        }
    }

    /**
     * Clears only the folder selection and its files; the queue and history stay.
     */
    fun clearPlan() {
        mutableState.update { it.copy(selectedFolder = null, selectedFolderFiles = emptyList()) }
    }

    /**
     * Looks up the manifest path for a record. A null or blank path means there is no manifest, so
     * a toast is shown instead of a share.
     */
    fun shareManifest(record: MigrationHistoryRecord) {
        viewModelScope.launch {
            val path = withContext(Dispatchers.IO) { MoveStore.manifestPath(app(), record) }
            if (path.isNullOrBlank()) {
                Toaster.show(R.string.manifest_unavailable)
                return@launch
            }
            Sharing.share(app(), "ImageMove Manifest", path)
            Toaster.show(R.string.manifest_shared)
        }
    }

    /**
     * Deletes the record's zip and, if it has one, its manifest when each file exists. It then
     * drops the record by id from the in-memory history and saves that list.
     */
    fun deleteHistoryRecord(record: MigrationHistoryRecord) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val zip = File(record.zipPath)
                if (zip.exists()) zip.delete()
                record.manifestPath?.let { path ->
                    val manifest = File(path)
                    if (manifest.exists()) manifest.delete()
                }
            }
            // The list is read from the current state after the deletions finish, so records added
            // in the meantime are kept.
            val updated = mutableState.value.history.filterNot { it.id == record.id }
            withContext(Dispatchers.IO) { MoveStore.saveHistory(updated) }
            mutableState.update { it.copy(history = updated) }
            Toaster.show(R.string.deleted)
        }
    }

    /**
     * Restores one archived file through the engine, then reloads folders and keeps the selection
     * only if its path still exists. This follows refreshFolderSelection but does not reload
     * history.
     */
    fun restoreFromArchive(photo: ArchivedFileItem) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { mediaRepository.restoreIncomingPhoto(photo) }
            val folders = withContext(Dispatchers.IO) { MoveStore.loadArchivedFolders() }
            val selected = mutableState.value.selectedFolder?.let { current ->
                folders.find { it.path == current.path }
            }
            val files = selected?.let {
                withContext(Dispatchers.IO) { MoveStore.loadArchivedFolderFiles(it) }
            } ?: emptyList()
            mutableState.update {
                it.copy(archivedFolders = folders, selectedFolder = selected, selectedFolderFiles = files)
            }
            Toaster.show(R.string.deleted)
        }
    }

    /**
     * Deletes a folder and reloads the folder list. Both selection fields use the same path test,
     * so they are cleared together only when the removed folder was the selected one.
     */
    fun removeArchivedFolder(folder: ArchivedFolderInfo) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { mediaRepository.deleteArchivedFolder(folder) }
            val updated = withContext(Dispatchers.IO) { MoveStore.loadArchivedFolders() }
            mutableState.update {
                it.copy(
                    archivedFolders = updated,
                    selectedFolder = if (it.selectedFolder?.path == folder.path) null else it.selectedFolder,
                    selectedFolderFiles = if (it.selectedFolder?.path == folder.path) emptyList() else it.selectedFolderFiles,
                )
            }
            Toaster.show(R.string.deleted)
        }
    }

    /**
     * Clears lastOutcome only; item selection flags in the queue are not touched.
     */
    fun resetSelection() {
        mutableState.update { it.copy(lastOutcome = null) }
    }

    /**
     * Archives the selected photos through transferWithProgress. The guards and the engine call
     * use one snapshot taken here, so changes made to the queue after launch are not part of this
     * run.
     */
    fun archiveAll() {
        val state = mutableState.value
        if (state.execution.isRunning) return
        if (state.selectedCount <= 0) {
            Toaster.show(R.string.no_photos_selected)
            return
        }
        if (refusedWithoutPro(state)) return
        viewModelScope.launch {
            mutableState.update {
                // The progress total starts as selectedCount, and each callback from the engine
                // replaces current, total and note.
                it.copy(progress = ProgressState(isRunning = true, current = 0, total = state.selectedCount, note = ""))
            }
            try {
                val label = comboLabel(state.config.ruleMode)
                val (outcome, dir) = withContext(Dispatchers.IO) {
                    // The callback fires on the IO thread. This works because
                    // MutableStateFlow.update is thread-safe.
                    mediaRepository.transferWithProgress(state, label) { current, total, note ->
                        mutableState.update {
                            it.copy(progress = ProgressState(true, current, total, note))
                        }
                    }
                }
                // With zero successes, the output directory is deleted and no history record is
                // added.
                if (outcome.successCount <= 0) {
                    withContext(Dispatchers.IO) { dir.deleteRecursively() }
                    mutableState.update { it.copy(progress = ProgressState()) }
                    Toaster.show(R.string.nothing_moved)
                    return@launch
                }
                // fileCount adds skippedCount to the selected count: 10 selected with 2 skipped
                // gives 12, while successCount comes from the engine as reported.
                val record = MigrationHistoryRecord(
                    id = outcome.recordId,
                    createdAt = System.currentTimeMillis(),
                    kind = HistoryKind.ARCHIVE,
                    targetLabel = label,
                    fileCount = outcome.skippedCount + state.selectedCount,
                    successCount = outcome.successCount,
                    skippedCount = outcome.skippedCount,
                    origBytes = outcome.origBytes,
                    outBytes = outcome.outBytes,
                    exportPath = dir.absolutePath,
                    archivedFiles = outcome.archivedFiles,
                    manifestPath = MoveStore.manifestFile(app(), outcome.recordId).absolutePath,
                )
                val updated = withContext(Dispatchers.IO) { MoveStore.addHistoryRecord(record) }
                // The folder list is reloaded after recording so that it reflects what the
                // transfer wrote.
                val folders = withContext(Dispatchers.IO) { MoveStore.loadArchivedFolders() }
                mutableState.update {
                    it.copy(
                        progress = ProgressState(),
                        lastOutcome = outcome,
                        history = updated,
                        archivedFolders = folders,
                    )
                }
                Toaster.showText(app().getString(R.string.archive_completed, outcome.successCount, outcome.folderCount))
            } catch (e: Throwable) {
                mutableState.update { it.copy(progress = ProgressState()) }
                Toaster.showText(app().getString(R.string.operation_failed, e.message ?: "IO"))
            } finally {
                // Runs on every exit path, including the early return for zero successes.
                refreshTrialQuota()
            }
        }
    }

    /**
     * Follows the same flow as archiveAll but writes into a user-picked document tree. A null
     * result from writeToSafTree resets progress and shows a failure toast.
     */
    fun migrateToSaf(treeUri: Uri) {
        val state = mutableState.value
        if (state.execution.isRunning) return
        if (state.selectedCount <= 0) {
            Toaster.show(R.string.no_photos_selected)
            return
        }
        if (refusedWithoutPro(state)) return
        viewModelScope.launch {
            mutableState.update {
                it.copy(progress = ProgressState(isRunning = true, current = 0, total = state.selectedCount, note = ""))
            }
            try {
                val label = comboLabel(state.config.ruleMode)
                val result = withContext(Dispatchers.IO) {
                    mediaRepository.writeToSafTree(treeUri, state, label) { current, total, note ->
                        mutableState.update {
                            it.copy(progress = ProgressState(true, current, total, note))
                        }
                    }
                }
                if (result == null) {
                    mutableState.update { it.copy(progress = ProgressState()) }
                    Toaster.showText(app().getString(R.string.operation_failed, "SAF"))
                    return@launch
                }
                val (outcome, dir) = result
                if (outcome.successCount <= 0) {
                    // The File in the result is deleted recursively, so a run with no successes
                    // leaves no local directory behind.
                    withContext(Dispatchers.IO) { dir.deleteRecursively() }
                    mutableState.update { it.copy(progress = ProgressState()) }
                    Toaster.show(R.string.nothing_moved)
                    return@launch
                }
                // Unlike archiveAll, this record carries no archivedFiles, and the folder list is
                // not reloaded afterwards.
                val record = MigrationHistoryRecord(
                    id = outcome.recordId,
                    createdAt = System.currentTimeMillis(),
                    kind = HistoryKind.EXTERNAL_TREE,
                    targetLabel = label,
                    fileCount = state.selectedCount + outcome.skippedCount,
                    successCount = outcome.successCount,
                    skippedCount = outcome.skippedCount,
                    origBytes = outcome.origBytes,
                    outBytes = outcome.outBytes,
                    exportPath = dir.absolutePath,
                    manifestPath = MoveStore.manifestFile(app(), outcome.recordId).absolutePath,
                )
                val updated = withContext(Dispatchers.IO) { MoveStore.addHistoryRecord(record) }
                mutableState.update {
                    it.copy(progress = ProgressState(), lastOutcome = outcome, history = updated)
                }
                Toaster.showText(app().getString(R.string.export_completed, outcome.successCount))
            } catch (e: Throwable) {
                mutableState.update { it.copy(progress = ProgressState()) }
                Toaster.showText(app().getString(R.string.operation_failed, e.message ?: "SAF"))
            } finally {
                refreshTrialQuota()
            }
        }
    }

    /**
     * Removes every duplicate not marked keep. The count and total size are computed for the
     * toast, non-demo files are deleted in the background, and the rest of the queue reruns full
     * dedup and rules.
     */
    fun removeDuplicates() {
        val state = mutableState.value
        val removeTargets = state.photos.filter { it.isDuplicate && !it.userKeepOverride }
        if (removeTargets.isEmpty()) {
            Toaster.show(R.string.no_duplicates)
            refreshTrialQuota()
            return
        }
        val count = removeTargets.size
        // For example, two duplicates of 1,000 and 2,500 bytes give a count of 2 and 3,500 bytes
        // in the toast.
        val bytes = removeTargets.sumOf { it.sizeBytes }
        // Uses the exact complement of the filter above, so every item ends up in exactly one of
        // the two lists.
        val remaining = state.photos.filterNot { it.isDuplicate && !it.userKeepOverride }
        viewModelScope.launch(Dispatchers.IO) {
            mediaRepository.cleanupIncomingFiles(removeTargets.filterNot { it.isDemo }.map { it.localPath })
        }
        startRules(remaining, mutableState.value.config, syncExport = true)
        Toaster.showText(app().getString(R.string.duplicates_removed, count, Sharing.formatBytes(bytes)))
        refreshTrialQuota()
    }

    /**
     * Zips the selected photos, using the same guards, snapshot and progress handling as
     * archiveAll.
     */
    fun archiveToZip() {
        val state = mutableState.value
        if (state.execution.isRunning) return
        if (state.selectedCount <= 0) {
            Toaster.show(R.string.no_photos_selected)
            return
        }
        if (refusedWithoutPro(state)) return
        viewModelScope.launch {
            mutableState.update {
                it.copy(progress = ProgressState(isRunning = true, current = 0, total = state.selectedCount, note = ""))
            }
            try {
                val label = comboLabel(state.config.ruleMode)
                val (outcome, zip) = withContext(Dispatchers.IO) {
                    mediaRepository.archiveToZip(state, label) { current, total, note ->
                        mutableState.update {
                            it.copy(progress = ProgressState(true, current, total, note))
                        }
                    }
                }
                // With zero successes, both the returned zip file and the file at outcome.zipPath
                // are removed if they exist, and nothing is recorded.
                if (outcome.successCount <= 0) {
                    withContext(Dispatchers.IO) {
                        if (zip.exists()) zip.delete()
                        File(outcome.zipPath).takeIf { it.exists() }?.delete()
                    }
                    mutableState.update { it.copy(progress = ProgressState()) }
                    Toaster.show(R.string.nothing_moved)
                    return@launch
                }
                val record = MigrationHistoryRecord(
                    id = outcome.recordId,
                    createdAt = System.currentTimeMillis(),
                    kind = HistoryKind.ZIP,
                    targetLabel = label,
                    fileCount = outcome.skippedCount + state.selectedCount,
                    successCount = outcome.successCount,
                    skippedCount = outcome.skippedCount,
                    origBytes = outcome.origBytes,
                    outBytes = outcome.outBytes,
                    zipPath = outcome.zipPath,
                    zipBytes = outcome.zipBytes,
                    exportPath = zip.absolutePath,
                    manifestPath = MoveStore.manifestFile(app(), outcome.recordId).absolutePath,
                )
                val updated = withContext(Dispatchers.IO) { MoveStore.addHistoryRecord(record) }
                mutableState.update {
                    it.copy(progress = ProgressState(), lastOutcome = outcome, history = updated)
                }
                Toaster.showText(app().getString(R.string.zip_created, Sharing.formatBytes(outcome.zipBytes)))
            } catch (e: Throwable) {
                mutableState.update { it.copy(progress = ProgressState()) }
                Toaster.showText(app().getString(R.string.operation_failed, e.message ?: "ZIP"))
            } finally {
                refreshTrialQuota()
            }
        }
    }

    /**
     * Loads the folder's files and hands each one to the engine's scan, tagged with the folder
     * name. A returned count of zero is reported as a failure.
     */
    fun scanFolderMediaStore(folder: ArchivedFolderInfo) {
        viewModelScope.launch {
            val files = withContext(Dispatchers.IO) { MoveStore.loadArchivedFolderFiles(folder) }
            val items = files.map { File(it.path) to folder.name }
            val count = withContext(Dispatchers.IO) { mediaRepository.scanArchivedFiles(items) }
            if (count > 0) Toaster.showText(app().getString(R.string.media_scan_completed, count))
            else Toaster.showText(app().getString(R.string.operation_failed, "MediaStore"))
            refreshTrialQuota()
        }
    }

    /**
     * Keeps only the archived paths that exist and have non-zero length, tagging each with its
     * parent folder's name, or "Archive" when there is no parent. History is updated only when the
     * scan reports at least one file.
     */
    fun recordArchivedFiles(outcome: ExecutionOutcome) {
        val items = outcome.archivedFiles.mapNotNull { path ->
            val file = File(path)
            // A zero-byte file is skipped just like a missing one.
            if (!file.exists() || file.length() <= 0L) return@mapNotNull null
            file to (file.parentFile?.name ?: "Archive")
        }
        // With nothing to scan, returns silently: no toast and no quota refresh.
        if (items.isEmpty()) return
        viewModelScope.launch {
            val count = withContext(Dispatchers.IO) { mediaRepository.scanArchivedFiles(items) }
            if (count <= 0) {
                Toaster.showText(app().getString(R.string.operation_failed, "MediaStore"))
                refreshTrialQuota()
                return@launch
            }
            // attachArchivedFiles returns the full history list, which replaces history in the
            // state.
            val history = withContext(Dispatchers.IO) { MoveStore.attachArchivedFiles(outcome) }
            mutableState.update { it.copy(history = history) }
            Toaster.showText(app().getString(R.string.media_scan_completed, count))
            refreshTrialQuota()
        }
    }

    /**
     * Scans a single archived file. Any count above zero is treated as success.
     */
    fun scanFileMediaStore(file: ArchivedFileItem) {
        viewModelScope.launch {
            val count = withContext(Dispatchers.IO) { mediaRepository.scanArchivedFile(file) }
            if (count > 0) Toaster.showText(app().getString(R.string.media_scan_completed, count))
            else Toaster.showText(app().getString(R.string.operation_failed, "MediaStore"))
            refreshTrialQuota()
        }
    }

    /**
     * Imports from a document Uri unless a job is running or the queue already holds 200 items.
     * The limit checks only the current size, and the current list is passed to
     * importFromDocument.
     */
    fun addPhotos(source: Uri) {
        if (mutableState.value.execution.isRunning) return
        val current = mutableState.value.photos
        if (current.size >= MoveConstants.MAX_QUEUE_COUNT) {
            Toaster.showText(app().getString(R.string.queue_limit_reached, MoveConstants.MAX_QUEUE_COUNT))
            return
        }
        viewModelScope.launch {
            // A running progress with a total of 1 marks the import as busy. It is reset before
            // the empty check, so it cannot stay set on either path.
            mutableState.update { it.copy(progress = ProgressState(isRunning = true, current = 0, total = 1, note = "")) }
            val imported = withContext(Dispatchers.IO) {
                mediaRepository.importFromDocument(source, current)
            }
            mutableState.update { it.copy(progress = ProgressState()) }
            if (imported.isEmpty()) {
                Toaster.show(R.string.nothing_imported)
                return@launch
            }
            // New items are appended after the queue as it is now, with any edits made meanwhile.
            val merged = mutableState.value.photos + imported
            startRules(merged, mutableState.value.config, syncExport = true)
            Toaster.showText(app().getString(R.string.photos_added, imported.size))
        }
    }

    /**
     * Same as addPhotos but for items that are already built. An empty list returns before any
     * check, and an empty import ends quietly without a toast.
     */
    fun addPhotoItems(items: List<PhotoQueueItem>) {
        if (items.isEmpty()) return
        if (mutableState.value.execution.isRunning) return
        val current = mutableState.value.photos
        if (current.size >= MoveConstants.MAX_QUEUE_COUNT) {
            Toaster.showText(app().getString(R.string.queue_limit_reached, MoveConstants.MAX_QUEUE_COUNT))
            return
        }
        viewModelScope.launch {
            mutableState.update {
                it.copy(progress = ProgressState(isRunning = true, current = 0, total = items.size, note = ""))
            }
            val imported = withContext(Dispatchers.IO) {
                mediaRepository.importPhotoItems(items, current)
            }
            mutableState.update { it.copy(progress = ProgressState()) }
            if (imported.isEmpty()) return@launch
            val merged = mutableState.value.photos + imported
            startRules(merged, mutableState.value.config, syncExport = true)
            Toaster.showText(app().getString(R.string.photos_added, imported.size))
        }
    }
}
