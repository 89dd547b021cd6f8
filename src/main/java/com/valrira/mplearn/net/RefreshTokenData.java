/*
 * Mutable pair of session token and CSRF value. TokenStore keeps one instance and updates its
 * fields in place instead of replacing it. Either field may be null when logged out or not yet
 * stored.
 */
package com.valrira.mplearn.net;

public class RefreshTokenData {
    private String token;
    private String csrf_code_value;

    public RefreshTokenData(String token, String csrf_code_value) {
        this.token = token;
        this.csrf_code_value = csrf_code_value;
    }

    public String getCsrf_code_value() {
        return csrf_code_value;
    }

    public String getToken() {
        return token;
    }

    public void setCsrf_code_value(String csrf_code_value) {
        this.csrf_code_value = csrf_code_value;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RefreshTokenData{" +
                "token='" + token + '\'' +
                ", csrf_code_value='" + csrf_code_value + '\'' +
                '}';
    }

}
