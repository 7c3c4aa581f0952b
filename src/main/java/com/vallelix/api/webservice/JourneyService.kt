package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.CustomPageResponse
import com.vallelix.module.data.model.api.response.JourneyResponse
import com.vallelix.module.data.model.api.response.JourneysResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The journeys of the signed-in user in a network.
 */
interface JourneyService {

    /** status: a comma-separated list of progress states; null for all. order: "asc" or "desc". */
    @GET("networks/{networkEid}/journeys")
    suspend fun getJourneys(
        @Path("networkEid") networkEid: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("status") status: String?,
        @Query("order") order: String
    ): JourneysResponse

    /**
     * One journey with its steps.
     */
    @GET("networks/{networkEid}/journeys/{journeyEid}")
    suspend fun getJourneyDetails(
        @Path("networkEid") networkEid: String,
        @Path("journeyEid") journeyEid: String
    ): JourneyResponse

    /** Returns the whole journey as it is after the step is done. */
    @POST("networks/{networkEid}/journeys/{journeyEid}/steps/{stepEid}/done")
    suspend fun markStepAsDone(
        @Path("networkEid") networkEid: String,
        @Path("journeyEid") journeyEid: String,
        @Path("stepEid") stepEid: String
    ): JourneyResponse

    /**
     * Returns Response, so an HTTP error does not throw; the caller checks isSuccessful.
     */
    @POST("networks/{networkEid}/journeys/{journeyEid}/viewed")
    suspend fun markJourneyAsViewed(
        @Path("networkEid") networkEid: String,
        @Path("journeyEid") journeyEid: String
    ): Response<Unit>

    /**
     * A custom page inside the journey. Like the other calls here, a non-2xx answer throws
     * HttpException.
     */
    @GET("networks/{networkEid}/journeys/{journeyEid}/pages/{pageEid}")
    suspend fun getJourneyPage(
        @Path("networkEid") networkEid: String,
        @Path("journeyEid") journeyEid: String,
        @Path("pageEid") pageEid: String
    ): CustomPageResponse
}
