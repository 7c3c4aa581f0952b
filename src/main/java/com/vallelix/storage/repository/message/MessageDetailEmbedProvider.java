/*
 * Fills a map of query parameters that choose which related objects ("embed"), which of their
 * fields ("properties[...]") and how many of each ("limit[...]") a message request returns. Each
 * MessageEmbedFlag picks a fixed set of entries; only the quick preset depends on the caller's
 * audience size. getEmbed wraps setEmbed with a fresh map for callers that have no parameter map
 * yet. The shared field lists below keep the presets consistent where they ask for the same object
 * types.
 */
package com.vallelix.storage.repository.message;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailEmbedProvider {
    /**
     * Comma-separated field lists reused as "properties[...]" values; USER_SHORT is USER without
     * jobTitle and EID.
     */
    private static final String APP = "name,localName,icon,iconThumbnailUrl";
    private static final String RECIPIENTS = "groupType,name,_user";
    private static final String ATTACHMENT = "messageType,file";
    private static final String VIDEOS_ATTACHMENT = "messageType,file,numVideoViews";
    private static final String USER = "avatarThumbnailUrl,external,fullName,headerBackgroundUrl,deleted,userState,jobTitle,EID";
    private static final String USER_SHORT = "avatarThumbnailUrl,external,fullName,headerBackgroundUrl,deleted,userState";
    private static final String USER_PINNER = "fullName,EID";

    /**
     * Returns a new HashMap and drops setEmbed's boolean result, so callers needing that flag must
     * call setEmbed themselves.
     */
    public Map<String, String> getEmbed(int audienceSize, MessageRepository.MessageEmbedFlag flag) {
        Map<String, String> embed = new HashMap<>();
        setEmbed(embed, audienceSize, flag);

        return embed;
    }

    /**
     * Writes entries into the given map with put, so keys already present with the same names are
     * overwritten and all others are kept. Returns false only for PARENT; every other flag,
     * including the default branch, returns true. A null flag throws NullPointerException at the
     * switch.
     */
    public boolean setEmbed(Map<String, String> queryParams, int audienceSize, MessageRepository.MessageEmbedFlag embedFlag) {
        switch (embedFlag) {
            case QUICK:
                queryParams.put("embed", "attachments,author,likers,recipient,recipients,recentCommenters,rsvpSortedAudience");
                // The audience size is passed through as text, for example 25 gives
                // "limit[rsvpSortedAudience]" = "25"; the value is not checked, so zero or a
                // negative number is sent as is.
                queryParams.put("limit[rsvpSortedAudience]", String.valueOf(audienceSize));
                queryParams.put("limit[likers]", "2");
                queryParams.put("properties[attachments]", ATTACHMENT);
                queryParams.put("properties[rsvpSortedAudience]", USER_SHORT);
                queryParams.put("limit[recentCommenters]", "3");
                queryParams.put("properties[recentCommenters]", USER);
                queryParams.put("properties[author]", USER);
                queryParams.put("properties[likers]", USER);
                queryParams.put("properties[recipients]", RECIPIENTS);
                queryParams.put("properties[recipient]", RECIPIENTS);
                return true;
            case ALL:
                queryParams.put("embed", "app,author,files,images,attachments,recentCommenters,recipient,recipients,videos,pinner");
                queryParams.put("properties[app]", APP);
                queryParams.put("properties[author]", USER);
                queryParams.put("properties[images]", ATTACHMENT);
                queryParams.put("properties[attachments]", ATTACHMENT);
                queryParams.put("properties[files]", ATTACHMENT);
                queryParams.put("properties[videos]", VIDEOS_ATTACHMENT);
                queryParams.put("properties[recentCommenters]", USER);
                queryParams.put("properties[pinner]", USER_PINNER);

                queryParams.put("limit[recentCommenters]", "3");
                queryParams.put("limit[images]", "100");
                queryParams.put("limit[attachments]", "100");
                queryParams.put("limit[files]", "100");
                return true;
            // The smallest preset: it embeds only the parent and asks for just EID and messageType
            // on the message and its parent.
            case PARENT:
                queryParams.put("embed", "parent");
                queryParams.put("properties[self]", "EID,messageType");
                queryParams.put("properties[parent]", "EID,messageType");
                return false;
            // Embeds the parent's related objects through dotted names such as parent.author but
            // sets no "properties[...]" entries, so only the two recentCommenters limits restrict
            // the response.
            case PARENT_ALL:
                queryParams.put("embed", "app,author,files,images,attachments,recentCommenters,recipient,recipients,videos,parent,parent.app,parent.author,parent.files,parent.images,parent.recentCommenters,parent.recipient,parent.recipients,parent.videos,title");
                queryParams.put("limit[recentCommenters]", "3");
                queryParams.put("limit[parent.recentCommenters]", "3");
                return true;
            // Like QUICK without rsvpSortedAudience, but it adds videos and pinner and uses the
            // shorter user field list for author and likers.
            case ALL_DETAIL:
                queryParams.put("embed", "attachments,author,likers,recentCommenters,recipient,recipients,videos,pinner");
                queryParams.put("limit[likers]", "2");
                queryParams.put("properties[attachments]", ATTACHMENT);
                queryParams.put("properties[author]", USER_SHORT);
                queryParams.put("limit[recentCommenters]", "3");
                queryParams.put("properties[recentCommenters]", USER);
                queryParams.put("properties[likers]", USER_SHORT);
                queryParams.put("properties[recipients]", RECIPIENTS);
                queryParams.put("properties[recipient]", RECIPIENTS);
                queryParams.put("properties[videos]", VIDEOS_ATTACHMENT);
                queryParams.put("properties[pinner]", USER_PINNER);
                return true;
            // Flags not listed here add nothing to the map yet still return true.
            default:
                return true;
        }
    }

}
