/*
 * Animates ScrollZoomImageView as a state machine on message codes. Codes 10 (clamp to the min or
 * max scale), 1 (toggle between min and max) and 3 (back to min) set targetScale and hand off to
 * 11. Code 11 steps the scale toward the target until the factor rounds to 1, then snaps and hands
 * off to 12. Code 12 slides the image by thirds of the edgeCorrection offset until it rounds to
 * zero, then sends 100, which clears the flags and queued steps. Code 2 ends a tap and forwards it
 * to the click listener.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;

final class ZoomHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The working matrix is refreshed from the view's image matrix before every step and is
        // then passed to scaleMatrix or translateMatrix.
        matrix.set(imageView.getImageMatrix());
        switch(message.what)
        {
        case 10:
            // Clamps the current scale. With scale 0.5 and minScale 1 the target is 1 and the
            // factor is 2.
            targetScale = imageView.scale;
            if(imageView.scale < imageView.minScale)
                targetScale = imageView.minScale;
            if(imageView.scale > imageView.maxScale)
                targetScale = imageView.maxScale;
            scaleFactor = targetScale / imageView.scale;
            sendEmptyMessage(11);
            break;

        case 11:
            // Without zoom, scaling is skipped and control goes straight to edge correction.
            if(!imageView.canZoom)
            {
                sendEmptyMessage(12);
                break;
            }
            new StringBuilder("Scale>>").append(scaleFactor).append("::").append(Math.round(100F * Math.abs(scaleFactor)));
            // Math.round(100 × |f|) equals 100 for f from 0.995 up to just under 1.005, which is
            // close enough to snap.
            if(Math.round(100F * Math.abs(scaleFactor)) != 100)
            {
                imageView.flinging = true;
                // The fourth root spreads the remaining ratio over several steps. Target 2 from
                // scale 1 gives about 1.189 per step.
                scaleFactor = FloatMath.sqrt(FloatMath.sqrt(targetScale / imageView.scale));
                imageView.scaleMatrix(matrix, scaleFactor);
                sendEmptyMessage(11);
                break;
            } else
            {
                imageView.flinging = true;
                // The last step applies the exact remaining factor and stores the target as the
                // scale.
                scaleFactor = targetScale / imageView.scale;
                imageView.scaleMatrix(matrix, scaleFactor);
                imageView.scale = targetScale;
                imageView.flinging = false;
                sendEmptyMessage(12);
            }
            break;

        case 1:
            // Above half the maximum it zooms out to min, otherwise in to max. With max 4, scale
            // 2.5 goes to min and 1.5 goes to max.
            if(imageView.scale > imageView.maxScale / 2.0F)
                targetScale = imageView.minScale;
            else
                targetScale = imageView.maxScale;
            scaleFactor = targetScale / imageView.scale;
            sendEmptyMessage(11);
            break;

        case 12:
            if(!imageView.canDrag)
            {
                sendEmptyMessage(100);
                break;
            }
            float delta[] = ScrollZoomImageView.edgeCorrection(imageView);
            float dx = delta[0];
            float dy = delta[1];
            new StringBuilder("Move>>").append(dx).append("--").append(dy).append("\uFF1A\uFF1A\uFF1A").append(Math.round(Math.abs(dx))).append("\uFF1A\uFF1A\uFF1A").append(Math.round(Math.abs(dy)));
            // Each pass moves a third of the offset until both parts round to 0, that is under 0.5
            // pixels. The leftover is then applied exactly. A 30-pixel gap moves 10, then about
            // 6.7, shrinking each pass.
            if(Math.round(Math.abs(dx)) != 0 || Math.round(Math.abs(dy)) != 0)
            {
                imageView.locked = true;
                imageView.translateMatrix(matrix, dx / 3F, dy / 3F);
                sendEmptyMessage(12);
                break;
            } else
            {
                imageView.locked = true;
                imageView.translateMatrix(matrix, dx, dy);
                imageView.locked = false;
                sendEmptyMessage(100);
            }
            break;

        // Removing codes 1, 2, 11 and 12 cancels queued animation steps and any pending tap.
        case 100:
            imageView.flinging = false;
            imageView.locked = false;
            removeMessages(2);
            removeMessages(1);
            removeMessages(11);
            removeMessages(12);
            break;

        case 2:
            // The view finishes its tap handling before the click listener, when one is set,
            // receives the click.
            ScrollZoomImageView.onTapComplete(imageView);
            if(imageView.clickListener != null)
                imageView.clickListener.onClick(imageView);
            break;

        case 3:
            targetScale = imageView.minScale;
            scaleFactor = targetScale / imageView.scale;
            sendEmptyMessage(11);
            break;

        default:
            break;
        }
    }

    private ZoomHandler(ScrollZoomImageView scrollzoomimageview)
    {
        super();
        matrix = new Matrix();
        // A factor of 1.0 means no scaling until one of the entry codes sets it.
        scaleFactor = 1.0F;
        imageView = scrollzoomimageview;
    }


    /**
     * The byte argument is unused; this only forwards to the private constructor.
     */
    ZoomHandler(ScrollZoomImageView scrollzoomimageview, byte byte0)
    {
        this(scrollzoomimageview);
    }

    private Matrix matrix;
    private float scaleFactor;
    final ScrollZoomImageView imageView;
    /**
     * Set by codes 10, 1 and 3 before they hand off to 11.
     */
    private float targetScale;
}
