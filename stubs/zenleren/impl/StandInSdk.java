/*
 * Stand-in for the casting engine behind SdkImpl (a device SDK that can't be had). It finds no
 * receivers, so nothing connects, plays or mirrors, and frames are dropped. It keeps and reports
 * its state in public fields: what init got, the settings, the listeners, the values dispatched
 * (getValue/getString read them back by key). Meeting calls go to the app's meeting client.
 */
package zenleren.impl;

import android.content.Context;
import android.net.Uri;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.bean.AudioFrameBean;
import com.hpplay.sdk.source.bean.JoinMeetingBean;
import com.hpplay.sdk.source.bean.PushMeetingBean;
import com.hpplay.sdk.source.bean.SinkTouchEventArea;
import com.hpplay.sdk.source.bean.VideoFrameBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.meeting.MeetingUtils;
import zenleren.data.MediaListener;
import zenleren.listener.DeviceListener;
import zenleren.listener.DisplayListener;
import zenleren.listener.EventListener;
import zenleren.listener.TouchListener;
import zenleren.source.BrowseListener;
import zenleren.source.CallbackListener;
import zenleren.source.ErrorListener;
import zenleren.source.JoinMeetingCallback;
import zenleren.source.MeetingCallback;
import zenleren.source.PlayerListener;
import zenleren.source.PushMeetingCallback;
import zenleren.source.SearchListener;
import zenleren.source.StateListener;
import zenleren.source.TouchAreaListener;

public class StandInSdk implements zenleren.source.SdkImpl {
    public static final String IDLE = "idle";
    public static final String READY = "ready";
    public static final String NO_RECEIVER = "no receiver";
    public static final String RELEASED = "released";

    public String state = IDLE;
    public String appId;
    public int volume;
    public boolean volumeLocked;
    public boolean receiveAudio;
    public boolean receiveVideo;
    public final Map<Integer, Object> values = new HashMap<>();
    public final Map<String, List<EventListener>> eventListeners = new HashMap<>();
    public final List<Object> listeners = new ArrayList<>();

    @Override
    public void init(Context context, String appId, String appKey, String userId, String userToken, String extra,
                     PlayerListener listener) {
        this.appId = appId;
        keep(listener);
        state = READY;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void release() {
        state = RELEASED;
    }

    @Override
    public void exit() {
        release();
        listeners.clear();
        eventListeners.clear();
    }

    @Override
    public List<LelinkServiceInfo> getServices() {
        return new ArrayList<>();
    }

    @Override
    public Object getValue(int key) {
        return values.get(key);
    }

    @Override
    public String getString(int key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    @Override
    public Object getFlag(int key, LelinkServiceInfo service) {
        return null;
    }

    @Override
    public void pushAudio(byte[] data, AudioFrameBean frame) {
    }

    @Override
    public void pushVideo(byte[] data, VideoFrameBean frame) {
    }

    @Override
    public void joinMeeting(JoinMeetingCallback callback, JoinMeetingBean bean) {
        MeetingUtils.getInstance().joinMeeting(callback, bean);
    }

    @Override
    public void joinRoom(MeetingCallback callback, JoinMeetingBean bean) {
        MeetingUtils.getInstance().createMeeting(callback, bean);
    }

    @Override
    public void pushMeeting(PushMeetingCallback callback, PushMeetingBean bean) {
        MeetingUtils.getInstance().pushMeetingToTV(callback, bean);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void seekTo(int position) {
    }

    @Override
    public void dispatch(int key, Object... args) {
        values.put(key, args.length == 1 ? args[0] : args);
    }

    @Override
    public void setTouchListener(TouchListener listener) {
        keep(listener);
    }

    @Override
    public void setSearchListener(SearchListener listener) {
        keep(listener);
    }

    @Override
    public void setErrorListener(ErrorListener listener) {
        keep(listener);
    }

    @Override
    public void setStateListener(StateListener listener) {
        keep(listener);
    }

    @Override
    public void setBrowseListener(BrowseListener listener) {
        keep(listener);
    }

    @Override
    public void setCallback(CallbackListener listener) {
        keep(listener);
    }

    @Override
    public void setDeviceListener(DeviceListener listener) {
        keep(listener);
    }

    @Override
    public void setDisplayListener(DisplayListener listener) {
        keep(listener);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener, EventListener listener) {
        keep(mediaListener);
        keep(listener);
    }

    @Override
    public void setVolumeLocked(boolean locked) {
        volumeLocked = locked;
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public void addListener(String eventName, EventListener listener) {
        List<EventListener> list = eventListeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            eventListeners.put(eventName, list);
        }
        list.add(listener);
    }

    @Override
    public void removeListener(String eventName, EventListener listener) {
        List<EventListener> list = eventListeners.get(eventName);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public boolean isSupported(LelinkServiceInfo service) {
        return false;
    }

    @Override
    public boolean isConnectedTo(LelinkServiceInfo service) {
        return false;
    }

    @Override
    public boolean isLegacyConnected(LelinkServiceInfo service) {
        return false;
    }

    @Override
    public void setTouchAreaWithRate(SinkTouchEventArea area, float rate, TouchAreaListener listener) {
        keep(listener);
    }

    @Override
    public void connect(LelinkServiceInfo service) {
        state = NO_RECEIVER;
    }

    @Override
    public void setMirrorOptions(boolean receiveAudio, boolean receiveVideo) {
        this.receiveAudio = receiveAudio;
        this.receiveVideo = receiveVideo;
    }

    @Override
    public void startMirror(LelinkPlayerInfo playerInfo) {
        state = NO_RECEIVER;
    }

    @Override
    public void updatePlayerInfo(LelinkPlayerInfo playerInfo) {
    }

    @Override
    public void setPlayerOption(String key, int value, boolean override) {
    }

    @Override
    public void playUri(LelinkServiceInfo service, Uri uri, int startTime) {
        state = NO_RECEIVER;
    }

    @Override
    public void playUrl(LelinkServiceInfo service, String url, int startTime, boolean loop) {
        state = NO_RECEIVER;
    }

    @Override
    public void clearSession() {
        values.clear();
    }

    private void keep(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
