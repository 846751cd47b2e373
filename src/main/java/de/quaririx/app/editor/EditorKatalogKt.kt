/*
 * Yields a JSON element as a JsonObject, or null for any other kind.
 */
@file:JvmName("EditorKatalogKt")

package de.quaririx.app.editor

import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal fun JsonElement.objOrNull(): JsonObject? = if (isJsonObject) asJsonObject else null
