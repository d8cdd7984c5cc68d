/*
 * Surface callback that starts or stops the SIP service's video preview for one account and
 * stream, depending on a flag set from outside. Each surface change applies the current flag to
 * the new surface, and destroying the surface stops the preview.
 */
package com.normevex.connect.utils;

import android.content.Context;
import android.view.SurfaceHolder;

import timber.log.Timber;

import net.gotev.sipservice.SipServiceCommand;

public class VideoPreviewCallback implements SurfaceHolder.Callback {

    private Context context;
    private String accountId;
    private int streamId;

    private boolean previewing = false;

    /**
     * Expects params as a Context, an account id String and an Integer stream id, in that order; a
     * shorter array or other types throw here.
     */
    public VideoPreviewCallback(Object[] params) {
        this.context = (Context)params[0];
        this.accountId = (String) params[1];
        this.streamId = (int)params[2];
    }

    /**
     * Failures of either command are logged and not rethrown, so surface callbacks keep running.
     */
    public void updatePreview(SurfaceHolder holder) {
        if(previewing) {
            try {
                SipServiceCommand.startVideoPreview(context, accountId, streamId, holder.getSurface());
            } catch (Exception e) {
                Timber.e(e, "Error while starting video preview");
            }
        } else {
            try {
                SipServiceCommand.stopVideoPreview(context, accountId, streamId);
            } catch (Exception e) {
                Timber.e(e, "Error while stopping video preview");
            }
        }

    }

    /**
     * Only stores the flag; the preview changes on the next surfaceChanged or an explicit
     * updatePreview call.
     */
    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        updatePreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SipServiceCommand.stopVideoPreview(context, accountId, streamId);
    }
}
