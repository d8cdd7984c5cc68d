package com.normevex.connect.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.normevex.connect.utils.VideoPreviewCallback;
import com.normevex.connect.webservices.orchestra.models.Contacts;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.SipServiceCommand;

/**
 * @see BaseCallActivity
 * <p>
 * The screen of a video call: the far end's video fills surface_view_remote, the own camera
 * shows in surface_view_self (VideoPreviewCallback). Call state, timer, hold, mute and the tone
 * keypad come from BaseCallActivity; video can be muted and the camera switched. A video
 * conference has no caller avatar.
 */
public class InCallVideo extends BaseCallActivity {

    // Views and click handlers are bound by InCallVideo_ViewBinding through ButterKnife.bind.
    ImageButton mMuteVideoButton;
    LinearLayout mInCallVideoHeader;
    LinearLayout mInCallVideoInfo;
    LinearLayout mInCallVideoControls;
    LinearLayout mDialPadContainer;
    LinearLayout mInCallVideoFooter;
    SurfaceView surfaceViewInPreview;
    SurfaceView surfaceViewInVideo;

    private boolean videoMuted = false;

    private VideoPreviewCallback previewCallback;
    /**
     * The far end's surface once it exists; its video is set up on it when the call connects.
     */
    private SurfaceHolder remoteHolder;

    private final SurfaceHolder.Callback remoteVideoCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            remoteHolder = holder;
            if (connected) {
                SipServiceCommand.setupIncomingVideoFeed(InCallVideo.this, accountId, callId, holder.getSurface());
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            remoteHolder = null;
            SipServiceCommand.setupIncomingVideoFeed(InCallVideo.this, accountId, callId, null);
        }
    };

    public static Intent createIntent(Context context, int callId, String accountId, String displayName,
                                      boolean isVideoConference, Contacts.Contact contact) {
        return callIntent(context, InCallVideo.class, callId, accountId, displayName, contact)
                .putExtra("isVideoConference", isVideoConference);
    }

    public static void start(Context context, int callId, String accountId, String displayName,
                             boolean isVideoConference, Contacts.Contact contact) {
        context.startActivity(createIntent(context, callId, accountId, displayName, isVideoConference, contact));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_call_video);
        ButterKnife.bind(this);
        showCaller(getIntent());

        previewCallback = new VideoPreviewCallback(new Object[]{this, accountId, callId});
        previewCallback.setPreviewing(true);
        surfaceViewInPreview.setZOrderMediaOverlay(true);
        surfaceViewInPreview.getHolder().addCallback(previewCallback);
        surfaceViewInVideo.getHolder().addCallback(remoteVideoCallback);
    }

    /**
     * The far end's video goes to its surface if that already exists.
     */
    @Override
    protected void onCallConnected() {
        if (remoteHolder != null) {
            SipServiceCommand.setupIncomingVideoFeed(this, accountId, callId, remoteHolder.getSurface());
        }
    }

    /**
     * The own video is stopped or started with it: the far end and the self view go dark
     * together.
     */
    public void onMuteVideo(View view) {
        videoMuted = !videoMuted;
        SipServiceCommand.setVideoMute(this, accountId, callId, videoMuted);
        mMuteVideoButton.setSelected(videoMuted);
        previewCallback.setPreviewing(!videoMuted);
        previewCallback.updatePreview(surfaceViewInPreview.getHolder());
    }

    public void onSwitchCamera(View view) {
        SipServiceCommand.switchVideoCaptureDevice(this, accountId, callId);
    }

    /**
     * The dial pad button shows and hides the tone keypad.
     */
    public void onDialPad(View view) {
        mDialPadContainer.setVisibility(mDialPadContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Touches on the keypad around its keys are consumed, so they do not reach the video behind.
     */
    public boolean touchDialpad() {
        return true;
    }
}
