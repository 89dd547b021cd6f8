/*
 * The API stand-in's video calls: a course with the caller's learning state in it, play
 * positions, likes, comments, ratings and an episode's player id.
 */
package apistub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class VideoRoutes {
    /** A comment on one episode. */
    static class Comment {
        String id;
        String uid;
        String nick;
        String avatar;
        String content;
        String dateline;
        long time;
        int like;
    }

    static void install(ApiStubServer server) {
        // These calls' own state, one set per server: likes (vid -> uids), comments (vid -> list, oldest
        // first) and ratings (cid -> uid -> stars).
        final Map<String, Set<String>> likes = new HashMap<>();
        final Map<String, List<Comment>> comments = new HashMap<>();
        final Map<String, Map<String, Integer>> ratings = new HashMap<>();

        server.route("getVideoDeatailData", request -> {
            StubState state = request.state;
            StubState.Course course = state.course(request.param("cid"));
            if (course == null) {
                throw new ApiStubServer.ApiError(40401, "course not found");
            }
            StubState.User user = optionalUser(request);
            boolean owns = user != null && state.owns(user, course);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", course.title);
            data.put("pic_url", course.img);
            data.put("desc", course.desc);
            data.put("author", course.author);
            data.put("price", String.valueOf(course.price));
            data.put("yprice", String.valueOf(course.yprice));
            data.put("is_buy", owns ? 1 : 0);
            data.put("in_cart", user != null && user.cartCourses.contains(course.id) ? 1 : 0);
            int buyers = 0;
            for (StubState.User other : state.users) {
                if (state.owns(other, course)) {
                    buyers++;
                }
            }
            data.put("buyer_num", buyers);
            Map<String, Integer> courseRatings = ratings.getOrDefault(course.id, new HashMap<>());
            data.put("star", average(courseRatings));
            data.put("user_star", user == null ? 0 : courseRatings.getOrDefault(user.uid, 0));

            List<Map<String, Object>> videos = new ArrayList<>();
            int questions = 0;
            int complete = 0;
            int lastStudy = 0;
            long lastTime = 0;
            Map<String, Object> tryVideo = null;
            for (String vid : course.videos) {
                StubState.Video video = state.video(vid);
                if (video == null) {
                    continue;
                }
                int videoQuestions = questionCount(state, vid);
                questions += videoQuestions;
                StubState.Progress progress = user == null ? null : user.progress.get(vid);
                if (progress != null && progress.complete) {
                    complete++;
                }
                if (progress != null && progress.time > lastTime) {
                    lastTime = progress.time;
                    lastStudy = videos.size();
                }
                Set<String> liked = likes.getOrDefault(vid, new LinkedHashSet<>());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("pl_id", video.pl_id);
                item.put("vid", video.vid);
                item.put("title", video.title);
                item.put("img", video.img);
                item.put("isfree", video.free ? "1" : "0");
                item.put("dateline", String.valueOf(video.dateline));
                item.put("question_num", String.valueOf(videoQuestions));
                item.put("complete_question", user == null ? 0 : ExerciseRoutes.answersIn(state, user, vid).size());
                item.put("last_position", String.valueOf(progress == null ? 0 : progress.position));
                item.put("is_complete", progress != null && progress.complete ? "1" : "0");
                item.put("like", String.valueOf(liked.size()));
                item.put("liked", user != null && liked.contains(user.uid) ? 1 : 0);
                videos.add(item);
                if (tryVideo == null && video.free) {
                    tryVideo = new HashMap<>();
                    tryVideo.put("pl_id", video.pl_id);
                }
            }
            data.put("videos", videos);
            data.put("video_num", String.valueOf(videos.size()));
            data.put("total_video_num", String.valueOf(course.videos.size()));
            data.put("question_num", String.valueOf(questions));
            data.put("complete_video", complete);
            int answered = user == null ? 0 : ExerciseRoutes.answersIn(state, user, course.id).size();
            data.put("complete_question", answered);
            data.put("last_study", lastStudy);
            data.put("try_video", tryVideo);
            if (questions > 0) {
                Map<String, Object> exercise = new HashMap<>();
                exercise.put("id", course.id);
                exercise.put("q_num", String.valueOf(questions));
                exercise.put("do", String.valueOf(answered));
                data.put("exercise", exercise);
            }
            return data;
        });

        server.route("postPlayEnd", request -> {
            StubState.User user = request.user();
            StubState.Video video = request.state.video(request.param("vid"));
            if (video == null) {
                throw new ApiStubServer.ApiError(40401, "video not found");
            }
            // The newest play goes last, so "continue watching" finds it at the end.
            StubState.Progress progress = user.progress.remove(video.vid);
            if (progress == null) {
                progress = new StubState.Progress();
                progress.vid = video.vid;
            }
            progress.position = Math.max(0, request.intParam("end_pos", 0));
            progress.watchedSeconds += Math.max(0, request.intParam("play_time", 0));
            if (progress.position >= video.duration) {
                progress.complete = true;
            }
            progress.time = System.currentTimeMillis();
            user.progress.put(video.vid, progress);
            return null;
        });

        server.route("postVideoLike", request -> {
            StubState.User user = request.user();
            String vid = request.param("vid");
            if (request.state.video(vid) == null) {
                throw new ApiStubServer.ApiError(40401, "video not found");
            }
            Set<String> liked = likes.computeIfAbsent(vid, k -> new LinkedHashSet<>());
            if (!liked.add(user.uid)) {
                throw new ApiStubServer.ApiError(40901, "already liked");
            }
            return null;
        });

        server.route("getVideoCommentData", request -> {
            List<Comment> all = new ArrayList<>(comments.getOrDefault(request.param("vid"), new ArrayList<>()));
            int size = Math.max(1, request.intParam("size", 20));
            List<Comment> chosen = new ArrayList<>();
            if (request.intParam("hot", 0) == 1) {
                // Hot: the most liked ones that have any like.
                all.sort(Comparator.comparingInt((Comment c) -> c.like).reversed());
                for (Comment comment : all) {
                    if (comment.like > 0 && chosen.size() < size) {
                        chosen.add(comment);
                    }
                }
            } else {
                // Normal: newest first, one page of them.
                all.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
                int from = (Math.max(1, request.intParam("page", 1)) - 1) * size;
                chosen = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
            }
            Map<String, Object> data = new HashMap<>();
            // An empty list is sent as no list: the screen hides the hot line and shows the
            // "no comments" state (shown until a list arrives) only then.
            data.put("data", chosen.isEmpty() ? null : chosen);
            Map<String, Integer> page = new HashMap<>();
            page.put("total", all.size());
            data.put("page", page);
            return data;
        });

        server.route("submitVideoComment", request -> {
            StubState.User user = request.user();
            String vid = request.param("vid");
            String content = request.param("content");
            if (request.state.video(vid) == null) {
                throw new ApiStubServer.ApiError(40401, "video not found");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new ApiStubServer.ApiError(40001, "评论不能为空");
            }
            List<Comment> list = comments.computeIfAbsent(vid, k -> new ArrayList<>());
            Comment comment = new Comment();
            comment.id = vid + "-" + (list.size() + 1);
            comment.uid = user.uid;
            comment.nick = user.nick;
            comment.avatar = request.state.avatar(user);
            comment.content = content;
            // Kept apart so two comments in one millisecond still sort newest first.
            comment.time = list.isEmpty() ? System.currentTimeMillis() : Math.max(System.currentTimeMillis(), list.get(list.size() - 1).time + 1);
            comment.dateline = String.valueOf(comment.time / 1000);
            list.add(comment);
            return null;
        });

        server.route("commitCourseEvaluation", request -> {
            StubState.User user = request.user();
            StubState.Course course = request.state.course(request.param("cid"));
            if (course == null) {
                throw new ApiStubServer.ApiError(40401, "course not found");
            }
            if (!request.state.owns(user, course)) {
                throw new ApiStubServer.ApiError(40301, "course not bought");
            }
            int star = request.intParam("star", 0);
            if (star < 1 || star > 5) {
                throw new ApiStubServer.ApiError(40001, "star must be 1 to 5");
            }
            ratings.computeIfAbsent(course.id, k -> new HashMap<>()).put(user.uid, star);
            return null;
        });

        server.route("getVideoInfoData", request -> {
            StubState.Video video = request.state.video(request.param("vid"));
            if (video == null) {
                throw new ApiStubServer.ApiError(40401, "video not found");
            }
            Map<String, String> data = new HashMap<>();
            data.put("pl_id", video.pl_id);
            data.put("title", video.title);
            data.put("pic_url", video.img);
            return data;
        });
    }

    /** The caller when a valid token came with the call; course details are open to guests. */
    private static StubState.User optionalUser(ApiStubServer.Request request) {
        try {
            return request.user();
        } catch (ApiStubServer.ApiError e) {
            return null;
        }
    }

    private static int questionCount(StubState state, String vid) {
        int count = 0;
        for (StubState.Question question : state.questions) {
            if (vid.equals(question.vid)) {
                count++;
            }
        }
        return count;
    }

    /** The average rating to one decimal ("4.5"), "0" when nobody has rated. */
    private static String average(Map<String, Integer> ratings) {
        if (ratings.isEmpty()) {
            return "0";
        }
        int sum = 0;
        for (int star : ratings.values()) {
            sum += star;
        }
        return String.valueOf(Math.round(sum * 10.0 / ratings.size()) / 10.0);
    }
}
