/*
 * Holds one process-wide instance, created along with the class. token and appId are plain public
 * fields; getUid makes a random UUID on its first call and returns the same one afterwards.
 */
package session;

import java.util.UUID;

/**
 * The casting session the meeting calls are made in: the casting app id and token given to this
 * sender, and its uid, made once per process the first time it is asked for.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public String token;
    public String appId;
    private String uid;

    private UserSession() {
    }

    public static UserSession get() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking at once still share one uid.
     */
    public synchronized String getUid() {
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        return uid;
    }
}
