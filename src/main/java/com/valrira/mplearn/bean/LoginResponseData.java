/*
 * Holds what a login returns. All fields are read-only, and newUser is false unless the answer
 * sets it.
 */
package com.valrira.mplearn.bean;

/**
 * A login answer: the session token, the user, the credits the login earned, the user's
 * consecutive login days and whether this is the user's first login.
 */
public class LoginResponseData {
    private String token;
    private String user_id;
    /**
     * cridits is an int count, 0 when the answer leaves it out.
     */
    private int cridits;
    private int days;
    private boolean newUser;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getCridits() {
        return cridits;
    }

    public int getDays() {
        return days;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
