package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.viewmodel.RecordingViewModel
import kotlinx.coroutines.delay

// Main screen composable: collects view model state, shows the loading, stitch, fullscreen or list
// content, the upload notice and the upload sheet.
@Composable
fun ClipsFeedScreen(
    onClose: () -> Unit,
    onStartRecording: () -> Unit = {},
    onOpenClip: ((String) -> Unit)? = null,
    vm: ClipsFeedViewModel = hiltViewModel(),
    recVm: RecordingViewModel = hiltViewModel()
) {
    val clips by vm.clips.collectAsState()
    val isLoading by vm.isLoading.collectAsState()
    val uploadState by vm.uploadState.collectAsState()
    val context = LocalContext.current
    var fullscreenIndex by remember { mutableStateOf<Int?>(null) }
    var showUploadSheet by remember { mutableStateOf(false) }
    var stitchUsername by remember { mutableStateOf<String?>(null) }

    // Hide the success notice again after a short while
    LaunchedEffect(uploadState) {
        if (uploadState is UploadState.Success) {
            delay(3500)
            vm.resetUpload()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BwBackground)
    ) {
        // Order matters: loading hides everything, a pending stitch covers either pager, and a
        // tapped index wins over the feed. Because the stitch check comes first, closing the
        // stitch returns to the fullscreen pager at the same index, since onStitch leaves
        // fullscreenIndex unchanged.
        when {
            isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color(0xFF6C63FF))
            }
            stitchUsername != null -> {
                StitchScreen(
                    stitchUsername = stitchUsername!!,
                    onClose = { stitchUsername = null }
                )
            }
            // Deleting clears fullscreenIndex, so the pager does not stay open on an index that no
            // longer matches the shrunken list.
            fullscreenIndex != null -> ClipsFullscreenPager(
                clips = clips,
                initialIndex = fullscreenIndex!!,
                myUsername = vm.myUsername,
                onClose = { fullscreenIndex = null },
                onStitch = { username -> stitchUsername = username },
                onDelete = { clip ->
                    vm.deleteClip(context, clip)
                    fullscreenIndex = null
                },
                onRefresh = { vm.refresh() },
                vm = vm,
                onOpenClip = onOpenClip
            )
            // Any non-empty list opens the pager at clip 0 with feed controls, so the scroll list
            // below is reached only when clips is empty. Closing here leaves the whole screen, not
            // just the pager.
            clips.isNotEmpty() -> ClipsFullscreenPager(
                clips = clips,
                initialIndex = 0,
                myUsername = vm.myUsername,
                onClose = onClose,
                onStitch = { username -> stitchUsername = username },
                onDelete = { clip -> vm.deleteClip(context, clip) },
                onRefresh = { vm.refresh() },
                vm = vm,
                onOpenClip = onOpenClip,
                showFeedControls = true,
                onUpload = { showUploadSheet = true },
                onRecord = onStartRecording
            )
            else -> ClipsScrollList(
                clips = clips,
                onClipTap = { i -> fullscreenIndex = i },
                onClose = onClose,
                onUpload = { showUploadSheet = true },
                onRecord = onStartRecording,
                myUsername = vm.myUsername,
                vm = vm
            )
        }

        // Declared after the content in the same Box, so the notice draws on top of whichever view
        // is showing.
        AnimatedVisibility(
            visible = uploadState is UploadState.Success,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 60.dp),
            enter = fadeIn() + slideInVertically { it },
            exit = fadeOut() + slideOutVertically { it }
        ) {
            Text(
                text = "✅ Posted to Quaririx",
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                fontSize = 13.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xFF059669))
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }

    if (showUploadSheet) {
        UploadSheet(
            uploadState = uploadState,
            onUpload = { uri, throwUsername, fskRating ->
                vm.compressAndUpload(context, uri, throwUsername, fskRating)
            },
            onDismiss = {
                showUploadSheet = false
                vm.resetUpload()
            }
        )
    }
}
