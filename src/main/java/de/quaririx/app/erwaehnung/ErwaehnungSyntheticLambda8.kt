/*
 * One class serves as the callback for several unrelated interfaces. Each constructor stores a
 * kind and two payload objects, and every interface method casts first and second to the types its
 * case expects, so a wrong pairing fails with a ClassCastException. apply loads a batch of
 * persisted events across priorities and attaches their stored metadata. create either builds a
 * library version entry from app and device info or runs a component factory inside a trace
 * section. The remaining methods record dropped-event counts, forward a link click, finish or hand
 * on a completed task, and clear a pending token request.
 */
package de.quaririx.app.erwaehnung

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import androidx.camera.core.ImageProxy
import androidx.collection.ArrayMap
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.media3.session.`MediaSessionStub$$ExternalSyntheticLambda8`
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_EventStoreConfig
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.RequestDeduplicator
import com.google.firebase.platforminfo.LibraryVersion
import de.quaririx.app.ui.kamera.effekte.GesichtsErkennung
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Merged lambda implementation; [kind] selects the case for interfaces that are shared by several lambdas.
 */
class ErwaehnungSyntheticLambda8: SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any, Any>,
    OnCompleteListener<Any?>, Continuation<Any?, Any?>, ComponentFactory<Any?>,
    LinkInteractionListener {
    /**
     * Only create (5 versus anything else) and onComplete (3 versus anything else) read kind; the
     * other methods ignore it.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(value: String?, target: Any?, kind: Int) : super() {
        this.kind = kind
        this.second = value
        this.first = target
    }

    constructor(kind: Int, first: Any?, second: Any?) : super() {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Requires first to be a SQLiteEventStore and second an AutoValue_TransportContext. The
     * returned mutable list holds the context's own events first, followed by events of other
     * priorities in enum order.
     */
    override fun apply(input: Any): Any {
        val database = input as SQLiteDatabase
        val store = this.first as SQLiteEventStore
        val config: AutoValue_EventStoreConfig = store.config
        val loadBatchSize = config.loadBatchSize

        val arrayOfPriority = Priority.values()
        val backend = this.second as AutoValue_TransportContext
        // Load events of the context's own priority first, then fill up to the batch limit with the other priorities.
        val list: ArrayList<PersistedEvent> = store.loadEvents(
            database,
            backend,
            loadBatchSize
        )
        var i = 0
        while (i < arrayOfPriority.size) {
            val otherPriority = arrayOfPriority[i]
            // The context's own priority was already loaded above, so it is skipped here.
            if (otherPriority != backend.priority) {
                val size = list.size
                val remaining = config.loadBatchSize - size
                // Example: with a batch size of 200 and 150 events already loaded, 50 are
                // requested next; once the list reaches 200, the loop stops.
                if (remaining <= 0) {
                    break
                }
                // Keeps the backend name and extras and changes only the priority.
                val transportContext: TransportContext =
                    TransportContext.builder()
                        .setBackendName(backend.backendName)
                        .setPriority(otherPriority)
                        .setExtras(backend.extras)
                        .build()
                list.addAll(
                    store.loadEvents(
                        database,
                        transportContext,
                        remaining
                    )
                )
            }

            i++
        }

        val hashMap: MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>> = HashMap()
        // Builds the selection from the ids in list order, e.g. ids 3 and 7 give "event_id IN
        // (3,7)"; no comma follows the last id.
        val stringBuilder = StringBuilder("event_id IN (")
        i = 0
        while (i < list.size) {
            val persistedEvent =
                list[i] as AutoValue_PersistedEvent
            stringBuilder.append(persistedEvent.id)
            if (i < list.size - 1) {
                stringBuilder.append(',')
            }
            i++
        }
        stringBuilder.append(')')
        val cursor: Cursor = database.query(
            "event_metadata", arrayOf<String>(
                "event_id",
                "name",
                "value"
            ), stringBuilder.toString(), null as Array<String?>?, null as String?, null as String?,
            null as String?
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // Groups the metadata rows by event id, so one query serves the whole batch.
                var set = hashMap[eventId]
                if (set == null) {
                    set = HashSet()
                    hashMap[eventId] = set
                }
                set.add(
                    SQLiteEventStore.Metadata(
                        cursor.getString(1),
                        cursor.getString(2)
                    )
                )
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close()
        }
        // Replaces the matched events in place, which keeps list order and ids; events without
        // metadata rows stay as they were.
        val listIterator = list.listIterator()
        while (listIterator.hasNext()) {
            val event = listIterator.next() as AutoValue_PersistedEvent
            if (hashMap.containsKey(event.id)) {
                val eventSuper = event.event
                val builder = eventSuper.toBuilder()
                val l = event.id
                for (metadata in hashMap[l]!!) {
                    builder.addMetadata(metadata.key, metadata.value)
                }
                listIterator.set(
                    PersistedEvent.create(
                        l,
                        event.transportContext,
                        builder.build()
                    )
                )
            }
        }
        return list
    }

    /**
     * Kind 5 builds a LibraryVersion named by second; every other kind runs the stored component's
     * factory.
     */
    override fun create(componentContainer: ComponentContainer): Any? {
        when (this.kind) {
            5 -> {
                val value =
                    componentContainer.get(Context::class.java) as Context
                // The id of first selects the value: 18 gives the target SDK, 19 the min SDK, 20
                // the form factor, and anything else the installer package. A missing value yields
                // "".
                val extraValue: String = when ((this.first as `MediaSessionStub$$ExternalSyntheticLambda8`).`$r8$classId`) {
                    18 -> value.applicationInfo?.targetSdkVersion?.toString() ?: ""
                    19 -> value.applicationInfo?.minSdkVersion?.toString() ?: ""
                    20 -> {
                        // The first matching feature wins, so a device reporting both television
                        // and watch yields "tv".
                        if (value.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (value.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                            "watch"
                        } else if (value.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (value.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        // A null installer name gives "" without calling safeValue.
                        value.packageManager.getInstallerPackageName(value.packageName)
                            ?.let { FirebaseCommonRegistrar.safeValue(it) } ?: ""
                    }
                }
                return LibraryVersion.create(this.second as String, extraValue)
            }
            else -> {
                val name: String = this.second as String
                val component = this.first as Component<*>
                try {
                    // The section is labelled with second, and finally keeps begin and end paired
                    // on the thread even when the factory throws.
                    Trace.beginSection(name)
                    return component.factory.create(componentContainer)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * For each map entry, the Int count is recorded as dropped under the entry's String key, e.g.
     * {"a": 3} records 3 for "a". Nothing is produced, so null is returned.
     */
    override fun execute(): Any? {
        val uploader = this.first as Uploader
        for (entry in (this.second as HashMap<*, *>).entries) {
            val count = (entry.value as Int).toLong()
            val reason = LogEventDropped.Reason.INVALID_PAYLOD
            val key = entry.key as String
            (uploader.clientHealthMetricsStore as SQLiteEventStore).recordLogEventDropped(count, reason, key)
        }
        return null
    }

    override fun onClick(link: LinkAnnotation) {
        // Forwards the click with the stored function and string to erwaehnungAngeklickt.
        erwaehnungAngeklickt(this.first as (String) -> Unit, this.second as String, link)
    }

    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            // Kind 3 finishes the stored intent on the service; any other kind passes the
            // analyser, image proxy and task to analyseAbgeschlossen.
            3 -> {
                val enhancedIntentService = this.first as EnhancedIntentService
                enhancedIntentService.finishTask(this.second as Intent)
            }
            else -> {
                GesichtsErkennung.Analysierer.analyseAbgeschlossen(
                    this.first as GesichtsErkennung.Analysierer,
                    this.second as ImageProxy,
                    task
                )
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val requestDeduplicator = this.first as RequestDeduplicator
        val key = this.second as String
        // Locks on the deduplicator while removing the entry for key, then returns the same task
        // so a continuation chain receives its result unchanged.
        synchronized(requestDeduplicator) {
            (requestDeduplicator.getTokenRequests as ArrayMap<Any?, Any?>).remove(key)
            return task
        }
    }
}
