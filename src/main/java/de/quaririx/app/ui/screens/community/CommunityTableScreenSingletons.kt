/*
 * Holds the community table screen's fixed pieces of UI as composable lambdas stored in an object:
 * section titles, empty-state texts, icons, an avatar and a small spinner. Each value is created
 * once, when the object is first accessed, so callers pass the same instance on every
 * recomposition. The lambdas share no state and need no call order. Values typed with a scope
 * parameter ignore that scope and only fit content slots of the matching scope type.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Gif
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.ShowChart
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.bwTextB100

// Lambdas werden einmal erzeugt -> stabile Referenzen
internal object CommunityTableScreenSingletons {


    val lambda1 = @Composable {
        Text("Posten Sie den ersten Post!", color = Color.White.copy(alpha = 0.6f))
    }

    val lambda2 = @Composable {
        Text("Globe Intelligence", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.W800)
    }

    /**
     * A null contentDescription leaves the icon without an accessibility label, so a neighbouring
     * text has to carry its meaning.
     */
    val lambda3 = @Composable {
        Icon(
            imageVector = Icons.Filled.Public,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * Uses an explicit ColumnScope parameter instead of a receiver. Kotlin accepts a non-literal
     * (ColumnScope) -> Unit value where ColumnScope.() -> Unit is expected, so this still fits a
     * column content slot.
     */
    val lambda4 = @Composable { _: androidx.compose.foundation.layout.ColumnScope ->
        Text("HLS Usage", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.W800)
    }

    /**
     * Follows the same parameter pattern with RowScope. The scope is ignored, so no weight or row
     * alignment is applied to the icon.
     */
    val lambda5 = @Composable { _: RowScope ->
        Icon(
            imageVector = Icons.Filled.BarChart,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(20.dp)
        )
    }

    val lambda6 = @Composable { _: androidx.compose.foundation.layout.ColumnScope ->
        Text("Peak Moments", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.W800)
    }

    val lambda7 = @Composable { _: RowScope ->
        Icon(
            imageVector = Icons.Filled.ShowChart,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(20.dp)
        )
    }

    val lambda8 = @Composable {
        Text("Archiv & Videos", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.W800)
    }

    val lambda9 = @Composable { _: RowScope ->
        Icon(
            imageVector = Icons.Filled.VideoLibrary,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * The text has no align modifier, so its position within the box comes from the caller's
     * contentAlignment.
     */
    val lambda10 = @Composable { _: BoxScope ->
        Text("Community Event", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
    }

    /**
     * The green tint and the 26.dp size are fixed here and do not come from the theme; the header
     * icons use 20.dp.
     */
    val lambda11 = @Composable { _: RowScope ->
        Icon(
            imageVector = Icons.Filled.Shield,
            contentDescription = null,
            tint = Color(0xFF22C55E),
            modifier = Modifier.size(26.dp)
        )
    }

    /**
     * This is the only icon in the object with a content description, so it is the only one screen
     * readers announce.
     */
    val lambda12 = @Composable {
        Icon(
            imageVector = Icons.Filled.AddPhotoAlternate,
            contentDescription = "Foto hinzufügen",
            tint = bwText2,
        )
    }

    val lambda13 = @Composable { _: RowScope ->
        Icon(imageVector = Icons.Filled.Image, contentDescription = null, tint = bwText2)
    }

    val lambda14 = @Composable {
        Icon(imageVector = Icons.Filled.Gif, contentDescription = null, tint = bwText2)
    }

    /**
     * Declared with a LazyItemScope receiver, so it can be passed directly as the content of a
     * lazy list item.
     */
    val lambda15: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Cam / Host",
            color = Color.White.copy(alpha = 0.56f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * stringResource is read during composition, so this header follows the current locale even
     * though the lambda instance never changes.
     */
    val lambda16: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.commtable_general_users),
            color = Color.White.copy(alpha = 0.56f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda17: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.commtable_no_users),
            color = Color.White.copy(alpha = 0.62f),
            fontSize = 13.sp
        )
    }

    /**
     * Same styling as lambda17, but typed with a LazyItemScope parameter and showing a literal
     * text.
     */
    val lambda18 = @Composable { _: LazyItemScope ->
        Text(
            "Keine Veranstalter / Hosts gefunden.",
            color = Color.White.copy(alpha = 0.62f),
            fontSize = 13.sp
        )
    }

    val lambda19 = @Composable {
        Text(
            "Noch keine Beiträge",
            color = Color.White.copy(alpha = 0.62f),
            fontSize = 12.sp
        )
    }

    /**
     * Color.Unspecified makes Icon apply no tint, so the vector keeps its own colors.
     */
    val lambda20 = @Composable { _: RowScope ->
        Icon(imageVector = Icons.Filled.Chat, contentDescription = null, tint = Color.Unspecified)
    }

    /**
     * lambda21 and lambda22 render the same avatar with the same arguments, but they are separate
     * instances, so their references are not equal.
     */
    val lambda21 = @Composable { _: androidx.compose.foundation.layout.ColumnScope ->
        BlueWaveAvatar(name = "Demo User", letter = "D", email = "demo.user@example.com")
    }

    val lambda22 = @Composable { _: androidx.compose.foundation.layout.ColumnScope ->
        BlueWaveAvatar(name = "Demo User", letter = "D", email = "demo.user@example.com")
    }

    val lambda23 = @Composable { _: RowScope ->
        Icon(
            imageVector = Icons.Filled.Send,
            contentDescription = null,
            tint = bwTextB100,
        )
    }

    /**
     * No progress value is passed, so the indicator spins indefinitely at 14.dp with a 2.dp
     * stroke.
     */
    val lambda24 = @Composable { _: BoxScope ->
        CircularProgressIndicator(
            color = bwAccent,
            strokeWidth = 2.dp,
            modifier = Modifier.size(14.dp)
        )
    }

    val lambda25 = @Composable {
        Icon(
            imageVector = Icons.Filled.ChatBubble,
            contentDescription = null,
            tint = bwTextB100,
            modifier = Modifier.size(16.dp)
        )
    }

    /**
     * maxLines = 1 keeps the label on one line in a narrow row. No overflow mode is set, so longer
     * text is clipped.
     */
    val lambda26 = @Composable { _: RowScope ->
        Text(
            "Self-Moderation",
            color = Color.White,
            fontWeight = FontWeight.W700,
            fontSize = 12.sp,
            maxLines = 1
        )
    }


}
