/*
 * One no-argument callback fired when the reading screen is tapped.
 */
package com.dalvalix.listeners;

/**
 * 点击屏幕后的监听接口
 */
public interface ReadPageClickListener {
    void onClick();
}
