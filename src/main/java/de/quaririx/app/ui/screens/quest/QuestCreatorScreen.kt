/*
 * Builds a quest editor screen whose quest list is a remembered MutableState inside
 * QuestCreatorScreen, seeded from string resources. Rows, stats, the template section and the
 * dialog all receive that same holder or a snapshot of it, so every change is made by assigning a
 * new list to quests.value. QuestCreateDialog is shown whenever the create flag is set or a quest
 * is being edited. Its onSave merges the result by id, then clears both flags so the dialog leaves
 * composition. questUnit turns a QuestType into the unit label used on cards and in the dialog's
 * target line. QuestCard keeps its own delete-confirmation flag.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwBackground
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwGold
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Quest editor for streamers (route quest-creator): own quests as cards, templates to clone, and a
 * dialog to create or edit a quest. Everything lives in local state; there is no quest API yet.
 */
@Composable
fun QuestCreatorScreen(onBack: (() -> Unit)? = null) {
    // stringResource is composable and the remember calculation below is not, so the seed titles
    // and descriptions must be resolved here first and captured by that lambda.
    val mock1 = stringResource(R.string.questcreator_mock1_title) to stringResource(R.string.questcreator_mock1_desc)
    val mock2 = stringResource(R.string.questcreator_mock2_title) to stringResource(R.string.questcreator_mock2_desc)
    val mock3 = stringResource(R.string.questcreator_mock3_title) to stringResource(R.string.questcreator_mock3_desc)
    val mock4 = stringResource(R.string.questcreator_mock4_title) to stringResource(R.string.questcreator_mock4_desc)
    // Created once per entry into composition; later changes replace the whole list rather than
    // mutating it, which is what makes the LazyColumn recompose.
    val quests = remember {
        mutableStateOf(
            listOf(
                Quest("1", mock1.first, mock1.second, QuestType.WATCH, 30, RewardType.FUNKEN, 50, QuestStatus.ACTIVE, 12, 50, QuestDuration.D7),
                Quest("2", mock2.first, mock2.second, QuestType.CHAT, 20, RewardType.FUNKEN, 25, QuestStatus.ACTIVE, 31, 80, QuestDuration.H24),
                Quest("3", mock3.first, mock3.second, QuestType.BATTLE, 3, RewardType.RUNEN, 100, QuestStatus.DRAFT, 0, 30, QuestDuration.D3),
                Quest("4", mock4.first, mock4.second, QuestType.GIFTS, 5, RewardType.CREDITS, 10, QuestStatus.DRAFT, 0, 20, QuestDuration.D30),
            )
        )
    }
    // Not remembered: the list is rebuilt from resources on each recomposition, holds no state of
    // its own, and templates reach the quest list only through quests.
    val templates = listOf(
        QuestTemplate(stringResource(R.string.questcreator_tpl1_title), stringResource(R.string.questcreator_tpl1_desc), QuestType.WATCH, 60, RewardType.FUNKEN, 100),
        QuestTemplate(stringResource(R.string.questcreator_tpl2_title), stringResource(R.string.questcreator_tpl2_desc), QuestType.CHAT, 50, RewardType.FUNKEN, 50),
        QuestTemplate(stringResource(R.string.questcreator_tpl3_title), stringResource(R.string.questcreator_tpl3_desc), QuestType.GIFTS, 10, RewardType.RUNEN, 25),
        QuestTemplate(stringResource(R.string.questcreator_tpl4_title), stringResource(R.string.questcreator_tpl4_desc), QuestType.BATTLE, 5, RewardType.RUNEN, 75),
        QuestTemplate(stringResource(R.string.questcreator_tpl5_title), stringResource(R.string.questcreator_tpl5_desc), QuestType.JOIN, 1, RewardType.CREDITS, 10),
        QuestTemplate(stringResource(R.string.questcreator_tpl6_title), stringResource(R.string.questcreator_tpl6_desc), QuestType.FACTION, 3, RewardType.CREDITS, 20),
    )
    // Either showCreateDialog being true or editingQuest being non-null shows the dialog; the
    // first opens it empty, the second pre-filled from that quest.
    val showCreateDialog = remember { mutableStateOf(false) }
    val editingQuest = remember { mutableStateOf<Quest?>(null) }
    // Nothing in this function sets these two flags; they only reach LoadingStatusItem, which
    // receives the holders themselves.
    val isLoading = remember { mutableStateOf(false) }
    val questApiAvailable = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize().background(bwBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without onBack, an 8 dp spacer takes the button's place so the title keeps a left
            // inset.
            if (onBack != null) {
                IconButton(onClick = onBack, content = ComposableSingletonsQuestCreatorScreen.backIcon)
            } else {
                Spacer(Modifier.width(8.dp))
            }
            // weight(1f) gives the title column all width left between the back control and the
            // new-quest button.
            Column(modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.questcreator_create_quest), color = bwText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.questcreator_subtitle), color = bwText2, fontSize = 12.sp)
            }
            // Create mode: editingQuest stays null, so the dialog gets initialQuest = null.
            Button(
                onClick = { showCreateDialog.value = true },
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
                shape = RoundedCornerShape(12.dp),
                content = ComposableSingletonsQuestCreatorScreen.newQuestButtonContent
            )
        }
        // questItem gets this composition's list snapshot, used to render row i, together with the
        // editingQuest and quests holders.
        val questItem = QuestItemContent(quests.value, editingQuest, quests)
        val templateItem = QuestCreatorItemContent(templates, quests)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Both helpers return a function of the item scope, which is called at once with this
            // LazyItemScope.
            item { LoadingStatusItem(isLoading, questApiAvailable)(this) }
            item { QuestStatsItem(quests)(this) }
            item(content = ComposableSingletonsQuestCreatorScreen.myQuestsHeader)
            // Rows are keyed by quest id, so per-row remembered state, such as QuestCard's delete
            // flag, follows its quest when others are inserted or removed; ids must be unique or
            // LazyColumn throws.
            items(count = quests.value.size, key = { quests.value[it].id }) { questItem(this, it) }
            item(content = ComposableSingletonsQuestCreatorScreen.templatesHeader)
            // Template rows have no key and are tracked by position.
            items(count = templates.size) { templateItem(this, it) }
            item(content = ComposableSingletonsQuestCreatorScreen.bottomSpacer)
        }
    }

    // Read once so the null check and the value passed as initialQuest come from the same read.
    val editing = editingQuest.value
    // The dialog's remembered fields exist only while it is composed, so closing it discards them
    // and the next open starts from initialQuest again.
    if (showCreateDialog.value || editing != null) {
        QuestCreateDialog(
            initialQuest = editing,
            onDismiss = {
                showCreateDialog.value = false
                editingQuest.value = null
            },
            onSave = { saved ->
                // An edited quest replaces the one with its id; a new one is appended.
                quests.value = if (quests.value.any { it.id == saved.id }) {
                    // Example: with ids 1–4, saving id "3" swaps the third entry in place and
                    // keeps order; a fresh id instead falls to the append branch and lands at the
                    // end.
                    quests.value.map { if (it.id == saved.id) saved else it }
                } else {
                    quests.value + saved
                }
                showCreateDialog.value = false
                editingQuest.value = null
            }
        )
    }
}

/** Clicking a template clones it into the quest list as a draft. */
internal fun onQuestTemplateClick(template: QuestTemplate, quests: MutableState<List<Quest>>) {
    // A new action object is built for each click and run immediately with the shared quests
    // holder.
    CreateQuestFromTemplateAction(template, quests).invoke()
}

@Composable
internal fun ColumnScope.QuestApiUnavailableHint() {
    // Runs a prebuilt composable lambda with this ColumnScope as its receiver.
    ComposableSingletonsQuestCreatorScreen.apiSoonContent(this)
}

/**
 * The when is exhaustive over QuestType, so a new type will not compile until it gets a unit
 * string here.
 */
@Composable
private fun questUnit(type: QuestType): String = stringResource(
    when (type) {
        QuestType.WATCH -> R.string.questcreator_unit_minutes
        QuestType.CHAT -> R.string.questcreator_unit_messages
        QuestType.GIFTS -> R.string.questcreator_unit_gifts
        QuestType.BATTLE -> R.string.questcreator_unit_wins
        QuestType.JOIN -> R.string.questcreator_unit_join
        QuestType.FACTION -> R.string.questcreator_unit_fights
        QuestType.CUSTOM -> R.string.questcreator_unit_units
    }
)

/**
 * Stacks icon, value and title centred; width comes from the caller's modifier.
 */
@Composable
fun QuestStatCard(title: String, value: String, icon: String, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = bwCard)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(icon, fontSize = 18.sp)
            Text(value, color = bwText, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(title, color = bwText2, fontSize = 11.sp)
        }
    }
}

@Composable
fun QuestCard(quest: Quest, onEdit: () -> Unit, onDelete: () -> Unit) {
    val showDeleteConfirm = remember { mutableStateOf(false) }
    // The status stores its colour as a Long holding packed colour bits; toULong reinterprets it
    // for the Color(value) constructor. The badge uses it at 15 % alpha as background and at full
    // strength for its label.
    val statusColor = Color(quest.status.color_0d7_KjU.toULong())
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = bwCard)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(quest.type.icon, fontSize = 22.sp)
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(quest.title, color = bwText, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(quest.description, color = bwText2, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
                Box(
                    modifier = Modifier
                        .background(statusColor.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    Text(quest.status.label, color = statusColor, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // Example: target 30 on a WATCH quest renders as 30 followed by the minutes unit
                // string.
                Text("${quest.targetValue} ${questUnit(quest.type)}", color = bwText2, fontSize = 12.sp)
                Text("${quest.rewardType.icon} ${quest.rewardAmount} ${quest.rewardType.label}", color = bwGold, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                QuestDurationUi(quest.duration)
            }
            // Progress appears only when totalCount is positive, where 0 means no participant
            // limit; this also keeps the division below away from zero. Example: 12 of 50 gives
            // 0.24.
            if (quest.totalCount > 0) {
                Spacer(Modifier.height(10.dp))
                Text(
                    stringResource(R.string.questcreator_progress) + " ${quest.completedCount}/${quest.totalCount}",
                    color = bwText2,
                    fontSize = 11.sp
                )
                Spacer(Modifier.height(4.dp))
                LinearProgressIndicator(
                    progress = { quest.completedCount.toFloat() / quest.totalCount },
                    modifier = Modifier.fillMaxWidth(),
                    color = bwAccent,
                    trackColor = bwSurface
                )
            }
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
                TextButton(onClick = onEdit, content = ComposableSingletonsQuestCreatorScreen.editButtonContent)
                // Deletion takes two steps: this button only raises the confirmation, and onDelete
                // is reached only through the dialog's confirm button.
                TextButton(onClick = { showDeleteConfirm.value = true }, content = ComposableSingletonsQuestCreatorScreen.deleteButtonContent)
            }
        }
    }
    // The confirmation flag lives in this card, so an open confirmation belongs to this quest
    // alone.
    if (showDeleteConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false },
            title = ComposableSingletonsQuestCreatorScreen.deleteDialogTitle,
            text = { Text(stringResource(R.string.questcreator_delete_body), color = bwText2) },
            confirmButton = { QuestCardDeleteButton(onDelete, showDeleteConfirm) },
            dismissButton = { QuestCardCancelButton(showDeleteConfirm) },
            containerColor = bwCard
        )
    }
}

/**
 * Read-only template row; its clone button hands the tap to onClick.
 */
@Composable
fun QuestTemplateCard(template: QuestTemplate, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = bwSurface)
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(template.type.icon, fontSize = 20.sp)
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(template.title, color = bwText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(template.description, color = bwText2, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text("${template.rewardType.icon} ${template.rewardAmount} ${template.rewardType.label}", color = bwGold, fontSize = 11.sp)
            }
            TextButton(onClick = onClick, content = ComposableSingletonsQuestCreatorScreen.cloneButtonContent)
        }
    }
}

/** Create or edit dialog; initialQuest null means a new quest. */
@Composable
fun QuestCreateDialog(initialQuest: Quest?, onDismiss: () -> Unit, onSave: (Quest) -> Unit) {
    // Every remember here is unkeyed, so values are taken from initialQuest once per time the
    // dialog enters composition; a different initialQuest while it stays open does not reset the
    // fields.
    val title = remember { mutableStateOf(initialQuest?.title ?: "") }
    val titleError = remember { mutableStateOf(false) }
    val description = remember { mutableStateOf(initialQuest?.description ?: "") }
    val selectedType = remember { mutableStateOf(initialQuest?.type ?: QuestType.WATCH) }
    // The slider works in floats, defaulting to 10; the save and the label both truncate with
    // toInt, so 29.7 becomes 29.
    val targetValue = remember { mutableFloatStateOf((initialQuest?.targetValue ?: 10).toFloat()) }
    val rewardType = remember { mutableStateOf(initialQuest?.rewardType ?: RewardType.FUNKEN) }
    // Kept as text so the field can be empty; on save, blank or non-numeric text becomes 0.
    val rewardAmount = remember { mutableStateOf(initialQuest?.rewardAmount?.toString() ?: "") }
    val selectedDuration = remember { mutableStateOf(initialQuest?.duration ?: QuestDuration.D7) }
    // The limit starts enabled only when editing a quest whose totalCount is above 0.
    val maxParticipantsEnabled = remember { mutableStateOf(initialQuest != null && initialQuest.totalCount > 0) }
    // Example: totalCount 50 pre-fills "50"; 0 or a new quest leaves the field empty.
    val maxParticipants = remember { mutableStateOf(initialQuest?.totalCount?.takeIf { it > 0 }?.toString() ?: "") }

    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = bwCard)
        ) {
            // The scroll modifier comes before padding, so the padding scrolls with the form
            // inside the dialog card.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(if (initialQuest != null) R.string.questcreator_edit_quest else R.string.questcreator_create_quest),
                        color = bwText,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(onClick = onDismiss, content = ComposableSingletonsQuestCreatorScreen.closeIcon)
                }
                Text(stringResource(R.string.questcreator_field_title), color = bwText2, fontSize = 12.sp)
                QuestCreateTitleField(title, titleError)
                Text(stringResource(R.string.questcreator_field_desc), color = bwText2, fontSize = 12.sp)
                QuestCreateDescriptionField(description)
                Text(stringResource(R.string.questcreator_field_type), color = bwText2, fontSize = 12.sp)
                QuestTypeSection(selectedType)
                // Recomposes with each slider move and type change, so the number and unit always
                // match the current selection.
                Text(
                    stringResource(R.string.questcreator_field_target) + ": ${targetValue.floatValue.toInt()} ${questUnit(selectedType.value)}",
                    color = bwText2,
                    fontSize = 12.sp
                )
                QuestSliderSection(targetValue)
                Text(stringResource(R.string.questcreator_field_reward_type), color = bwText2, fontSize = 12.sp)
                // Reward type and amount are passed as value plus setter; title, type, duration
                // and the limit pass their MutableState holders.
                RewardTypeSection(rewardType.value) { rewardType.value = it }
                Text(stringResource(R.string.questcreator_field_reward_amount), color = bwText2, fontSize = 12.sp)
                RewardAmountFieldSection(rewardAmount.value, rewardType.value) { rewardAmount.value = it }
                Text(stringResource(R.string.questcreator_field_duration), color = bwText2, fontSize = 12.sp)
                with(QuestDurationChipsContent(selectedDuration)) { Content() }
                Text(stringResource(R.string.questcreator_field_max), color = bwText2, fontSize = 12.sp)
                with(MaxParticipantsSection(maxParticipantsEnabled, maxParticipants)) { Content() }
                Spacer(Modifier.height(4.dp))
                val saveLabel = SaveChangesLabel(initialQuest)
                Button(
                    onClick = {
                        if (title.value.isBlank()) {
                            titleError.value = true
                        } else {
                            // When editing, id, status and completedCount come from initialQuest,
                            // so the screen's onSave replaces that quest. A new quest gets a
                            // millisecond-timestamp id, status ACTIVE and 0 completed. totalCount
                            // is 0 whenever the limit is disabled or its text does not parse.
                            onSave(
                                Quest(
                                    id = initialQuest?.id ?: System.currentTimeMillis().toString(),
                                    title = title.value.trim(),
                                    description = description.value.trim(),
                                    type = selectedType.value,
                                    targetValue = targetValue.floatValue.toInt(),
                                    rewardType = rewardType.value,
                                    rewardAmount = rewardAmount.value.toIntOrNull() ?: 0,
                                    status = initialQuest?.status ?: QuestStatus.ACTIVE,
                                    completedCount = initialQuest?.completedCount ?: 0,
                                    totalCount = if (maxParticipantsEnabled.value) maxParticipants.value.toIntOrNull() ?: 0 else 0,
                                    duration = selectedDuration.value
                                )
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = bwAccent)
                ) { with(saveLabel) { Content() } }
            }
        }
    }
}
