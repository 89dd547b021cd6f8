/*
 * Holds only the session token the register call returns.
 */
package com.valrira.mplearn.bean;

/**
 * A register answer: the new user's session token.
 */
public class RegisterBean {
    private String token;

    public String getToken() {
        return token;
    }
}
