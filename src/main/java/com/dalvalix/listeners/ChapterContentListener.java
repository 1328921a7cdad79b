/*
 * Callback base class for loading a chapter's content; every hook is empty, so subclasses override
 * only what they need.
 */
package com.dalvalix.listeners;

import com.dalvalix.entity.QuanMinChapterContent;

/**
 * @Desc: 获得章节内容后的回调接口
 */
public class ChapterContentListener {

    public void onStart() {

    }

    public void onSuccess(QuanMinChapterContent itemsBean) {

    }

    public void onFailure() {

    }

    public void onFinish() {

    }
}
