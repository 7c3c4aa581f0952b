package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.request.DeviceRequest
import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.module.data.model.api.response.FeaturesResponse
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.api.response.GroupsResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.TagResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.api.response.UsersResponse
import com.vallelix.module.data.model.domain.MenuItemModel
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The server's network content for the signed-in user: the network, its users, groups, tags, menu
 * and feature toggles, messages' comments and reactions, uploads, the device and the session.
 */
interface VallelixServiceCo {

    @GET("networks/{networkEid}")
    suspend fun getNetwork(@Path("networkEid") networkEid: String): NetworkResponse

    @GET("networks/{networkEid}/features")
    suspend fun getFeatures(@Path("networkEid") networkEid: String): FeaturesResponse

    @GET("networks/{networkEid}/menu")
    suspend fun getMenu(@Path("networkEid") networkEid: String): List<MenuItemModel>

    @GET("networks/{networkEid}/tags")
    suspend fun getTags(@Path("networkEid") networkEid: String): List<TagResponse>

    /** The users of the network, or the members of one group when groupEid is given. */
    @GET("networks/{networkEid}/users")
    suspend fun getUsers(
        @Path("networkEid") networkEid: String,
        @Query("groupEid") groupEid: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): UsersResponse

    @GET("networks/{networkEid}/users/{userEid}")
    suspend fun getUser(
        @Path("networkEid") networkEid: String,
        @Path("userEid") userEid: String
    ): UserResponse

    /** Saves the signed-in user's own profile; the answer is the profile as saved. */
    @PUT("networks/{networkEid}/users/{userEid}")
    suspend fun updateUser(
        @Path("networkEid") networkEid: String,
        @Path("userEid") userEid: String,
        @Body user: UserResponse
    ): UserResponse

    /** collectionType: a GroupsCollectionType name; groupEid: the parent of local departments. */
    @GET("networks/{networkEid}/groups")
    suspend fun getGroups(
        @Path("networkEid") networkEid: String,
        @Query("collection") collectionType: String,
        @Query("groupEid") groupEid: String?,
        @Query("includeHidden") includingHidden: Boolean,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): GroupsResponse

    @GET("networks/{networkEid}/groups/{groupEid}")
    suspend fun getGroup(
        @Path("networkEid") networkEid: String,
        @Path("groupEid") groupEid: String
    ): GroupResponse

    /** The group that the signed-in user addresses by default in the network, e.g. their department. */
    @GET("networks/{networkEid}/default-recipient")
    suspend fun getDefaultRecipient(@Path("networkEid") networkEid: String): GroupResponse

    @GET("networks/{networkEid}/group-types")
    suspend fun getGroupTypes(@Path("networkEid") networkEid: String): List<GroupTypeResponse>

    @GET("networks/{networkEid}/messages/{messageEid}/comments")
    suspend fun getComments(
        @Path("networkEid") networkEid: String,
        @Path("messageEid") messageEid: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): List<MessageResponse>

    @POST("networks/{networkEid}/messages/{messageEid}/reactions")
    suspend fun reactMessage(
        @Path("networkEid") networkEid: String,
        @Path("messageEid") messageEid: String,
        @Query("type") type: String
    )

    @DELETE("networks/{networkEid}/messages/{messageEid}/reactions")
    suspend fun unReactMessage(
        @Path("networkEid") networkEid: String,
        @Path("messageEid") messageEid: String
    )

    /** Uploads a file; the answer is the attachment message that a task or comment then names. */
    @Multipart
    @POST("networks/{networkEid}/attachments")
    suspend fun upload(
        @Path("networkEid") networkEid: String,
        @Part file: MultipartBody.Part
    ): MessageResponse

    /** Copies an attachment, e.g. for a duplicated task; the answer is the copy. */
    @POST("networks/{networkEid}/attachments/{attachmentEid}/clone")
    suspend fun cloneAttachment(
        @Path("networkEid") networkEid: String,
        @Path("attachmentEid") attachmentEid: String
    ): MessageResponse

    /** Registers this device's push channel id for the signed-in user. */
    @POST("devices")
    suspend fun registerDevice(@Body device: DeviceRequest): DeviceResponse

    /**
     * Ends the session of the given token ("Bearer <token>"): it no longer works. The token is
     * passed, since log-out clears the stored one while the call is on its way.
     */
    @DELETE("session")
    suspend fun invalidateToken(@Header("Authorization") authorization: String)
}
