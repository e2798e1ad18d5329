/*
 * MainActivity's content: the workbench, vault and account tabs over the view model's state.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norbelia.image.move.R

@Composable
fun MainScreen(viewModel: PhotoMoveViewModel) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val colors = remember { WorkbenchColors() }
    var tab by rememberSaveable { mutableIntStateOf(0) }
    MaterialTheme {
        Column(Modifier.fillMaxSize().background(colors.background)) {
            TabRow(selectedTabIndex = tab, containerColor = colors.surface) {
                listOf(R.string.tab_workbench, R.string.tab_vault, R.string.tab_account).forEachIndexed { index, label ->
                    Tab(selected = tab == index, onClick = { tab = index }, text = { Text(stringResource(label)) })
                }
            }
            when (tab) {
                0 -> WorkbenchTab(state, viewModel, colors)
                1 -> VaultTab(state, viewModel, colors)
                else -> AccountTab(state.preferences, colors, viewModel::updatePreferences)
            }
        }
    }
}
