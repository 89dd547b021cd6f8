package com.valrira.mplearn.bean;

/**
 * A login answer: the session token, the user, the credits the login earned and whether this is
 * the user's first login.
 */
public class LoginResponseData {
    private String token;
    private String user_id;
    private int cridits;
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

    public boolean isNewUser() {
        return newUser;
    }
}
