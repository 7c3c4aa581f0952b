/*
 * Declares Retrofit calls for one poll in a container: edit it, fetch it or close it. Each is a
 * suspend function, so it runs in a coroutine, and an HTTP error comes back as a thrown exception.
 */
package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.PollRequest
import com.vallelix.module.data.model.api.response.MessageResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Polls, which are messages of a container (a network or a group).
 */
interface PollService {

    /**
     * No body is read back, so the saved poll must be fetched again with getPollCo.
     */
    @PUT("containers/{networkId}/polls/{pollId}")
    suspend fun editPoll(
        @Path("networkId") networkId: String,
        @Path("pollId") pollId: String,
        @Body body: PollRequest
    )

    /**
     * The poll arrives as a MessageResponse, the type the other message calls use.
     */
    @GET("containers/{networkId}/polls/{pollId}")
    suspend fun getPollCo(
        @Path("networkId") networkId: String,
        @Path("pollId") pollId: String
    ): MessageResponse

    /** Closes the poll: no more votes. */
    @POST("containers/{containerId}/polls/{pollId}/end")
    suspend fun end(
        @Path("containerId") containerId: String,
        @Path("pollId") pollId: String
    )
}
