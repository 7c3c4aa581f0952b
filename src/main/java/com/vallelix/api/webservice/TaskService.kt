package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.TaskRequest
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.TasksResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Tasks in a container (a network or a group).
 */
interface TaskService {

    /** embed: a comma-separated list of related fields to include, e.g. "recipients,author". */
    @GET("containers/{containerId}/tasks/{taskId}")
    suspend fun getTask(
        @Path("containerId") containerId: String,
        @Path("taskId") taskId: String,
        @Query("embed") embed: String
    ): MessageResponse

    /** One page of a tasks list: collection is "my_tasks" or "other_tasks". */
    @GET("containers/{containerId}/tasks")
    suspend fun getTasks(
        @Path("containerId") containerId: String,
        @Query("collection") collection: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("embed") embed: String
    ): TasksResponse

    /**
     * The answer is the created task, as a message.
     */
    @POST("containers/{containerId}/tasks")
    suspend fun createTask(
        @Path("containerId") containerId: String,
        @Body task: TaskRequest
    ): MessageResponse

    /** Changes the fields that the request carries; the answer is the whole task. */
    @PATCH("containers/{containerId}/tasks/{taskId}")
    suspend fun updateTask(
        @Path("containerId") containerId: String,
        @Path("taskId") taskId: String,
        @Body task: TaskRequest
    ): MessageResponse

    /**
     * No answer body is read; a non-2xx answer throws HttpException, so the caller handles the
     * failure.
     */
    @DELETE("containers/{containerId}/tasks/{taskId}")
    suspend fun deleteTask(
        @Path("containerId") containerId: String,
        @Path("taskId") taskId: String
    )
}
