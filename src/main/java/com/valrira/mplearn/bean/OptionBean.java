package com.valrira.mplearn.bean;

/**
 * One choice of a list the server answers (getRegions: a province, city or area; getSchools: a
 * school): its id and name.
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
