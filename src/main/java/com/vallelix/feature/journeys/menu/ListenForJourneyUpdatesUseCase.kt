/*
 * Streams journey events from a notification bus for one account. connect and disconnect subscribe
 * or unsubscribe the consumer for the stored account id, and do nothing when no id is stored.
 * observe turns each bus message into a JourneyPayload through Gson and keeps only the requested
 * event. Consumers are cached per account id, so all three methods hand the bus the same instance.
 */
package com.vallelix.feature.journeys.menu

import com.google.gson.Gson
import com.vallelix.feature.journeys.websocket.JourneyPayload
import com.vallelix.service.NotificationBusCo
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry

class ListenForJourneyUpdatesUseCase(
    private val notificationBus: NotificationBusCo,
    private val gson: Gson,
    private val sharedStorageUtils: SharedStorageUtils
) {
    /**
     * Maps an account id to its bus consumer.
     */
    private val consumerMap = ConcurrentHashMap<String, NotificationBusCo.ChannelConsumer>()

    fun connect() {
        sharedStorageUtils.getAccountId()?.let { accountId ->
            notificationBus.subscribe(getConsumerForAccountId(accountId))
        }
    }

    fun disconnect() {
        sharedStorageUtils.getAccountId()?.let { accountId ->
            notificationBus.unsubscribe(getConsumerForAccountId(accountId))
        }
    }

    fun observe(accountId: String, journeysEmitterEvent: JourneyPayload.Event): Flow<JourneyPayload> =
        notificationBus
            .observe(getConsumerForAccountId(accountId))
            .map { pair -> gson.fromJson(pair.second.toString(), JourneyPayload::class.java) }
            .filter { it.event == journeysEmitterEvent }
            .retry { error ->
                Logger.debug(TAG, "Error while listening journeys:$accountId")
                // Returning true makes the flow resubscribe after every error, with no retry
                // limit.
                true
            }

    private fun getConsumerForAccountId(accountId: String): NotificationBusCo.ChannelConsumer =
        consumerMap.getOrElse(accountId, {
            NotificationBusCo.ChannelConsumer("journeys:$accountId").also {
                consumerMap[accountId] = it
            }
        })

    companion object {
        private val TAG = ListenForJourneyUpdatesUseCase::class.java.simpleName
    }
}
