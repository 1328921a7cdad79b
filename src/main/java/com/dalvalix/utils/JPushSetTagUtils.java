/*
 * Registers push tags with JPush. `setTag` splits a comma-separated string into an ordered set and
 * posts it to a static Handler, which calls `setAliasAndTags` with a static callback. On code 6002
 * the callback posts the same tags again after 60 seconds if the device is connected. Retries
 * repeat until another code comes back or the network is gone.
 */
package com.dalvalix.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dalvalix.app.ReadApplication;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushSetTagUtils {

    private static final String TAG = "JPush";

    /**
     * The `what` value that both `setTag` and the retry path use to ask the handler to send tags.
     */
    private static final int MSG_SET_TAGS = 1002;

    // 设置tag的回调函数
    private static final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "tag设置成功";
                    Log.i(TAG, logs);
                    break;

                // The only code that is retried. All other non-zero codes are just logged.
                case 6002:
                    logs = "设置tag失败,请60s后重试";
                    Log.i(TAG, logs);

                    // Retries are scheduled only while connected. The delay is 1000 × 60 ms, which
                    // is 60 s.
                    if (JPushStringUtil.isConnected(ReadApplication.getInstance())) {

                        // 延迟60秒来调用 Handler 设置tag
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "无网络");
                    }
                    break;

                default:
                    logs = "设置tag失败" + code;
                    Log.e(TAG, logs);
            }



        }
    };


    // 设置tag
    private static final Handler mHandler = new Handler() {
        // A no-argument Handler binds to the Looper of the thread that initializes this class, so
        // that thread must have one.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // Passes a null alias together with the message's tag set. `mTagsCallback`
                    // receives the result, which closes the retry loop.
                    JPushInterface.setAliasAndTags(ReadApplication.getInstance(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    public static void setTag(String tagStr) {

        // 检查 tag 的有效性
        if (TextUtils.isEmpty(tagStr)) {
            LogUtils.e("tag无效");
            return;
        }


        // ","隔开的多个 转换成 Set
        String[] sArray = tagStr.split(",");
        // `LinkedHashSet` keeps input order and drops repeats, so "a,b,a" becomes {a, b}.
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            // One invalid item aborts the whole call, and no tags are sent.
            if (!JPushStringUtil.isValidTagAndAlias(sTagItme)) {
                LogUtils.e("tag不能为空");
                return;
            }
            tagSet.add(sTagItme);
        }

        //调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));

    }
}
