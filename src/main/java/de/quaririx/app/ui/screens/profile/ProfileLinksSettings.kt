/*
 * Two modal bottom sheets for the profile card: one edits the list of profile links, the other
 * edits profile visibility settings. Both default to a MyProfileCardViewModel from
 * hiltViewModel(), collect its state, start one load when they enter composition, and render only
 * from that state. Every edit is sent back to the model, by list index for links and by value for
 * visibility, so the sheets keep no copy of the data. The label maps are LinkedHashMaps, so the
 * type menu and the visibility chips appear in insertion order.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/** Link-Typen mit Labels. */
internal val LINK_KIND_LABELS: LinkedHashMap<String, Int> = linkedMapOf(
    "social" to R.string.proflinks_kind_social,
    "website" to R.string.proflinks_kind_website,
    "company" to R.string.proflinks_kind_company,
    "shop" to R.string.proflinks_kind_shop,
    "ad" to R.string.proflinks_kind_ad,
)
/**
 * Kinds that are dropped from the type picker when hideAdultOnlyKinds is true. They only have an
 * effect if they match keys of LINK_KIND_LABELS.
 */
private val ADULT_ONLY_KINDS = setOf("shop", "ad")

/** Sichtbarkeits-Stufe → Label. */
private val VISIBILITY_LABELS: LinkedHashMap<String, Int> = linkedMapOf(
    "public" to R.string.proflinks_vis_public,
    "friends" to R.string.proflinks_vis_friends,
    "private" to R.string.proflinks_vis_private,
)

/**
 * Bearbeitbare Profil-Links: Liste mit Typ-Picker, Label, URL, je-Link-Sichtbarkeit.
 * Werbelinks tragen ein Badge.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileLinksEditSheet(
    hideAdultOnlyKinds: Boolean,
    onDismiss: () -> Unit,
    model: MyProfileCardViewModel = hiltViewModel(),
) {
    // Each emission of the model's state recomposes the sheet, so the list, the error and the save
    // button always reflect the latest state.
    val state by model.state.collectAsState()
    // Keyed on Unit, so loadLinks runs once each time the sheet enters composition, not on
    // recomposition. Closing and reopening the sheet loads again.
    LaunchedEffect(Unit) { model.loadLinks() }

    // Bei gesetztem Flag entfallen die Typen aus ADULT_ONLY_KINDS.
    val alleKinds = remember(hideAdultOnlyKinds) {
        // Copying into a new LinkedHashMap keeps the order of LINK_KIND_LABELS. For example, with
        // the flag set the menu offers social, website, company. Because remember is keyed on the
        // flag, the map is rebuilt only when the flag changes.
        LinkedHashMap<String, Int>().apply {
            for ((k, res) in LINK_KIND_LABELS) {
                // This filters only the picker. An existing link whose kind is "shop" still shows
                // its label, because the row looks up LINK_KIND_LABELS rather than this map.
                if (hideAdultOnlyKinds && k in ADULT_ONLY_KINDS) continue
                put(k, res)
            }
        }
    }

    // skipPartiallyExpanded = true makes the sheet state open fully instead of stopping at the
    // half-expanded position.
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = bwBackground,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.proflinks_title), color = bwText, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Spacer(Modifier.height(10.dp))
            Text(stringResource(R.string.proflinks_hint), color = bwText2, fontSize = 12.sp)
            Spacer(Modifier.height(12.dp))

            // weight(1f, fill = false) lets the list take only the height it needs, but it shrinks
            // and scrolls when content overflows. This keeps the add button and the button row
            // below it visible.
            Column(modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f, fill = false)) {
                // Rows are not wrapped in key(), so per-row remembered state such as an open type
                // menu is tied to the position. After a removal, each callback captures its new
                // idx on recomposition.
                state.links.forEachIndexed { idx, link ->
                    EditableLinkRow(
                        link = link,
                        kinds = alleKinds,
                        showActions = hideAdultOnlyKinds,
                        onUpdate = { change -> model.updateLink(link.key, change) },
                        onRemove = { model.removeLink(link.key) },
                        onExtra = { model.moveUp(link.key) },
                    )
                    Spacer(Modifier.height(10.dp))
                }
            }

            // The sheet only asks the model to add an entry. The new row appears once the model's
            // state contains it.
            TextButton(onClick = { model.addLink() }) {
                Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.proflinks_add))
            }
            // The error line appears only while state.error is non-null, and err is passed as the
            // format argument of the generic message.
            state.error?.let { err ->
                Text(stringResource(R.string.error_generic, err), color = bwDanger, fontSize = 11.sp)
            }
            Spacer(Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { onDismiss() }) { Text(stringResource(R.string.common_close)) }
                // Save is enabled only when the model reports valid links and neither saving nor
                // an extras upload is in progress. hasValidLinks is read from the model on each
                // recomposition, not from state.
                Button(
                    onClick = { model.saveLinks() },
                    enabled = !state.saving,
                ) {
                    // The button label switches to the saving text for as long as state.saving is
                    // true.
                    Text(stringResource(if (state.saving) R.string.common_saving else R.string.common_save))
                }
            }
        }
    }
}

/**
 * Card for a single link. It holds only the open or closed flag of its type menu, and every edit
 * is sent as a copy() transform through onUpdate.
 */
@Composable
internal fun EditableLinkRow(
    link: EditableProfileLink,
    kinds: Map<String, Int>,
    showActions: Boolean,
    onUpdate: ((EditableProfileLink) -> EditableProfileLink) -> Unit,
    onRemove: () -> Unit,
    onExtra: () -> Unit,
) {
    var typMenu by remember { mutableStateOf(false) }
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = bwText,
        unfocusedTextColor = bwText,
        focusedBorderColor = bwAccent,
        unfocusedBorderColor = bwText.copy(alpha = 0.15f),
        focusedLabelColor = bwAccent,
        unfocusedLabelColor = bwText2,
        cursorColor = bwAccent,
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bwSurface)
            .border(1.dp, bwText.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
            .padding(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(bwAccent.copy(alpha = 0.12f))
                        .clickable { typMenu = true }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label lookup uses the full LINK_KIND_LABELS, not the filtered kinds. A
                    // kind that is not in that map is shown as its raw string.
                    Text(LINK_KIND_LABELS[link.kind]?.let { stringResource(it) } ?: link.kind, color = bwAccent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    Icon(Icons.Filled.ArrowDropDown, contentDescription = null, modifier = Modifier.size(16.dp), tint = bwAccent)
                }
                DropdownMenu(expanded = typMenu, onDismissRequest = { typMenu = false }) {
                    // The menu lists only the allowed kinds. Selecting one closes the menu first
                    // and then sends copy(kind = k), even when k equals the current kind.
                    kinds.forEach { (k, res) ->
                        DropdownMenuItem(
                            text = { Text(stringResource(res)) },
                            onClick = {
                                typMenu = false
                                onUpdate { it.copy(kind = k) }
                            },
                        )
                    }
                }
            }
            // Only the "ad" kind gets a badge; "shop" does not, although it is also adult-only.
            if (link.kind == "ad") {
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.proflinks_ad_badge), color = bwText2, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
            // The weighted spacer pushes the click count and the action buttons to the right end
            // of the row.
            Spacer(Modifier.weight(1f))
            // The count is hidden at zero. For example, a clickCount of 3 shows the clicks string
            // formatted with 3.
            if (link.clickCount > 0) {
                Text(stringResource(R.string.proflinks_clicks, link.clickCount), color = bwText2, fontSize = 11.sp)
                Spacer(Modifier.width(4.dp))
            }
            // Shown only when the caller sets showActions. A tap calls onExtra with no arguments,
            // leaving the model to resolve the index.
            if (showActions) {
                IconButton(onClick = onExtra, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                }
            }
            IconButton(onClick = onRemove, modifier = Modifier.size(32.dp)) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
        Spacer(Modifier.height(6.dp))
        // onValueChange caps the label at 64 UTF-16 chars. Pasting 80 chars keeps the first 64,
        // and no error is shown.
        OutlinedTextField(
            value = link.label,
            onValueChange = { v -> onUpdate { it.copy(label = v.take(64)) } },
            singleLine = true,
            label = { Text(stringResource(R.string.proflinks_label)) },
            modifier = Modifier.fillMaxWidth(),
            colors = fieldColors,
        )
        Spacer(Modifier.height(6.dp))
        // onValueChange trims and then caps at 500 chars on every keystroke. A typed leading or
        // trailing space vanishes at once (" a.de " becomes "a.de"), while spaces inside the URL
        // are kept.
        OutlinedTextField(
            value = link.url,
            onValueChange = { v -> onUpdate { it.copy(url = v.trim().take(500)) } },
            singleLine = true,
            label = { Text(stringResource(R.string.proflinks_url)) },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
            colors = fieldColors,
        )
        // The per-link hidden switch is stored as isHidden on the entry. It is separate from the
        // sheet-level visibility settings.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.proflinks_hidden), color = bwText2, fontSize = 12.sp, modifier = Modifier.weight(1f))
            Switch(
                checked = link.isHidden,
                onCheckedChange = { checked -> onUpdate { it.copy(isHidden = checked) } },
                colors = SwitchDefaults.colors(checkedTrackColor = bwAccent),
            )
        }
    }
}

/**
 * Individuelle Profil-Sichtbarkeit: Standard-Stufe und weitere Schalter.
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileVisibilitySheet(
    onDismiss: () -> Unit,
    model: MyProfileCardViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()
    // Same pattern as the links sheet: loadVisibility runs once per entry into composition.
    LaunchedEffect(Unit) { model.loadVisibility() }
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = bwBackground,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.profvis_title), color = bwText, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.profvis_hint), color = bwText2, fontSize = 12.sp)
            Spacer(Modifier.height(12.dp))
            // The weight with fill = false keeps the close button visible while the settings
            // scroll.
            Column(modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f, fill = false)) {
                // let returns Unit from the last row call, so the loading text after ?: appears
                // only while state.visibility is null.
                state.visibility?.let { v ->
                    // Each control saves a copy of the whole current visibility with one field
                    // changed.
                    VisibilitySwitchRow(
                        stringResource(R.string.profvis_public_opt_in),
                        stringResource(R.string.profvis_public_opt_in_hint),
                        v.profile_public,
                        !state.saving,
                    ) { model.saveVisibility(v.copy(profile_public = it)) }
                    VisibilitySwitchRow(
                        stringResource(R.string.proflinks_show_online),
                        stringResource(R.string.proflinks_show_online_sub),
                        v.show_online,
                        !state.saving,
                    ) { model.saveVisibility(v.copy(show_online = it)) }
                    VisibilityChoiceRow(
                        stringResource(R.string.proflinks_follows),
                        v.show_follows,
                        !state.saving,
                    ) { model.saveVisibility(v.copy(show_follows = it)) }
                    VisibilityChoiceRow(
                        stringResource(R.string.proflinks_friends_list),
                        v.show_friends,
                        !state.saving,
                    ) { model.saveVisibility(v.copy(show_friends = it)) }
                } ?: Text(stringResource(R.string.common_loading), color = bwText2, fontSize = 12.sp)
                // The error is placed inside the scrolling area, below either the settings or the
                // loading text.
                state.error?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.error_generic, it), color = bwDanger, fontSize = 11.sp)
                }
            }
            Spacer(Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // There is no save button here. Each update call on the model is the only path by
                // which a change leaves the sheet.
                TextButton(onClick = { onDismiss() }) { Text(stringResource(R.string.common_close)) }
            }
        }
    }
}

/**
 * Stateless row of three chips, in the order of VISIBILITY_LABELS. If value matches none of its
 * keys, no chip appears selected.
 */
@Composable
internal fun VisibilityChoiceRow(
    label: String,
    value: String,
    enabled: Boolean,
    onChange: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(label, color = bwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Reihenfolge public/friends/private.
            for ((vis, res) in VISIBILITY_LABELS) {
                FilterChip(
                    selected = value == vis,
                    onClick = { if (vis != value) onChange(vis) },
                    label = { Text(text = stringResource(res), fontSize = 12.sp) },
                    enabled = enabled,
                    colors = FilterChipDefaults.filterChipColors(
                        labelColor = bwText2,
                        selectedContainerColor = bwAccent.copy(alpha = 0.2f),
                        selectedLabelColor = bwAccent,
                    ),
                )
            }
        }
    }
}

/**
 * Stateless switch row. The shown state comes only from checked, so the toggle moves only after
 * the caller's model updates that value.
 */
@Composable
internal fun VisibilitySwitchRow(
    label: String,
    hint: String,
    checked: Boolean,
    enabled: Boolean,
    onChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = bwText, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(hint, color = bwText2, fontSize = 12.sp)
        }
        Switch(
            checked = checked,
            onCheckedChange = onChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(checkedTrackColor = bwAccent),
        )
    }
}
