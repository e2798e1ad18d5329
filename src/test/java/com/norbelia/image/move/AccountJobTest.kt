/*
 * J12: defaults chosen on the account tab apply to the rules at once and at the next start;
 * stored defaults that cannot be read fall back to the built-in ones.
 */
package com.norbelia.image.move

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbelia.image.move.data.MoveStore
import com.norbelia.image.move.model.MovePreferences
import com.norbelia.image.move.model.MoveRuleConfig
import com.norbelia.image.move.model.OutputFormatId
import com.norbelia.image.move.model.RuleModeId
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Robolectric with native graphics, so the Compose UI actually lays out and the text nodes can be
 * found and clicked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobTest {
    /**
     * createEmptyComposeRule, because AppRun starts the activities itself; the rule only finds and
     * drives nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun chosenDefaultsApplyNowAndAfterARestart() {
        val first = AppRun.start()
        val vm = first.get().viewModel
        // Waits for the seeded demo queue of five photos before using the account tab.
        AppRun.await(vm) { it.photos.size == 5 }
        compose.onNodeWithText("Account").performClick()
        compose.onNodeWithText("Default migration").performClick()
        compose.onNodeWithText("Date").performClick()
        compose.onNodeWithText("PNG").performClick()
        // Clicks the first two toggleable nodes on screen. The wait below expects stripExif on and
        // skipDuplicates off afterwards.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[1].performClick()
        // await returns the first state that meets the condition, and the next assertions check
        // that state.
        val now = AppRun.await(vm) { s -> s.config.ruleMode == RuleModeId.DATE && s.config.stripExif && !s.config.skipDuplicates }
        assertEquals(listOf(OutputFormatId.PNG, true), listOf(now.config.outputFormat, now.config.compressEnabled))
        // The stored preferences must equal those in the live state.
        assertEquals(now.preferences, MoveStore.loadPreferences())
        first.pause().stop().destroy()

        // A fresh start reads its defaults only from the store, since the first activity is
        // destroyed.
        val again = AppRun.start().get().viewModel
        val restarted = AppRun.await(again) { it.config.ruleMode == RuleModeId.DATE }
        // The whole config is compared, so every field not named here must equal MoveRuleConfig's
        // default.
        assertEquals(
            MoveRuleConfig(ruleMode = RuleModeId.DATE, outputFormat = OutputFormatId.PNG, compressEnabled = true, stripExif = true, skipDuplicates = false),
            restarted.config,
        )
    }

    @Test
    fun unreadableDefaultsFallBackAtTheNextStart() {
        val first = AppRun.start()
        AppRun.await(first.get().viewModel) { it.photos.size == 5 }
        // Overwrites the stored preferences JSON with text that lacks a closing brace, so it can't
        // be parsed at the next start.
        MMKV.mmkvWithID("image_move_store_v1").encode("move_preferences_json", "{\"defaultRuleMode\": 7")
        first.pause().stop().destroy()
        val vm = AppRun.start().get().viewModel
        val state = AppRun.await(vm) { it.photos.size == 5 }
        // Both the preferences and the rule config come back as their defaults.
        assertEquals(MovePreferences(), state.preferences)
        assertEquals(MoveRuleConfig(), state.config)
    }
}
