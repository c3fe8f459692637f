// Stand-in for the GPU renderer's bulge filter: with nothing rendered, the centre it is given is unused.
package com.km.gpuimage;

import android.graphics.PointF;

public class CRU_InfotechGPUImageBulgeDistortionFilter extends CRU_InfotechGPUImageFilter {

    public void setCenter(PointF center) {
    }
}
