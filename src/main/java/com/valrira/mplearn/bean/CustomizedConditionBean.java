/*
 * Read with Gson. versions is an object whose only key is "0", and grade maps each id string to
 * its name.
 */
package com.valrira.mplearn.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Data of getCustomizedConditionData: the textbooks (under versions "0") and the grades (id -> name).
 */
public class CustomizedConditionBean {
    private VersionsBean versions;
    private Map<String, String> grade;

    public VersionsBean getVersions() {
        return versions;
    }

    public Map<String, String> getGrade() {
        return grade;
    }

    public static class VersionsBean {
        /**
         * "0" is not a legal Java field name, so SerializedName maps that key onto _$0. Without
         * the annotation the list would never be filled.
         */
        @SerializedName("0")
        private List<String> _$0;

        public List<String> get_$0() {
            return _$0;
        }
    }
}
