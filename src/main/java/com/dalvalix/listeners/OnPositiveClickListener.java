/*
 * One no-argument callback for a dialog's confirm button.
 */
package com.dalvalix.listeners;

/**
 * @Desc: 对话框"确定"按钮的监听接口
 */
public interface OnPositiveClickListener {

    void onClick();
}
