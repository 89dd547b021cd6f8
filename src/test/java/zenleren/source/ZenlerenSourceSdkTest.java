/*
 * Checks that the ZenlerenSourceSdk singleton passes its settings and calls on to the engine
 * returned by SdkFactory once init and start have run. The listeners and the volume lock are set
 * before start, while getServices is still null, and are expected to be on the engine afterwards.
 * Later playback, mirroring, volume, rate and legacy-listener calls are checked against the
 * engine's fields.
 */
package zenleren.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenleren.impl.SdkFactory;
import zenleren.impl.StandInSdk;
import zenleren.listener.LegacyListener;

@RunWith(RobolectricTestRunner.class)
public class ZenlerenSourceSdkTest {
    @Test
    public void startBindsTheEngineAndCallsReachIt() {
        ZenlerenSourceSdk sdk = ZenlerenSourceSdk.getInstance();
        ErrorListener errors = new ErrorListener() {
        };
        sdk.setErrorListener(errors);
        StateListener states = new StateListener() {
        };
        sdk.setStateListener(states);
        sdk.setVolumeLocked(true);
        assertNull(sdk.getServices());

        sdk.init(RuntimeEnvironment.getApplication(), "castapp", "key").start();

        StandInSdk engine = (StandInSdk) SdkFactory.getInstance();
        assertEquals("castapp", engine.appId);
        assertTrue(engine.volumeLocked);
        assertTrue(engine.listeners.contains(errors));
        assertTrue(engine.listeners.contains(states));

        LelinkServiceInfo tv = new LelinkServiceInfo();
        sdk.playUrl(tv, "http://media.example/v.mp4", 0, false);
        // A LelinkServiceInfo with nothing set is expected to leave the engine in NO_RECEIVER.
        assertEquals(StandInSdk.NO_RECEIVER, engine.state);
        sdk.startMirrorTo(tv, false, true);

        sdk.setVolume(40);
        sdk.enableMirrorAudio();
        sdk.setPlaybackRate(1.25f);
        sdk.setPlaybackRate(1.3f);
        assertEquals(40, engine.volume);
        assertTrue(engine.receiveAudio && engine.receiveVideo);
        // The first rate, 1.25, is expected back, so the later call with 1.3 must not replace it.
        assertEquals(1.25f, sdk.invoke(1048629));

        LegacyListener legacy = new LegacyListener() {
        };
        sdk.addLegacyListener("ev", legacy);
        assertEquals(1, engine.eventListeners.get("ev").size());
        sdk.removeLegacyListener("ev", legacy);
        // After removal the list for "ev" is expected to remain present but empty, not to become
        // null.
        assertTrue(engine.eventListeners.get("ev").isEmpty());
    }
}
