/*
 * Sends meeting requests to the server and reports their outcomes: closing, creating, joining and
 * leaving a meeting, fetching TV-side meeting info, listing users, and pushing a meeting to a TV.
 * Each public method builds a JSON body that carries the token from UserSession. It logs that body
 * with the token masked by maskToken, then posts it through the shared HttpClient with 10-second
 * connect and read timeouts. The reply arrives in a RequestCallback. Create, join, TV info and
 * push turn it into a bean or an error message for the caller's callback, the user list goes to
 * its callback only when non-empty, and close and leave only log. The only state held here is the
 * singleton; the session values are read again on every call.
 */
package app.meeting;

import android.text.TextUtils;

import com.hpplay.sdk.source.bean.JoinMeetingBean;
import com.hpplay.sdk.source.bean.MeetingBean;
import com.hpplay.sdk.source.bean.PushMeetingBean;
import com.hpplay.sdk.source.bean.TVMeetingBean;

import java.util.concurrent.TimeUnit;

import config.ApiUrls;
import http.RequestCallback;
import http.HttpClient;
import http.HttpRequest;
import log.Logger;
import parser.MeetingParser;
import parser.TVMeetingParser;
import parser.UserListParser;
import session.UserSession;
import zenleren.source.JoinMeetingCallback;
import zenleren.source.MeetingCallback;
import zenleren.source.PushMeetingCallback;
import zenleren.source.TVMeetingCallback;
import zenleren.source.UserListCallback;

import org.json.JSONObject;

public class MeetingUtils {
    /**
     * Marked volatile so that the double-checked locking in getInstance cannot hand another thread
     * a reference to an object that is not fully constructed.
     */
    private static volatile MeetingUtils instance;
    private static final String TAG = "MeetingUtils";

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MeetingUtils() {
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static MeetingUtils getInstance() {
        if (instance == null) {
            synchronized (MeetingUtils.class) {
                if (instance == null) {
                    instance = new MeetingUtils();
                }
            }
        }
        return instance;
    }

    // Request body for logging, with the session token hidden
    private static String maskToken(JSONObject params) {
        // Works on a copy made by a string round-trip, so the params object that is sent
        // afterwards keeps the real token. Writing "***" into params itself would put the mask in
        // the request body.
        try {
            JSONObject copy = new JSONObject(params.toString());
            // With org.json, putting a null token removes the key, so has() is false and the body
            // is logged without a token field.
            if (copy.has("token")) {
                copy.put("token", "***");
            }
            return copy.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes no callback, so the caller never learns the outcome. A CODE_OK reply body is logged,
     * and every other reply or build exception is only logged or dropped.
     */
    public void closeMeeting(String userId, String roomId) {
        try {
            JSONObject params = new JSONObject();
            params.put("yuid", userId);
            params.put("roomid", roomId);
            params.put("token", UserSession.get().token);
            Logger.d(TAG, "closeMeeting,url  " + ApiUrls.CLOSE_MEETING_URL + " / " + maskToken(params));
            HttpRequest request = new HttpRequest(ApiUrls.CLOSE_MEETING_URL, params.toString());
            // 10 seconds converted to 10000 milliseconds; the value is small enough that the int
            // cast loses nothing.
            request.config.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.method = HttpRequest.METHOD_POST;
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onResponse(HttpRequest request) {
                    // The checks run left to right and short-circuit, so a null request or
                    // response never reaches the code comparison.
                    if (request != null && request.response != null && request.response.code == HttpRequest.Response.CODE_OK) {
                        Logger.i(TAG, "closeMeeting,result: " + request.response.body);
                    }
                }
            };
            // The request is handed off here; the result comes back only through the callback
            // above.
            HttpClient.getInstance().send(request, callback);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

    }

    /**
     * A null bean is rejected before any request is built, with an error sent to the callback. The
     * callback itself may be null, and every call to it is guarded.
     */
    public void createMeeting(MeetingCallback callback, JoinMeetingBean bean) {
        if (bean == null) {
            Logger.e(TAG, "createMeeting,value is invalid");
            if (callback != null) {
                callback.onResult(null, "创建会议参数错误");
            }
            return;
        }
        try {
            JSONObject params = new JSONObject();
            // bean.a goes out as "userid", while "uid" and "appid" come from the current session.
            params.put("userid", bean.a);
            params.put("uid", UserSession.get().getUid());
            params.put("appid", UserSession.get().appId);
            params.put("token", UserSession.get().token);
            // Optional fields are added only when non-empty, so the server sees no key at all
            // rather than an empty string.
            if (!TextUtils.isEmpty(bean.c)) {
                params.put("nick", bean.c);
            }
            if (!TextUtils.isEmpty(bean.d)) {
                params.put("ico", bean.d);
            }
            // A duration of "-1" is treated as absent. For example, e = "-1" sends no duration
            // key, while e = "30" sends "duration":"30" as a string.
            if (!TextUtils.isEmpty(bean.e) && !"-1".equals(bean.e)) {
                params.put("duration", bean.e);
            }
            Logger.d(TAG, "createMeeting,url  " + ApiUrls.CREATE_MEETING_URL + " / " + maskToken(params));
            HttpRequest request = new HttpRequest(ApiUrls.CREATE_MEETING_URL, params.toString());
            request.config.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.method = HttpRequest.METHOD_POST;
            RequestCallback httpCallback = new RequestCallback() {
                @Override
                public void onResponse(HttpRequest request) {
                    // A missing response is reported with the same message as a failed request.
                    if (request.response == null) {
                        if (callback != null) {
                            callback.onResult(null, "创建会议请求错误");
                        }
                        return;
                    }
                    Logger.i(TAG, "createMeeting, onRequestResult = " + request.response.body);
                    // code 2: the request failed
                    if (request.response.code == HttpRequest.Response.CODE_FAILED) {
                        if (callback != null) {
                            callback.onResult(null, "创建会议请求错误");
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(request.response.body)) {
                        if (callback != null) {
                            callback.onResult(null, "创建会议请求错误");
                        }
                    } else {
                        // If control reaches the final error call, parse either returned null or
                        // threw, so result is null there as well.
                        MeetingBean result = null;
                        try {
                            JSONObject object = new JSONObject(request.response.body);
                            // MeetingParser decides validity; a null return is treated the same as
                            // a parse exception.
                            result = new MeetingParser(object).parse();
                            if (result != null) {
                                if (callback != null) {
                                    callback.onResult(result, null);
                                }
                                return;
                            }
                        } catch (Exception e) {
                            // The exception is logged and then falls through to the "bad result"
                            // error below, not the "request failed" one.
                            Logger.e(TAG, e);
                        }
                        if (callback != null) {
                            callback.onResult(result, "创建会议返回结果错误");
                        }
                    }
                }
            };
            HttpClient.getInstance().send(request, httpCallback);
        } catch (Exception e) {
            // Catches JSON or request-building failures before sending, and reports them with a
            // message distinct from the response-side errors.
            Logger.e(TAG, e);
            if (callback != null) {
                callback.onResult(null, "创建会议请求失败");
            }
        }
    }

    /**
     * Sends the session's own uid and appid together with the given rUid and rAppId, which go out
     * as "ruid" and "rappid".
     */
    public void getTVMeetingInfo(TVMeetingCallback callback, String rUid, String rAppId) {
        try {
            JSONObject params = new JSONObject();
            params.put("uid", UserSession.get().getUid());
            params.put("appid", UserSession.get().appId);
            params.put("ruid", rUid);
            params.put("rappid", rAppId);
            params.put("token", UserSession.get().token);
            Logger.d(TAG, "getTVMeetingInfo,url  " + ApiUrls.TV_MEETING_INFO_URL + " / " + maskToken(params));
            HttpRequest request = new HttpRequest(ApiUrls.TV_MEETING_INFO_URL, params.toString());
            request.config.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.method = HttpRequest.METHOD_POST;
            RequestCallback httpCallback = new RequestCallback() {
                @Override
                public void onResponse(HttpRequest request) {
                    // Unlike create and join, only CODE_OK is parsed. A null response or any other
                    // code goes straight to the request-failed message.
                    if (request != null && request.response != null && request.response.code == HttpRequest.Response.CODE_OK) {
                        Logger.i(TAG, "getTVMeetingInfo,result: " + request.response.body);
                        try {
                            JSONObject object = new JSONObject(request.response.body);
                            // An unparseable body and a null parser result both end at the "bad
                            // result" message below.
                            TVMeetingBean result = new TVMeetingParser(object).parse();
                            if (result != null) {
                                if (callback != null) {
                                    callback.onResult(result, null);
                                }
                                return;
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, e);
                        }
                        if (callback != null) {
                            callback.onResult(null, "获取电视端会议信息返回结果错误");
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(null, "获取电视端会议信息请求失败");
                        }
                    }
                }
            };
            HttpClient.getInstance().send(request, httpCallback);
        } catch (Exception e) {
            // Only the exception message is logged here, not the stack trace.
            Logger.e(TAG, e.getMessage());
            if (callback != null) {
                callback.onResult(null, "获取电视端会议信息失败");
            }
        }
    }

    /**
     * The callback fires only when the parsed list has at least one user. A failed request, an
     * unparseable body or an empty list produces no callback at all.
     */
    public void getUserList(String userId, String roomId, UserListCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("yuid", userId);
            params.put("roomid", roomId);
            params.put("token", UserSession.get().token);
            Logger.d(TAG, "getUserList,url  " + ApiUrls.USER_LIST_URL + " / " + maskToken(params));
            HttpRequest request = new HttpRequest(ApiUrls.USER_LIST_URL, params.toString());
            request.config.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.method = HttpRequest.METHOD_POST;
            RequestCallback httpCallback = new RequestCallback() {
                @Override
                public void onResponse(HttpRequest request) {
                    if (request != null && request.response != null && request.response.code == HttpRequest.Response.CODE_OK) {
                        Logger.i(TAG, "getUserList,result: " + request.response.body);
                        // UserListParser.parse takes the raw body string, unlike the other
                        // parsers, which are built from a JSONObject.
                        UserListParser parser = UserListParser.parse(request.response.body);
                        // The null checks run before size(), so a parser without a users list is
                        // skipped rather than throwing.
                        if (parser != null && parser.users != null && parser.users.size() > 0) {
                            if (callback != null) {
                                Logger.d("getUserList", "data:" + parser.users);
                                callback.onUserList(parser.users);
                            }
                        }
                    }
                }
            };
            HttpClient.getInstance().send(request, httpCallback);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Same flow and error handling as createMeeting, but it also sends bean.b as "mcode" and never
     * sends a duration.
     */
    public void joinMeeting(JoinMeetingCallback callback, JoinMeetingBean bean) {
        if (bean == null) {
            Logger.e(TAG, "joinMeeting,value is invalid");
            if (callback != null) {
                callback.onResult(null, "加入会议参数错误");
            }
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("userid", bean.a);
            params.put("uid", UserSession.get().getUid());
            params.put("appid", UserSession.get().appId);
            params.put("mcode", bean.b);
            params.put("nick", bean.c);
            params.put("token", UserSession.get().token);
            // Re-putting "nick" replaces the earlier value under the same key, so the body never
            // holds two nick entries.
            if (!TextUtils.isEmpty(bean.c)) {
                params.put("nick", bean.c);
            }
            if (!TextUtils.isEmpty(bean.d)) {
                params.put("ico", bean.d);
            }
            Logger.d(TAG, "joinMeeting,url  " + ApiUrls.JOIN_MEETING_URL + " / " + maskToken(params));
            HttpRequest request = new HttpRequest(ApiUrls.JOIN_MEETING_URL, params.toString());
            request.config.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.method = HttpRequest.METHOD_POST;
            RequestCallback httpCallback = new RequestCallback() {
                @Override
                public void onResponse(HttpRequest request) {
                    // Each path below ends with at most one error or result message to a non-null
                    // callback.
                    if (request.response == null) {
                        if (callback != null) {
                            callback.onResult(null, "加入会议请求错误");
                        }
                        return;
                    }
                    Logger.i(TAG, "joinMeeting, onRequestResult = " + request.response.body);
                    // code 2: the request failed
                    if (request.response.code == HttpRequest.Response.CODE_FAILED) {
                        if (callback != null) {
                            callback.onResult(null, "加入会议请求错误");
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(request.response.body)) {
                        if (callback != null) {
                            callback.onResult(null, "加入会议请求错误");
                        }
                    } else {
                        MeetingBean result = null;
                        try {
                            JSONObject object = new JSONObject(request.response.body);
                            // The same MeetingParser as createMeeting is used, so both calls
                            // return a MeetingBean.
                            result = new MeetingParser(object).parse();
                            if (result != null) {
                                if (callback != null) {
                                    callback.onResult(result, null);
                                }
                                return;
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, e);
                        }
                        if (callback != null) {
                            callback.onResult(result, "加入会议返回结果错误");
                        }
                    }
                }
            };
            // The send happens inside the try, so a failure while sending is reported with the
            // request-failed message.
            HttpClient.getInstance().send(request, httpCallback);
        } catch (Exception e) {
            Logger.e(TAG, e);
            if (callback != null) {
                callback.onResult(null, "加入会议请求失败");
            }
        }
    }

    /**
     * Mirrors closeMeeting apart from the URL: no callback is taken, and only a CODE_OK body is
     * logged.
     */
    public void leaveMeeting(String userId, String roomId) {
        try {
            JSONObject params = new JSONObject();
            params.put("yuid", userId);
            params.put("roomid", roomId);
            params.put("token", UserSession.get().token);
            Logger.d(TAG, "leaveMeeting,url  " + ApiUrls.LEAVE_MEETING_URL + " / " + maskToken(params));
            HttpRequest request = new HttpRequest(ApiUrls.LEAVE_MEETING_URL, params.toString());
            request.config.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.method = HttpRequest.METHOD_POST;
            RequestCallback httpCallback = new RequestCallback() {
                @Override
                public void onResponse(HttpRequest request) {
                    // Any other outcome is ignored silently, so callers cannot tell whether the
                    // leave succeeded.
                    if (request != null && request.response != null && request.response.code == HttpRequest.Response.CODE_OK) {
                        Logger.i(TAG, "leaveMeeting,result: " + request.response.body);
                    }
                }
            };
            HttpClient.getInstance().send(request, httpCallback);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Field mapping: bean.a as "yuid", bean.b as "roomid", bean.c as "ruid" and bean.d as
     * "rappid". The put order does not affect the JSON object.
     */
    public void pushMeetingToTV(PushMeetingCallback callback, PushMeetingBean bean) {
        if (bean == null) {
            Logger.e(TAG, "pushMeetingToTV,value is invalid");
            if (callback != null) {
                callback.onResult(null, "推送会议参数错误");
            }
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("yuid", bean.a);
            params.put("roomid", bean.b);
            params.put("rappid", bean.d);
            params.put("ruid", bean.c);
            params.put("token", UserSession.get().token);
            Logger.d(TAG, "pushMeetingToTV,url  " + ApiUrls.PUSH_MEETING_URL + " / " + maskToken(params));
            HttpRequest request = new HttpRequest(ApiUrls.PUSH_MEETING_URL, params.toString());
            request.config.connectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.readTimeout = (int) TimeUnit.SECONDS.toMillis(10);
            request.config.method = HttpRequest.METHOD_POST;
            RequestCallback httpCallback = new RequestCallback() {
                @Override
                public void onResponse(HttpRequest request) {
                    // The null-response, failed-code and empty-body branches all send the same
                    // request-error message.
                    if (request.response == null) {
                        if (callback != null) {
                            callback.onResult(null, "推送会议请求错误");
                        }
                        return;
                    }
                    Logger.i(TAG, "pushMeetingToTV, onRequestResult = " + request.response.body);
                    // code 2: the request failed
                    if (request.response.code == HttpRequest.Response.CODE_FAILED) {
                        if (callback != null) {
                            callback.onResult(null, "推送会议请求错误");
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(request.response.body)) {
                        if (callback != null) {
                            callback.onResult(null, "推送会议请求错误");
                        }
                    } else {
                        try {
                            JSONObject object = new JSONObject(request.response.body);
                            // No parser is used. The reply is wrapped in a fresh MeetingBean, and
                            // only the "status" field is read from it.
                            MeetingBean result = new MeetingBean();
                            // optInt returns 0 when "status" is missing or not numeric. So
                            // {"status":1} gives a = 1, while {} gives a = 0 and is still reported
                            // as success.
                            result.a = object.optInt("status");
                            if (callback != null) {
                                callback.onResult(result, null);
                            }
                        } catch (Exception e) {
                            // Reached only when the body is not valid JSON, since the optInt read
                            // itself does not throw.
                            Logger.e(TAG, e);
                            if (callback != null) {
                                callback.onResult(null, "推送会议返回结果错误");
                            }
                        }
                    }
                }
            };
            HttpClient.getInstance().send(request, httpCallback);
        } catch (Exception e) {
            // Catches failures while building or sending the request. These get the "push failed"
            // message, which is separate from the response-side errors.
            Logger.e(TAG, e);
            if (callback != null) {
                callback.onResult(null, "推送会议请求失败");
            }
        }
    }

}
