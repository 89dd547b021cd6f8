/*
 * The API stand-in's exercise and learning statistics calls: the questions of each episode
 * (StubState.questions), each user's answer log (right answers earn credits once), episode
 * results, question feedback, and statistics computed from the answers and play records.
 */
package apistub;

import apistub.StubState.Answer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ExerciseRoutes {
    static final int CREDITS_PER_RIGHT = 10;
    static final int NONE_LEFT = 40001;
    static final int ALREADY_ANSWERED = 40002;
    static final int BAD_INPUT = 40003;
    static final int NOT_BOUGHT = 40301;
    static final int NOT_VIP = 40302;
    static final int NOT_FOUND = 40401;

    static void install(ApiStubServer server) {
        Map<String, List<Answer>> answers = server.state.answers;

        server.route("getVideoQuestion", request -> {
            StubState.User user = request.user();
            String vid = String.valueOf(request.intParam("vid", 0));
            checkAccess(request.state, user, vid);
            List<StubState.Question> all = questionsOf(request.state, vid);
            List<Answer> done = answersIn(request.state, user, vid);
            int lastQid = request.intParam("last_qid", 0);
            StubState.Question next = null;
            for (StubState.Question question : all) {
                if (answerTo(done, question.id) == null && (next == null || (next.id <= lastQid && question.id > lastQid))) {
                    next = question;
                }
            }
            if (next == null) {
                throw new ApiStubServer.ApiError(NONE_LEFT, "本集题目已全部做完");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("question", question(next));
            data.put("answered_credits", credits(done));
            data.put("total_credits", all.size() * CREDITS_PER_RIGHT * request.state.creditMultiple);
            data.put("correct_rate", String.valueOf(rate(done)));
            data.put("current", all.indexOf(next) + 1);
            data.put("total", all.size());
            return data;
        });
        server.route("postSubmitAnswer", request -> {
            StubState.User user = request.user();
            StubState.Question question = questionById(request.state, request.intParam("qid", 0));
            checkAccess(request.state, user, question.vid);
            String choice = request.param("answer");
            if (choice == null || choice.isEmpty()) {
                throw new ApiStubServer.ApiError(BAD_INPUT, "请选择答案");
            }
            List<Answer> log = answers.computeIfAbsent(user.uid, uid -> new ArrayList<>());
            if (answerTo(log, question.id) != null) {
                throw new ApiStubServer.ApiError(ALREADY_ANSWERED, "本题已作答");
            }
            Answer answer = new Answer();
            answer.qid = question.id;
            answer.vid = question.vid;
            answer.answer = choice;
            answer.right = question.answer.equalsIgnoreCase(choice);
            answer.credits = answer.right ? CREDITS_PER_RIGHT * request.state.creditMultiple : 0;
            answer.seconds = request.intParam("seconds", 0);
            answer.time = System.currentTimeMillis();
            log.add(answer);
            int before = user.credits;
            if (answer.credits > 0) {
                user.credits += answer.credits;
                StubState.CreditEntry entry = new StubState.CreditEntry();
                entry.uid = user.uid;
                entry.time = answer.time;
                entry.credits = answer.credits;
                request.state.creditLog.add(entry);
            }
            List<Answer> done = answersIn(request.state, user, question.vid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("istrue", answer.right ? 1 : 0);
            data.put("credits", answer.credits);
            data.put("multiple", request.state.creditMultiple);
            data.put("level_up", before / 100 != user.credits / 100 ? 1 : 0);
            data.put("complete", done.size() == questionsOf(request.state, question.vid).size() ? 1 : 0);
            data.put("correct_rate", String.valueOf(rate(done)));
            return data;
        });
        server.route("getExcersizeResult", request -> {
            StubState.User user = request.user();
            String vid = String.valueOf(request.intParam("vid", 0));
            StubState.Video video = request.state.video(vid);
            StubState.Course course = request.state.course(vid);
            if (video == null && course == null) {
                throw new ApiStubServer.ApiError(NOT_FOUND, "没有这集视频");
            }
            List<Answer> done = answersIn(request.state, user, vid);
            int credits = credits(done);
            int rate = rate(done);
            int others = 0;
            int below = 0;
            for (StubState.User other : request.state.users) {
                if (!other.uid.equals(user.uid)) {
                    others++;
                    if (credits(answersIn(request.state, other, vid)) < credits) {
                        below++;
                    }
                }
            }
            boolean complete = done.size() == questionsOf(request.state, vid).size();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("credits", String.valueOf(credits));
            data.put("correct_rate", rate);
            data.put("defeat", others == 0 ? 0 : below * 100 / others);
            data.put("ex", Math.min(4, rate / 20));
            data.put("islottery", complete && rate == 100 ? 1 : 0);
            data.put("complete", complete ? 1 : 0);
            Map<String, Object> videoData = new LinkedHashMap<>();
            videoData.put("title", video == null ? course.title : video.title);
            data.put("video", videoData);
            return data;
        });
        server.route("postExcerciseFeedback", request -> {
            StubState.User user = request.user();
            StubState.Question question = questionById(request.state, request.intParam("qid", 0));
            int type = request.intParam("type", 0);
            String content = request.param("content");
            if (type < 1 || type > 5) {
                throw new ApiStubServer.ApiError(BAD_INPUT, "请选择问题类型");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new ApiStubServer.ApiError(BAD_INPUT, "请输入问题描述");
            }
            return null;
        });
        server.route("getQuestion", request -> {
            StubState.User user = request.user();
            StubState.Question question = questionById(request.state, request.intParam("qid", 0));
            checkAccess(request.state, user, question.vid);
            return question(question);
        });
        server.route("getVideoQuestions", request -> {
            StubState.User user = request.user();
            String vid = request.param("vid");
            checkAccess(request.state, user, vid);
            List<Map<String, Object>> list = new ArrayList<>();
            for (StubState.Question question : questionsOf(request.state, vid)) {
                list.add(question(question));
            }
            return list;
        });
        server.route("getVideoRank", request -> {
            StubState.User user = checkVip(request.user());
            List<StubState.User> users = new ArrayList<>(request.state.users);
            users.sort((a, b) -> a.credits != b.credits ? b.credits - a.credits : a.uid.compareTo(b.uid));
            List<Map<String, Object>> list = new ArrayList<>();
            for (StubState.User one : users) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", one.uid);
                row.put("nick", one.nick);
                row.put("avatar", request.state.avatar(one));
                row.put("credits", String.valueOf(one.credits));
                list.add(row);
            }
            int seconds = 0;
            int complete = 0;
            for (StubState.Progress progress : user.progress.values()) {
                seconds += progress.watchedSeconds;
                complete += progress.complete ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("videos", user.progress.size());
            data.put("complete_videos", complete);
            data.put("minutes", seconds / 60);
            data.put("my_rank", users.indexOf(user) + 1);
            data.put("list", list);
            return data;
        });
        server.route("getQuestionStatistics", request -> {
            StubState.User user = checkVip(request.user());
            List<Answer> log = answers.getOrDefault(user.uid, Collections.emptyList());
            int right = 0;
            List<String> vids = new ArrayList<>();
            for (Answer answer : log) {
                right += answer.right ? 1 : 0;
                if (!vids.contains(answer.vid)) {
                    vids.add(answer.vid);
                }
            }
            int complete = 0;
            for (String vid : vids) {
                complete += answersIn(request.state, user, vid).size() == questionsOf(request.state, vid).size() ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("answered", log.size());
            data.put("right", right);
            data.put("correct_rate", rate(log));
            data.put("credits", credits(log));
            data.put("complete_videos", complete);
            return data;
        });
        server.route("getQuestionRecords", request -> {
            StubState.User user = request.user();
            int subject = request.intParam("subject", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Answer answer : answers.getOrDefault(user.uid, Collections.emptyList())) {
                StubState.Video video = request.state.video(answer.vid);
                StubState.Course course = request.state.course(video.cid);
                if (course.subject != subject) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("question", question(questionById(request.state, answer.qid)));
                row.put("answer", answer.answer);
                row.put("istrue", answer.right ? 1 : 0);
                row.put("video_title", video.title);
                row.put("course_title", course.title);
                row.put("time", answer.time);
                list.add(0, row);
            }
            return list;
        });
    }

    /**
     * Questions of a video's episode need the video free, its course owned, or VIP on a VIP course;
     * a course's questions (its id in place of a video's) need the course owned.
     */
    static void checkAccess(StubState state, StubState.User user, String vid) throws ApiStubServer.ApiError {
        StubState.Video video = vid == null ? null : state.video(vid);
        StubState.Course course = vid == null ? null : state.course(vid);
        if (video == null && course == null) {
            throw new ApiStubServer.ApiError(NOT_FOUND, "没有这集视频");
        }
        if (video == null ? !state.owns(user, course) : !video.free && !state.owns(user, state.course(video.cid))) {
            throw new ApiStubServer.ApiError(NOT_BOUGHT, "请先购买课程");
        }
    }

    static StubState.User checkVip(StubState.User user) throws ApiStubServer.ApiError {
        if (user.vipUntil <= System.currentTimeMillis()) {
            throw new ApiStubServer.ApiError(NOT_VIP, "开通会员后可查看学习统计");
        }
        return user;
    }

    /** The videos an exercise id stands for: a video's own id, or a course's id for all its videos. */
    static List<String> vidsOf(StubState state, String id) {
        StubState.Course course = state.course(id);
        return course == null ? Collections.singletonList(id) : course.videos;
    }

    static List<StubState.Question> questionsOf(StubState state, String vid) {
        List<StubState.Question> list = new ArrayList<>();
        List<String> vids = vidsOf(state, vid);
        for (StubState.Question question : state.questions) {
            if (vids.contains(question.vid)) {
                list.add(question);
            }
        }
        list.sort((a, b) -> a.id - b.id);
        return list;
    }

    static StubState.Question questionById(StubState state, int qid) throws ApiStubServer.ApiError {
        for (StubState.Question question : state.questions) {
            if (question.id == qid) {
                return question;
            }
        }
        throw new ApiStubServer.ApiError(NOT_FOUND, "没有这道题");
    }

    /** The user's answers to the questions of a video, or of a course (its id in place of a video's). */
    static List<Answer> answersIn(StubState state, StubState.User user, String vid) {
        List<Answer> list = new ArrayList<>();
        List<String> vids = vidsOf(state, vid);
        for (Answer answer : state.answers.getOrDefault(user.uid, Collections.emptyList())) {
            if (vids.contains(answer.vid)) {
                list.add(answer);
            }
        }
        return list;
    }

    static Answer answerTo(List<Answer> answers, int qid) {
        for (Answer answer : answers) {
            if (answer.qid == qid) {
                return answer;
            }
        }
        return null;
    }

    static int credits(List<Answer> answers) {
        int sum = 0;
        for (Answer answer : answers) {
            sum += answer.credits;
        }
        return sum;
    }

    /** Percentage of right answers, rounded down; 0 when nothing is answered. */
    static int rate(List<Answer> answers) {
        int right = 0;
        for (Answer answer : answers) {
            right += answer.right ? 1 : 0;
        }
        return answers.isEmpty() ? 0 : right * 100 / answers.size();
    }

    /** A question in the app's form: options under A–D. */
    static Map<String, Object> question(StubState.Question question) {
        Map<String, Object> options = new LinkedHashMap<>();
        options.put("A", question.a);
        options.put("B", question.b);
        options.put("C", question.c);
        options.put("D", question.d);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", question.id);
        data.put("question", question.question);
        data.put("options", options);
        data.put("answer", question.answer);
        data.put("hard", question.hard);
        data.put("description", question.description);
        return data;
    }
}
