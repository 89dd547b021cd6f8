/*
 * The API stand-in's profile calls: the profile (name, nick, sex, birthday, email, place, school,
 * grade and class, avatar), the bound third-party accounts, the phone and the password. The
 * regions, schools and grades to choose from are a small fixed table here.
 */
package apistub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileRoutes {
    /** Grade key -> name; "1000" is "no grade". */
    static final Map<String, String> GRADES = new LinkedHashMap<>();
    /** Region id -> {parent id ("0" for a province), name}; a district is a region of level 3. */
    static final Map<String, String[]> REGIONS = new LinkedHashMap<>();
    /** School id -> {district id, name, grade keys it takes}. */
    static final Map<String, String[]> SCHOOLS = new LinkedHashMap<>();
    static final int MAX_CLASSES = 50;
    static final String[] PLATFORMS = {"qq", "weixin", "weibo"};

    static {
        GRADES.put("7", "七年级");
        GRADES.put("8", "八年级");
        GRADES.put("9", "九年级");
        GRADES.put("1000", "未选择");
        region("11", "0", "北京市");
        region("1101", "11", "北京市");
        region("110101", "1101", "东城区");
        region("110108", "1101", "海淀区");
        region("31", "0", "上海市");
        region("3101", "31", "上海市");
        region("310104", "3101", "徐汇区");
        region("310115", "3101", "浦东新区");
        SCHOOLS.put("501", new String[]{"110101", "东城第一中学", "7,8,9"});
        SCHOOLS.put("502", new String[]{"110108", "海淀实验中学", "7,8,9"});
        SCHOOLS.put("503", new String[]{"110108", "海淀外国语学校初中部", "7,8"});
        SCHOOLS.put("504", new String[]{"310104", "徐汇区第二中学", "7,8,9"});
        SCHOOLS.put("505", new String[]{"310115", "浦东育才学校", "7,8,9"});
    }

    private static void region(String id, String parent, String name) {
        REGIONS.put(id, new String[]{parent, name});
    }

    static void install(ApiStubServer server) throws IOException {
        final File avatarDir = Files.createTempDirectory("apistub-avatars").toFile();
        avatarDir.deleteOnExit();

        server.route("getPersonalDetail", request -> {
            StubState.User user = request.user();
            Map<String, Object> detail = new LinkedHashMap<>();
            Map<String, Object> grades = new LinkedHashMap<>();
            for (Map.Entry<String, String> grade : GRADES.entrySet()) {
                grades.put(grade.getKey(), named(null, grade.getValue()));
            }
            detail.put("grades", grades);
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (StubState.Subject subject : request.state.subjects) {
                Map<String, Object> item = named(String.valueOf(subject.id), subject.name);
                item.put("chose", user.subjects.contains(subject.id) ? 1 : 0);
                subjects.add(item);
            }
            detail.put("subjects", subjects);
            detail.put("user", profile(request.state, user));
            return detail;
        });
        server.route("postProfileAvatar", request -> {
            StubState.User user = request.user();
            String avatar = request.param("avatar");
            byte[] image;
            try {
                image = avatar == null ? new byte[0] : Base64.getMimeDecoder().decode(avatar);
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                throw new ApiStubServer.ApiError(40007, "invalid image");
            }
            File file = new File(avatarDir, user.uid + "-" + System.currentTimeMillis() + ".jpg");
            try {
                Files.write(file.toPath(), image);
            } catch (IOException e) {
                throw new ApiStubServer.ApiError(50000, "avatar not saved");
            }
            file.deleteOnExit();
            user.avatar = file.toURI().toString();
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("avatar", user.avatar);
            return answer;
        });
        server.route("postUpdateProfile", request -> {
            update(request.user(), request.param("field"), request.param("value"));
            return null;
        });
        server.route("postUnbind", request -> {
            StubState.User user = request.user();
            String type = request.param("type");
            if (!bound(user, type)) {
                throw new ApiStubServer.ApiError(40006, "account not bound");
            }
            user.openids.remove(type);
            user.openids.remove(type + "_app");
            return null;
        });
        server.route("getRegions", request -> {
            String parent = request.param("parent_id") == null ? "0" : request.param("parent_id");
            List<Map<String, Object>> regions = new ArrayList<>();
            for (Map.Entry<String, String[]> region : REGIONS.entrySet()) {
                if (region.getValue()[0].equals(parent)) {
                    regions.add(named(region.getKey(), region.getValue()[1]));
                }
            }
            return regions;
        });
        server.route("getSchools", request -> {
            String area = request.param("area_id");
            String grade = request.param("grade_id");
            List<Map<String, Object>> schools = new ArrayList<>();
            for (Map.Entry<String, String[]> school : SCHOOLS.entrySet()) {
                if (school.getValue()[0].equals(area) && takes(school.getValue(), grade)) {
                    schools.add(named(school.getKey(), school.getValue()[1]));
                }
            }
            return schools;
        });
        server.route("postBindPhone", request -> {
            StubState.User user = request.user();
            String phone = request.param("phone");
            String sent = phone == null ? null : request.state.smsCodes.get(phone);
            if (sent == null || !sent.equals(request.param("code"))) {
                throw new ApiStubServer.ApiError(40003, "wrong SMS code");
            }
            StubState.User owner = request.state.userByPhone(phone);
            if (owner != null && owner != user) {
                throw new ApiStubServer.ApiError(50001, "phone already registered");
            }
            request.state.smsCodes.remove(phone);
            user.phone = phone;
            return null;
        });
        server.route("postChangePassword", request -> {
            StubState.User user = request.user();
            if (user.password == null || !user.password.equals(request.param("old_password"))) {
                throw new ApiStubServer.ApiError(40002, "wrong password");
            }
            String password = request.param("new_password");
            if (password == null || password.length() < 6) {
                throw new ApiStubServer.ApiError(40004, "password too short");
            }
            user.password = password;
            return null;
        });
    }

    /** Sets one profile field after checking the value. */
    static void update(StubState.User user, String field, String value) throws ApiStubServer.ApiError {
        if (value == null) {
            value = "";
        }
        value = value.trim();
        switch (field == null ? "" : field) {
            case "username":
            case "nick":
                if (value.isEmpty() || value.length() > 20) {
                    throw new ApiStubServer.ApiError(40010, "invalid " + field);
                }
                if (field.equals("nick")) {
                    user.nick = value;
                } else {
                    user.username = value;
                }
                break;
            case "sex":
                if (!value.equals("0") && !value.equals("1")) {
                    throw new ApiStubServer.ApiError(40010, "invalid sex");
                }
                user.sex = value;
                break;
            case "birthday":
                user.birthday = checkBirthday(value);
                break;
            case "email":
                if (!value.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                    throw new ApiStubServer.ApiError(40010, "invalid email");
                }
                user.email = value;
                break;
            case "area":
                if (level(value) != 3) {
                    throw new ApiStubServer.ApiError(40010, "unknown district");
                }
                if (!value.equals(user.area)) {
                    user.school = null;
                }
                user.area = value;
                break;
            case "school":
                String[] school = SCHOOLS.get(value);
                if (school == null || !school[0].equals(user.area) || !takes(school, user.grade)) {
                    throw new ApiStubServer.ApiError(40010, "school not in your area and grade");
                }
                user.school = value;
                break;
            case "grade":
                if (!GRADES.containsKey(value)) {
                    throw new ApiStubServer.ApiError(40010, "unknown grade");
                }
                user.grade = value;
                if (user.school != null && !takes(SCHOOLS.get(user.school), value)) {
                    user.school = null;
                }
                break;
            case "classes":
                int classes;
                try {
                    classes = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    classes = 0;
                }
                if (classes < 1 || classes > MAX_CLASSES) {
                    throw new ApiStubServer.ApiError(40010, "invalid class");
                }
                user.classes = classes;
                break;
            default:
                throw new ApiStubServer.ApiError(40010, "unknown field " + field);
        }
    }

    /** "Y,M,D" of a real day, not in the future; kept without zero padding. */
    private static String checkBirthday(String value) throws ApiStubServer.ApiError {
        String[] parts = value.split(",");
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            Calendar date = Calendar.getInstance();
            date.setLenient(false);
            date.clear();
            date.set(year, month - 1, day);
            if (parts.length == 3 && date.getTimeInMillis() <= System.currentTimeMillis()) {
                return year + "," + month + "," + day;
            }
        } catch (RuntimeException e) {
            // not a date: refused below
        }
        throw new ApiStubServer.ApiError(40010, "invalid birthday");
    }

    /** 1 province, 2 city, 3 district; 0 unknown. */
    private static int level(String id) {
        int level = 0;
        while (id != null && REGIONS.containsKey(id)) {
            level++;
            id = REGIONS.get(id)[0];
        }
        return level;
    }

    private static boolean takes(String[] school, String grade) {
        return grade != null && ("," + school[2] + ",").contains("," + grade + ",");
    }

    private static boolean bound(StubState.User user, String platform) {
        return platform != null && (user.openids.containsKey(platform) || user.openids.containsKey(platform + "_app"));
    }

    private static Map<String, Object> named(String id, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        if (id != null) {
            item.put("id", id);
        }
        item.put("name", name);
        return item;
    }

    /** The user as PersonalDetailBean.user: unset parts are null (area id "0" if no area). */
    private static Map<String, Object> profile(StubState state, StubState.User user) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("avatar", state.avatar(user));
        profile.put("email", user.email);
        profile.put("username", user.username);
        profile.put("nick", user.nick);
        profile.put("sex", user.sex);
        String[] birthday = user.birthday == null ? new String[]{"", "", ""} : user.birthday.split(",");
        profile.put("birthday_year", birthday[0]);
        profile.put("birthday_month", birthday[1]);
        profile.put("birthday_day", birthday[2]);
        profile.put("grade", user.grade);
        profile.put("classes", String.valueOf(user.classes));
        if (level(user.area) == 3) {
            String city = REGIONS.get(user.area)[0];
            String province = REGIONS.get(city)[0];
            profile.put("province", named(province, REGIONS.get(province)[1]));
            profile.put("city", named(city, REGIONS.get(city)[1]));
            profile.put("area", named(user.area, REGIONS.get(user.area)[1]));
        }
        if (user.school != null) {
            profile.put("school", named(user.school, SCHOOLS.get(user.school)[1]));
        }
        for (String platform : PLATFORMS) {
            profile.put("openid_" + platform, bound(user, platform) ? 1 : 0);
        }
        return profile;
    }
}
