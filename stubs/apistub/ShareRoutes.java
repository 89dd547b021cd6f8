/*
 * Part of the API stand-in: the user's invite (the code is the user's id; users who registered
 * with it name it in invitedBy) and the log of shares.
 */
package apistub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShareRoutes {
    static final int BAD_REQUEST = 40004;
    /** Share sources: 1 invite, 2 package, 3 video, 4 exercise. */
    static final int MAX_PID = 4;

    static class ShareLog {
        String uid;
        String channel;
        int pid;
        long time;
    }

    static void install(ApiStubServer server) {
        List<ShareLog> log = new ArrayList<>();

        server.route("getAppShareCode", request -> {
            StubState.User user = request.user();
            List<Map<String, String>> invited = new ArrayList<>();
            for (StubState.User other : request.state.users) {
                if (user.uid.equals(other.invitedBy)) {
                    Map<String, String> info = new LinkedHashMap<>();
                    info.put("nick", other.nick);
                    info.put("avatar", request.state.avatar(other));
                    info.put("phone", other.phone.substring(0, 3) + "****" + other.phone.substring(other.phone.length() - 4));
                    invited.add(info);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inviteid", user.uid);
            // No pictures of its own: null, as the image loader takes no empty address.
            data.put("link", null);
            data.put("img", null);
            data.putAll(request.state.inviteBackground);
            data.put("share_title", user.nick + "邀请你一起学初中物理");
            data.put("share_desc", "注册时填写邀请码" + user.uid + "，和我一起学习");
            data.put("list", invited);
            return data;
        });
        server.route("postShareLog", request -> {
            StubState.User user = request.user();
            String channel = request.param("channel") == null ? "" : request.param("channel");
            int pid = request.intParam("pid", 0);
            if (pid < 1 || pid > MAX_PID || !Arrays.asList("weixin", "qq", "weibo", "").contains(channel)) {
                throw new ApiStubServer.ApiError(BAD_REQUEST, "bad share log");
            }
            ShareLog entry = new ShareLog();
            entry.uid = user.uid;
            entry.channel = channel;
            entry.pid = pid;
            entry.time = System.currentTimeMillis();
            log.add(entry);
            return null;
        });
    }
}
