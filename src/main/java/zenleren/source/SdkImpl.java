/*
 * Declares everything the facade asks of the casting engine. That covers session setup and
 * teardown, receiver discovery and connection, media and mirror playback with player controls, raw
 * audio and video frames, meeting requests with result callbacks, and one setter for each listener
 * type. Generic queries and commands use int keys through getValue, getString, getFlag and
 * dispatch.
 */
package zenleren.source;

import android.content.Context;
import android.net.Uri;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.bean.AudioFrameBean;
import com.hpplay.sdk.source.bean.JoinMeetingBean;
import com.hpplay.sdk.source.bean.PushMeetingBean;
import com.hpplay.sdk.source.bean.SinkTouchEventArea;
import com.hpplay.sdk.source.bean.VideoFrameBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

import zenleren.data.MediaListener;
import zenleren.listener.DeviceListener;
import zenleren.listener.DisplayListener;
import zenleren.listener.EventListener;
import zenleren.listener.TouchListener;

/**
 * The casting engine ZenlerenSourceSdk delegates to, bound through SdkFactory. Keys of getValue,
 * getString, getFlag and dispatch are the int literals used in ZenlerenSourceSdk.
 */
public interface SdkImpl {
    /**
     * One call carries the app credentials, the user identity, an extra string and the
     * PlayerListener.
     */
    void init(Context context, String appId, String appKey, String userId, String userToken, String extra,
              PlayerListener listener);

    void disconnect();

    void release();

    void exit();

    /**
     * Lists the receivers the engine currently knows; the connect, play and capability checks take
     * these service objects.
     */
    List<LelinkServiceInfo> getServices();

    Object getValue(int key);

    String getString(int key);

    /**
     * Unlike getValue, getFlag is asked about one receiver, so the same key can give different
     * answers for different services.
     */
    Object getFlag(int key, LelinkServiceInfo service);

    /**
     * Each push passes raw bytes together with a bean describing them.
     */
    void pushAudio(byte[] data, AudioFrameBean frame);

    void pushVideo(byte[] data, VideoFrameBean frame);

    /**
     * Every meeting request takes its result callback first and the request bean second.
     * joinMeeting and joinRoom use the same JoinMeetingBean but report to different callback
     * types.
     */
    void joinMeeting(JoinMeetingCallback callback, JoinMeetingBean bean);

    void joinRoom(MeetingCallback callback, JoinMeetingBean bean);

    void pushMeeting(PushMeetingCallback callback, PushMeetingBean bean);

    void pause();

    void resume();

    void stop();

    void seekTo(int position);

    /**
     * Covers commands that have no method of their own; the key chooses the command and the
     * varargs are passed along as given.
     */
    void dispatch(int key, Object... args);

    void setTouchListener(TouchListener listener);

    void setSearchListener(SearchListener listener);

    void setErrorListener(ErrorListener listener);

    void setStateListener(StateListener listener);

    void setBrowseListener(BrowseListener listener);

    void setCallback(CallbackListener listener);

    void setDeviceListener(DeviceListener listener);

    void setDisplayListener(DisplayListener listener);

    /**
     * One call sets a media listener and an event listener together.
     */
    void setMediaListener(MediaListener mediaListener, EventListener listener);

    void setVolumeLocked(boolean locked);

    void setMuted(boolean muted);

    void setVolume(int volume);

    /**
     * Listeners are grouped by an event-name string, and removeListener names the event again.
     */
    void addListener(String eventName, EventListener listener);

    void removeListener(String eventName, EventListener listener);

    boolean isSupported(LelinkServiceInfo service);

    boolean isConnectedTo(LelinkServiceInfo service);

    boolean isLegacyConnected(LelinkServiceInfo service);

    void setTouchAreaWithRate(SinkTouchEventArea area, float rate, TouchAreaListener listener);

    void connect(LelinkServiceInfo service);

    /**
     * Sets audio and video reception for mirroring with separate flags.
     */
    void setMirrorOptions(boolean receiveAudio, boolean receiveVideo);

    void startMirror(LelinkPlayerInfo playerInfo);

    void updatePlayerInfo(LelinkPlayerInfo playerInfo);

    /**
     * The boolean says whether the value replaces one already set for that key.
     */
    void setPlayerOption(String key, int value, boolean override);

    /**
     * Both play methods take a start time, but only playUrl has a loop flag.
     */
    void playUri(LelinkServiceInfo service, Uri uri, int startTime);

    void playUrl(LelinkServiceInfo service, String url, int startTime, boolean loop);

    void clearSession();
}
