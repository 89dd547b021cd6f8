/*
 * Groups one subject's catalogue data. Each version carries its own grades, modules list the ids
 * and names the courses are grouped by, and course and packages list what matches the chosen
 * version and grade. None of the lists has an initializer, so each stays null when the answer
 * omits it. CourseBean is the only part with a setter, which lets its cart flag change without
 * reading the data again.
 */
package com.valrira.mplearn.bean;

import java.util.List;

/**
 * Data of getChapterData: a subject's textbook versions (id -1 "all" first) with their grades, its
 * modules, and the courses and packages that match the chosen version and grade.
 */
public class ChapterData {
    private List<VersionsBean> versions;
    private List<ModulesBean> modules;
    private List<CourseBean> course;
    private List<PagckageBean> packages;

    public List<VersionsBean> getVersions() {
        return versions;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public List<PagckageBean> getPackages() {
        return packages;
    }

    /**
     * A textbook version and the grades it offers. Grades belong to their version, so choosing a
     * version decides which grade list applies.
     */
    public static class VersionsBean {
        private int id;
        private String name;
        private List<GradesBean> grades;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<GradesBean> getGrades() {
            return grades;
        }

        /**
         * One grade of a version, given by a numeric id and a name.
         */
        public static class GradesBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class ModulesBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A course of the catalogue; in_cart and is_buy are 1 for this user's cart and purchases. */
    public static class CourseBean {
        private String id;
        /**
         * module is an int, the same type as ModulesBean's id.
         */
        private int module;
        private String title;
        private String img;
        private String desc;
        /**
         * price and yprice are strings, so they keep the answer's exact text. Parse them before
         * comparing or adding, for example "19.9" against "39.9".
         */
        private String price;
        private String yprice;
        private int videos;
        private int in_cart;
        private int is_buy;

        public String getId() {
            return id;
        }

        public int getModule() {
            return module;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public int getVideos() {
            return videos;
        }

        public int getIn_cart() {
            return in_cart;
        }

        /**
         * This is the only setter in the chapter data. It lets in_cart be switched locally, for
         * example to 1 once the course is in the cart, so a list can show the change without
         * fetching again.
         */
        public void setIn_cart(int in_cart) {
            this.in_cart = in_cart;
        }

        public int getIs_buy() {
            return is_buy;
        }
    }

    /** A package in the chapter data: the same as a package of the package list. */
    public static class PagckageBean extends com.valrira.mplearn.bean.PagckageBean {
    }
}
