/*
 * Builds the meeting API addresses by appending fixed paths to PayConfig.baseUrl.
 */
package config;

/**
 * Meeting server addresses, under the API base setting (PayConfig.baseUrl) as it is when this
 * class is first used.
 */
public class ApiUrls {
    /**
     * Paths are appended without a slash, so baseUrl must end with one; because baseUrl is not
     * final, these values are computed at class initialisation, not at compile time.
     */
    public static final String CREATE_MEETING_URL = PayConfig.baseUrl + "meeting/create";
    public static final String JOIN_MEETING_URL = PayConfig.baseUrl + "meeting/join";
    public static final String PUSH_MEETING_URL = PayConfig.baseUrl + "meeting/push";
    public static final String TV_MEETING_INFO_URL = PayConfig.baseUrl + "meeting/tvInfo";
    public static final String USER_LIST_URL = PayConfig.baseUrl + "meeting/users";
    public static final String CLOSE_MEETING_URL = PayConfig.baseUrl + "meeting/close";
    public static final String LEAVE_MEETING_URL = PayConfig.baseUrl + "meeting/leave";
}
