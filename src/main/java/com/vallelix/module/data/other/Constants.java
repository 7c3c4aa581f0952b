/*
 * Holds the app's shared constants: timing and count limits, plus the string keys for message
 * types, permissions, group types and roles, upload and embed types, object types, token timing
 * and a login redirect. Fields declared in an interface are implicitly public static final. Each
 * one here is a primitive or a String with a constant initializer, so the compiler copies its
 * value into every class that reads it, and changing a value means recompiling those classes as
 * well.
 */
package com.vallelix.module.data.other;

public interface Constants {

        /**
         * 500 ms is half a second, and the suffix fixes the unit, which SNACKBAR_DURATION below
         * leaves out of its name.
         */
        int INPUT_FIELD_DEBOUNCE_TIME_MS = 500;

        int SNACKBAR_DURATION = 5000;

        int TIMELINE_MESSAGES_LIMIT = 10;

        int TASK_FILTER_MAX_COUNT = 99;

        /**
         * Message type keys, whose values mix lower case (event, task) with upper case
         * (JOIN_GROUP, PENDING_MEMBERSHIP, REQUEST_MEMBERSHIP), so each must be used exactly as
         * written. Some values also appear in other groups in this interface, such as file and
         * private.
         */
        String MESSAGE_TYPE_APP_UPDATE = "app_update";
        String MESSAGE_TYPE_COMMENT = "comment";
        String MESSAGE_TYPE_JOIN_GROUP = "JOIN_GROUP";
        String MESSAGE_TYPE_EVENT = "event";
        String MESSAGE_TYPE_FILE = "file";
        String MESSAGE_TYPE_NEWS = "news";
        String MESSAGE_TYPE_POLL = "poll";
        String MESSAGE_TYPE_UPDATE = "update";
        String MESSAGE_TYPE_TASK = "task";
        String MESSAGE_TYPE_PENDING_MEMBERSHIP = "PENDING_MEMBERSHIP";
        String MESSAGE_TYPE_PRIVATE = "private";
        String MESSAGE_TYPE_REQUEST_MEMBERSHIP = "REQUEST_MEMBERSHIP";
        String MESSAGE_TYPE_UNKNOWN = "unknown";

        /**
         * Permission keys for actions on a single message, followed by the keys for poll and news
         * messages.
         */
        String MESSAGE_PERMISSION_PIN = "pin_message";
        String MESSAGE_PERMISSION_EDIT = "edit";
        String MESSAGE_PERMISSION_DELETE = "delete";
        String MESSAGE_PERMISSION_LOCK = "delete";
        String MESSAGE_PERMISSION_REINSTATE = "reinstate";
        String MESSAGE_PERMISSION_LIKE = "like";
        String MESSAGE_PERMISSION_CANCEL = "cancel";
        String MESSAGE_POLL_PERMISSION_VOTE = "vote";
        String MESSAGE_POLL_PERMISSION_END = "delete";

        String MESSAGE_NEWS_PERMISSION_VIEW_READERS = "view_readers";
        String MESSAGE_NEWS_PERMISSION_VIEW_ACKNOWLEDGERS = "view_acknowledgers";

        /**
         * Permission keys come in pairs for each content kind, one for posting to all groups and
         * one for posting to the whole network.
         */
        String POST_UPDATES_TO_ALL_GROUPS_PERMISSION = "post_updates_to_all_groups";
        /** Permission to post to entire network */
        String POST_UPDATES_TO_NETWORK_PERMISSION = "post_to_network";

        String POST_POLLS_TO_ALL_GROUPS_PERMISSION = "post_polls_to_all_groups";
        /** Permission to post to entire network */
        String POST_POLL_TO_NETWORK_PERMISSION = "post_polls_to_network";

        String POST_NEWS_TO_ALL_GROUPS_PERMISSION = "post_news_to_all_groups";
        /** Permission to post to entire network */
        String POST_NEWS_TO_NETWORK_PERMISSION = "post_news";

        String POST_MESSAGE_PERMISSION = "post_message";

        String ACCESS_NETWORK_USERS_PERMISSION = "access_network_users";
        String POST_NEWS_PERMISSION = "post_news";
        /** Permission to post poll */
        String POST_POLL_PERMISSION = "post_poll";
        String EDIT_NETWORK_USERS_PERMISSION = "edit_network";

        /** Permission to view group timeline */
        String GROUP_PERMISSION_VIEW_TIMELINE = "view_group_time";
        /** Permission to join group */
        String GROUP_PERMISSION_JOIN = "join_group";
        /** Permission to leave group */
        String GROUP_PERMISSION_LEAVE = "leave_group";
        /** Permission to request group membership */
        String GROUP_PERMISSION_REQUEST_MEMBERSHIP = "group_request_membership";

        /** Permission to access file tool */
        String FILE_ACCESS_PERMISSION = "browse_files";

        /**
         * Group type keys form one flat set, and the value private is also held by
         * MESSAGE_TYPE_PRIVATE.
         */
        String GROUP_TYPE_ORGANIZATION = "organization";
        String GROUP_TYPE_DEPARTMENT = "department";
        String GROUP_TYPE_LOCAL_DEPARTMENT = "local_department";
        String GROUP_TYPE_BUSINESS_UNIT = "business_unit";
        String GROUP_TYPE_BASIC = "basic";
        String GROUP_TYPE_NETWORK = "network";
        String GROUP_TYPE_PRIVATE = "private";
        String GROUP_TYPE_RESTRICTED = "restricted";
        String GROUP_TYPE_PUBLIC = "public";
        String GROUP_TYPE_SECRET = "secret";

        /**
         * Group role keys; the value wannabee is spelled as shown, and admin is also the value of
         * MESSAGE_ADMINISTRATOR.
         */
        String GROUP_ROLE_INVITEE = "invitee";
        String GROUP_ROLE_GUEST = "guest";
        String GROUP_ROLE_MEMBER = "member";
        String GROUP_ROLE_ADMIN = "admin";
        String GROUP_ROLE_WANNABEE = "wannabee";

        String POSITION_MAIN = "main";

        /**
         * Upload type keys: the three header keys end in _header_background, while file and video
         * repeat values from the message and embed groups.
         */
        String UPLOAD_TYPE_EVENT_HEADER = "event_header_background";
        String UPLOAD_TYPE_NEWS_HEADER = "news_header_background";
        String UPLOAD_TYPE_PROFILE_HEADER = "profile_header_background";
        String UPLOAD_TYPE_AVATAR = "avatar";
        String UPLOAD_TYPE_FILE = "file";
        String UPLOAD_TYPE_ICON = "icon";
        String UPLOAD_TYPE_IMAGE = "image";
        String UPLOAD_TYPE_VIDEO = "video";

        String EMBED_TYPE_GIF = "gif";
        String EMBED_TYPE_VIDEO = "video";

        String MESSAGE_AUTHOR = "author";
        String MESSAGE_ADMINISTRATOR = "admin";

        String OBJECT_TYPE_CONVERSATION = "conversation";
        String OBJECT_TYPE_USER = "user";
        String OBJECT_TYPE_JOURNEY = "journey";

        /**
         * 300 s is five minutes and 3600 s is one hour, so the margin is one twelfth of the long
         * lifetime.
         */
        int EXPIRY_MARGIN = 300; // seconds
        int ACCESS_TOKEN_LONG_TTL = 3600; // seconds

        String RECENT_FILES = "recent_files";
        String SAML_REDIRECT_SCHEME = "vallelix://login/";

        /**
         * Task permission keys, which range from changing one task's status to managing a whole
         * group's tasks.
         */
        String TASK_PERMISSION_CHANGE_STATUS = "change_task_status";
        String TASK_PERMISSION_MANAGE_INDIVIDUAL = "manage_individual_tasks";
        String TASK_PERMISSION_MANAGE_WITHIN_GROUP = "manage_tasks_within_group";
        String TASK_PERMISSION_MANAGE_GROUP = "manage_group_tasks";

}
