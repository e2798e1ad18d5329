/*
 * Compose and Coil calls whose JVM names Kotlin mangles, because they take Dp, Color, TextUnit or
 * FilterQuality values, under plain names that the Java composables can call. Each hands straight
 * on to the library call of the same name.
 */
@file:JvmName("ComposeJava")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import coil.compose.AsyncImage

@JvmName("padding")
fun padding(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

@JvmName("size")
fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

@JvmName("background")
fun background(modifier: Modifier, color: Color): Modifier = modifier.background(color)

@JvmName("spacedBy")
fun spacedBy(space: Dp): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space)

@JvmName("RoundedCornerShape")
fun roundedCornerShape(size: Dp): Shape = RoundedCornerShape(size)

// Updater.set on the node being built, as Compose's own Layout applies each property
fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) {
    Updater<T>(composer).set(value, block)
}

// One line ends in an ellipsis; any other limit clips
@Composable
@JvmName("Text")
fun Text(text: String, color: Color, fontSize: TextUnit, fontWeight: FontWeight?, maxLines: Int) {
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        overflow = if (maxLines == 1) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = maxLines,
    )
}

@Composable
@JvmName("Icon")
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color) {
    Icon(imageVector = imageVector, contentDescription = contentDescription, modifier = modifier, tint = tint)
}

@Composable
@JvmName("AsyncImage")
fun AsyncImage(model: Any?, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) {
    AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
