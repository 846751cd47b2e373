package de.quaririx.app.editor

/** Reine Ebenenliste-Operationen: jede liefert ein neues
 *  [EditorProjekt], alles außer den Ebenen bleibt unangetastet. */
object EbenenOps {

    /**
     * Appends at the end, which is the top; uids are not checked here.
     */
    fun hinzufuegen(p: EditorProjekt, e: Ebene): EditorProjekt =
        p.copy(ebenen = p.ebenen + e)

    /**
     * Every layer with a matching uid is replaced; an unknown uid leaves the list as it is.
     */
    fun ersetzen(p: EditorProjekt, e: Ebene): EditorProjekt =
        p.copy(ebenen = p.ebenen.map { if (it.uid == e.uid) e else it })

    fun entfernen(p: EditorProjekt, uid: String): EditorProjekt =
        p.copy(ebenen = p.ebenen.filterNot { it.uid == uid })

    fun lageSetzen(p: EditorProjekt, uid: String, lage: Lage): EditorProjekt =
        p.copy(
            ebenen = p.ebenen.map { if (it.uid == uid) it.mitLage(lage) else it },
        )

    /** Schiebt die Ebene ganz nach oben (ans Ende der Liste). Fehlt sie
     *  oder liegt sie schon ganz oben: unverändert. */
    fun nachOben(p: EditorProjekt, uid: String): EditorProjekt {
        val ebene = p.ebenen.firstOrNull { it.uid == uid } ?: return p
        // The last layer is the top one, and the same instance is returned.
        if (p.ebenen.lastOrNull()?.uid == uid) return p
        // All layers with this uid are removed, and only the first one found is added back.
        return p.copy(ebenen = p.ebenen.filterNot { it.uid == uid } + ebene)
    }
}
