// Stand-in for the image loader's disk cache modes, under the shortened name the app uses.
package com.a.a.d.b;

public enum e {
    SOURCE
}
