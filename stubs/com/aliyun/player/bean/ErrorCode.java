// Stand-in for Aliyun's ErrorCode (plain stand-in: the one error the stand-in player reports).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_LOADING_TIMEOUT
}
