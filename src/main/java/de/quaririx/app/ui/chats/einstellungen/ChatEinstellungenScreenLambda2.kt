package de.quaririx.app.ui.chats.einstellungen

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import de.quaririx.app.data.kamera.BeamEmpfaenger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One function object for several screen lambdas; id picks the body to run.
class ChatEinstellungenScreenLambda2 : (Any?) -> Any? {
    val id: Int
    val model: DmErweiterungViewModel
    val erstes: Any?
    val drittes: Any?

    constructor(model: DmErweiterungViewModel, state: MutableState<*>, state1: MutableState<*>) {
        // id 1 takes the list path, so erstes and drittes hold the two states.
        id = 1
        this.model = model
        erstes = state
        drittes = state1
    }

    constructor(scope: CoroutineScope, model: DmErweiterungViewModel, context: Context) {
        // id 0 takes the image path: erstes is the coroutine scope and drittes the context.
        id = 0
        erstes = scope
        this.model = model
        drittes = context
    }

    override fun invoke(o: Any?): Any? {
        // Only ids 0 and 1 are set by the constructors; any nonzero id runs listeUebernehmen.
        return when (id) {
            0 -> bildGewaehlt(erstes as CoroutineScope, model, drittes as Context, o as Uri)
            else -> listeUebernehmen(model, erstes as MutableState<*>, drittes as MutableState<*>, o as List<*>)
        }
    }
}

/** Gewähltes Bild wird zum Chat-Hintergrund. */
internal fun bildGewaehlt(scope: CoroutineScope, model: DmErweiterungViewModel, context: Context, uri: Uri) {
    scope.launch { model.hintergrundBildSetzen(context, uri) }
}

/**
 * Übernimmt die gewählten Kontakte als Gruppe mit dem gehaltenen Namen; ohne Namen geschieht
 * nichts. Das Blatt schließt erst, wenn die Gruppe angelegt ist.
 */
@Suppress("UNCHECKED_CAST")
internal fun listeUebernehmen(model: DmErweiterungViewModel, name: MutableState<*>, offen: MutableState<*>, ausgewaehlt: List<*>) {
    val gruppenName = (name as MutableState<String>).value
    if (gruppenName.isNotBlank()) {
        model.gruppe(mitglieder = ausgewaehlt as List<BeamEmpfaenger>, name = gruppenName.trim()) {
            (offen as MutableState<Boolean>).value = false
        }
    }
}
