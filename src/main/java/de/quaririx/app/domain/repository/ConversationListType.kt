/*
 * Captures List<DMConversation> as a runtime type so Gson can deserialize JSON arrays into it
 * despite type erasure.
 */
package de.quaririx.app.domain.repository

import com.google.gson.reflect.TypeToken

import de.quaririx.app.data.model.DMConversation

class ConversationListType : TypeToken<List<DMConversation>>()
