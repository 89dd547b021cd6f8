/*
 * Holds a push message's decoded body; only its activity string is kept, read as
 * getBody().getActivity(), so a caller must handle a null body first.
 */
package com.valrira.mplearn.bean;

/**
 * A push message's "body" JSON: body.activity names the screen to open (a web address, a
 * ".../course?...=id" path, another path with a query, or a path without one).
 */
public class PushResultBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String activity;

        public String getActivity() {
            return activity;
        }
    }
}
