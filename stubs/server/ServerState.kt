// Part of the replacement for the app's server, which can't be had here (test sources only):
// the server's in-memory state, seeded from seed.json beside this file, and the work each request
// does on it. Routes.kt maps the HTTP paths onto these functions.
package com.vallelix.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vallelix.module.data.model.api.request.TaskRequest
import com.vallelix.module.data.model.api.response.EditHistoryResponse
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.JourneyResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.TagResponse
import com.vallelix.module.data.model.api.response.TranslationResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.GroupsCollectionType
import java.time.ZonedDateTime

class ServerState(seed: Seed) {

    /** seed.json as written; every list may be left out. */
    class Seed(
        val accessToken: String,
        val network: JsonObject,
        val features: JsonObject,
        val groupTypes: List<JsonObject>?,
        val activeUser: String,
        val users: List<User>?,
        val groups: List<Group>?,
        val tags: List<TagResponse>?,
        val menu: List<JsonObject>?,
        val eventReminders: List<Int>?,
        val messages: List<Message>?,
        val journeys: List<Journey>?,
    )

    /**
     * A user; the profile fields from firstName on are what the user edits in the profile settings.
     * userState "anonymized": a removed user, whose comments stay without their identity.
     */
    class User(
        val eid: String,
        val accountId: String,
        var fullName: String,
        val avatarThumbnailUrl: String?,
        val external: Boolean?,
        var firstName: String?,
        var familyName: String?,
        var jobTitle: String?,
        var birthday: String?,
        var language: String?,
        var address: UserResponse.Address?,
        var telephoneNumbers: List<UserResponse.TelephoneNumber>?,
        var emailAddresses: List<UserResponse.EmailAddress>?,
        val defaultRecipient: String?,
        val userState: String?,
    )

    class Group(
        val eid: String,
        val name: String,
        val groupType: GroupType,
        val parent: String?,
        val hidden: Boolean?,
        val contentReadable: Boolean?,
        val members: List<String>?,
    )

    /**
     * A message of any type: news, comment (parent set), task, poll, uploaded file or video.
     * history holds the earlier versions of an edited text (editedAt: when the current one was
     * written); translation is the text in the viewers' language; embeds are its link previews.
     */
    class Message(
        val eid: String,
        val messageType: String,
        var container: String,
        var parent: String?,
        val author: String,
        val createdAt: String,
        var title: String?,
        var text: String?,
        var dueDate: String?,
        var taskType: String?,
        var recipients: List<Recipient>?,
        var tags: List<String>?,
        var attachments: List<String>?,
        var completed: Boolean?,
        var completedAt: String?,
        var completedBy: String?,
        var answers: List<String>?,
        var ended: Boolean?,
        var reactions: MutableMap<String, String>?,
        var file: FileData?,
        var deleted: Boolean?,
        var history: MutableList<EditHistoryResponse>?,
        var editedAt: String?,
        val translation: String?,
        val embeds: List<MessageResponse.Embed>?,
    )

    class Recipient(val eid: String, val type: String)

    class FileData(val name: String, val mimeType: String, val size: Long, var bytes: ByteArray?)

    class Journey(
        val eid: String,
        val title: String,
        val backgroundColor: String,
        val createdAt: String,
        val enrolledAt: String,
        var viewed: Boolean?,
        var startedAt: String?,
        var completedAt: String?,
        val steps: List<Step>,
    )

    class Step(val eid: String, val title: String, var done: Boolean?, val page: JsonObject)

    class Report(val viewer: String, val messageEid: String?, val userEid: String?)

    /** A request the server turns down: the HTTP status and why. */
    class Refused(val code: Int, message: String) : Exception(message)

    val networkEid: String = seed.network.get("eid").asString
    val activeUserEid: String = seed.activeUser
    private val network = seed.network
    private val features = seed.features
    private val groupTypes = seed.groupTypes.orEmpty()
    private val tokens = mutableMapOf(seed.accessToken to seed.activeUser)
    val users: List<User> = seed.users.orEmpty()
    val groups: MutableList<Group> = seed.groups.orEmpty().toMutableList()
    private val tags = seed.tags.orEmpty()
    private val menu = seed.menu.orEmpty()
    private val eventReminders = mutableMapOf(seed.activeUser to seed.eventReminders.orEmpty())
    val messages: MutableList<Message> = seed.messages.orEmpty().toMutableList()
    val journeys: List<Journey> = seed.journeys.orEmpty()
    val devices = mutableMapOf<String, MutableSet<String>>()
    /** Per user: the messages and the users whose messages they blocked. */
    private val blockedMessages = mutableMapOf<String, MutableSet<String>>()
    private val blockedUsers = mutableMapOf<String, MutableSet<String>>()
    /** Each report: who reported, and the message or the user reported. */
    val reports = mutableListOf<Report>()
    val emitter = Emitter()
    private var nextId = 1

    val accessToken: String = seed.accessToken
    val activeUser: User get() = user(activeUserEid)

    // region session

    /** The user whose token this is, or null for a missing, unknown or invalidated token. */
    @Synchronized
    fun userOfToken(token: String?): String? = token?.let { tokens[it] }

    @Synchronized
    fun invalidateToken(token: String) {
        tokens.remove(token)
    }

    @Synchronized
    fun registerDevice(userEid: String, deviceId: String) {
        devices.getOrPut(userEid) { mutableSetOf() }.add(deviceId)
    }

    // endregion

    // region network, users, groups

    fun network(eid: String): JsonObject {
        checkNetwork(eid)
        return network
    }

    fun features(eid: String): JsonObject = features.also { checkNetwork(eid) }

    fun menu(eid: String): List<JsonObject> = menu.also { checkNetwork(eid) }

    fun tags(eid: String): List<TagResponse> = tags.also { checkNetwork(eid) }

    fun groupTypes(eid: String): List<JsonObject> = groupTypes.also { checkNetwork(eid) }

    fun user(eid: String): User = users.firstOrNull { it.eid == eid } ?: throw Refused(404, "no user $eid")

    @Synchronized
    fun userResponse(eid: String) = user(eid).let {
        UserResponse(
            it.eid, it.fullName, it.avatarThumbnailUrl, it.external, it.emailAddresses, it.firstName, it.familyName,
            it.jobTitle, it.birthday, it.language, it.address, it.telephoneNumbers, it.userState
        )
    }

    /**
     * Replaces the profile fields of the user's own profile with those sent; the full name follows
     * the first and family name.
     */
    @Synchronized
    fun updateProfile(networkEid: String, viewer: String, eid: String, profile: UserResponse): UserResponse {
        checkNetwork(networkEid)
        if (eid != viewer) throw Refused(403, "not the user's own profile")
        user(eid).apply {
            firstName = profile.firstName
            familyName = profile.familyName
            fullName = listOfNotNull(firstName, familyName).joinToString(" ")
            jobTitle = profile.jobTitle
            birthday = profile.birthday
            language = profile.language
            address = profile.address
            telephoneNumbers = profile.telephoneNumbers
            emailAddresses = profile.emailAddresses
        }
        return userResponse(eid)
    }

    /** The users of the network by name, or the members of one group; anonymised users are not listed. */
    fun users(networkEid: String, groupEid: String?): List<UserResponse> {
        checkNetwork(networkEid)
        val members = groupEid?.let { group(it).members.orEmpty() }
        return users.filter { (members == null || it.eid in members) && it.userState != "anonymized" }
            .sortedBy { it.fullName }
            .map { userResponse(it.eid) }
    }

    /** The group that the user addresses by default. */
    fun defaultRecipient(networkEid: String, userEid: String): GroupResponse {
        checkNetwork(networkEid)
        val eid = user(userEid).defaultRecipient ?: throw Refused(404, "no default recipient for $userEid")
        return groupResponse(group(eid))
    }

    fun group(eid: String): Group = groups.firstOrNull { it.eid == eid } ?: throw Refused(404, "no group $eid")

    /**
     * The groups of a collection, by name: business units, (global) departments, the local
     * departments of one business unit, the groups that the user is a member of, or all groups. Hidden groups
     * only when asked for.
     */
    fun groups(networkEid: String, viewer: String, collection: String, parentEid: String?, includeHidden: Boolean): List<GroupResponse> {
        checkNetwork(networkEid)
        val type = try {
            GroupsCollectionType.valueOf(collection)
        } catch (e: IllegalArgumentException) {
            throw Refused(400, "unknown collection $collection")
        }
        return groups.filter { group ->
            when (type) {
                GroupsCollectionType.BUSINESS_UNITS -> group.groupType == GroupType.BUSINESS_UNIT
                GroupsCollectionType.DEPARTMENTS -> group.groupType == GroupType.DEPARTMENT
                GroupsCollectionType.LOCAL_DEPARTMENTS -> group.groupType == GroupType.LOCAL_DEPARTMENT && group.parent == parentEid
                GroupsCollectionType.EXTERNAL_MY_GROUPS -> viewer in group.members.orEmpty()
                GroupsCollectionType.NETWORK_GROUPS -> true
            } && (includeHidden || group.hidden != true)
        }.sortedBy { it.name }.map { groupResponse(it) }
    }

    fun groupResponse(group: Group) = GroupResponse(
        eid = group.eid,
        networkEid = networkEid,
        name = group.name,
        groupType = group.groupType,
        parent = group.parent?.let { group(it) }?.let { GroupResponse.Parent(it.eid, it.name) },
        isContentReadable = group.contentReadable != false
    )

    private fun checkNetwork(eid: String) {
        if (eid != networkEid) throw Refused(404, "no network $eid")
    }

    /** A container is the network or one of its groups. */
    private fun checkContainer(eid: String) {
        if (eid != networkEid && groups.none { it.eid == eid }) throw Refused(404, "no container $eid")
    }

    // endregion

    // region messages, comments, reactions, uploads

    @Synchronized
    fun message(eid: String): Message = messages.firstOrNull { it.eid == eid } ?: throw Refused(404, "no message $eid")

    /** What another user or an admin does: the message and its comments are gone. */
    @Synchronized
    fun removeMessage(eid: String) {
        messages.removeAll { it.eid == eid || it.parent == eid }
    }

    @Synchronized
    fun comments(networkEid: String, viewer: String, messageEid: String): List<MessageResponse> {
        checkNetwork(networkEid)
        message(messageEid)
        val blocked = blockedMessages[viewer].orEmpty()
        val blockedAuthors = blockedUsers[viewer].orEmpty()
        return messages.filter { it.parent == messageEid && it.eid !in blocked && it.author !in blockedAuthors }
            .sortedBy { ZonedDateTime.parse(it.createdAt) }
            .map { render(it, viewer, COMMENT_EMBEDS) }
    }

    /** A new comment under the message, e.g. one that another user writes now. */
    @Synchronized
    fun addComment(parentEid: String, author: String, text: String): Message {
        val parent = message(parentEid)
        return newMessage("comment", parent.container, user(author).eid).apply {
            this.parent = parentEid
            this.text = text
            messages.add(this)
        }
    }

    /** Only the author may edit a comment, and not once it is deleted; the earlier text is kept. */
    @Synchronized
    fun editComment(networkEid: String, viewer: String, messageEid: String, text: String): MessageResponse {
        val comment = ownComment(networkEid, viewer, messageEid)
        if (text.isBlank()) throw Refused(400, "a comment needs a text")
        val history = comment.history ?: mutableListOf<EditHistoryResponse>().also { comment.history = it }
        history.add(EditHistoryResponse(comment.text, ZonedDateTime.parse(comment.editedAt ?: comment.createdAt)))
        comment.text = text
        comment.editedAt = ZonedDateTime.now().toString()
        return render(comment, viewer, COMMENT_EMBEDS)
    }

    /** The comment stays, marked deleted and without its text. */
    @Synchronized
    fun deleteComment(networkEid: String, viewer: String, messageEid: String) {
        val comment = ownComment(networkEid, viewer, messageEid)
        comment.deleted = true
        comment.text = null
    }

    /** The earlier versions and then the current one. */
    @Synchronized
    fun editHistory(networkEid: String, messageEid: String): List<EditHistoryResponse> {
        checkNetwork(networkEid)
        val message = message(messageEid)
        return message.history.orEmpty() +
            EditHistoryResponse(message.text, ZonedDateTime.parse(message.editedAt ?: message.createdAt))
    }

    @Synchronized
    fun translation(networkEid: String, messageEid: String): TranslationResponse {
        checkNetwork(networkEid)
        val message = message(messageEid)
        if (message.deleted == true || message.translation == null) throw Refused(404, "no translation of $messageEid")
        return TranslationResponse(null, message.translation)
    }

    @Synchronized
    fun report(networkEid: String, viewer: String, messageEid: String?, userEid: String?) {
        checkNetwork(networkEid)
        messageEid?.let { message(it) }
        userEid?.let { user(it) }
        reports.add(Report(viewer, messageEid, userEid))
    }

    /** The viewer no longer gets the message. */
    @Synchronized
    fun blockMessage(networkEid: String, viewer: String, messageEid: String) {
        checkNetwork(networkEid)
        if (message(messageEid).author == viewer) throw Refused(400, "one's own message cannot be blocked")
        blockedMessages.getOrPut(viewer) { mutableSetOf() }.add(messageEid)
    }

    /** The viewer no longer gets anything that the user writes. */
    @Synchronized
    fun blockUser(networkEid: String, viewer: String, userEid: String) {
        checkNetwork(networkEid)
        if (user(userEid).eid == viewer) throw Refused(400, "one cannot block oneself")
        blockedUsers.getOrPut(viewer) { mutableSetOf() }.add(userEid)
    }

    private fun ownComment(networkEid: String, viewer: String, messageEid: String): Message {
        checkNetwork(networkEid)
        val comment = message(messageEid)
        if (comment.messageType != "comment") throw Refused(404, "no comment $messageEid")
        if (comment.author != viewer) throw Refused(403, "only the author may change a comment")
        if (comment.deleted == true) throw Refused(409, "the comment is deleted")
        return comment
    }

    @Synchronized
    fun react(networkEid: String, viewer: String, messageEid: String, type: String) {
        checkNetwork(networkEid)
        reactionType(type) // refuses an unknown type
        val message = message(messageEid)
        message.reactions = (message.reactions ?: mutableMapOf()).apply { put(viewer, type) }
    }

    /** The reaction type that the value names; an unknown one is refused. */
    private fun reactionType(value: String) =
        MessageResponse.ReactionType.values().firstOrNull { it.value == value } ?: throw Refused(400, "unknown reaction $value")

    @Synchronized
    fun unReact(networkEid: String, viewer: String, messageEid: String) {
        checkNetwork(networkEid)
        message(messageEid).reactions?.remove(viewer)
    }

    /** How many users reacted with each type. */
    @Synchronized
    fun reactionCounts(messageEid: String): Map<String, Int> =
        message(messageEid).reactions.orEmpty().values.groupingBy { it }.eachCount()

    @Synchronized
    fun upload(networkEid: String, viewer: String, name: String, mimeType: String, bytes: ByteArray): MessageResponse {
        checkNetwork(networkEid)
        return addFile(networkEid, viewer, FileData(name, mimeType, bytes.size.toLong(), bytes))
    }

    @Synchronized
    fun cloneAttachment(networkEid: String, viewer: String, attachmentEid: String): MessageResponse {
        checkNetwork(networkEid)
        val original = message(attachmentEid).file ?: throw Refused(404, "no attachment $attachmentEid")
        return addFile(networkEid, viewer, FileData(original.name, original.mimeType, original.size, original.bytes))
    }

    /** Adds a file message of the viewer's to the network and answers with it. */
    private fun addFile(networkEid: String, viewer: String, data: FileData): MessageResponse {
        val message = newMessage("file", networkEid, viewer).apply { file = data }
        messages.add(message)
        return render(message, viewer, emptySet())
    }

    @Synchronized
    fun fileBytes(eid: String): FileData = message(eid).file ?: throw Refused(404, "no file $eid")

    // endregion

    // region tasks

    /**
     * A tasks list of the viewer, newest first: my_tasks are assigned to the viewer or to a group
     * of the viewer; other_tasks are the viewer's own tasks for others.
     */
    @Synchronized
    fun tasks(containerId: String, viewer: String, collection: String, embed: Set<String>): List<MessageResponse> {
        checkContainer(containerId)
        val isMine = { task: Message ->
            task.recipients.orEmpty().any { if (it.type == "group") viewer in group(it.eid).members.orEmpty() else it.eid == viewer }
        }
        return messages.filter { it.messageType == "task" && it.container == containerId }.filter { task ->
            when (collection) {
                "my_tasks" -> isMine(task)
                "other_tasks" -> task.author == viewer && !isMine(task)
                else -> throw Refused(400, "unknown collection $collection")
            }
        }.sortedByDescending { ZonedDateTime.parse(it.createdAt) }.map { render(it, viewer, embed) }
    }

    @Synchronized
    fun task(containerId: String, viewer: String, taskId: String, embed: Set<String>): MessageResponse =
        render(storedTask(containerId, taskId), viewer, embed)

    @Synchronized
    fun createTask(containerId: String, viewer: String, request: TaskRequest): MessageResponse {
        checkContainer(containerId)
        if (request.title.isNullOrBlank()) throw Refused(400, "a task needs a title")
        val task = newMessage("task", containerId, viewer).apply {
            taskType = request.taskType ?: "individual"
            recipients = listOf(recipient(request.recipientEid ?: viewer, request.recipientType ?: "user"))
        }
        update(task, request)
        messages.add(task)
        return render(task, viewer, ALL_EMBEDS)
    }

    /** Only the author may change a task; the fields that the request leaves null stay. */
    @Synchronized
    fun updateTask(containerId: String, viewer: String, taskId: String, request: TaskRequest): MessageResponse {
        val task = storedTask(containerId, taskId)
        if (task.author != viewer) throw Refused(403, "only the author may edit a task")
        if (request.title != null && request.title.isBlank()) throw Refused(400, "a task needs a title")
        update(task, request)
        return render(task, viewer, ALL_EMBEDS)
    }

    /** Only the author may delete a task. */
    @Synchronized
    fun deleteTask(containerId: String, viewer: String, taskId: String) {
        val task = storedTask(containerId, taskId)
        if (task.author != viewer) throw Refused(403, "only the author may delete a task")
        messages.remove(task)
    }

    private fun storedTask(containerId: String, taskId: String): Message {
        checkContainer(containerId)
        return messages.firstOrNull { it.eid == taskId && it.messageType == "task" && it.container == containerId }
            ?: throw Refused(404, "no task $taskId in $containerId")
    }

    private fun update(task: Message, request: TaskRequest) {
        request.title?.let { task.title = it }
        request.text?.let { task.text = it }
        request.dueDate?.let { task.dueDate = ZonedDateTime.parse(it).toString() }
        request.tagEids?.let { eids ->
            eids.forEach { eid -> if (tags.none { it.eid == eid }) throw Refused(400, "no tag $eid") }
            task.tags = eids
        }
        request.attachmentEids?.let { eids ->
            eids.forEach { eid -> if (message(eid).file == null) throw Refused(400, "no attachment $eid") }
            task.attachments = eids
        }
    }

    private fun recipient(eid: String, type: String): Recipient {
        when (type) {
            "user" -> user(eid)
            "group" -> group(eid)
            else -> throw Refused(400, "unknown recipient type $type")
        }
        return Recipient(eid, type)
    }

    // endregion

    // region polls

    @Synchronized
    fun poll(containerId: String, viewer: String, pollId: String): MessageResponse = render(storedPoll(containerId, pollId), viewer, ALL_EMBEDS)

    /** Only the author may change an open poll. */
    @Synchronized
    fun editPoll(containerId: String, viewer: String, pollId: String, question: String, answers: List<String>) {
        val poll = storedPoll(containerId, pollId)
        if (poll.author != viewer) throw Refused(403, "only the author may edit a poll")
        if (poll.ended == true) throw Refused(409, "the poll has ended")
        if (question.isBlank() || answers.size < 2) throw Refused(400, "a poll needs a question and two answers")
        poll.title = question
        poll.answers = answers
    }

    @Synchronized
    fun endPoll(containerId: String, viewer: String, pollId: String) {
        val poll = storedPoll(containerId, pollId)
        if (poll.author != viewer) throw Refused(403, "only the author may end a poll")
        poll.ended = true
    }

    private fun storedPoll(containerId: String, pollId: String): Message {
        checkContainer(containerId)
        // the network holds the polls of its groups too
        return messages.firstOrNull { it.eid == pollId && it.messageType == "poll" && (it.container == containerId || containerId == networkEid) }
            ?: throw Refused(404, "no poll $pollId in $containerId")
    }

    // endregion

    // region settings

    /** Stores the reminders once each, soonest first, and answers with what it stored. */
    @Synchronized
    fun setEventReminders(networkEid: String, viewer: String, minutesBefore: List<Int>): List<Int> {
        checkNetwork(networkEid)
        if (minutesBefore.any { it < 0 }) throw Refused(400, "a reminder is before the event")
        return minutesBefore.distinct().sorted().also { eventReminders[viewer] = it }
    }

    @Synchronized
    fun eventReminders(viewer: String): List<Int> = eventReminders[viewer].orEmpty()

    // endregion

    // region journeys

    /**
     * status: comma-separated progress states (new, started, completed), null for all; order by
     * enrolment date, "asc" or "desc".
     */
    @Synchronized
    fun journeys(networkEid: String, status: String?, order: String): List<JourneyResponse> {
        checkNetwork(networkEid)
        val states = status?.split(",")?.map { it.trim() }
        val sorted = journeys.map { render(it) }.filter { states == null || it.meta.progress.progressStatus in states }
            .sortedBy { it.meta.progress.enrolledAt }
        return if (order == "desc") sorted.reversed() else sorted
    }

    @Synchronized
    fun journey(networkEid: String, journeyEid: String): JourneyResponse = render(storedJourney(networkEid, journeyEid))

    /** Marks the step done; the journey starts with its first step and completes with its last. */
    @Synchronized
    fun markStepDone(networkEid: String, journeyEid: String, stepEid: String): JourneyResponse {
        val journey = storedJourney(networkEid, journeyEid)
        val step = journey.steps.firstOrNull { it.eid == stepEid } ?: throw Refused(404, "no step $stepEid")
        step.done = true
        val now = ZonedDateTime.now().toString()
        if (journey.startedAt == null) journey.startedAt = now
        if (journey.completedAt == null && journey.steps.all { it.done == true }) journey.completedAt = now
        return render(journey)
    }

    /** A viewed journey is no longer new: it has started. */
    @Synchronized
    fun markJourneyViewed(networkEid: String, journeyEid: String) {
        val journey = storedJourney(networkEid, journeyEid)
        journey.viewed = true
        if (journey.startedAt == null) journey.startedAt = ZonedDateTime.now().toString()
    }

    @Synchronized
    fun journeyPage(networkEid: String, journeyEid: String, pageEid: String): JsonObject =
        storedJourney(networkEid, journeyEid).steps.firstOrNull { it.eid == pageEid || it.page.get("eid").asString == pageEid }?.page
            ?: throw Refused(404, "no page $pageEid in $journeyEid")

    /** Tells the viewer's sockets on "journeys:<accountId>" that the journey changed. */
    fun journeyUpdated(viewer: String, journeyEid: String) {
        emitter.send("journeys:${user(viewer).accountId}", JsonObject().apply {
            addProperty("event", "journey_updated")
            addProperty("journey_eid", journeyEid)
        })
    }

    private fun storedJourney(networkEid: String, journeyEid: String): Journey {
        checkNetwork(networkEid)
        return journeys.firstOrNull { it.eid == journeyEid } ?: throw Refused(404, "no journey $journeyEid")
    }

    private fun render(journey: Journey): JourneyResponse {
        val done = journey.steps.count { it.done == true }
        val status = when {
            journey.steps.isNotEmpty() && done == journey.steps.size -> "completed"
            journey.viewed == true || done > 0 -> "started"
            else -> "new"
        }
        return JourneyResponse(
            eid = journey.eid,
            title = journey.title,
            backgroundColor = journey.backgroundColor,
            createdAt = ZonedDateTime.parse(journey.createdAt),
            meta = JourneyResponse.Meta(
                JourneyResponse.Progress(
                    progressStatus = status,
                    enrolledAt = ZonedDateTime.parse(journey.enrolledAt),
                    startedAt = journey.startedAt?.let { ZonedDateTime.parse(it) },
                    completedAt = journey.completedAt?.let { ZonedDateTime.parse(it) },
                    completedSteps = done,
                    totalSteps = journey.steps.size
                )
            ),
            steps = journey.steps.map { JourneyResponse.Step(it.eid, it.title, if (it.done == true) "completed" else "new") }
        )
    }

    // endregion

    private fun newMessage(type: String, container: String, author: String) = Message(
        eid = generateSequence { "$type-${nextId++}" }.first { eid -> messages.none { it.eid == eid } }, messageType = type, container = container, parent = null, author = author,
        createdAt = ZonedDateTime.now().toString(), title = null, text = null, dueDate = null, taskType = null,
        recipients = null, tags = null, attachments = null, completed = null, completedAt = null, completedBy = null,
        answers = null, ended = null, reactions = null, file = null, deleted = null, history = null, editedAt = null,
        translation = null, embeds = null
    )

    /**
     * The message as the viewer sees it: the reaction counts of all users and the viewer's own
     * reaction; embed names the related parts to include (recipients, author, completedBy,
     * attachments, tags). Attached videos come as videos. A comment tells what the viewer may do
     * with it: its author may edit and delete it, others may report and block it.
     */
    fun render(message: Message, viewer: String, embed: Set<String>): MessageResponse {
        val reactions = message.reactions.orEmpty()
        val attachments = message.attachments.orEmpty().mapNotNull { eid -> messages.firstOrNull { it.eid == eid } }
        val (videos, others) = attachments.partition { it.messageType == "video" }
        return MessageResponse(
            eid = message.eid,
            messageType = message.messageType,
            title = message.title,
            text = message.text,
            status = if (message.messageType == "poll") (if (message.ended == true) "ended" else "open") else null,
            createdAt = ZonedDateTime.parse(message.createdAt),
            dueDate = message.dueDate?.let { ZonedDateTime.parse(it) },
            taskType = message.taskType?.let { type -> MessageResponse.TaskType.values().first { it.name.equals(type, true) } },
            isCompleted = message.completed == true,
            completedAt = message.completedAt?.let { ZonedDateTime.parse(it) },
            numAttachments = attachments.size,
            numReactions = reactions.size,
            reactionStats = reactions.values.groupingBy { it }.eachCount().map { (type, total) ->
                MessageResponse.ReactionStat(total, reactionType(type))
            }.sortedBy { it.type }.toMutableList(),
            endUserMetadata = MessageResponse.EndUserMetadata(
                hasReacted = viewer in reactions,
                reactionType = reactions[viewer]?.let { reactionType(it) }
            ),
            file = message.file?.let { MessageResponse.File(it.name, it.mimeType, it.size, "files/${message.eid}") },
            permissions = when {
                message.messageType != "comment" || message.deleted == true -> null
                message.author == viewer -> listOf("edit", "delete")
                else -> listOf("report", "block")
            },
            isEdited = !message.history.isNullOrEmpty(),
            isDeleted = message.deleted == true,
            containerEid = message.container,
            embeds = message.embeds,
            embedded = MessageResponse.Embedded(
                recipients = message.recipients?.takeIf { "recipients" in embed }?.map { recipient ->
                    if (recipient.type == "group") {
                        val group = group(recipient.eid)
                        MessageResponse.Recipient(
                            group.eid, "group", group.name, null,
                            MessageResponse.RecipientMetaData(viewer in group.members.orEmpty())
                        )
                    } else {
                        val user = user(recipient.eid)
                        MessageResponse.Recipient(user.eid, "user", user.fullName, user.avatarThumbnailUrl)
                    }
                },
                author = userResponse(message.author).takeIf { "author" in embed },
                completedBy = message.completedBy?.takeIf { "completedBy" in embed }?.let { userResponse(it) },
                tags = message.tags?.takeIf { "tags" in embed }?.map { eid -> tags.first { it.eid == eid } },
                attachments = others.takeIf { "attachments" in embed }?.map { render(it, viewer, emptySet()) },
                videos = videos.takeIf { "attachments" in embed && it.isNotEmpty() }?.map { render(it, viewer, emptySet()) }
            )
        )
    }

    companion object {
        val ALL_EMBEDS = setOf("recipients", "author", "completedBy", "attachments", "tags")
        /** What a comment comes with. */
        val COMMENT_EMBEDS = setOf("author", "attachments")

        fun fromSeed(gson: Gson): ServerState {
            val text = ServerState::class.java.classLoader!!.getResource("seed.json")!!.readText()
            return ServerState(gson.fromJson(text, Seed::class.java))
        }
    }
}
