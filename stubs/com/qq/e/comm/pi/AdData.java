// Stand-in for Tencent GDT's AdData (plain stand-in: fixed eCPM values).
package com.qq.e.comm.pi;

public class AdData {
    public String getECPMLevel() {
        return "A1";
    }

    public int getECPM() {
        return 100;
    }
}
