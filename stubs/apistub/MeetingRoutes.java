/*
 * Stand-in for the casting meeting server (the real one commands TVs and can't be had): answers
 * the meeting calls of app.meeting.MeetingUtils from what they send, keeping meetings in memory.
 * The calls post a JSON body.
 */
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MeetingRoutes {
    static final int NO_SUCH_MEETING = 40401;
    static final int NOT_HOST = 40301;

    static class Meeting {
        String roomId;
        String code;
        String host;
        final Map<String, String> members = new LinkedHashMap<>();
    }

    static void install(ApiStubServer server) {
        Map<String, Meeting> meetings = new HashMap<>();
        Map<String, String> tvRooms = new HashMap<>();
        server.route("meeting/create", request -> {
            JsonObject body = body(request);
            Meeting meeting = new Meeting();
            meeting.roomId = StubState.randomDigits(8);
            meeting.code = StubState.randomDigits(6);
            meeting.host = required(body, "userid");
            meeting.members.put(meeting.host, text(body, "nick"));
            meetings.put(meeting.roomId, meeting);
            return answer(meeting);
        });
        server.route("meeting/join", request -> {
            JsonObject body = body(request);
            String code = required(body, "mcode");
            for (Meeting meeting : meetings.values()) {
                if (meeting.code.equals(code)) {
                    meeting.members.put(required(body, "userid"), text(body, "nick"));
                    return answer(meeting);
                }
            }
            throw new ApiStubServer.ApiError(NO_SUCH_MEETING, "no meeting with this code");
        });
        server.route("meeting/push", request -> {
            JsonObject body = body(request);
            Meeting meeting = meeting(meetings, body);
            tvRooms.put(required(body, "ruid") + "/" + required(body, "rappid"), meeting.roomId);
            request.answerField("status", "1");
            return null;
        });
        server.route("meeting/tvInfo", request -> {
            JsonObject body = body(request);
            String roomId = tvRooms.get(required(body, "ruid") + "/" + required(body, "rappid"));
            if (roomId == null || !meetings.containsKey(roomId)) {
                throw new ApiStubServer.ApiError(NO_SUCH_MEETING, "no meeting on this TV");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("roomid", roomId);
            return data;
        });
        server.route("meeting/users", request -> {
            List<Map<String, String>> users = new ArrayList<>();
            for (Map.Entry<String, String> member : meeting(meetings, body(request)).members.entrySet()) {
                Map<String, String> user = new HashMap<>();
                user.put("userid", member.getKey());
                user.put("nick", member.getValue());
                users.add(user);
            }
            return users;
        });
        server.route("meeting/leave", request -> {
            JsonObject body = body(request);
            meeting(meetings, body).members.remove(required(body, "yuid"));
            return null;
        });
        server.route("meeting/close", request -> {
            JsonObject body = body(request);
            Meeting meeting = meeting(meetings, body);
            if (!meeting.host.equals(required(body, "yuid"))) {
                throw new ApiStubServer.ApiError(NOT_HOST, "only the host closes a meeting");
            }
            meetings.remove(meeting.roomId);
            return null;
        });
    }

    /** The JSON body; a call without a session token is refused. */
    private static JsonObject body(ApiStubServer.Request request) throws ApiStubServer.ApiError {
        JsonObject body = request.json;
        if (text(body, "token").isEmpty()) {
            throw new ApiStubServer.ApiError(ApiStubServer.TOKEN_INVALID, "no session token");
        }
        return body;
    }

    private static Meeting meeting(Map<String, Meeting> meetings, JsonObject body) throws ApiStubServer.ApiError {
        Meeting meeting = meetings.get(required(body, "roomid"));
        if (meeting == null) {
            throw new ApiStubServer.ApiError(NO_SUCH_MEETING, "no such meeting");
        }
        return meeting;
    }

    private static Map<String, Object> answer(Meeting meeting) {
        Map<String, Object> data = new HashMap<>();
        data.put("roomid", meeting.roomId);
        data.put("mcode", meeting.code);
        data.put("status", 1);
        return data;
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String required(JsonObject body, String name) throws ApiStubServer.ApiError {
        String value = text(body, name);
        if (value.isEmpty()) {
            throw new ApiStubServer.ApiError(40001, name + " missing");
        }
        return value;
    }
}
