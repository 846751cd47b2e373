package de.quaririx.app.ui.screens.profile

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwText

/** The avatar colours offered in the grid (#RRGGBB, as `updateAvatar` sends them). */
private val AvatarCreatorColors = listOf(
    "#0066CC", "#7C4DFF", "#FE2C55", "#22C55E", "#F5D547", "#FF8A00",
    "#00BFA5", "#E040FB", "#00B4FF", "#607D8B", "#795548", "#1A1A1A",
)

/**
 * "Avatar bearbeiten": a picture from the gallery (the photo picker) and the avatar's colour from a grid; [onSave] gets
 * the picked picture (null: the current one stays) and the colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AvatarCreatorSheet(
    avatarUrl: String?,
    avatarColor: String,
    fallbackChar: Char,
    isSaving: Boolean,
    onSave: (Uri?, String) -> Unit,
    onDismiss: () -> Unit,
) {
    val picked = remember { mutableStateOf<Uri?>(null) }
    val color = remember { mutableStateOf(avatarColor) }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> if (uri != null) picked.value = uri }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = BwBackground, dragHandle = avatarSheetHeader) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The picked picture before it is saved, else the current avatar in the chosen colour.
            val uri = picked.value
            if (uri != null) {
                AsyncImage(model = uri, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.size(88.dp).clip(CircleShape))
            } else {
                AvatarImage(avatarUrl = avatarUrl, size = 88.dp, fallbackChar = fallbackChar, ringColorHex = color.value)
            }
            TextButton(onClick = { gallery.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }, content = galleryButtonContent)
            LazyVerticalGrid(
                columns = GridCells.Fixed(6),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier.fillMaxWidth().height(100.dp),
            ) {
                items(AvatarCreatorColors) { hex ->
                    Box(
                        modifier = Modifier
                            .aspectRatio(1f)
                            .clip(CircleShape)
                            .background(Color(android.graphics.Color.parseColor(hex)))
                            .then(if (hex.equals(color.value, ignoreCase = true)) Modifier.border(3.dp, BwText, CircleShape) else Modifier)
                            .clickable { color.value = hex },
                    )
                }
            }
            Button(
                onClick = { onSave(picked.value, color.value) },
                enabled = !isSaving,
                colors = ButtonDefaults.buttonColors(containerColor = BwAccent),
                modifier = Modifier.fillMaxWidth().height(48.dp),
            ) { Text(stringResource(R.string.common_save)) }
            Spacer(Modifier.height(16.dp))
        }
    }
}
