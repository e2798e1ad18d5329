/*
 * Renders the account screen, whose only content is a collapsible card for editing default
 * migration preferences. AccountTab passes a localized title and the card to AGMyAccountScreen.
 * The card reads the given MovePreferences only to mark which options are selected or checked.
 * Each control reports a change by handing onUpdate a function that copies the current preferences
 * with one field replaced, and the caller decides which state that function is applied to. Whether
 * the card is open is local UI state that survives recreation.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.image.move.R
import com.norbelia.image.move.model.MovePreferences
import com.norbelia.image.move.model.OutputFormatId
import com.norbelia.image.move.model.RuleModeId
import com.norbelia.total.activity.ui.screen.AGMyAccountScreen

/**
 * onUpdate takes a transform rather than a finished value. The caller applies it to whatever
 * preferences it holds at that moment, so two quick changes each build on the caller's `current`
 * instead of the `preferences` captured when this UI was composed.
 */
@Composable
fun AccountTab(
    preferences: MovePreferences,
    colors: WorkbenchColors,
    onUpdate: ((MovePreferences) -> MovePreferences) -> Unit,
) {
    // The only thing placed in the screen's content slot is the preferences card below.
    AGMyAccountScreen(
        modifier = Modifier.fillMaxSize(),
        title = stringResource(R.string.account_title),
    ) {
        DefaultMigrationPrefsCard(preferences = preferences, colors = colors, onUpdate = onUpdate)
    }
}

/**
 * Expansion is the only state this card owns. All option state comes from `preferences` and goes
 * back out through `onUpdate`.
 */
@Composable
private fun DefaultMigrationPrefsCard(
    preferences: MovePreferences,
    colors: WorkbenchColors,
    onUpdate: ((MovePreferences) -> MovePreferences) -> Unit,
) {
    // rememberSaveable keeps the open or closed state across configuration changes and process
    // recreation. The card starts collapsed.
    var expanded by rememberSaveable { mutableStateOf(false) }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        color = colors.card,
        border = BorderStroke(1.dp, colors.outline),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            // Header row toggles the expanded section
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expanded = !expanded },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives this inner row all the width the chevron does not need, so long
                // title or subtitle text wraps instead of pushing the chevron off the edge.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative, so it has no content description; the two texts
                    // beside it carry the meaning.
                    Icon(
                        imageVector = Icons.Rounded.Tune,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = colors.accent,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Column {
                        Text(
                            text = stringResource(R.string.title_default_migration),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = colors.text,
                        )
                        Text(
                            text = stringResource(R.string.subtitle_default_migration),
                            fontSize = 11.sp,
                            color = colors.textSecondary,
                        )
                    }
                }
                // The chevron follows `expanded`: ExpandLess while the card is open, ExpandMore
                // while it is closed.
                Icon(
                    imageVector = if (expanded) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colors.textSecondary,
                )
            }
            // The options are composed only while visible or animating. While the card is
            // collapsed, none of the choice items or switches below exist in the composition.
            AnimatedVisibility(visible = expanded) {
                Column(
                    modifier = Modifier.padding(top = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    HorizontalDivider(thickness = 0.5.dp, color = colors.outline)

                    Text(
                        text = stringResource(R.string.rule_mode_title),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = colors.textSecondary,
                    )
                    // Each rule mode is paired with a string resource id rather than resolved
                    // text, because stringResource is composable and is called inside the loop.
                    // List order sets the chip order.
                    val ruleModes = listOf(
                        RuleModeId.YEAR_MONTH to R.string.rule_year_month,
                        RuleModeId.DATE to R.string.rule_date,
                        RuleModeId.FORMAT to R.string.rule_format,
                        RuleModeId.ORIENTATION to R.string.rule_orientation,
                        RuleModeId.CUSTOM to R.string.rule_custom,
                    )
                    // This row scrolls horizontally because five labelled chips may not fit the
                    // screen width. The format row below has no scroll.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        ruleModes.forEach { (id, labelRes) ->
                            val label = stringResource(labelRes)
                            // A chip is selected only when its id equals defaultRuleMode. If the
                            // stored mode matches none of the five ids, no chip shows as selected.
                            renderChoiceItem(
                                label = label,
                                selected = preferences.defaultRuleMode == id,
                                colors = colors,
                                showCheckmark = true,
                            ) {
                                // Tapping the chip that is already selected still calls onUpdate,
                                // which produces a copy with the same rule mode.
                                onUpdate { current -> current.copy(defaultRuleMode = id) }
                            }
                        }
                    }

                    Text(
                        text = stringResource(R.string.output_format_title),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = colors.textSecondary,
                    )
                    // Only ORIGINAL uses a translated resource. The other three labels are fixed
                    // literals shown the same in every locale.
                    val formats = listOf(
                        OutputFormatId.ORIGINAL to stringResource(R.string.format_original),
                        OutputFormatId.JPEG to "JPG",
                        OutputFormatId.PNG to "PNG",
                        OutputFormatId.WEBP to "WEBP",
                    )
                    // This row has four chips and no scroll modifier, so it relies on them fitting
                    // across the available width.
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        formats.forEach { (id, label) ->
                            renderChoiceItem(
                                label = label,
                                selected = preferences.defaultFormat == id,
                                colors = colors,
                                showCheckmark = true,
                            ) {
                                // As with rule modes, the chip whose id equals defaultFormat shows
                                // as selected, and a tap replaces only defaultFormat in the
                                // caller's current preferences.
                                onUpdate { current -> current.copy(defaultFormat = id) }
                            }
                        }
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) lets the label take the space the Switch leaves, so a long
                        // translation wraps rather than squeezing the switch.
                        Text(
                            text = stringResource(R.string.skip_duplicates),
                            modifier = Modifier.weight(1f),
                            fontSize = 13.sp,
                            color = colors.text,
                        )
                        // The switch is controlled by `preferences.defaultSkipDuplicates`. A
                        // toggle only changes what is shown once the caller applies the update and
                        // recomposes with new preferences. For example, tapping while false sends
                        // a copy with true, and the thumb moves when `preferences` comes back as
                        // true.
                        Switch(
                            checked = preferences.defaultSkipDuplicates,
                            onCheckedChange = { value ->
                                onUpdate { current -> current.copy(defaultSkipDuplicates = value) }
                            },
                            colors = SwitchDefaults.colors(
                                checkedTrackColor = colors.primary,
                                checkedThumbColor = colors.surface,
                            ),
                        )
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.strip_exif),
                            modifier = Modifier.weight(1f),
                            fontSize = 13.sp,
                            color = colors.text,
                        )
                        // Works like the duplicates switch, with the same colors, but replaces
                        // only defaultStripExif in the copy.
                        Switch(
                            checked = preferences.defaultStripExif,
                            onCheckedChange = { value ->
                                onUpdate { current -> current.copy(defaultStripExif = value) }
                            },
                            colors = SwitchDefaults.colors(
                                checkedTrackColor = colors.primary,
                                checkedThumbColor = colors.surface,
                            ),
                        )
                    }
                }
            }
        }
    }
}
