// Stand-in for the GPU renderer's bulge filter: it keeps the centre it is given.
package com.km.gpuimage;

import android.graphics.PointF;

public class CRU_InfotechGPUImageBulgeDistortionFilter extends CRU_InfotechGPUImageFilter {
    private PointF center;

    public void setCenter(PointF center) {
        this.center = center;
    }
}
