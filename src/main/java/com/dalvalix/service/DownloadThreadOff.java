/*
 * Fetches a limited run of chapters from a start chapter for DownloadServiceOffCache, saving each
 * offline and posting progress, success or failure to that service's handler. run() issues the
 * first request, and each successful callback queues the next, so the work continues in the
 * callbacks. The run stops when the remaining count is used up or the returned chapter's sort
 * reaches the book's chapter count.
 */
package com.dalvalix.service;

import android.content.Context;
import android.os.Message;

import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.QuanMinChapterContent;
import com.dalvalix.utils.OfflineUtils;
import com.socks.okhttp.plus.OkHttpProxy;
import com.socks.okhttp.plus.callback.OkCallback;
import com.socks.okhttp.plus.parser.OkJsonParser;

/**
 * @Desc：缓存书籍子线程
 */
public class DownloadThreadOff extends Thread {

    // 剩余待下载数量
    private int count = -1;
    private Context ctx;
    int currentSort = 1;
    /**
     * Here total_count is the number of chapters the caller asked for, not the book's chapter
     * count.
     */
    int total_count = 0;
    int savedCount = 0;
    Book mBook;



    public DownloadThreadOff(Context ctx, int currentSort, int total_count,Book book ) {

        this.ctx = ctx;
        this.currentSort = currentSort;
        this.total_count = total_count;
        this.mBook = book;

    }


    public void run() {
        super.run();

        count = total_count;

        downloads(currentSort);

    }


    /**
     * 从指定位置开始获取count条的内容
     */
    private void downloads(final int sort) {


        String url = String.format(Constants.API.QUANMINCHAPTER_CONTENT, mBook.getGid(), mBook.getNid(), sort, sort);


        OkHttpProxy.get().url(url)
                .tag(this)
                .enqueue(new OkCallback<QuanMinChapterContent>(new OkJsonParser<QuanMinChapterContent>() {
                }) {
                    @Override
                    public void onSuccess(int statusCode, QuanMinChapterContent bean) {


                        // Chapters under 100 characters get the same appended notice as in
                        // DownloadThread.
                        if (bean.getContent().length() < 100) {

                            bean.setContent(bean.getContent() + "\r\n" +
                                    "尊敬的用户:\r\n" +
                                    "       你好！本章节内容较少或者内容为空\r\n" +
                                    "        多见于小说开篇介绍的章节\r\n" +
                                    "       建议直接选择目录阅读正文!!!请见谅\r\n" +
                                    "       欢迎使用最流行的追书软件\r\n" +
                                    "可以在软件系统设置中向我们\r\n" +
                                    "反馈或者加入我们的官方QQ群\r\n" +
                                    "       我们会积极解决,最大程度的满足各位书友的追书热情\r\n" +
                                    "       如果您觉得软件不错可以像您的小伙伴们推荐\r\n" +
                                    "该软件可以在各大应用市场\r\n" +
                                    "搜索<<全民追书>>进行下载\r\n" +
                                    "       无广告,不闪退,章节自动更新通知,就使用<<全民追书>>\r\n");

                        }
                        if ("null".equals(bean.getChapter_name())) {
                            bean.setChapter_name("获取章节名失败");
                        }


                        // Saved under the requested sort, as in DownloadThread.
                        OfflineUtils.saveChapter(mBook.getGid(), String.valueOf(sort), bean);

                        savedCount++;
                        sendMsg(DownloadServiceOffCache.MSG_UPDATE, savedCount);


                        // The chapter count string is parsed for each chapter. E.g. count 3 from
                        // chapter 10 of 100: chapters 10, 11 and 12 each queue the next and count
                        // falls to 0, so chapter 13 sends MSG_SUCCESS, four chapters in all.
                        if (count > 0 && bean.getSort() < Integer.valueOf(mBook.getChapterCount())) {

                            downloads(bean.getSort() + 1);

                        } else {
                            sendMsg(DownloadServiceOffCache.MSG_SUCCESS, 0);
                        }

                        count--;

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The chain stops here; no later chapter is requested.
                        sendMsg(DownloadServiceOffCache.MSG_FAILED, 0);
                    }
                });

    }


    /**
     * arg1 stays 0, and the offline service never reads it; ctx must be a DownloadServiceOffCache
     * or the cast throws.
     */
    private void sendMsg(int msg, int progress) {
        Message message = new Message();
        message.what = msg;
        message.arg2 = progress;
        // 发送数据
        ((DownloadServiceOffCache) ctx).handler.sendMessage(message);
    }


}
