/*
 * Declares the contract for the app's local store, grouping reads, writes and clears by record
 * kind. Messages come with their comments, events, pinned items and tasks; alongside them are
 * users, networks, groups, group types, apps, tags, menus, journeys and one platform announcement.
 * Most calls are scoped by a network, group, container or message id passed as a String. Results
 * come back as the API response and domain model types imported above.
 */
package com.vallelix.storage;

import com.vallelix.module.data.model.api.response.ApplicationResponse;
import com.vallelix.module.data.model.api.response.GroupResponse;
import com.vallelix.module.data.model.api.response.GroupTypeResponse;
import com.vallelix.module.data.model.api.response.MessageResponse;
import com.vallelix.module.data.model.api.response.NetworkResponse;
import com.vallelix.module.data.model.api.response.TagResponse;
import com.vallelix.module.data.model.api.response.UserResponse;
import com.vallelix.module.data.model.domain.HasStatusModel;
import com.vallelix.module.data.model.domain.JourneyStatus;
import com.vallelix.module.data.model.domain.JourneysModel;
import com.vallelix.module.data.model.domain.MenuItemModel;
import com.vallelix.module.data.model.domain.PlatformAnnouncementModel;
import com.vallelix.storage.repository.journeys.JourneysRepository;
import com.vallelix.storage.repository.task.TaskSortAndFilterRepository;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;

import java.util.Date;
import java.util.List;

public interface IDBHandler {

    /**
     * Besides clearing everything at once, the interface offers a clear method for each record
     * kind, so one kind can be dropped on its own.
     */
    void clearEntireDatabase();

    void clearAllMessages();

    void clearAllGroupTypes();

    void clearAllNews();

    void clearAllEvents();

    UserResponse getActiveProfileUser();

    void clearAllApps();

    void clearAllUsers();

    void clearGroups();

    void clearNetworkData();

    void clearSortAndFilterOptions();

    void deleteTasks(String collection);

    void saveTags(String selectedGroupId, List<TagResponse> tags);

    void saveTaskSortOptions(String networkId, TaskSortAndFilterRepository.TaskSortAndFilterCriteria criteria);

    List<MessageResponse> getComments(String messageId);

    /**
     * Java resolves a call with only a message to the single-argument overload below, because
     * fixed arity wins over varargs. So this form is reached only when at least one container is
     * passed.
     */
    long addMessage(MessageResponse message, String... containers);

    void addMessage(MessageResponse message);

    void addMessages(List<MessageResponse> messages);

    /**
     * Events are read per network and RSVP status and split into future and past, while the two
     * date methods below return bounds as ZonedDateTime.
     */
    List<MessageResponse> getFutureEvents(String networkId, MessageResponse.RsvpStatus rsvpStatus);

    List<MessageResponse> getPastEvents(String networkId, MessageResponse.RsvpStatus rsvpStatus);

    MessageResponse getEvent(String eventId);

    ZonedDateTime getOldestEventDate();

    ZonedDateTime getNewestEventDate();

    long addNetwork(NetworkResponse response);

    /**
     * Unlike the one-argument addMessages above, this overload is scoped to a network and returns
     * a boolean.
     */
    boolean addMessages(List<MessageResponse> messages, String networkId);

    boolean saveMessages(List<MessageResponse> messages, String networkId);

    long replaceUser(UserResponse user, boolean isActiveProfileUser);

    boolean replaceApps(List<ApplicationResponse> apps, String userId);

    List<ApplicationResponse> getNetworkApps(String networkId);

    ApplicationResponse getNetworkAppById(String networkId, String appId);

    boolean savePinnedMessages(List<MessageResponse> messages, String containerId);

    List<MessageResponse> getPinnedMessagesByContainer(String containerId);

    /**
     * The boolean lets a message be marked or unmarked as deleted, whereas removeMessage below
     * takes only an id and returns a long.
     */
    void softDeleteMessage(String messageId, boolean isDeleted);


    MessageResponse getTask(String networkId, String taskId);

    /**
     * Reads the tasks of one collection using the given sort and filter criteria, created within
     * the window from createdSince to createdUntil (either bound may be null).
     */
    List<MessageResponse> getTasks(String networkId, String collection, TaskSortAndFilterRepository.TaskSortAndFilterCriteria taskSortAndFilterCriteria,
                                   LocalDateTime createdSince, LocalDateTime createdUntil);

    /**
     * Takes the new completion flag together with the user and the java.util.Date of the change.
     * The rest of this interface uses LocalDateTime and ZonedDateTime, so callers convert between
     * these types.
     */
    void updateTaskStatus(String networkId, String taskId, boolean isDone, UserResponse updatedByUser, Date updatedByDate);

    /**
     * replaceTask, setTasks and addTasks take the same collection name as getTasks and
     * deleteTasks, which groups tasks within a network.
     */
    void replaceTask(String networkId, MessageResponse task, String collection);

    void setTasks(String networkId, List<MessageResponse> tasks, String collection);

    void addTasks(String networkId, List<MessageResponse> tasks, String collection);

    /**
     * Pairs with saveTaskSortOptions, both keyed by network id, while clearSortAndFilterOptions
     * takes no id.
     */
    TaskSortAndFilterRepository.TaskSortAndFilterCriteria getTaskSortOptions(String networkId);

    GroupResponse getGroup(String groupId);

    MessageResponse getMessage(String messageId);

    void updateMessageRead(String messageId, boolean isRead);

    void updateRsvpStatus(String messageId, MessageResponse.RsvpStatus rsvpStatus);

    void saveComments(List<MessageResponse> comments, String messageId);

    List<MessageResponse> getAllMessagesByContainer(String containerId, boolean forceLoad, boolean sortByPinnedDate);

    List<MessageResponse> getAllMessagesByType(String messageType);

    List<GroupResponse> getMyGroups(String networkId);

    void addGroups(List<GroupResponse> groups);

    UserResponse getUser(String userId);

    MessageResponse getOldestMessage();

    List<MessageResponse> getNewsByStatus(HasStatusModel.Status status);

    List<TagResponse> getTags(String selectedGroupId);

    void saveMenu(String networkId, List<MenuItemModel> menuItems);

    List<MenuItemModel> getMenu(String networkId);

    long removeMessage(String id);

    NetworkResponse getNetwork(String networkId);

    void addGroup(GroupResponse groupResponse);

    void saveJourneys(String networkId, List<JourneysModel> journeysList);

    void saveJourney(String networkId, JourneysModel journey);

    /**
     * Journeys are filtered by JourneyStatus and ordered by JourneysRepository.Order.
     * deleteJourneys takes no network id, unlike the reads and saves around it.
     */
    List<JourneysModel> getJourneys(String networkId, JourneyStatus status, JourneysRepository.Order order);

    void deleteJourneys();

    JourneysModel getJourney(String networkId, String journeyId);

    List<GroupTypeResponse> getGroupTypes(String activeNetworkId);

    /**
     * Works on the group types of one network and returns a boolean; getGroupTypes reads them by
     * the same id, and clearAllGroupTypes takes none.
     */
    boolean replaceGroupTypes(List<GroupTypeResponse> groupTypes, String activeNetworkId);

    /**
     * Takes no id, unlike most reads here, and pairs with savePlatformAnnouncement and
     * clearPlatformAnnouncement below.
     */
    PlatformAnnouncementModel getPlatformAnnouncement();

    void savePlatformAnnouncement(PlatformAnnouncementModel platformAnnouncementModel);

    void clearPlatformAnnouncement();
}
