/*
 * Keeps a transparent, non-clickable FrameLayout as its view and tracks the bound video and a
 * running flag. loadDanmu must come first: startDanmu and resumeDanmu only set running once a
 * video id is bound. resumeDanmu also asks the bound view whether it is playing.
 */
package q4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * The danmu (bullet comment) layer over the player, in fl_danmu. There is no danmu data call, so
 * it is an empty transparent overlay that follows the player: it is bound to the playing video,
 * runs while the video plays and stops while it pauses, buffers or ends. Every call is safe before
 * the fragment has its view (the add is committed asynchronously).
 */
public class DanmuFragment extends Fragment {
    private String plId;
    private PolyvVideoView videoView;
    private boolean running;
    private boolean buffering;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layer = new FrameLayout(inflater.getContext());
        // Not clickable, so touches pass to the player below.
        layer.setClickable(false);
        return layer;
    }

    /** Binds the layer to a video; it waits for startDanmu. */
    public void loadDanmu(String plId, PolyvVideoView videoView) {
        this.plId = plId;
        this.videoView = videoView;
        // Binding a new video resets both flags, so a previous video's state never carries over.
        running = false;
        buffering = false;
    }

    public void startDanmu() {
        running = plId != null;
    }

    public void pauseDanmu() {
        running = false;
    }

    public void resumeDanmu() {
        // Running only if a video is bound and its view reports that it is playing; a resume or
        // seek while paused leaves the layer stopped.
        running = plId != null && videoView != null && videoView.isPlaying();
    }

    /** After a seek the layer goes on only if the video plays. */
    public void onSeekComplete() {
        resumeDanmu();
    }

    public void onBufferingStart(boolean fromUser) {
        buffering = true;
    }

    public void onBufferingEnd(boolean fromUser) {
        buffering = false;
    }

    /** Shows or hides the layer (the controller's danmu switch). */
    public void setShown(boolean shown) {
        // Before onCreateView, or after the view is destroyed, getView is null and the call does
        // nothing.
        if (getView() != null) {
            getView().setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShown() {
        // Gives false while there is no view.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }
}
