// Stand-in for the GPU renderer's view: it applies no filter and shows its own background;
// capture() gives a bitmap of the view's size drawn from the view.
package com.km.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class CRU_InfotechGPUImageView extends View {
    private final CRU_InfotechGPUImage gpuImage = new CRU_InfotechGPUImage();
    private float ratio;

    public CRU_InfotechGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(CRU_InfotechGPUImageFilter filter) {
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public CRU_InfotechGPUImage getGPUImage() {
        return gpuImage;
    }

    public Bitmap capture() throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
