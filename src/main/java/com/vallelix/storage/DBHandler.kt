/*
 * Caches the app's server data as JSON rows in a single SQLite table and answers reads by decoding
 * them back with Gson. Every write goes through put, which appends new rows by position within
 * their kind and container, and every read through query, which returns rows by position and then
 * rowid; message reads also skip soft-deleted rows. Replacements of a whole list run inside
 * inTransaction, so the delete and the re-inserts commit together, and the update trigger fires
 * only after the transaction has ended. Any schema version change throws all stored data away.
 */
package com.vallelix.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vallelix.module.data.model.api.response.ApplicationResponse
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.TagResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.domain.HasStatusModel
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.module.data.model.domain.MenuItemModel
import com.vallelix.module.data.model.domain.PlatformAnnouncementModel
import com.vallelix.module.data.other.Constants
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.storage.repository.task.TaskSortAndFilterRepository.TaskSortAndFilterCriteria
import com.vallelix.util.ZonedDateTimeAdapter
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * IDBHandler on SQLite: one table of Gson documents keyed by (kind, id, container). Messages of
 * every type share the MESSAGE kind; their container tells the list they belong to (a group or
 * network timeline, "tasks:<collection>", "comments:<message>", "pinned:<container>", or "" for a
 * message stored on its own), so one message may be stored in several lists. After each write the
 * matching DBUpdateTrigger index fires.
 */
class DBHandler(
    context: Context,
    private val dbUpdateTrigger: DBUpdateTrigger
) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION), IDBHandler {

    /**
     * Stored in the kind column by name, so renaming a constant makes the rows already stored
     * under the old name unreachable.
     */
    private enum class Kind { MESSAGE, USER, ACTIVE_USER, NETWORK, GROUP, GROUP_TYPE, TAG, TASK_SORT_OPTIONS, APP, MENU, ANNOUNCEMENT, JOURNEY }

    /** A ZonedDateTime is stored as its ISO text, zone included, so it reads back equal. */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter(DateTimeFormatter.ISO_ZONED_DATE_TIME).nullSafe())
        .create()

    /**
     * The primary key allows one id once per kind and container, which is what lets one message
     * sit in several lists. network and type are copied out of the JSON so SQL can filter on them;
     * position orders rows within a container.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE documents (kind TEXT NOT NULL, id TEXT NOT NULL, container TEXT NOT NULL, " +
                "network TEXT NOT NULL DEFAULT '', type TEXT NOT NULL DEFAULT '', position INTEGER NOT NULL, " +
                "deleted INTEGER NOT NULL DEFAULT 0, json TEXT NOT NULL, PRIMARY KEY (kind, id, container))"
        )
    }

    /**
     * Any version change drops the whole cache and recreates the empty table; nothing is migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS documents")
        onCreate(db)
    }

    // region generic document access

    /**
     * Inserts or updates one document; a new one goes to the end of its container, and an update
     * keeps the stored network when none is given. Returns its row id.
     */
    private fun put(kind: Kind, id: String, document: Any, container: String = "", network: String = "", type: String = ""): Long {
        val db = writableDatabase
        // Matches the primary key; used both for the update and for reading the rowid back.
        val keyArgs = arrayOf(kind.name, id, container)
        val values = ContentValues().apply {
            // On insert an omitted network takes the column default ''.
            if (network.isNotEmpty()) put("network", network)
            // type is always written, so a put without a type clears the type stored before.
            put("type", type)
            put("json", gson.toJson(document))
        }
        // The update is tried first; zero changed rows means the key is new, so the row is
        // inserted.
        if (db.update(TABLE, values, "kind = ? AND id = ? AND container = ?", keyArgs) == 0) {
            // Position is counted per kind and container only, not per network. Example: rows at
            // positions 0, 1 and 2 give 3; an empty container gives 0.
            val position = db.rawQuery(
                "SELECT COALESCE(MAX(position) + 1, 0) FROM $TABLE WHERE kind = ? AND container = ?",
                arrayOf(kind.name, container)
            ).use { it.moveToFirst(); it.getLong(0) }
            values.put("kind", kind.name)
            values.put("id", id)
            values.put("container", container)
            values.put("position", position)
            // insertOrThrow throws on failure instead of returning -1, so the returned id is
            // always a real row.
            return db.insertOrThrow(TABLE, null, values)
        }
        // SQLiteDatabase.update returns a count, not a rowid, so the existing row's id is read
        // back with the same key.
        return db.rawQuery("SELECT rowid FROM $TABLE WHERE kind = ? AND id = ? AND container = ?", keyArgs)
            .use { it.moveToFirst(); it.getLong(0) }
    }

    /**
     * The message type goes into the type column so news, event and type queries can filter in
     * SQL; a null type is stored as ''.
     */
    private fun putMessage(message: MessageResponse, container: String, network: String = ""): Long =
        put(Kind.MESSAGE, message.eid, message, container, network, message.messageType.orEmpty())

    /** Documents of a kind in stored order; `where` adds conditions on the columns, with its values in args. */
    private fun <T> query(kind: Kind, type: Class<T>, where: String = "", vararg args: String): List<T> =
        readableDatabase.rawQuery(
            "SELECT json FROM $TABLE WHERE kind = ?" + (if (where.isEmpty()) "" else " AND $where") + " ORDER BY position, rowid",
            arrayOf(kind.name, *args)
        ).use { cursor ->
            buildList { while (cursor.moveToNext()) add(gson.fromJson(cursor.getString(0), type)) }
        }

    /**
     * Decodes every match and keeps the first, so with several matches the lowest position, then
     * the oldest rowid, wins.
     */
    private fun <T> queryOne(kind: Kind, type: Class<T>, where: String = "", vararg args: String): T? =
        query(kind, type, where, *args).firstOrNull()

    /**
     * Hides soft-deleted copies; the caller's condition is ANDed after this one, so it must always
     * be a complete SQL condition.
     */
    private fun messages(where: String, vararg args: String) =
        query(Kind.MESSAGE, MessageResponse::class.java, "deleted = 0 AND $where", *args)

    /**
     * Returns the number of rows removed; without a condition it removes every row of the kind in
     * every container and network.
     */
    private fun delete(kind: Kind, where: String = "", vararg args: String): Int =
        writableDatabase.delete(TABLE, "kind = ?" + (if (where.isEmpty()) "" else " AND $where"), arrayOf(kind.name, *args))

    /** Rewrites every stored copy of a message (in all its containers). Returns how many were found. */
    private fun updateMessage(messageId: String, change: (MessageResponse) -> MessageResponse): Int {
        // Only the first copy in stored order is read and changed, soft-deleted copies included,
        // and the result is written over every copy, so copies that had differed all take that
        // one's content.
        val values = queryOne(Kind.MESSAGE, MessageResponse::class.java, "id = ?", messageId)
            ?.let { ContentValues().apply { put("json", gson.toJson(change(it))) } } ?: return 0
        // Only json changes; position, deleted, network and the type column stay as stored.
        return writableDatabase.update(TABLE, values, "kind = ? AND id = ?", arrayOf(Kind.MESSAGE.name, messageId))
    }

    /**
     * Commits only if block returns normally; an exception rolls back every write made inside it
     * and propagates to the caller.
     */
    private fun <T> inTransaction(block: () -> T): T {
        val db = writableDatabase
        db.beginTransaction()
        try {
            return block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Fires each given index in turn; callers call it after their transaction so listeners read
     * committed data.
     */
    private fun trigger(vararg indexes: DBUpdateTriggerIndex) = indexes.forEach(dbUpdateTrigger::trigger)

    // endregion

    override fun clearEntireDatabase() {
        // Removes every row of every kind, then fires every index.
        writableDatabase.delete(TABLE, null, null)
        trigger(*DBUpdateTriggerIndex.values())
    }

    override fun clearAllMessages() {
        // Removes every message in every container, deleted or not; as with all message writes,
        // only the Tasks index fires.
        delete(Kind.MESSAGE)
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    override fun clearAllGroupTypes() {
        // No index fires for group types.
        delete(Kind.GROUP_TYPE)
    }

    override fun clearAllNews() {
        // Filters on the type column that putMessage fills, so the copies of news in every
        // container go.
        delete(Kind.MESSAGE, "type = ?", Constants.MESSAGE_TYPE_NEWS)
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    override fun clearAllEvents() {
        delete(Kind.MESSAGE, "type = ?", Constants.MESSAGE_TYPE_EVENT)
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    /**
     * The row that replaceUser writes under ACTIVE; null if none is stored.
     */
    override fun getActiveProfileUser(): UserResponse? = queryOne(Kind.ACTIVE_USER, UserResponse::class.java)

    override fun clearAllApps() {
        delete(Kind.APP)
    }

    override fun clearAllUsers() {
        // Both kinds go, so getActiveProfileUser returns null afterwards as well.
        delete(Kind.USER)
        delete(Kind.ACTIVE_USER)
        trigger(DBUpdateTriggerIndex.Users)
    }

    override fun clearGroups() {
        delete(Kind.GROUP)
    }

    override fun clearNetworkData() {
        delete(Kind.NETWORK)
    }

    override fun clearSortAndFilterOptions() {
        delete(Kind.TASK_SORT_OPTIONS)
        trigger(DBUpdateTriggerIndex.TasksSortAndFilter)
    }

    /** Takes a TaskRepository.TasksCollectionType value: every task of that collection is removed. */
    override fun deleteTasks(collection: String) {
        // Deletes the collection in every network; setTasks limits its delete to one network.
        delete(Kind.MESSAGE, "container = ?", tasksContainer(collection))
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    override fun saveTags(selectedGroupId: String, tags: List<TagResponse>) {
        // The group's tags are replaced as a whole: old rows are deleted and the new ones appended
        // in list order within one transaction, so a failure keeps the old tags.
        inTransaction {
            delete(Kind.TAG, "container = ?", selectedGroupId)
            tags.forEach { put(Kind.TAG, it.eid, it, selectedGroupId) }
        }
        trigger(DBUpdateTriggerIndex.Tags)
    }

    override fun saveTaskSortOptions(networkId: String, criteria: TaskSortAndFilterCriteria) {
        // One row per network, keyed by the network id with the empty container.
        put(Kind.TASK_SORT_OPTIONS, networkId, criteria)
        trigger(DBUpdateTriggerIndex.TasksSortAndFilter)
    }

    /**
     * Comments live under "comments:" plus the parent's id, as saveComments writes them; for
     * example parent "m1" gives container "comments:m1".
     */
    override fun getComments(messageId: String): List<MessageResponse> = messages("container = ?", COMMENTS + messageId)

    /** Stores the message in each container; returns the row id of the last one. */
    override fun addMessage(message: MessageResponse, vararg containers: String): Long =
        inTransaction { containers.fold(-1L) { _, container -> putMessage(message, container) } }
            .also { trigger(DBUpdateTriggerIndex.Tasks) }

    /** Updates every stored copy of the message, or stores it on its own if it is not stored yet. */
    override fun addMessage(message: MessageResponse) = addMessages(listOf(message))

    override fun addMessages(messages: List<MessageResponse>) {
        // A message already stored anywhere is written over all its copies; only one stored
        // nowhere yet goes to the standalone "" container.
        inTransaction { messages.forEach { if (updateMessage(it.eid) { _ -> it } == 0) putMessage(it, "") } }
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    /**
     * Only events with a start date after now, soonest first; events without a start date appear
     * in neither this nor getPastEvents.
     */
    override fun getFutureEvents(networkId: String, rsvpStatus: MessageResponse.RsvpStatus?): List<MessageResponse> {
        val now = ZonedDateTime.now()
        return events(networkId, rsvpStatus).filter { it.startDate?.isAfter(now) == true }.sortedBy { it.startDate }
    }

    /**
     * Start at or before now, latest first.
     */
    override fun getPastEvents(networkId: String, rsvpStatus: MessageResponse.RsvpStatus?): List<MessageResponse> {
        val now = ZonedDateTime.now()
        return events(networkId, rsvpStatus).filter { it.startDate?.isAfter(now) == false }.sortedByDescending { it.startDate }
    }

    /**
     * Only copies whose network column was set, such as timeline or task rows, match; one copy per
     * eid, the first in stored order, and a null rsvpStatus keeps every event.
     */
    private fun events(networkId: String, rsvpStatus: MessageResponse.RsvpStatus?) =
        messages("type = ? AND network = ?", Constants.MESSAGE_TYPE_EVENT, networkId).distinctBy { it.eid }
            .filter { rsvpStatus == null || it.endUserMetadata?.rsvpStatus == rsvpStatus }

    /**
     * Looks in any network and container and takes the first non-deleted copy.
     */
    override fun getEvent(eventId: String): MessageResponse? = messages("type = ? AND id = ?", Constants.MESSAGE_TYPE_EVENT, eventId).firstOrNull()

    /**
     * Across every network; events without a start date are skipped, and null means no dated event
     * is stored.
     */
    override fun getOldestEventDate(): ZonedDateTime? = messages("type = ?", Constants.MESSAGE_TYPE_EVENT).mapNotNull { it.startDate }.minOrNull()

    override fun getNewestEventDate(): ZonedDateTime? = messages("type = ?", Constants.MESSAGE_TYPE_EVENT).mapNotNull { it.startDate }.maxOrNull()

    /**
     * Keyed by eid in the empty container, so adding the same network again overwrites it.
     */
    override fun addNetwork(response: NetworkResponse): Long = put(Kind.NETWORK, response.eid, response)

    /** Adds the messages to the network's timeline, after the ones stored there. */
    override fun addMessages(messages: List<MessageResponse>, networkId: String): Boolean {
        // Container and network column are both the network id; messages already in the timeline
        // keep their position and only get new content.
        inTransaction { messages.forEach { putMessage(it, networkId, networkId) } }
        trigger(DBUpdateTriggerIndex.Tasks)
        // Always true; a failed write throws instead.
        return true
    }

    /** Replaces the network's timeline with these messages. */
    override fun saveMessages(messages: List<MessageResponse>, networkId: String): Boolean {
        // Deletes and re-adds in one transaction, so positions restart at 0 in list order and a
        // failure leaves the old timeline in place.
        inTransaction {
            delete(Kind.MESSAGE, "container = ?", networkId)
            messages.forEach { putMessage(it, networkId, networkId) }
        }
        trigger(DBUpdateTriggerIndex.Tasks)
        return true
    }

    /**
     * The returned id is the USER row's, since that put is the block's last value.
     */
    override fun replaceUser(user: UserResponse, isActiveProfileUser: Boolean): Long =
        inTransaction {
            // The active user is a second copy of the user under the fixed id ACTIVE, so replacing
            // it never leaves two active rows.
            if (isActiveProfileUser) put(Kind.ACTIVE_USER, ACTIVE, user)
            put(Kind.USER, user.eid, user)
        }.also { trigger(DBUpdateTriggerIndex.Users) }

    override fun replaceApps(apps: List<ApplicationResponse>, userId: String): Boolean {
        inTransaction {
            // Apps are stored under the user id as their container and replaced as a whole in one
            // transaction; no index fires.
            delete(Kind.APP, "container = ?", userId)
            apps.forEach { put(Kind.APP, it.eid, it, userId) }
        }
        return true
    }

    override fun getNetworkApps(networkId: String): List<ApplicationResponse> =
        query(Kind.APP, ApplicationResponse::class.java, "container = ?", networkId)

    override fun getNetworkAppById(networkId: String, appId: String): ApplicationResponse? =
        queryOne(Kind.APP, ApplicationResponse::class.java, "container = ? AND id = ?", networkId, appId)

    override fun savePinnedMessages(messages: List<MessageResponse>, containerId: String): Boolean {
        inTransaction {
            // Pinned messages get their own container, "pinned:" plus the container id, so they
            // never mix with the timeline rows of the same container.
            delete(Kind.MESSAGE, "container = ?", PINNED + containerId)
            messages.forEach { putMessage(it, PINNED + containerId) }
        }
        trigger(DBUpdateTriggerIndex.Tasks)
        return true
    }

    /**
     * In the order savePinnedMessages was given.
     */
    override fun getPinnedMessagesByContainer(containerId: String): List<MessageResponse> =
        messages("container = ?", PINNED + containerId)

    override fun softDeleteMessage(messageId: String, isDeleted: Boolean) {
        // Sets the flag on every copy of the message; reads through messages then skip it, but the
        // row stays and passing false restores it.
        writableDatabase.update(
            TABLE,
            ContentValues().apply { put("deleted", if (isDeleted) 1 else 0) },
            "kind = ? AND id = ?",
            arrayOf(Kind.MESSAGE.name, messageId)
        )
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    /**
     * Looks in every task collection of the network at once, since LIKE "tasks:%" matches each
     * container with that prefix.
     */
    override fun getTask(networkId: String, taskId: String): MessageResponse? =
        messages("network = ? AND id = ? AND container LIKE ?", networkId, taskId, "$TASKS%").firstOrNull()

    /**
     * TaskRepository passes a TasksCollectionType value as the collection and a window on the
     * tasks' creation date as the last two (either bound may be null). The criteria hold no
     * choice yet, so the stored order is kept.
     */
    override fun getTasks(
        networkId: String,
        collection: String,
        taskSortAndFilterCriteria: TaskSortAndFilterCriteria?,
        createdSince: LocalDateTime?,
        createdUntil: LocalDateTime?
    ): List<MessageResponse> {
        // The window bounds are read in the device's time zone. Both bounds are inclusive and a
        // task without createdAt always passes; for example a task created exactly at createdUntil
        // is kept.
        val since = createdSince?.atZone(ZoneId.systemDefault())
        val until = createdUntil?.atZone(ZoneId.systemDefault())
        return messages("network = ? AND container = ?", networkId, tasksContainer(collection)).filter { task ->
            (since == null || task.createdAt?.isBefore(since) != true) && (until == null || task.createdAt?.isAfter(until) != true)
        }
    }

    override fun updateTaskStatus(networkId: String, taskId: String, isDone: Boolean, updatedByUser: UserResponse?, updatedByDate: Date?) {
        // Does nothing unless the task is stored for this network and not soft-deleted; the change
        // then reaches every copy of the message in any container.
        getTask(networkId, taskId) ?: return
        // A null updatedByDate clears completedAt, and a missing Embedded is created so
        // completedBy can be set.
        updateMessage(taskId) { task ->
            task.copy(
                isCompleted = isDone,
                completedAt = updatedByDate?.toInstant()?.atZone(ZoneId.systemDefault()),
                embedded = (task.embedded ?: MessageResponse.Embedded()).copy(completedBy = updatedByUser)
            )
        }
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    override fun replaceTask(networkId: String, task: MessageResponse, collection: String) {
        // Inserts or overwrites the task in that collection and sets its network column.
        putMessage(task, tasksContainer(collection), networkId)
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    override fun setTasks(networkId: String, tasks: List<MessageResponse>, collection: String) {
        inTransaction {
            // Only this network's rows of the collection are deleted before the new list is
            // written in order.
            delete(Kind.MESSAGE, "network = ? AND container = ?", networkId, tasksContainer(collection))
            tasks.forEach { putMessage(it, tasksContainer(collection), networkId) }
        }
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    override fun addTasks(networkId: String, tasks: List<MessageResponse>, collection: String) {
        // New tasks go after the collection's stored ones; tasks already stored keep their place.
        inTransaction { tasks.forEach { putMessage(it, tasksContainer(collection), networkId) } }
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    /**
     * The row saveTaskSortOptions wrote for the network, or null.
     */
    override fun getTaskSortOptions(networkId: String): TaskSortAndFilterCriteria? =
        queryOne(Kind.TASK_SORT_OPTIONS, TaskSortAndFilterCriteria::class.java, "id = ?", networkId)

    override fun getGroup(groupId: String): GroupResponse? = queryOne(Kind.GROUP, GroupResponse::class.java, "id = ?", groupId)

    /**
     * First non-deleted copy in stored order, from any container.
     */
    override fun getMessage(messageId: String): MessageResponse? = messages("id = ?", messageId).firstOrNull()

    override fun updateMessageRead(messageId: String, isRead: Boolean) {
        // Reaches every stored copy through updateMessage; nothing happens if the message is not
        // stored.
        updateMessage(messageId) { it.copy(isRead = isRead) }
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    override fun updateRsvpStatus(messageId: String, rsvpStatus: MessageResponse.RsvpStatus?) {
        // An EndUserMetadata is created when the message has none, so the status can always be
        // set.
        updateMessage(messageId) {
            it.copy(endUserMetadata = (it.endUserMetadata ?: MessageResponse.EndUserMetadata()).copy(rsvpStatus = rsvpStatus))
        }
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    override fun saveComments(comments: List<MessageResponse>, messageId: String) {
        // The thread is replaced as a whole within one transaction, in list order.
        inTransaction {
            delete(Kind.MESSAGE, "container = ?", COMMENTS + messageId)
            comments.forEach { putMessage(it, COMMENTS + messageId) }
        }
        trigger(DBUpdateTriggerIndex.Tasks)
    }

    /** forceLoad has no meaning for a local read; sortByPinnedDate puts the latest pinned first. */
    override fun getAllMessagesByContainer(containerId: String, forceLoad: Boolean, sortByPinnedDate: Boolean): List<MessageResponse> =
        messages("container = ?", containerId).let { list ->
            if (sortByPinnedDate) list.sortedByDescending { it.pinnedAt } else list
        }

    /**
     * One copy per eid, the first in stored order.
     */
    override fun getAllMessagesByType(messageType: String): List<MessageResponse> =
        messages("type = ?", messageType).distinctBy { it.eid }

    /**
     * Filters on the network column that addGroup fills from networkEid.
     */
    override fun getMyGroups(networkId: String): List<GroupResponse> =
        query(Kind.GROUP, GroupResponse::class.java, "network = ?", networkId)

    /**
     * Each group goes through addGroup within one transaction; no index fires.
     */
    override fun addGroups(groups: List<GroupResponse>) {
        inTransaction { groups.forEach(::addGroup) }
    }

    override fun getUser(userId: String): UserResponse? = queryOne(Kind.USER, UserResponse::class.java, "id = ?", userId)

    /**
     * "1 = 1" fills the condition that messages needs; every non-deleted message of every
     * container is decoded and the earliest createdAt wins, skipping messages without one.
     */
    override fun getOldestMessage(): MessageResponse? =
        messages("1 = 1").filter { it.createdAt != null }.minByOrNull { it.createdAt!! }

    /**
     * The stored status text is compared with the Status constant's name, ignoring case.
     */
    override fun getNewsByStatus(status: HasStatusModel.Status): List<MessageResponse> =
        messages("type = ?", Constants.MESSAGE_TYPE_NEWS).distinctBy { it.eid }.filter { it.status.equals(status.name, ignoreCase = true) }

    /**
     * In stored order, as saveTags wrote them.
     */
    override fun getTags(selectedGroupId: String): List<TagResponse> =
        query(Kind.TAG, TagResponse::class.java, "container = ?", selectedGroupId)

    /**
     * The network's menu is replaced as a whole within one transaction; no index fires.
     */
    override fun saveMenu(networkId: String, menuItems: List<MenuItemModel>) {
        inTransaction {
            delete(Kind.MENU, "container = ?", networkId)
            menuItems.forEach { put(Kind.MENU, it.eid, it, networkId) }
        }
    }

    override fun getMenu(networkId: String): List<MenuItemModel> = query(Kind.MENU, MenuItemModel::class.java, "container = ?", networkId)

    /**
     * Removes every copy of the message, soft-deleted or not, and returns how many rows went.
     */
    override fun removeMessage(id: String): Long =
        delete(Kind.MESSAGE, "id = ?", id).toLong().also { trigger(DBUpdateTriggerIndex.Tasks) }

    override fun getNetwork(networkId: String): NetworkResponse? = queryOne(Kind.NETWORK, NetworkResponse::class.java, "id = ?", networkId)

    override fun addGroup(groupResponse: GroupResponse) {
        // Groups sit in the empty container; the network column comes from networkEid, or '' when
        // it is missing.
        put(Kind.GROUP, groupResponse.eid, groupResponse, network = groupResponse.networkEid.orEmpty())
    }

    override fun saveJourneys(networkId: String, journeysList: List<JourneysModel>) {
        // Adds or overwrites each journey in the network's container; journeys missing from the
        // list stay stored.
        inTransaction { journeysList.forEach { put(Kind.JOURNEY, it.eid, it, networkId) } }
        trigger(DBUpdateTriggerIndex.Journeys)
    }

    override fun saveJourney(networkId: String, journey: JourneysModel) {
        put(Kind.JOURNEY, journey.eid, journey, networkId)
        trigger(DBUpdateTriggerIndex.Journeys)
    }

    /** A null status gives journeys of every status; the order is by assigned date. */
    override fun getJourneys(networkId: String, status: JourneyStatus?, order: JourneysRepository.Order): List<JourneysModel> =
        query(Kind.JOURNEY, JourneysModel::class.java, "container = ?", networkId)
            .filter { status == null || it.status == status }
            .let { list ->
                when (order) {
                    // sortedBy is stable, so journeys with the same assigned date keep their
                    // stored order.
                    JourneysRepository.Order.ASCENDING -> list.sortedBy { it.assignedDate }
                    JourneysRepository.Order.DESCENDING -> list.sortedByDescending { it.assignedDate }
                }
            }

    /**
     * Removes the journeys of every network.
     */
    override fun deleteJourneys() {
        delete(Kind.JOURNEY)
        trigger(DBUpdateTriggerIndex.Journeys)
    }

    override fun getJourney(networkId: String, journeyId: String): JourneysModel? =
        queryOne(Kind.JOURNEY, JourneysModel::class.java, "container = ? AND id = ?", networkId, journeyId)

    override fun getGroupTypes(activeNetworkId: String): List<GroupTypeResponse> =
        query(Kind.GROUP_TYPE, GroupTypeResponse::class.java, "container = ?", activeNetworkId)

    /**
     * Group types are keyed by id rather than eid and replaced as a whole per network; no index
     * fires.
     */
    override fun replaceGroupTypes(groupTypes: List<GroupTypeResponse>, activeNetworkId: String): Boolean {
        inTransaction {
            delete(Kind.GROUP_TYPE, "container = ?", activeNetworkId)
            groupTypes.forEach { put(Kind.GROUP_TYPE, it.id, it, activeNetworkId) }
        }
        return true
    }

    /**
     * After savePlatformAnnouncement at most one row exists, so any row found is the current one.
     */
    override fun getPlatformAnnouncement(): PlatformAnnouncementModel? = queryOne(Kind.ANNOUNCEMENT, PlatformAnnouncementModel::class.java)

    override fun savePlatformAnnouncement(platformAnnouncementModel: PlatformAnnouncementModel) {
        inTransaction {
            // The old announcement is deleted first, so only the new one stays stored.
            delete(Kind.ANNOUNCEMENT)
            put(Kind.ANNOUNCEMENT, platformAnnouncementModel.eid, platformAnnouncementModel)
        }
    }

    /**
     * No index fires when the announcement is cleared.
     */
    override fun clearPlatformAnnouncement() {
        delete(Kind.ANNOUNCEMENT)
    }

    /**
     * Example: collection "a" gives container "tasks:a".
     */
    private fun tasksContainer(collection: String) = TASKS + collection

    companion object {
        private const val DATABASE_NAME = "vallelix.db"
        /**
         * Raising this drops all stored data through onUpgrade.
         */
        private const val DATABASE_VERSION = 1
        private const val TABLE = "documents"
        /**
         * Container prefixes; each is followed directly by a collection or message id.
         */
        private const val TASKS = "tasks:"
        private const val COMMENTS = "comments:"
        private const val PINNED = "pinned:"
        /**
         * The id of the single ACTIVE_USER row.
         */
        private const val ACTIVE = "active"
    }
}
