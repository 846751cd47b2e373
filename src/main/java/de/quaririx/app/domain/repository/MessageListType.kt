/*
 * Captures List<DMMessage> as a runtime type so Gson can deserialize message arrays into it.
 */
package de.quaririx.app.domain.repository

import com.google.gson.reflect.TypeToken

import de.quaririx.app.data.model.DMMessage

class MessageListType : TypeToken<List<DMMessage>>()
