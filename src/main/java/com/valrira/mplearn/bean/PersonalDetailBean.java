/*
 * Models the profile answer as three read-only parts: grade names keyed by string, the subjects
 * with a chosen flag, and the user record with place, school and account bindings. No class here
 * sets a field, so values change only when a new answer is decoded. Most user values, numbers
 * included, are kept as strings, so checks such as sex or classes compare text, and a class count
 * needs parsing before arithmetic, as "3" becomes 3.
 */
package com.valrira.mplearn.bean;

import java.util.List;
import java.util.Map;

/**
 * The profile as getPersonalDetail answers it: the grade names by key ("1000" = no grade), the
 * subjects (chose 1 = chosen) and the user.
 */
public class PersonalDetailBean {
    /**
     * Keyed by grade code as a string, so lookups must use the same text form, for example "1000"
     * rather than the int 1000.
     */
    private Map<String, GradeBean> grades;
    private List<SubjectsBean> subjects;
    private UserBean user;

    public Map<String, GradeBean> getGrades() {
        return grades;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public UserBean getUser() {
        return user;
    }

    public static class GradeBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class SubjectsBean {
        private String name;
        private int chose;

        public String getName() {
            return name;
        }

        public int getChose() {
            return chose;
        }
    }

    /** sex "0" female / "1" male; classes a decimal string ("0" = none); openid_* 1 = bound. */
    public static class UserBean {
        private String avatar;
        private String email;
        private String username;
        private String nick;
        private String sex;
        /**
         * The birthday is split over three strings, so a full birthday must be put together from
         * all three getters.
         */
        private String birthday_year;
        private String birthday_month;
        private String birthday_day;
        private String grade;
        private String classes;
        private ProvinceBean province;
        private CityBean city;
        private AreaBean area;
        private SchoolBean school;
        /**
         * The binding flags are ints, unlike the other user values; each is tested against 1 on
         * its own, so any mix of bindings can be set.
         */
        private int openid_qq;
        private int openid_weixin;
        private int openid_weibo;

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public String getUsername() {
            return username;
        }

        public String getNick() {
            return nick;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday_year() {
            return birthday_year;
        }

        public String getBirthday_month() {
            return birthday_month;
        }

        public String getBirthday_day() {
            return birthday_day;
        }

        public String getGrade() {
            return grade;
        }

        public String getClasses() {
            return classes;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public CityBean getCity() {
            return city;
        }

        public AreaBean getArea() {
            return area;
        }

        public SchoolBean getSchool() {
            return school;
        }

        public int getOpenid_qq() {
            return openid_qq;
        }

        public int getOpenid_weixin() {
            return openid_weixin;
        }

        public int getOpenid_weibo() {
            return openid_weibo;
        }

        /**
         * The four place and school types add no members, so each reads exactly as OptionBean; the
         * separate types only let the user record name which level each value is.
         */
        public static class ProvinceBean extends OptionBean {
        }

        public static class CityBean extends OptionBean {
        }

        /** id "0" = no area. */
        public static class AreaBean extends OptionBean {
        }

        public static class SchoolBean extends OptionBean {
        }
    }
}
