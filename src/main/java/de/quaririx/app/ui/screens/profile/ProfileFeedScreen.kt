/*
 * Renders the own profile's media feed and provides the tab tables, tab counts and time-stamp
 * parsing it uses. ProfileFeedScreen keeps the selected tab and hands it to the view model, which
 * loads the tab into libraryState. The screen reads clipsByTab, loadingTabs and errors from that
 * state to choose between a spinner, an error with reload, an empty text or a grid of
 * ProfileLibraryClipCard cells. Cards report back through callbacks that set screen-level state,
 * and that state opens the fullscreen dialog, the edit sheet or the remix dialog, which are
 * composed after the column. Successful edits, visibility changes and closes of the cut screen end
 * in nachSchnittNeuLaden.
 */
package de.quaririx.app.ui.screens.profile

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.quaririx.app.ClipSchnittActivity
import de.quaririx.app.R
import de.quaririx.app.data.cache.ClipsPreloadCache
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.bwText3
import java.time.Instant
import java.time.OffsetDateTime
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.launch

/** Confirmation text of the delete dialogs in the profile feed and the clips feed. */
const val DELETE_CONFIRM_TEXT = "Wirklich löschen?"

/** The tabs of the own media feed, in the order they are shown. */
internal val PROFILE_FEED_TABS: List<String> =
    listOf("Alle", "Beitraege", "Bilder", "Clips", "Videos", "Gespeichert", "Geliked", "Reposts", "Offline")

/** Label of a feed tab. */
@Composable
internal fun profileTabLabel(tab: String): String = when (tab) {
    "Alle" -> stringResource(R.string.proffeed_tab_all)
    "Beitraege" -> stringResource(R.string.proffeed_tab_posts)
    "Bilder" -> stringResource(R.string.proffeed_tab_photos)
    "Clips" -> stringResource(R.string.proffeed_tab_clips)
    "Videos" -> stringResource(R.string.proffeed_tab_videos)
    "Gespeichert" -> stringResource(R.string.proffeed_tab_saved)
    "Geliked" -> stringResource(R.string.proffeed_tab_liked)
    "Reposts" -> stringResource(R.string.proffeed_tab_reposts)
    "Offline" -> stringResource(R.string.proffeed_tab_offline)
    else -> tab
}

/** Text of an empty feed tab. */
@Composable
private fun profileTabEmptyText(tab: String): String = when (tab) {
    "Alle" -> stringResource(R.string.proffeed_empty_uploads)
    "Beitraege" -> stringResource(R.string.proffeed_empty_posts)
    "Bilder" -> stringResource(R.string.proffeed_empty_photos)
    "Clips" -> stringResource(R.string.proffeed_empty_clips)
    "Videos" -> stringResource(R.string.proffeed_empty_videos)
    "Gespeichert" -> stringResource(R.string.proffeed_empty_saved)
    "Geliked" -> stringResource(R.string.proffeed_empty_liked)
    "Reposts" -> stringResource(R.string.proffeed_empty_reposts)
    "Offline" -> stringResource(R.string.proffeed_empty_offline)
    else -> stringResource(R.string.proffeed_empty_own)
}

/**
 * Number shown beside a tab label: the loaded clips of that tab, or for "Alle" before its own load
 * the preloaded own clips. Null while nothing is known yet.
 */
internal fun tabCountOrNull(
    libraryState: State<Any?>,
    myClipsLoaded: State<Any?>,
    allClips: List<Clip>,
    tab: String,
): Int? {
    // libraryState is typed State<Any?>, so the safe cast gives null for anything that is not a
    // ProfileClipLibraryState, and the function falls through to the later checks.
    val state = libraryState.value as? ProfileClipLibraryState
    // A loaded tab reports its size even when that size is zero. A loaded tab that is missing from
    // clipsByTab also counts as 0.
    if (state != null && tab in state.loadedTabs) return state.clipsByTab[tab].orEmpty().size
    // The comparison with == true treats null or any non-Boolean value as not loaded. Example: if
    // "Alle" is not loaded yet but the preload finished with 12 clips, the result is 12; for
    // "Clips" in the same situation it is null.
    if (tab == "Alle" && myClipsLoaded.value == true) return allClips.size
    return null
}

/** Milliseconds of an ISO-8601 time stamp (with or without offset); 0 when it cannot be read. */
internal fun profilZeitMs(createdAt: String): Long {
    val text = createdAt.trim()
    // A blank or whitespace-only stamp gives 0 without trying any parser.
    if (text.isEmpty()) return 0L
    // Plain numbers are read as epoch time. Values under 100_000_000_000 count as seconds and are
    // multiplied by 1000, and larger ones are taken as milliseconds. Example: "12" gives 12_000
    // and "200000000000" stays as it is.
    text.toLongOrNull()?.let { return if (it < 100_000_000_000L) it * 1000 else it }
    // The parsers are tried in order: an ISO instant, then an offset date-time, then a local
    // date-time. If all three fail, the result is 0.
    return runCatching { Instant.parse(text).toEpochMilli() }
        .recoverCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }
        .recoverCatching {
            // A space between the date and the time is replaced by 'T', so database-style text
            // parses too. Text without an offset is taken as UTC.
            LocalDateTime.parse(text.replace(' ', 'T')).atZone(ZoneId.of("UTC")).toInstant().toEpochMilli()
        }
        .getOrDefault(0L)
}

/** Label of the cut entry in a clip card's manage menu. */
@Composable
internal fun RowScope.ClipCardEditLabel() {
    ProfileFeedCutText()
}

/** Label of the publish/deactivate entry in a clip card's manage menu. */
@Composable
internal fun RowScope.ClipCardPublishLabel(clip: Clip) {
    // ProfileClipVisibilityContent(clip) yields a composable lambda, which is invoked here with
    // this RowScope as its receiver. ProfileClipDeleteContent below is called the same way.
    ProfileClipVisibilityContent(clip)(this)
}

/** Label of the delete entry in a clip card's manage menu. */
@Composable
internal fun RowScope.ClipCardDeleteLabel(itemLabel: String) {
    ProfileClipDeleteContent(itemLabel)(this)
}

/**
 * The own profile's media feed: a row of tabs (uploads, posts, photos, clips, videos, saved, liked,
 * reposts, offline) over a grid of the tab's items. Items open fullscreen; own items can be edited,
 * cut, published or hidden and deleted, saved ones removed from the saved list, others remixed.
 * The feed sits inside the profile's scrolling column, so the grid is laid out in plain rows.
 */
@Composable
fun ProfileFeedScreen(
    initialTab: String = "Alle",
    modifier: Modifier = Modifier,
    viewModel: ProfileFeedViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // libraryState drives the grid. myClipsLoaded and myClips come from the shared preload cache
    // and are only handed to the tab row.
    val libraryState = viewModel.libraryState.collectAsState()
    val myClipsLoaded = ClipsPreloadCache.myClipsLoaded.collectAsState()
    val myClips = ClipsPreloadCache.myClips.collectAsState()
    // The selection uses remember, not rememberSaveable, so it starts from initialTab again when
    // the screen re-enters composition.
    val selectedTab = remember { mutableStateOf(initialTab) }
    // A non-null vollbild shows the fullscreen dialog, and setting it back to null closes it.
    // bearbeitenClip and remixClipId below open the edit sheet and the remix dialog the same way.
    val vollbild = remember { mutableStateOf<ProfileVollbild?>(null) }
    val bearbeitenClip = remember { mutableStateOf<Clip?>(null) }
    // speichert is true while an edit save runs; onSchliessen ignores close requests during that
    // time.
    val speichert = remember { mutableStateOf(false) }
    val bearbeitenFehler = remember { mutableStateOf<String?>(null) }
    val remixClipId = remember { mutableStateOf<String?>(null) }
    // This scope runs the suspending save that carries an age rating.
    val scope = rememberCoroutineScope()

    // A tab asked for from outside (profile opened on "Gespeichert" or "Clips") wins.
    LaunchedEffect(initialTab) { selectedTab.value = initialTab }
    // Keyed on the tab value, so every switch restarts the effect: currentTab is set, then loadTab
    // runs for the new tab. Going back to an earlier tab calls loadTab again.
    LaunchedEffect(selectedTab.value) {
        viewModel.currentTab = selectedTab.value
        viewModel.loadTab(selectedTab.value)
    }
    // After the cut screen closes, the edited clip is reloaded in every own tab.
    LaunchedEffect(Unit) {
        // The first value collected is skipped, so only closes reported after collection starts
        // trigger a reload. selectedTab.value is read at each close, so the tab shown at that
        // moment is passed.
        var erster = true
        ClipSchnittActivity.geschlossen.collect {
            if (erster) erster = false else viewModel.nachSchnittNeuLaden(selectedTab.value)
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        // Built on each composition with the current states and the mutable selection. The LazyRow
        // calls it with its item scope for each of the nine tabs.
        val tabItem = ProfileFeedTabItem(PROFILE_FEED_TABS, libraryState, myClipsLoaded, myClips.value, selectedTab)
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        ) {
            items(PROFILE_FEED_TABS.size) { index -> tabItem(this, index) }
        }

        val tab = selectedTab.value
        val state = libraryState.value
        // Sorted on each composition with ClipCreatedAtDescending, so the grid shows the newest
        // first whatever order the view model stored.
        val clips = state.clipsByTab[tab].orEmpty().sortedWith(ClipCreatedAtDescending())
        val fehler = state.errors[tab]
        // The order of cases matters. The spinner shows only while the tab loads with nothing to
        // show, and the error with reload only when no clips exist. Then comes the empty text.
        // Once a tab has clips, they are shown even during a reload or with an error.
        when {
            clips.isEmpty() && tab in state.loadingTabs -> Box(
                Modifier.fillMaxWidth().padding(24.dp),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
            clips.isEmpty() && fehler != null -> Column(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(fehler, color = BwText2, fontSize = 13.sp, textAlign = TextAlign.Center)
                // Retries only this tab; the other tabs keep their loaded clips and errors.
                TextButton(onClick = { viewModel.refreshTab(tab) }) { Text(stringResource(R.string.proffeed_reload)) }
            }
            clips.isEmpty() -> Text(
                profileTabEmptyText(tab),
                color = bwText3,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(24.dp),
            )
            else -> {
                // Posts with an error beside them ("Alle" with failed posts) still show the uploads.
                if (fehler != null) {
                    Text(fehler, color = BwText2, fontSize = 12.sp, modifier = Modifier.padding(bottom = 6.dp))
                }
                // Three cells per row. Example: 7 clips give rows of 3, 3 and 1, and the last row
                // gets 2 spacers.
                clips.chunked(3).forEach { reihe ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                    ) {
                        // Each card gets its own callbacks that capture that clip: open sets the
                        // fullscreen description, and edit clears any old error before opening the
                        // sheet.
                        reihe.forEach { clip ->
                            ProfileLibraryClipCard(
                                clip = clip,
                                tab = tab,
                                viewModel = viewModel,
                                onOpen = { vollbild.value = fuerVollbild(clip) },
                                onEdit = {
                                    bearbeitenFehler.value = null
                                    bearbeitenClip.value = clip
                                },
                                onRemix = { remixClipId.value = clip.id },
                                modifier = Modifier.weight(1f),
                            )
                        }
                        // Empty cells keep the last row's items at a third of the width.
                        repeat(3 - reihe.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }
        }
    }

    // Closing the dialog clears vollbild. Both a tap on a grid cell and the edit sheet's view
    // action set it, so the player can open above the sheet.
    vollbild.value?.let { ProfileClipPlayerDialog(it) { vollbild.value = null } }

    bearbeitenClip.value?.let { clip ->
        val postId = profilePostIdOrNull(clip)
        MedienBearbeitenSheet(
            clip = clip,
            istBeitrag = postId != null,
            speichert = speichert.value,
            fehler = bearbeitenFehler.value,
            onAnsehen = { vollbild.value = fuerVollbild(clip) },
            onSpeichern = { titel, beschreibung, sicht, fsk ->
                speichert.value = true
                bearbeitenFehler.value = null
                val fertig: (Boolean, String?, Boolean) -> Unit = { ok, fehlerText, _ ->
                    speichert.value = false
                    if (ok) {
                        // On success the sheet closes and own tabs are reloaded for the tab shown
                        // when the save finished. speichert is cleared in both outcomes, so a
                        // failed save can be retried.
                        bearbeitenClip.value = null
                        viewModel.nachSchnittNeuLaden(selectedTab.value)
                    } else {
                        // On failure the sheet stays open with the server text, or with a generic
                        // text when none came.
                        bearbeitenFehler.value = fehlerText ?: AppTexte.s(R.string.proffeed_unknown_error)
                    }
                }
                if (fsk != null) {
                    // An age rating goes along with the edit through the rating-aware save.
                    scope.launch {
                        // The rating-aware save is a suspend call, hence scope.launch. It also
                        // receives the previous values: for a post the old title is beitragTitel
                        // (empty when unset), for any other clip it is title, and the old text is
                        // the description.
                        viewModel.bearbeiten(
                            entityId = postId,
                            clip = clip,
                            titel = titel,
                            text = beschreibung,
                            sicht = sicht,
                            fskKlasse = fsk,
                            onResult = fertig,
                            alterTitel = if (postId != null) clip.beitragTitel.orEmpty() else clip.title,
                            alterText = clip.description.orEmpty(),
                        )
                    }
                } else {
                    // Without a rating the direct call is used, with null in the argument after
                    // sicht and the same fertig callback.
                    viewModel.bearbeiten(clip, titel, beschreibung, sicht, null, fertig)
                }
            },
            onSchliessen = { if (!speichert.value) bearbeitenClip.value = null },
        )
    }

    // The remix screen covers the whole window, as the feed sits inside the profile's column.
    remixClipId.value?.let { parentId ->
        Dialog(
            onDismissRequest = { remixClipId.value = null },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Shown only while remixClipId is non-null. The content also receives that state, and
            // dismissing the dialog clears it.
            ProfileFeedStitchContent(parentId, remixClipId)()
        }
    }
}

/**
 * One cell of the feed grid: the preview image with a marker for videos and hidden items, opening
 * the item on tap; the menu button offers what the tab allows.
 */
@Composable
private fun ProfileLibraryClipCard(
    clip: Clip,
    tab: String,
    viewModel: ProfileFeedViewModel,
    onOpen: () -> Unit,
    onEdit: () -> Unit,
    onRemix: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Both flags belong to this card only, so opening one card's menu or delete dialog does not
    // affect the other cards.
    val showManage = remember { mutableStateOf(false) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    // This decides the item label, whether visibility can be toggled, whether remix is refused and
    // which delete call runs.
    val istBeitrag = profilePostIdOrNull(clip) != null
    // Example: "post:7" is labeled as a post, an image-only clip as a photo, and anything else as
    // a clip.
    val itemLabel = when {
        istBeitrag -> stringResource(R.string.proffeed_item_post)
        clip.isImageOnly -> stringResource(R.string.proffeed_item_photo)
        else -> stringResource(R.string.proffeed_item_clip)
    }
    // Own tabs manage the item; offline copies are only local, so deleting them here would reach
    // the server clip of the same id.
    val eigen = tab in OWNER_TABS

    // Cells use a 9:16 portrait shape. A tap anywhere opens the item, except on the menu button,
    // which handles its own taps.
    Box(
        modifier = modifier
            .aspectRatio(9f / 16f)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF1A1A1A))
            .clickable(onClick = onOpen),
    ) {
        val bild = clip.bestPreviewImageUrl
        // Without a preview URL, a faint centered icon is shown instead: an image symbol for
        // image-only clips, else a play arrow.
        if (bild != null) {
            AsyncImage(
                model = bild,
                contentDescription = clip.title.takeIf { it.isNotBlank() },
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            Icon(
                imageVector = if (clip.isImageOnly) Icons.Filled.Image else Icons.Filled.PlayArrow,
                contentDescription = null,
                tint = Color.White.copy(alpha = 0.5f),
                modifier = Modifier.align(Alignment.Center).size(28.dp),
            )
        }
        // The small corner play mark shows only above a real preview, because the placeholder is
        // already a play arrow.
        if (!clip.isImageOnly && bild != null) {
            Icon(
                Icons.Filled.PlayArrow,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.align(Alignment.BottomStart).padding(4.dp).size(16.dp),
            )
        }
        // The lock marks any clip whose isPublic is false, including posts whose visibility is
        // neither missing nor "public".
        if (!clip.isPublic) {
            Icon(
                Icons.Filled.Lock,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.align(Alignment.TopStart).padding(4.dp).size(14.dp),
            )
        }
        // This Box anchors the dropdown to the menu button in the top-right corner.
        Box(Modifier.align(Alignment.TopEnd)) {
            IconButton(onClick = { showManage.value = true }, modifier = Modifier.size(32.dp)) {
                Icon(
                    Icons.Filled.MoreVert,
                    contentDescription = stringResource(R.string.proffeed_item_manage, itemLabel),
                    tint = Color.White,
                )
            }
            DropdownMenu(expanded = showManage.value, onDismissRequest = { showManage.value = false }) {
                // Own tabs offer editing and then the entries of ProfileLibraryClipCardContent.
                // Every other tab gets its tab-specific entries plus remix.
                if (eigen) {
                    TextButton(
                        onClick = {
                            showManage.value = false
                            onEdit()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.wbmb_titel)) }
                }
                if (eigen) {
                    // Example for canToggleVisibility: "post:3" and "asset:9" give false, while a
                    // plain id such as "123" gives true.
                    ProfileLibraryClipCardContent(
                        istAufnahme = ClipSchnittActivity.istAufnahme(clip.id),
                        showManage = showManage,
                        schnittContext = context,
                        clip = clip,
                        // Visibility is a clip setting; posts and bare assets change it in the edit sheet.
                        canToggleVisibility = !istBeitrag && !clip.id.startsWith("asset:"),
                        onSetVisibility = { c, isPublic ->
                            viewModel.setClipVisibility(c, isPublic) { ok ->
                                Toast.makeText(
                                    context,
                                    when {
                                        // A failed update takes precedence over the requested
                                        // state. On success the toast names the new state.
                                        !ok -> AppTexte.s(R.string.proffeed_clip_update_failed)
                                        isPublic -> AppTexte.s(R.string.proffeed_clip_republished)
                                        else -> AppTexte.s(R.string.proffeed_clip_deactivated)
                                    },
                                    Toast.LENGTH_SHORT,
                                ).show()
                                // Only a successful change reloads own tabs, starting from the tab
                                // this card belongs to.
                                if (ok) viewModel.nachSchnittNeuLaden(tab)
                            }
                        },
                        showDeleteConfirm = showDeleteConfirm,
                        itemLabel = itemLabel,
                    )
                } else {
                    // Gespeichert can remove the clip from the saved list; Geliked and Offline get
                    // only the remix entry below.
                    if (tab == "Gespeichert") {
                        TextButton(
                            onClick = {
                                showManage.value = false
                                viewModel.removeSavedClip(clip) { ok ->
                                    Toast.makeText(
                                        context,
                                        AppTexte.s(if (ok) R.string.proffeed_removed_saved else R.string.proffeed_remove_failed),
                                        Toast.LENGTH_SHORT,
                                    ).show()
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) { Text(stringResource(R.string.proffeed_item_remove_saved)) }
                    }
                    if (tab == "Reposts") {
                        TextButton(
                            onClick = {
                                showManage.value = false
                                viewModel.repostClip(clip) { reposted ->
                                    Toast.makeText(
                                        context,
                                        when (reposted) {
                                            // repostClip reports null on failure, true when the
                                            // clip is reposted and false when the repost is
                                            // removed.
                                            null -> AppTexte.s(R.string.proffeed_repost_failed)
                                            true -> AppTexte.s(R.string.proffeed_reposted)
                                            false -> AppTexte.s(R.string.proffeed_repost_removed)
                                        },
                                        Toast.LENGTH_SHORT,
                                    ).show()
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) { Text(stringResource(R.string.clipsfeed_repost_remove)) }
                    }
                    // Remix is refused with a toast for blank ids, posts and image-only clips. Any
                    // other clip opens the remix dialog through onRemix.
                    TextButton(
                        onClick = {
                            showManage.value = false
                            if (clip.id.isBlank() || istBeitrag || clip.isImageOnly) {
                                Toast.makeText(context, AppTexte.s(R.string.proffeed_cant_remix), Toast.LENGTH_SHORT).show()
                            } else {
                                onRemix()
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.proffeed_item_remix)) }
                }
            }
        }
    }

    // Shown while showDeleteConfirm is set. ProfileLibraryClipCardContent sets it from the manage
    // menu of own tabs.
    if (showDeleteConfirm.value) {
        // Confirming closes the dialog first and then deletes: posts go through deleteProfilePost,
        // every other item through deleteClip, and both report to the same fertig callback.
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false },
            title = { Text(stringResource(R.string.proffeed_item_delete, itemLabel)) },
            text = { Text(DELETE_CONFIRM_TEXT) },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteConfirm.value = false
                    val fertig: (Boolean, String?) -> Unit = { ok, grund ->
                        Toast.makeText(
                            context,
                            if (ok) {
                                AppTexte.s(R.string.proffeed_item_deleted)
                            } else {
                                // A reason sent with the failure is shown as it is; without one,
                                // the generic delete-failed text is used.
                                grund ?: AppTexte.s(R.string.proffeed_item_delete_failed)
                            },
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                    if (istBeitrag) viewModel.deleteProfilePost(clip, fertig) else viewModel.deleteClip(clip, fertig)
                }) { ProfileFeedDeleteText() }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirm.value = false }) { ProfileFeedCancelText() }
            },
        )
    }
}
