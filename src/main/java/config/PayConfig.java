/*
 * Holds the API base, which must end with a slash because ApiUrls appends paths to it, and the
 * WeChat app id for payment.
 */
package config;

/**
 * API address and payment ids. baseUrl is the setting every request is sent to; the debug URL
 * switch on the login screen, tests and the start command change it.
 */
public class PayConfig {
    public static String baseUrl = "https://api.learning.example/";
    public static final String WX_APP_ID = "wx0000000000000000";
}
