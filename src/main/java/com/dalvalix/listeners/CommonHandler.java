package com.dalvalix.listeners;

/**
 * @Desc: 通用的Handler回调
 */
public class CommonHandler {

    /**
     * 开始请求前的处理操作
     */
    public void onStart() {

    }

    /**
     * 请求成功的处理操作
     */
    public void onSuccess() {

    }

    /**
     * 请求失败的处理操作
     */
    public void onFailure() {

    }

    /**
     * 请求结束后的处理操作
     */
    public void onFinish() {

    }
}
