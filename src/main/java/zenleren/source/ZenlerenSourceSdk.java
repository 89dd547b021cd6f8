/*
 * Exposes a singleton facade over a screen-casting SDK implementation obtained from SdkFactory.
 * Callers record credentials with one of the init methods, then bind through start, startSdk or
 * one of the start overloads, all of which end in startFull. Until binding, sdkImpl is null and
 * nearly every call does nothing or returns a default (null, false or the empty string). Several
 * listener setters and the volume and mute flags instead record their value in a field that
 * startFull replays after init. Most feature toggles go out as an integer key plus arguments
 * through dispatch, capability queries go through checkFlag, and binding is refused off the main
 * process unless start has set started.
 */
package zenleren.source;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.bean.AudioFrameBean;
import com.hpplay.sdk.source.bean.DanmakuBean;
import com.hpplay.sdk.source.bean.DanmakuPropertyBean;
import com.hpplay.sdk.source.bean.JoinMeetingBean;
import com.hpplay.sdk.source.bean.PushMeetingBean;
import com.hpplay.sdk.source.bean.SinkTouchEventArea;
import com.hpplay.sdk.source.bean.VideoFrameBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

import zenleren.data.AudioInfo;
import zenleren.data.CustomMessage;
import zenleren.data.MediaListener;
import zenleren.impl.SdkFactory;
import zenleren.listener.DeviceListener;
import zenleren.listener.DisplayListener;
import zenleren.listener.EventListener;
import zenleren.listener.LegacyListener;
import zenleren.listener.LegacyListenerAdapter;
import zenleren.listener.OnlineCheckListener;
import zenleren.listener.TouchListener;
import zenleren.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZenlerenSourceSdk {
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;
    public static final int STATUS_8 = 8;
    public static final int STATUS_9 = 9;
    public static final int STATUS_10 = 10;
    public static final int STATUS_11 = 11;
    public static final int STATUS_0 = 0;
    /**
     * setPlaybackRate accepts only these six values; each is exactly representable as a float, so
     * the == checks there match when callers pass these literals.
     */
    public static final float RATE_HALF = 0.5F;
    public static final float RATE_THREE_QUARTER = 0.75F;
    public static final float RATE_NORMAL = 1.0F;
    public static final float RATE_ONE_AND_QUARTER = 1.25F;
    public static final float RATE_ONE_HALF = 1.5F;
    public static final float RATE_DOUBLE = 2.0F;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int SETTING_1 = 1;
    public static final int SETTING_2 = 2;
    public static final int FLAG_1 = 1;
    public static final int FLAG_7 = 7;
    public static String ANDLINK = "Andlink";
    public static final int SAMPLE_RATE_16000 = 16000;
    public static final int SAMPLE_RATE_44100 = 44100;
    public static final int SAMPLE_RATE_48000 = 48000;
    public static final int CHANNEL_1 = 1;
    public static final int CHANNEL_2 = 2;
    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";
    public static final String CODE_1003 = "1003";
    public static final String CODE_1004 = "1004";
    public static final String CODE_1005 = "1005";
    public static final String CODE_1006 = "1006";
    public static final String CODE_1007 = "1007";
    public static final String CODE_1008 = "1008";
    public static final String CODE_1009 = "1009";
    public static final String CODE_2001 = "2001";
    public static final String CODE_2002 = "2002";
    private static final String TAG = "ZenlerenSourceSDK";
    public static final String CODE_2003 = "2003";
    private static final String PROCESS_NAME = "lelinkps";
    public static final String CODE_2004 = "2004";
    public static final int TYPE_102 = 102;
    public static final String CODE_2005 = "2005";
    public static final int TYPE_101 = 101;
    public static final String CODE_2006 = "2006";
    public static final int TYPE_103 = 103;
    public static final String CODE_2007 = "2007";
    public static final int MODE_1 = 1;
    public static final String CODE_2008 = "2008";
    public static final int MODE_2 = 2;
    public static final String CODE_4001 = "4001";
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    @Deprecated
    public static final int LEGACY_FLAG = 0;

    /**
     * Lazily created by getInstance; nothing else assigns it.
     */
    private static ZenlerenSourceSdk instance;
    /**
     * Null until startFull binds an implementation from SdkFactory; nearly every public method
     * checks it and falls back to a no-op or a default result, so calls made before binding are
     * lost unless a pending field records them.
     */
    private SdkImpl sdkImpl;
    /**
     * Held only while unbound; startFull replays it and does not clear it, so a later startFull
     * replays it again.
     */
    private BrowseListener pendingBrowseListener;

    /**
     * Set by the init methods and read by startSdk; these fields persist on the singleton, so a
     * later init call overwrites only the fields it assigns.
     */
    private Context context;
    private String appId;
    private String appKey;
    private String userId;
    private String userToken;
    private String extraInfo;
    /**
     * Recorded even when no implementation is bound, then pushed again by startFull after init.
     */
    private boolean volumeLocked = false;
    private boolean muteFlag = false;

    /**
     * Unlike the other pending listeners, this one is stored on every setCallback call, whether
     * bound or not.
     */
    private CallbackListener pendingCallback;
    /**
     * Read only by startSdk, which passes it to startFull as the listener argument of init.
     */
    private PlayerListener pendingPlayerListener;
    private SearchListener pendingSearchListener;
    private ErrorListener pendingErrorListener;
    private StateListener pendingStateListener;
    private TouchListener pendingTouchListener;
    /**
     * Set by start; lets startFull bind even when isMainProcess returns false.
     */
    private boolean started = false;


    /**
     * Creation happens under the class lock, so concurrent first calls share one instance.
     */
    public static ZenlerenSourceSdk getInstance() {
        synchronized (ZenlerenSourceSdk.class) {
            if (instance == null) {
                instance = new ZenlerenSourceSdk();
            }
        }
        return instance;
    }


    @Deprecated
    public boolean handleIntentLegacy(Intent intent, String eventName) {
        return false;
    }

    @Deprecated
    public void handleIntent(Intent intent, LegacyListener listener) {

    }

    @Deprecated
    public void handleEventIntent(Intent intent, EventListener listener) {

    }

    public void setMirrorEnabled(boolean enabled) {
        // 发送事件 1048649，参数为 true/false
        this.dispatch(1048649, enabled);
    }

    public void disconnect() {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.disconnect();
        }
    }

    /**
     * Returns null, not an empty list, when unbound, so callers must null-check the result.
     */
    public List<LelinkServiceInfo> getServices() {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            return impl.getServices();
        }
        return null;
    }

    public void release() {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.release();
        }
    }


    /**
     * There is no null check here: when unbound the call throws, and that exception, like any from
     * the implementation, is logged rather than propagated.
     */
    public void exit() {
        try {
            this.sdkImpl.exit();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Reads key 2097155 through invoke on the singleton; it returns null when unbound or when the
     * value is null, and otherwise the value's toString, so a non-String value is converted rather
     * than cast.
     */
    public String getSessionId() {
        Object sessionId = getInstance().invoke(2097155);
        if (sessionId == null) {
            return null;
        }
        return sessionId.toString();

    }

    /**
     * Sends key 1048678 with false; enableAudio sends the same key with true.
     */
    public void disableMirror() {
        if (this.sdkImpl != null) {
            this.dispatch(1048678, false);
        }
    }

    /**
     * Returns whatever the implementation holds for key. Key 1048626 is the one special case: a
     * null result there becomes Integer 0 so callers can unbox it. When unbound, the result is
     * still null for every key, 1048626 included.
     */
    public Object invoke(int key, Object... args) {
        SdkImpl impl = this.sdkImpl;
        if (impl == null) {
            return null;
        }
        Object result = impl.getValue(key);
        if (key == 1048626 && result == null) {
            return Integer.valueOf(0);
        }
        return result;
    }

    /**
     * Sends key 1048679 with false; disableVideo sends the same key with true.
     */
    public void disableAudio() {
        if (this.sdkImpl != null) {
            this.dispatch(1048679, false);
        }
    }

    /**
     * Returns the empty string when unbound, otherwise whatever the implementation returns for
     * key.
     */
    public String getString(int key) {
        SdkImpl impl = this.sdkImpl;
        if (impl == null) {
            return "";
        }
        return impl.getString(key);
    }

    /**
     * A null frame is ignored, but a null data array is passed through as is; the instance is
     * returned either way for chaining.
     */
    public ZenlerenSourceSdk pushAudio(byte[] data, AudioFrameBean frame) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null && frame != null) {
            impl.pushAudio(data, frame);
            return this;
        }
        return this;
    }

    /**
     * Builds a fresh AudioFrameBean on each call, copying a, b, c, e and f into its fields b, c,
     * d, e and f in that order; data travels beside the bean. Example: pushAudioFrame(1, 2, 3,
     * pcm, 5, 6) sets b=1, c=2, d=3, e=5, f=6. Nothing is built when unbound.
     */
    public ZenlerenSourceSdk pushAudioFrame(int a, int b, int c, byte[] data, int e, int f) {
        if (this.sdkImpl != null) {
            AudioFrameBean bean = new AudioFrameBean();
            bean.b = a;
            bean.c = b;
            bean.d = c;
            bean.e = e;
            bean.f = f;
            this.sdkImpl.pushAudio(data, bean);
        }
        return this;
    }

    /**
     * The capability checks all go through checkFlag, which yields false for a null service, an
     * unbound SDK or a non-Boolean reply; this key is the one sendDanmaku dispatches.
     */
    public boolean supportsDanmaku(LelinkServiceInfo service) {
        return checkFlag(1048675, service);
    }

    /**
     * Queries key 1048631, the same key disableSeek dispatches.
     */
    public boolean supportsSeek(LelinkServiceInfo service) {
        return checkFlag(1048631, service);
    }

    /**
     * Queries key 1048629, the same key setPlaybackRate dispatches.
     */
    public boolean supportsPlaybackRate(LelinkServiceInfo service) {
        return checkFlag(1048629, service);
    }

    /**
     * As with pushAudio, only a null frame is filtered.
     */
    public ZenlerenSourceSdk pushVideo(byte[] data, VideoFrameBean frame) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null && frame != null) {
            impl.pushVideo(data, frame);
            return this;
        }
        return this;
    }

    public void sendCustomEvent(String eventName, String eventData) {
        // 2 个字符串参数
        this.dispatch(1048659, eventName, eventData);
    }


    public void joinMeeting(JoinMeetingCallback callback, JoinMeetingBean bean) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.joinMeeting(callback, bean);
        }
    }

    public void pause() {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.pause();
        }
    }

    public void pushMeeting(PushMeetingCallback callback, PushMeetingBean bean) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.pushMeeting(callback, bean);
        }
    }

    public void disableSeek() {
        this.dispatch(1048631);
    }

    public void enableAudio() {
        if (this.sdkImpl != null) {
            this.dispatch(1048678, true);
        }
    }

    public void disableVideo() {
        if (this.sdkImpl != null) {
            this.dispatch(1048679, true);
        }
    }


    public void resume() {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.resume();
        }
    }

    public void seekTo(int position) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.seekTo(position);
            return;
        }
    }

    /**
     * Null is rejected before the binding check; the call goes to the implementation directly
     * rather than through dispatch, under the key supportsDanmaku queries.
     */
    public void sendDanmaku(DanmakuBean danmaku) {
        if (danmaku == null) {
            return;
        }
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.dispatch(1048675, danmaku);
        }
    }


    /**
     * Same pattern as sendDanmaku, using key 1048676; a null property is ignored.
     */
    public void setDanmakuProperty(DanmakuPropertyBean property) {
        if (property == null) {
            return;
        }
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.dispatch(1048676, property);
        }
    }

    /**
     * Only stored: this listener reaches the implementation when startSdk passes it to startFull,
     * and an already bound implementation is not updated here.
     */
    public ZenlerenSourceSdk setPlayerListener(PlayerListener listener) {
        this.pendingPlayerListener = listener;
        return this;
    }

    /**
     * When bound, pendingTouchListener is left as it was, so it reflects only calls made while
     * unbound.
     */
    public ZenlerenSourceSdk setTouchListener(TouchListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setTouchListener(listener);
        } else {
            this.pendingTouchListener = listener;
        }
        return this;
    }

    /**
     * Dispatched under key 1179650 with no pending copy, so a listener set before binding is
     * dropped.
     */
    public void setDataListener(DataListener listener) {
        this.dispatch(1179650, listener);
    }

    /**
     * Null or empty lists send nothing. Each info is turned into JSON, null results are skipped,
     * and the whole array goes out as one string under key 1048680. Example: with three infos of
     * which one yields null, a two-element array string is dispatched; if all yield null, "[]" is
     * still sent.
     */
    public void sendAudioInfos(List<AudioInfo> audioInfos) {
        if (audioInfos != null && !audioInfos.isEmpty()) {
            JSONArray jsonArray = new JSONArray();

            for (AudioInfo audioInfo : audioInfos) {
                JSONObject jsonObject = AudioInfo.toJson(audioInfo);
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }

            this.dispatch(1048680, jsonArray.toString());
        }
    }

    /**
     * Same bind-or-defer rule as setTouchListener.
     */
    public ZenlerenSourceSdk setSearchListener(SearchListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setSearchListener(listener);
            return this;
        }
        this.pendingSearchListener = listener;
        return this;
    }

    /**
     * The field is assigned before the call so the value survives when sdkImpl is null; the
     * resulting exception is logged, and startFull later applies the stored flag.
     */
    public ZenlerenSourceSdk setVolumeLocked(boolean locked) {
        try {
            this.volumeLocked = locked;
            this.sdkImpl.setVolumeLocked(locked);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return this;
    }

    public ZenlerenSourceSdk setErrorListener(ErrorListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setErrorListener(listener);
        } else {
            this.pendingErrorListener = listener;
        }
        return this;
    }

    /**
     * Works like setVolumeLocked, except that a failure is printed as a stack trace instead of
     * going through Logger; startFull replays the stored flag.
     */
    public ZenlerenSourceSdk setMuted(boolean muted) {
        try {
            this.muteFlag = muted;
            this.sdkImpl.setMuted(muted);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return this;
    }

    public ZenlerenSourceSdk setStateListener(StateListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setStateListener(listener);
        } else {
            this.pendingStateListener = listener;
        }
        return this;
    }

    @Deprecated
    public void addLegacyListener(String eventName, LegacyListener listener) {
        this.addListener(eventName, new LegacyListenerAdapter(listener));
    }

    /**
     * Central forwarding path for key-based commands; when unbound the message is discarded with
     * no pending copy, so such calls only take effect after binding.
     */
    public void dispatch(int msgType, Object... data) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.dispatch(msgType, data);
        }
    }

    /**
     * No pending storage: listeners added before binding are discarded.
     */
    public void addListener(String eventName, EventListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.addListener(eventName, listener);
        }
    }

    @Deprecated
    public void removeLegacyListener(String eventName, LegacyListener legacyListener) {
        // Passes a newly built adapter wrapping the legacy listener to removeListener.
        removeListener(eventName, new LegacyListenerAdapter(legacyListener));
    }

    /**
     * When unbound, the listener waits in pendingBrowseListener, which startFull replays.
     */
    public ZenlerenSourceSdk setBrowseListener(BrowseListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setBrowseListener(listener);
            return this;
        }
        this.pendingBrowseListener = listener;
        return this;
    }

    public void removeListener(String eventName, EventListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.removeListener(eventName, listener);
        }
    }

    /**
     * Only the six RATE_ constants pass; any other value, such as 1.3, is logged and not sent.
     * Example: 1.25F matches RATE_ONE_AND_QUARTER and goes out under key 1048629.
     */
    public void setPlaybackRate(float rate) {
        if (rate == RATE_HALF || rate == RATE_THREE_QUARTER || rate == RATE_NORMAL ||
                rate == RATE_ONE_AND_QUARTER || rate == RATE_ONE_HALF || rate == RATE_DOUBLE) {
            this.dispatch(1048629, rate);
        } else {
            Logger.w(TAG, "Invalid rate value");
        }
    }

    public void stop() {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.stop();
        }
    }

    /**
     * Only records the context and credentials; nothing binds until start, startSdk or a start
     * overload runs. userId, userToken and extraInfo keep whatever earlier calls stored.
     */
    public ZenlerenSourceSdk init(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

    /**
     * 启动 SDK 并完成初始化
     * <p>
     * 流程：
     * 1. started = true
     * 2. 调用 startSdk()
     */
    public void start() {
        // Must come before startSdk, because startFull reads started to decide whether it may bind
        // outside the main process.
        this.started = true;

        startSdk();

    }

    /**
     * The token is stored in extraInfo, not userToken, so startSdk passes it in the sixth (extra)
     * slot of startFull, the same slot startWithToken uses.
     */
    public ZenlerenSourceSdk initWithToken(Context context, String appId, String appKey, String userToken) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.extraInfo = userToken;

        return this;
    }

    /**
     * Passes the stored fields as they are; userId and userToken are assigned only by
     * initWithConfig, so after init or initWithToken alone they are null unless an earlier
     * initWithConfig set them.
     */
    public void startSdk() {
        // 调用完整参数版本
        startFull(context, appId, appKey, userId, userToken, extraInfo, pendingPlayerListener);
    }

    /**
     * broadcastAction is stored in extraInfo and reaches startFull as its extra argument.
     */
    public ZenlerenSourceSdk initWithConfig(Context context,
                                          String appId,
                                          String appKey,
                                          String userId,
                                          String userToken,
                                          String broadcastAction) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.userId = userId;
        this.userToken = userToken;
        this.extraInfo = broadcastAction;

        return this;
    }

    /**
     * 调用 startFull(context, appId, appKey, null, null, null, listener)
     */
    public void startWithListener(Context context,
                                  String appId,
                                  String appKey,
                                  PlayerListener listener) {
        // Uses only its own arguments: the fields set by the init methods are neither read nor
        // updated, so a later startSdk still uses those fields.
        startFull(
                context,
                appId,
                appKey,
                null,   // userId
                null,   // userToken
                null,   // extra
                listener
        );
    }

    /**
     * Unlike the other listener setters, the pending copy is always updated, so startFull replays
     * the latest callback even when it was set while bound.
     */
    public void setCallback(CallbackListener listener) {
        this.pendingCallback = listener;
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setCallback(listener);
        }
    }

    /**
     * The rate goes straight to setTouchAreaWithRate with a null area and is not checked against
     * the RATE_ constants as it is in setPlaybackRate.
     */
    public void setPlaybackRateAndListen(float rate, TouchAreaListener listener) {
        this.setTouchAreaWithRate(null, rate, listener);
    }

    /**
     * 启动 SDK（带 Token 版本）
     * <p>
     * ▶ 实际调用 startFull(context, appId, appKey, null, null, token, listener)
     */
    public void startWithToken(Context context,
                               String appId,
                               String appKey,
                               String token,
                               PlayerListener listener) {
        startFull(
                context,
                appId,
                appKey,
                null,   // userId
                null,   // userToken
                token,  // 第6个参数，extra
                listener
        );
    }


    /**
     * startFull(Context, appId, appKey, userId, userToken, extra, listener)
     */
    public void startFull(Context context,
                          String appId,
                          String appKey,
                          String userId,
                          String userToken,
                          String extra,
                          PlayerListener listener) {
        // Any exception from the process check, the factory, init or the replay is logged and
        // swallowed, so callers never see a binding failure.
        try {
            Logger.w(TAG, "start bind sdk");
            // 仅在主进程或已显式 start() 时绑定
            if (!isMainProcess(context) && !started) {
                Logger.w(TAG, "is process sdk");
                // Outside the main process without start, sdkImpl is left as it was.
                return;
            }
            // Each call fetches an implementation from SdkFactory and runs init again, so calling
            // startFull twice initializes twice.
            SdkImpl impl = SdkFactory.getInstance();
            // Assigned before init, so sdkImpl stays set even if init or a later replay step
            // throws.
            this.sdkImpl = impl;
            impl.init(context, appId, appKey, userId, userToken, extra, listener);
            // 如果有待设置的监听器（延迟设置）
            if (pendingTouchListener != null) {
                // Pending listeners are replayed after init in a fixed order and are not cleared,
                // so every later startFull replays them again; a null pending value is skipped
                // rather than written to the implementation.
                impl.setTouchListener(pendingTouchListener);
            }
            if (pendingSearchListener != null) {
                impl.setSearchListener(pendingSearchListener);
            }
            if (pendingBrowseListener != null) {
                impl.setBrowseListener(pendingBrowseListener);
            }
            if (pendingErrorListener != null) {
                impl.setErrorListener(pendingErrorListener);
            }
            if (pendingCallback != null) {
                impl.setCallback(pendingCallback);
            }
            if (pendingStateListener != null) {
                impl.setStateListener(pendingStateListener);
            }
            // Both flags are pushed on every bind, including their false defaults, so after a
            // successful bind the implementation matches the facade's stored flags.
            impl.setVolumeLocked(volumeLocked);
            impl.setMuted(muteFlag);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * 设置触摸区域
     * <p>
     * ▶ 内部逻辑：
     * 调用 setTouchAreaWithRate(null, 0.0f, listener)
     */
    public void setTouchArea(TouchAreaListener listener) {
        this.setTouchAreaWithRate(null, 0.0f, listener);
    }


    /**
     * Returns false when unbound, so false does not tell an unsupported service apart from a
     * missing binding.
     */
    public boolean isSupported(LelinkServiceInfo service) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            return impl.isSupported(service);
        }
        return false;
    }

    /**
     * 设置触摸区域（带倍速与监听器）
     * <p>
     * ▶ 内部逻辑：
     * 1. 检查 sdkImpl 非空；
     * 2. 调用 sdkImpl.setTouchAreaWithRate(area, rate, listener)；
     */
    public void setTouchAreaWithRate(SinkTouchEventArea area, float rate, TouchAreaListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setTouchAreaWithRate(area, rate, listener);
        }
    }

    public boolean isConnectedTo(LelinkServiceInfo service) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            return impl.isConnectedTo(service);
        }
        return false;
    }

    /**
     * setTouchAreaListener
     * <p>
     * 设置触摸区域监听器（2 参数版本）
     * <p>
     * 调用：
     * setTouchAreaWithRate(area, 0.0f, listener);
     */
    public void setTouchAreaListener(SinkTouchEventArea area, TouchAreaListener listener) {
        this.setTouchAreaWithRate(area, 0.0f, listener);
    }

    @Deprecated
    public void setVolume(int volume) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setVolume(volume);
        }
    }

    public void connect(LelinkServiceInfo service) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.connect(service);
        }
    }

    /**
     * Calls setMirrorOptions with both flags true, so video is enabled along with audio.
     */
    public void enableMirrorAudio() {
        setMirrorOptions(true, true);
    }

    public void setMediaListener(MediaListener mediaListener, EventListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setMediaListener(mediaListener, listener);
        }
    }

    /**
     * Ignored when unbound or when message is null; otherwise the message's JSON form is
     * dispatched under key 0x200002.
     */
    public void sendMessage(CustomMessage message) {
        SdkImpl impl = this.sdkImpl;
        if (impl == null || message == null) {
            return;
        }

        impl.dispatch(0x200002, message.toJson());
    }

    public void joinRoom(MeetingCallback callback, JoinMeetingBean joinMeetingBean) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.joinRoom(callback, joinMeetingBean);
        }
    }

    public void setMirrorOptions(boolean receiveAudio, boolean receiveVideo) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setMirrorOptions(receiveAudio, receiveVideo);
        }
    }

    public void setDeviceListener(DeviceListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setDeviceListener(listener);
        }
    }

    /**
     * The only forwarder here that logs when unbound; in that case the player info is dropped.
     */
    public void startMirror(LelinkPlayerInfo playerInfo) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.startMirror(playerInfo);
        } else {
            Logger.info(TAG, "startMirror ignore");
        }
    }

    public void setDisplayListener(DisplayListener listener) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setDisplayListener(listener);
        }
    }

    /**
     * Builds a fresh LelinkPlayerInfo, passing startCamera, startScreen and service to its R, C
     * and L methods in that order, then hands it to startMirror.
     */
    public void startMirrorTo(LelinkServiceInfo service, boolean startCamera, boolean startScreen) {
        LelinkPlayerInfo playerInfo = new LelinkPlayerInfo();
        playerInfo.R(startCamera);
        playerInfo.C(startScreen);
        playerInfo.L(service);

        this.startMirror(playerInfo);
    }

    /**
     * Delegates through isServiceReachable, which calls the implementation's isLegacyConnected.
     */
    @Deprecated
    public boolean isLegacyConnected(LelinkServiceInfo service) {
        return this.isServiceReachable(service);
    }

    /**
     * Needs a non-null listener and a non-empty list; otherwise it logs and sends nothing. Valid
     * input goes out under key 65539 with the listener first and the list second, and is still
     * dropped when unbound.
     */
    public void startOnlineCheck(OnlineCheckListener checkListener, List<LelinkServiceInfo> checkList) {
        if (checkListener != null && checkList != null && !checkList.isEmpty()) {
            this.dispatch(65539, checkListener, checkList);
            return;
        } else {
            Logger.info(TAG, "startOnlineCheck ignore, invalid input");
            return;
        }
    }

    /**
     * Sends key 1048673 with false; enableMirrorVideo sends the same key with true.
     */
    public ZenlerenSourceSdk disableMirrorAudio() {
        if (this.sdkImpl != null) {
            this.dispatch(1048673, false);
        }
        return this;
    }

    public void updatePlayerInfo(LelinkPlayerInfo playerInfo) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.updatePlayerInfo(playerInfo);
        }
    }

    /**
     * Sends key 2097153 with false; enableVideoSource sends the same key with true.
     */
    public ZenlerenSourceSdk disableVideoSource() {
        if (this.sdkImpl != null) {
            this.dispatch(2097153, false);
        }
        return this;
    }

    public void setPlayerOption(String key, int value, boolean override) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.setPlayerOption(key, value, override);
        }
    }

    public boolean isServiceReachable(LelinkServiceInfo service) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            return impl.isLegacyConnected(service);
        } else {
            return false;
        }
    }

    public void playUri(LelinkServiceInfo service, Uri uri, int startTime) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.playUri(service, uri, startTime);
        }
    }

    public ZenlerenSourceSdk enableMirrorVideo() {
        if (this.sdkImpl != null) {
            this.dispatch(1048673, true);
        }
        return this;
    }

    public void playUrl(LelinkServiceInfo service, String url, int startTime, boolean loop) {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.playUrl(service, url, startTime, loop);
        }
    }

    public ZenlerenSourceSdk enableVideoSource() {
        if (this.sdkImpl != null) {
            this.dispatch(2097153, true);
        }
        return this;
    }

    public void clearSession() {
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            impl.clearSession();
        }
    }


    /**
     * Returns true only when the implementation answers with a Boolean true. A null service is
     * rejected before the binding check, and no binding or a null or non-Boolean reply gives
     * false.
     */
    private boolean checkFlag(int key, LelinkServiceInfo service) {
        if (service == null) {
            return false;
        }
        Object flag;
        SdkImpl impl = this.sdkImpl;
        if (impl != null) {
            flag = impl.getFlag(key, service);
            if (flag instanceof Boolean) {
                return (Boolean) flag;
            }
        }

        return false;
    }

    /**
     * True only when a running process entry has this process's pid and a name exactly equal to
     * the package name, so a secondary process whose name adds a suffix to the package fails the
     * equals test. A null process list or any exception gives false.
     */
    public static boolean isMainProcess(Context ctx) {
        try {
            ActivityManager am = (ActivityManager)
                    ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList =
                    am.getRunningAppProcesses();

            if (procList == null) {
                return false;
            }

            int myPid = Process.myPid();
            String pkg = ctx.getPackageName();

            for (ActivityManager.RunningAppProcessInfo info : procList) {
                if (info.pid == myPid && info.processName.equals(pkg)) {
                    return true;  // 找到主进程，直接返回
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }
}
