// Stand-in for the GPU renderer: setUpCamera starts the camera's preview; nothing is rendered.
package com.km.gpuimage;

import android.hardware.Camera;

public class CRU_InfotechGPUImage {

    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.startPreview();
    }
}
