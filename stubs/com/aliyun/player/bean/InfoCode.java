// Stand-in for Aliyun's InfoCode (plain stand-in: the one info the stand-in player reports).
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition
}
