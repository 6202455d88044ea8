// Stand-in for Tencent GDT's GDTADManager (plain stand-in: only the test switch that makes every GDT load fail).
package com.qq.e.comm.managers;

public class GDTADManager {
    /** When true every load reports onNoAD / onError instead of an ad. */
    public static volatile boolean failLoads;
}
