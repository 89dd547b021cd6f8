/*
 * Holds only an id and a name, both strings and read-only through getters, so one class fits every
 * list of choices.
 */
package com.valrira.mplearn.bean;

/**
 * One choice of a list the server answers (getRegions: a province, city or area; getSchools: a
 * school): its id and name. The profile names its place and school the same way.
 */
public class OptionBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
