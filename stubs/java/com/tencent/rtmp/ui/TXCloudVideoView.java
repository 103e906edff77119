// Stand-in for the closed Tencent LiteAV player SDK (com.tencent.rtmp.ui.TXCloudVideoView): the
// view a player draws its video into, a TextureView that offers its surface when it is ready.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    /** Told when the view's drawing surface appears or goes. */
    public interface SurfaceListener {
        void onSurface(Surface surface);
    }

    private Surface surface;
    private SurfaceListener listener;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                surface = new Surface(st);
                if (listener != null) {
                    listener.onSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (listener != null) {
                    listener.onSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets who gets the surface; told at once when there already is one. */
    public void setSurfaceListener(SurfaceListener l) {
        listener = l;
        if (l != null && surface != null) {
            l.onSurface(surface);
        }
    }
}
