// Stand-in for Tencent GDT's ADSize (plain stand-in: the size is accepted and ignored).
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
