// Part of the replacement for the app's server, which can't be had here (test sources only):
// the MockWebServer dispatcher that serves every path of the app's Retrofit services
// (com.vallelix.api.webservice) from ServerState. Every request needs the session's bearer token.
package com.vallelix.server

import com.google.gson.Gson
import com.vallelix.module.data.model.api.request.CommentRequest
import com.vallelix.module.data.model.api.request.DeviceRequest
import com.vallelix.module.data.model.api.request.PollRequest
import com.vallelix.module.data.model.api.request.SetEventRemindersRequest
import com.vallelix.module.data.model.api.request.TaskRequest
import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.module.data.model.api.response.EventRemindersSettingsResponse
import com.vallelix.module.data.model.api.response.GroupsResponse
import com.vallelix.module.data.model.api.response.JourneysResponse
import com.vallelix.module.data.model.api.response.TasksResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.api.response.UsersResponse
import com.vallelix.module.data.model.domain.ReminderModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Answers every request of the app's API from one shared ServerState, mapping method and path onto
 * its functions. dispatch first resolves the bearer token to a viewer; route then splits on the
 * first path segment, and network, journeys and container test the rest of the path with the
 * method in order, so the first branch that matches wins. A ServerState.Refused thrown by the
 * parsing here or by the state becomes a response with its status and an error body. Lists come
 * filtered and sorted from the state and are paged here by offset and limit.
 */
class Routes(private val state: ServerState, private val gson: Gson) : Dispatcher() {

    override fun dispatch(request: RecordedRequest): MockResponse = try {
        // A header without the "Bearer " prefix is kept whole and looked up as it stands; a
        // missing header gives a null token, which has no user, so the request is refused with 401
        // before any route is tried.
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val viewer = state.userOfToken(token) ?: throw ServerState.Refused(401, "not signed in")
        // The !! holds because a null token has no viewer and was refused on the line above.
        route(request, viewer, token!!)
    } catch (refused: ServerState.Refused) {
        // The body is a JSON object with one key, e.g. {"error":"no user u9"} with status 404.
        MockResponse().setResponseCode(refused.code).setBody(gson.toJson(mapOf("error" to refused.message)))
    }

    /** One request: its path segments and its query, offset, limit and JSON body. */
    private inner class Call(val request: RecordedRequest, val viewer: String) {
        val url = request.requestUrl!!
        val method = request.method!!
        /**
         * Empty segments are dropped, so a trailing slash as in /networks/n1/ still gives
         * ["networks", "n1"].
         */
        val path = url.pathSegments.filter { it.isNotEmpty() }
        fun query(name: String) = url.queryParameter(name)
        /**
         * A missing offset means 0 and a missing limit means DEFAULT_LIMIT; a value that is not a
         * number throws NumberFormatException, which the catch in dispatch does not handle.
         */
        fun offset() = query("offset")?.toInt() ?: 0
        fun limit() = query("limit")?.toInt() ?: DEFAULT_LIMIT
        /** The names in the comma-separated embed query. */
        fun embed() = query("embed")?.split(",")?.map { it.trim() }?.toSet().orEmpty()
        /**
         * Reading consumes the recorded body, so each route reads it once; Gson gives null for an
         * empty body, which is refused with 400.
         */
        fun <T> body(type: Class<T>): T = gson.fromJson(request.body.readUtf8(), type)
            ?: throw ServerState.Refused(400, "no body")
        /**
         * Returning Nothing lets this stand as the else branch of each when.
         */
        fun noRoute(): Nothing = throw ServerState.Refused(404, "no route $method ${url.encodedPath}")
    }

    private fun route(request: RecordedRequest, viewer: String, token: String): MockResponse {
        val call = Call(request, viewer)
        val path = call.path
        return when {
            // session and device
            call.method == "DELETE" && path == listOf("session") -> noContent().also { state.invalidateToken(token) }
            // The same device id registered twice is kept once, since the state keeps each user's
            // devices in a set.
            call.method == "POST" && path == listOf("devices") -> {
                val device = call.body(DeviceRequest::class.java)
                state.registerDevice(viewer, device.deviceId)
                json(DeviceResponse(device.deviceId))
            }
            // A file message whose bytes are null answers with an empty body under its stored MIME
            // type.
            call.method == "GET" && path.size == 2 && path[0] == "files" -> {
                val file = state.fileBytes(path[1])
                MockResponse().setHeader("Content-Type", file.mimeType).setBody(Buffer().write(file.bytes ?: ByteArray(0)))
            }
            // The upgraded socket's frames go to the state's one Emitter; the upgrade is refused
            // like any request without a known token.
            call.method == "GET" && path == listOf("emitter") -> MockResponse().withWebSocketUpgrade(state.emitter.listener())
            // /networks/n1/users/u2 goes to network with rest ["users", "u2"]; containers need at
            // least one segment after the eid.
            path.size >= 2 && path[0] == "networks" -> network(call, path[1], path.drop(2))
            path.size >= 3 && path[0] == "containers" -> container(call, path[1], path.drop(2))
            else -> call.noRoute()
        }
    }

    private fun network(call: Call, network: String, rest: List<String>): MockResponse {
        val method = call.method
        val viewer = call.viewer
        return when {
            method == "GET" && rest.isEmpty() -> json(state.network(network))
            method == "GET" && rest == listOf("features") -> json(state.features(network))
            method == "GET" && rest == listOf("menu") -> json(state.menu(network))
            method == "GET" && rest == listOf("tags") -> json(state.tags(network))
            method == "GET" && rest == listOf("group-types") -> json(state.groupTypes(network))
            method == "GET" && rest == listOf("users") -> {
                val users = state.users(network, call.query("groupEid"))
                // The total is the size before paging: with 45 users, offset 40 and limit 20 give
                // 5 users and a total of 45.
                json(UsersResponse(UsersResponse.Embedded(users.page(call.offset(), call.limit())), users.size))
            }
            method == "GET" && rest.size == 2 && rest[0] == "users" -> {
                // Called only for its check, so an unknown network is refused with 404 even where
                // the user exists.
                state.network(network)
                json(state.userResponse(rest[1]))
            }
            // updateProfile refuses with 403 unless the path's user is the viewer.
            method == "PUT" && rest.size == 2 && rest[0] == "users" ->
                json(state.updateProfile(network, viewer, rest[1], call.body(UserResponse::class.java)))
            method == "GET" && rest.size == 2 && rest[0] == "groups" -> {
                state.network(network)
                json(state.groupResponse(state.group(rest[1])))
            }
            method == "GET" && rest == listOf("default-recipient") -> json(state.defaultRecipient(network, viewer))
            method == "GET" && rest == listOf("groups") -> {
                // Unlike tasks, groups has no default collection: a missing one is refused with
                // 400 here.
                val groups = state.groups(
                    network, viewer, call.query("collection") ?: throw ServerState.Refused(400, "collection missing"),
                    call.query("groupEid"), call.query("includeHidden") == "true"
                )
                json(GroupsResponse(GroupsResponse.Embedded(groups.page(call.offset(), call.limit())), groups.size))
            }
            // isAction needs exactly three segments, so messages/m1/comments matches here while
            // messages/m1 falls to the two-segment branch below.
            method == "GET" && rest.isAction("messages", "comments") ->
                json(state.comments(network, viewer, rest[1]).page(call.offset(), call.limit()))
            // Matched for every method, so a method other than POST or DELETE gets 405 rather than
            // 404.
            rest.isAction("messages", "reactions") -> when (method) {
                "POST" -> noContent().also {
                    state.react(network, viewer, rest[1], call.query("type") ?: throw ServerState.Refused(400, "type missing"))
                }
                "DELETE" -> noContent().also { state.unReact(network, viewer, rest[1]) }
                else -> notAllowed()
            }
            // Both PUT and DELETE go through ownComment in the state, which refuses others'
            // comments with 403 and deleted ones with 409.
            rest.size == 2 && rest[0] == "messages" -> when (method) {
                "PUT" -> json(state.editComment(network, viewer, rest[1], call.body(CommentRequest::class.java).text))
                "DELETE" -> noContent().also { state.deleteComment(network, viewer, rest[1]) }
                else -> notAllowed()
            }
            method == "GET" && rest.isAction("messages", "history") ->
                json(state.editHistory(network, rest[1]))
            method == "GET" && rest.isAction("messages", "translation") ->
                json(state.translation(network, rest[1]))
            // report takes either a message or a user; the other is passed as null.
            method == "POST" && rest.isAction("messages", "report") ->
                noContent().also { state.report(network, viewer, rest[1], null) }
            method == "POST" && rest.isAction("messages", "block") ->
                noContent().also { state.blockMessage(network, viewer, rest[1]) }
            method == "POST" && rest.isAction("users", "report") ->
                noContent().also { state.report(network, viewer, null, rest[1]) }
            method == "POST" && rest.isAction("users", "block") ->
                noContent().also { state.blockUser(network, viewer, rest[1]) }
            method == "POST" && rest == listOf("attachments") -> upload(network, viewer, call.request)
            method == "POST" && rest.isAction("attachments", "clone") ->
                json(state.cloneAttachment(network, viewer, rest[1]))
            // Only minutesBefore reaches the state, which drops duplicates and sorts; the answer
            // carries what was stored, so [30, 10, 30] comes back as [10, 30].
            method == "PUT" && rest == listOf("settings", "event-reminders") -> {
                val reminders = call.body(SetEventRemindersRequest::class.java).reminders
                val stored = state.setEventReminders(network, viewer, reminders.map { it.minutesBefore })
                json(EventRemindersSettingsResponse(EventRemindersSettingsResponse.Data(stored.map { ReminderModel(it) })))
            }
            // The network eid is checked only by the journeys functions in the state.
            rest.isNotEmpty() && rest[0] == "journeys" -> journeys(call, network, rest.drop(1))
            else -> call.noRoute()
        }
    }

    private fun journeys(call: Call, network: String, rest: List<String>): MockResponse = when {
        call.method == "GET" && rest.isEmpty() -> {
            // Any order other than "desc" sorts ascending; a missing status lists journeys of
            // every status.
            val journeys = state.journeys(network, call.query("status"), call.query("order") ?: "asc")
            // No total is passed here, unlike users, groups and tasks.
            json(JourneysResponse(JourneysResponse.Embedded(journeys.page(call.offset(), call.limit()))))
        }
        call.method == "GET" && rest.size == 1 -> json(state.journey(network, rest[0]))
        // POST journeys/j1/steps/s2/done gives rest [j1, steps, s2, done]; the emitter event goes
        // out only after the step was marked, as a refused step throws first.
        call.method == "POST" && rest.size == 4 && rest[1] == "steps" && rest[3] == "done" ->
            json(state.markStepDone(network, rest[0], rest[2])).also { state.journeyUpdated(call.viewer, rest[0]) }
        // Viewing also starts a journey that has not started.
        call.method == "POST" && rest.size == 2 && rest[1] == "viewed" -> noContent().also { state.markJourneyViewed(network, rest[0]) }
        call.method == "GET" && rest.size == 3 && rest[1] == "pages" -> json(state.journeyPage(network, rest[0], rest[2]))
        else -> call.noRoute()
    }

    private fun container(call: Call, container: String, rest: List<String>): MockResponse {
        val method = call.method
        val viewer = call.viewer
        return when {
            rest == listOf("tasks") && method == "GET" -> {
                // A missing collection becomes the empty string, which the state refuses with 400
                // as unknown.
                val tasks = state.tasks(container, viewer, call.query("collection").orEmpty(), call.embed())
                json(TasksResponse(TasksResponse.Embedded(tasks.page(call.offset(), call.limit())), tasks.size))
            }
            rest == listOf("tasks") && method == "POST" ->
                json(state.createTask(container, viewer, call.body(TaskRequest::class.java)), code = 201)
            rest.size == 2 && rest[0] == "tasks" -> when (method) {
                "GET" -> json(state.task(container, viewer, rest[1], call.embed()))
                "PATCH" -> json(state.updateTask(container, viewer, rest[1], call.body(TaskRequest::class.java)))
                "DELETE" -> noContent().also { state.deleteTask(container, viewer, rest[1]) }
                else -> notAllowed()
            }
            rest.size == 2 && rest[0] == "polls" -> when (method) {
                "GET" -> json(state.poll(container, viewer, rest[1]))
                "PUT" -> {
                    // The body is read before the poll is looked up, so a missing body is refused
                    // with 400 even for an unknown poll.
                    val poll = call.body(PollRequest::class.java)
                    noContent().also { state.editPoll(container, viewer, rest[1], poll.question, poll.answers) }
                }
                else -> notAllowed()
            }
            // endPoll does not check whether the poll has ended, so ending it twice answers 204
            // both times.
            method == "POST" && rest.isAction("polls", "end") ->
                noContent().also { state.endPoll(container, viewer, rest[1]) }
            else -> call.noRoute()
        }
    }

    /** A multipart upload with one part, the file. */
    private fun upload(network: String, viewer: String, request: RecordedRequest): MockResponse {
        // Without a boundary parameter in Content-Type the body cannot be split, so it is refused
        // with 400.
        val boundary = request.getHeader("Content-Type")?.toMediaType()?.parameter("boundary")
            ?: throw ServerState.Refused(400, "not multipart")
        // use closes the reader also when a Refused is thrown inside it.
        MultipartReader(request.body, boundary).use { reader ->
            val part = reader.nextPart() ?: throw ServerState.Refused(400, "no file")
            val disposition = part.headers["Content-Disposition"].orEmpty()
            // Content-Disposition form-data; name="file"; filename="a.png" gives a.png; without a
            // filename the name is "file".
            val name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file"
            val mimeType = part.headers["Content-Type"] ?: "application/octet-stream"
            // The return leaves use, which closes the reader after the part's bytes were read.
            return json(state.upload(network, viewer, name, mimeType, part.body.readByteArray()), code = 201)
        }
    }

    /** Whether the path is kind/{eid}/action. */
    private fun List<String>.isAction(kind: String, action: String) = size == 3 && this[0] == kind && this[2] == action

    /**
     * Offset 40 and limit 20 on 45 items give the last 5; an offset past the end gives an empty
     * list.
     */
    private fun <T> List<T>.page(offset: Int, limit: Int): List<T> = drop(offset).take(limit)

    private fun json(body: Any, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun noContent() = MockResponse().setResponseCode(204)

    private fun notAllowed() = MockResponse().setResponseCode(405)

    companion object {
        // Used when a request gives no limit query.
        private const val DEFAULT_LIMIT = 20
    }
}
