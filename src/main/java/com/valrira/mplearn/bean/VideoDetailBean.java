/*
 * Holds one course detail as read-only fields plus three nested types: VideosBean per episode,
 * ExerciseBean for the closing exercise and TryVideoBean for the preview. Counts come in two
 * forms: video_num, total_video_num and question_num are strings, while is_buy, the completion
 * counts, in_cart and buyer_num are ints. Only VideosBean has setters, for dateline, like and
 * liked, so an episode's date and like state can change in place while the rest stays as decoded.
 */
package com.valrira.mplearn.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A course as the detail screen shows it: its episodes, and the user's purchase, progress and
 * rating in it.
 */
public class VideoDetailBean {
    private String title;
    private String pic_url;
    private String video_num;
    private String total_video_num;
    private String question_num;
    private String star;
    private String desc;
    private String author;
    /**
     * price and yprice are strings, so comparing them, e.g. "30" against "50", needs parsing
     * first.
     */
    private String price;
    private String yprice;
    private int is_buy;
    private int last_study;
    /**
     * user_star is an int while star is a string, so the two ratings differ in type and cannot be
     * compared directly.
     */
    private int user_star;
    private int complete_video;
    private int complete_question;
    private int in_cart;
    private int buyer_num;
    private List<VideosBean> videos;
    private ExerciseBean exercise;
    private TryVideoBean try_video;

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getVideo_num() {
        return video_num;
    }

    public String getTotal_video_num() {
        return total_video_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public String getStar() {
        return star;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthor() {
        return author;
    }

    public String getPrice() {
        return price;
    }

    public String getYprice() {
        return yprice;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getLast_study() {
        return last_study;
    }

    public int getUser_star() {
        return user_star;
    }

    public int getComplete_video() {
        return complete_video;
    }

    public int getComplete_question() {
        return complete_question;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public int getBuyer_num() {
        return buyer_num;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public ExerciseBean getExercise() {
        return exercise;
    }

    public TryVideoBean getTry_video() {
        return try_video;
    }

    /** One episode: pl_id is the player's id, vid the course-side number. */
    public static class VideosBean {
        private String pl_id;
        private String vid;
        /**
         * isfree, last_position and is_complete are strings, so flags and positions are compared
         * as text or parsed, e.g. last_position "120" to 120.
         */
        private String isfree;
        private String question_num;
        private String last_position;
        private String is_complete;
        private String title;
        private String img;
        private String dateline;
        /**
         * like is a string count and liked an int flag; each has its own setter, so changing one
         * leaves the other as it was, e.g. setting liked to 1 does not change like.
         */
        private String like;
        private int complete_question;
        private int liked;

        public String getPl_id() {
            return pl_id;
        }

        public String getVid() {
            return vid;
        }

        public String getIsfree() {
            return isfree;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public String getLast_position() {
            return last_position;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getComplete_question() {
            return complete_question;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }
    }

    /** The course's closing exercise: its id, question count and how many are done. */
    public static class ExerciseBean {
        private String id;
        private String q_num;
        /**
         * The JSON key is do, a Java keyword, so SerializedName maps it onto doX; without the
         * annotation the key would no longer reach this field.
         */
        @SerializedName("do")
        private String doX;

        public String getId() {
            return id;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getDoX() {
            return doX;
        }
    }

    /** The preview episode unpurchased users may watch. */
    public static class TryVideoBean {
        /**
         * Only the preview's pl_id is kept, so it is reached by the player id alone.
         */
        private String pl_id;

        public String getPl_id() {
            return pl_id;
        }
    }
}
