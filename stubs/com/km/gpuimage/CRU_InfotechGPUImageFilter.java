// Stand-in for the GPU renderer's filter base class; it holds no shader.
package com.km.gpuimage;

public class CRU_InfotechGPUImageFilter {
}
