/*
 * The app's palette, passed to every card. The getters keep plain JVM names so that the Java
 * composables can read them.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

data class WorkbenchColors(
    @get:JvmName("getBackground") val background: Color = Color(0xFFF4F6FA),
    @get:JvmName("getSurface") val surface: Color = Color(0xFFFFFFFF),
    @get:JvmName("getCard") val card: Color = Color(0xFFFFFFFF),
    @get:JvmName("getOutline") val outline: Color = Color(0xFFD5DAE3),
    @get:JvmName("getPrimary") val primary: Color = Color(0xFF2F5BD3),
    @get:JvmName("getAccent") val accent: Color = Color(0xFF0E8A7E),
    @get:JvmName("getText") val text: Color = Color(0xFF1B1F27),
    @get:JvmName("getTextSecondary") val textSecondary: Color = Color(0xFF5E6675),
    @get:JvmName("getDanger") val danger: Color = Color(0xFFC62828),
    @get:JvmName("getPlaceholder") val placeholder: Color = Color(0xFFE3E7EF),
)

/** One choice of a group: filled with the primary colour when selected, outlined when not. */
@Composable
fun renderChoiceItem(
    label: String,
    selected: Boolean,
    colors: WorkbenchColors,
    showCheckmark: Boolean,
    onClick: () -> Unit,
) {
    /**
     * Passing onClick to Surface makes the whole pill one click target. RoundedCornerShape(50)
     * means a 50 percent corner radius, so the ends are fully round whatever the label's width.
     * The fill and the border both switch to primary together, so a selected item shows no
     * separate outline.
     */
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(50),
        color = if (selected) colors.primary else colors.card,
        border = BorderStroke(1.dp, if (selected) colors.primary else colors.outline),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The check icon needs both flags. An unselected item never shows it, even when
            // showCheckmark is true.
            if (showCheckmark && selected) {
                // Tinted with the surface colour so it contrasts with the primary fill behind it.
                // It has no content description because the label already names the choice.
                Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(14.dp), tint = colors.surface)
                Spacer(Modifier.width(4.dp))
            }
            // The label switches from text to surface colour when selected, so it stays readable
            // on the primary fill.
            Text(label, fontSize = 12.sp, color = if (selected) colors.surface else colors.text)
        }
    }
}
