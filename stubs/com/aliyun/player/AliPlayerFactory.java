// Stand-in for Aliyun's AliPlayerFactory (plain stand-in: makes the stand-in AliPlayer).
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
