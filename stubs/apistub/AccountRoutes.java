package apistub;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The API stand-in's account calls: csrf token, SMS codes and the user's own data.
 */
class AccountRoutes {
    static void install(ApiStubServer server) {
        server.route("getCsrfToken", request -> {
            request.answerField("csrf_token", StubState.randomDigits(16));
            return new HashMap<>();
        });
        server.route("postSMSCode", request -> {
            String phone = request.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiStubServer.ApiError(40001, "invalid phone number");
            }
            request.state.smsCodes.put(phone, StubState.randomDigits(6));
            return null;
        });
        server.route("getPersonal", request -> {
            StubState.User user = request.user();
            Map<String, Object> personal = new HashMap<>();
            personal.put("uid", user.uid);
            personal.put("nick", user.nick);
            personal.put("avatar", user.avatar);
            personal.put("phone", user.phone);
            personal.put("unread", 0);
            personal.put("task", todayTask(request.state, user));
            return personal;
        });
    }

    /** Today's credit gains of the user: how many, and how many credits. */
    private static Map<String, String> todayTask(StubState state, StubState.User user) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int count = 0;
        int credits = 0;
        for (StubState.CreditEntry entry : state.creditLog) {
            if (entry.uid.equals(user.uid) && entry.time >= midnight.getTimeInMillis()) {
                count++;
                credits += entry.credits;
            }
        }
        Map<String, String> task = new HashMap<>();
        task.put("count", String.valueOf(count));
        task.put("credits", String.valueOf(credits));
        return task;
    }
}
