/*
 * The API stand-in's catalogue calls: chapter data (versions, grades, modules, courses and
 * packages of a subject), packages and customized packages, each user's cart and courses, orders
 * from cart items, and course search.
 */
package apistub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CatalogueRoutes {
    static final int HOT_WORDS = 6;

    static void install(ApiStubServer server) {
        // keyword -> how often a search for it found something (this server's own count)
        Map<String, Integer> searchCounts = new HashMap<>();

        server.route("getChapterData", request -> {
            StubState state = request.state;
            StubState.User user = optionalUser(request);
            int subject = request.intParam("subject", 0);
            int version = request.intParam("version_id", -1);
            int grade = request.intParam("grade_id", -1);
            int module = request.intParam("module_id", -1);
            List<StubState.Version> versions = new ArrayList<>(state.versions);
            List<Map<String, Object>> courses = new ArrayList<>();
            List<String> courseIds = new ArrayList<>();
            for (StubState.Course course : state.courses) {
                // A filter of -1 matches everything, and a course whose version is -1 matches any
                // requested version. For example, version_id=2 keeps courses of version 2 and of
                // version -1.
                if (course.subject == subject && (version == -1 || course.version == -1 || course.version == version)
                        && (grade == -1 || course.grade == grade) && (module == -1 || course.module == module)) {
                    courses.add(course(state, user, course));
                    courseIds.add(course.id);
                }
            }
            List<Map<String, Object>> packages = new ArrayList<>();
            for (StubState.Package pack : state.packages) {
                // A package is listed when it shares at least one course with the filtered
                // courses.
                if (!java.util.Collections.disjoint(pack.courses, courseIds)) {
                    packages.add(pack(pack));
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("versions", versions);
            data.put("modules", state.modules);
            data.put("course", courses);
            data.put("packages", packages);
            return data;
        });
        server.route("getNumShopCar", request -> {
            StubState.User user = optionalUser(request);
            Map<String, Integer> data = new HashMap<>();
            data.put("count", user == null ? 0 : user.cartCourses.size() + user.cartPackages.size());
            return data;
        });
        server.route("postAddShopCar", request -> {
            StubState.User user = request.user();
            String id = request.param("id");
            boolean isPackage = request.intParam("type", 0) == 1;
            List<String> cart = isPackage ? user.cartPackages : user.cartCourses;
            // type=1 means a package and any other value means a course. An item already in the
            // cart answers exist=1 and is not added a second time.
            if (isPackage ? request.state.pack(id) == null : request.state.course(id) == null) {
                throw new ApiStubServer.ApiError(40401, "no such item");
            }
            if (isPackage ? user.ownedPackages.contains(id) : user.ownedCourses.contains(id)) {
                throw new ApiStubServer.ApiError(40901, "already bought");
            }
            Map<String, Integer> data = new HashMap<>();
            data.put("exist", cart.contains(id) ? 1 : 0);
            if (!cart.contains(id)) {
                cart.add(id);
            }
            return data;
        });
        server.route("postDelShopCar", request -> {
            StubState.User user = request.user();
            String courseId = request.param("course_id");
            String packageId = request.param("package_id");
            if (courseId != null && !courseId.isEmpty()) {
                user.cartCourses.remove(courseId);
            } else if (packageId != null && !packageId.isEmpty()) {
                user.cartPackages.remove(packageId);
            } else {
                throw new ApiStubServer.ApiError(40001, "no item given");
            }
            return new HashMap<>();
        });
        server.route("getShopCarList", request -> {
            StubState.User user = request.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : user.cartCourses) {
                StubState.Course course = request.state.course(id);
                items.add(cartItem(id, 0, course.title, course.img, course.price));
            }
            for (String id : user.cartPackages) {
                StubState.Package pack = request.state.pack(id);
                items.add(cartItem(id, 1, pack.title, pack.img, pack.price));
            }
            return items;
        });
        server.route("postSubmitOrder", request -> {
            StubState.User user = request.user();
            List<String> courseIds = ids(request.param("course_ids"));
            List<String> packageIds = ids(request.param("package_ids"));
            if (courseIds.isEmpty() && packageIds.isEmpty()) {
                throw new ApiStubServer.ApiError(40001, "no items to order");
            }
            for (String id : courseIds) {
                if (request.state.course(id) == null) {
                    throw new ApiStubServer.ApiError(40401, "no such course " + id);
                }
            }
            for (String id : packageIds) {
                if (request.state.pack(id) == null) {
                    throw new ApiStubServer.ApiError(40401, "no such package " + id);
                }
            }
            StubState.Order order = request.state.createOrder(user, courseIds, packageIds);
            Map<String, Integer> data = new HashMap<>();
            data.put("id", order.id);
            return data;
        });
        server.route("getCustomizedConditionData", request -> {
            List<String> textbooks = new ArrayList<>();
            Map<String, String> grades = new LinkedHashMap<>();
            for (StubState.Version version : textbooks(request.state)) {
                textbooks.add(version.name);
                for (StubState.Grade grade : version.grades) {
                    grades.put(String.valueOf(grade.id), grade.name);
                }
            }
            Map<String, Object> versions = new HashMap<>();
            versions.put("0", textbooks);
            Map<String, Object> data = new HashMap<>();
            data.put("versions", versions);
            data.put("grade", grades);
            return data;
        });
        server.route("getCustomizedPackageData", request -> {
            int grade = request.intParam("grade", -1);
            int textbook = request.intParam("textbook", -1);
            List<StubState.Version> textbooks = textbooks(request.state);
            if (textbook < 0 || textbook >= textbooks.size()) {
                throw new ApiStubServer.ApiError(40001, "no such textbook");
            }
            List<Map<String, Object>> packages = new ArrayList<>();
            for (StubState.Package pack : request.state.packages) {
                if (pack.grade == grade && pack.version == textbooks.get(textbook).id) {
                    packages.add(pack(pack));
                }
            }
            return packages;
        });
        server.route("getPackageListData", request -> {
            List<Map<String, Object>> packages = new ArrayList<>();
            for (StubState.Package pack : request.state.packages) {
                packages.add(pack(pack));
            }
            return packages;
        });
        server.route("getPackageDetailInfo", request -> {
            StubState state = request.state;
            StubState.User user = optionalUser(request);
            StubState.Package pack = state.pack(request.param("id"));
            if (pack == null) {
                throw new ApiStubServer.ApiError(40401, "no such package");
            }
            Map<String, Object> data = pack(pack);
            List<Map<String, Object>> courses = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            int videos = 0;
            int questions = 0;
            for (String id : pack.courses) {
                StubState.Course course = state.course(id);
                Map<String, Object> item = new HashMap<>();
                item.put("id", course.id);
                item.put("title", course.title);
                item.put("img", image(course.img));
                courses.add(item);
                titles.add(course.title);
                videos += course.videos.size();
                questions += questionCount(state, course);
            }
            data.put("courses", courses);
            data.put("desc", "包含课程：" + String.join("、", titles));
            data.put("desc_img", pack.detailImg == null ? null : state.baseUrl + pack.detailImg);
            data.put("video_num", videos);
            data.put("question_num", questions);
            data.put("in_cart", user != null && user.cartPackages.contains(pack.id) ? 1 : 0);
            data.put("is_buy", user != null && user.ownedPackages.contains(pack.id) ? 1 : 0);
            return data;
        });
        server.route("getMyCourses", request -> {
            StubState state = request.state;
            StubState.User user = request.user();
            List<Map<String, Object>> courses = new ArrayList<>();
            for (StubState.Course course : state.courses) {
                if (!state.owns(user, course)) {
                    continue;
                }
                int completeVideos = 0;
                for (String vid : course.videos) {
                    StubState.Progress progress = user.progress.get(vid);
                    if (progress != null && progress.complete) {
                        completeVideos++;
                    }
                }
                Map<String, Object> item = new HashMap<>();
                item.put("cid", course.id);
                item.put("sid", String.valueOf(course.subject));
                item.put("mid", String.valueOf(course.module));
                item.put("img", image(course.img));
                item.put("title", course.title);
                item.put("videos", String.valueOf(course.videos.size()));
                item.put("total_videos", String.valueOf(course.videos.size()));
                item.put("total_questions", String.valueOf(questionCount(state, course)));
                item.put("complete_videos", completeVideos);
                item.put("complete_questions", ExerciseRoutes.answersIn(state, user, course.id).size());
                // A bought course does not expire (0: not shown); one reached through VIP or the
                // new-user gift lasts as long as the longer of the two.
                long left = Math.max(course.vip ? user.vipUntil : 0, user.allCoursesUntil) - System.currentTimeMillis();
                // Days left are rounded up. With 1 ms left, (1+86399999)/86400000 gives 1 day, and
                // a time already past gives 0 or less.
                item.put("expire_day", user.ownedCourses.contains(course.id) ? 0 : (int) ((left + 86399999L) / 86400000L));
                courses.add(item);
            }
            return courses;
        });
        server.route("getSearchData", request -> {
            StubState state = request.state;
            String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim().toLowerCase();
            List<Map<String, Object>> chapters = new ArrayList<>();
            List<Map<String, Object>> videos = new ArrayList<>();
            if (!keyword.isEmpty()) {
                for (StubState.Course course : state.courses) {
                    if (course.title.toLowerCase().contains(keyword) || course.desc.toLowerCase().contains(keyword)) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("id", course.id);
                        item.put("title", course.title);
                        chapters.add(item);
                    }
                }
                for (StubState.Video video : state.videos) {
                    if (video.title.toLowerCase().contains(keyword)) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("vid", video.vid);
                        item.put("cid", video.cid);
                        item.put("title", video.title);
                        videos.add(item);
                    }
                }
                if (!chapters.isEmpty() || !videos.isEmpty()) {
                    searchCounts.merge(keyword, 1, Integer::sum);
                }
            }
            // Hot words: the keywords most often found, then course titles to fill the list.
            List<String> hot = new ArrayList<>(searchCounts.keySet());
            // The most-found keywords come first. Keywords with equal counts have no fixed order,
            // since they come from a HashMap key set.
            hot.sort((a, b) -> searchCounts.get(b) - searchCounts.get(a));
            for (StubState.Course course : state.courses) {
                if (!hot.contains(course.title)) {
                    hot.add(course.title);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("hot", hot.subList(0, Math.min(HOT_WORDS, hot.size())));
            data.put("chapter", chapters);
            data.put("video", videos);
            return data;
        });
    }

    /** The caller when the call carries a token (a guest may browse); an expired token is refused. */
    private static StubState.User optionalUser(ApiStubServer.Request request) throws ApiStubServer.ApiError {
        String token = request.param("token");
        return token == null || token.isEmpty() ? null : request.user();
    }

    /** The textbooks a package can be customized for: the versions other than "all". */
    private static List<StubState.Version> textbooks(StubState state) {
        List<StubState.Version> textbooks = new ArrayList<>();
        for (StubState.Version version : state.versions) {
            if (version.id != -1) {
                textbooks.add(version);
            }
        }
        return textbooks;
    }

    private static Map<String, Object> course(StubState state, StubState.User user, StubState.Course course) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", course.id);
        item.put("module", course.module);
        item.put("title", course.title);
        item.put("img", image(course.img));
        item.put("desc", course.desc);
        item.put("price", String.valueOf(course.price));
        item.put("yprice", String.valueOf(course.yprice));
        item.put("videos", course.videos.size());
        item.put("in_cart", user != null && user.cartCourses.contains(course.id) ? 1 : 0);
        item.put("is_buy", user != null && state.owns(user, course) ? 1 : 0);
        return item;
    }

    private static Map<String, Object> pack(StubState.Package pack) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", pack.id);
        item.put("title", pack.title);
        item.put("img", image(pack.img));
        item.put("price", String.valueOf(pack.price));
        item.put("yprice", String.valueOf(pack.yprice));
        item.put("course_num", pack.courses.size());
        return item;
    }

    private static Map<String, Object> cartItem(String id, int type, String title, String img, int price) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("type", type);
        item.put("title", title);
        item.put("img", image(img));
        item.put("price", price);
        return item;
    }

    /** No image is answered as none (null), as the app's image loads take no empty path. */
    private static String image(String url) {
        return url == null || url.isEmpty() ? null : url;
    }

    private static int questionCount(StubState state, StubState.Course course) {
        int count = 0;
        for (StubState.Question question : state.questions) {
            if (course.videos.contains(question.vid)) {
                count++;
            }
        }
        return count;
    }

    /** The ids of a comma-separated list, blanks left out. */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        if (list != null) {
            for (String id : Arrays.asList(list.split(","))) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }
}
