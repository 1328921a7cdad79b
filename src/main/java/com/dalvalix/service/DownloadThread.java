/*
 * Fetches a book's chapters in sequence from a start chapter and saves each one offline, reporting
 * to DownloadService. run() only issues the first request. Each successful callback saves its
 * chapter, sends a progress message and either requests the next chapter or reports success, so
 * the chain continues in the callbacks after run() returns. A failed request sends MSG_FAILED and
 * ends the chain. downloadFile separately streams strUrl to external storage and reports percent
 * progress through the same message path.
 */
package com.dalvalix.service;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.dalvalix.constant.Constants;
import com.dalvalix.entity.QuanMinChapterContent;
import com.dalvalix.utils.OfflineUtils;
import com.socks.okhttp.plus.OkHttpProxy;
import com.socks.okhttp.plus.callback.OkCallback;
import com.socks.okhttp.plus.parser.OkJsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Desc：缓存书籍子线程
 */
public class DownloadThread extends Thread {

    // 剩余待下载数量,同时用于判断下载进度
    private int count = -1;
    private String strUrl;
    int totalSize = 0;
    int sort = 1;
    /**
     * The chapter count of the whole book; once the returned chapter's sort reaches it, the chain
     * ends.
     */
    int total_count = 0;
    int savedCount = 0;
    private Context ctx;
    private int notificationId;

    String gid,nid;


    /**
     * notificationId is the service's startId, echoed in every message's arg1; currentSort is the
     * first chapter to fetch.
     */
    public DownloadThread(Context ctx, int notificationId, int currentSort, int total_count, String gid, String nid) {
        this.ctx = ctx;
        this.notificationId = notificationId;
        this.sort = currentSort;
        this.total_count = total_count;
        this.gid = gid;
        this.nid = nid;
    }

    /**
     * 根据url,获取文件名字
     *
     * @param strUrl
     * @return
     */
    private String getStr(String strUrl) {
        // Takes the text after the last "/", e.g. "a/b/c.txt" gives "c.txt"; with no "/",
        // lastIndexOf returns -1 and the whole string comes back.
        String str = strUrl.substring(strUrl.lastIndexOf("/") + 1,
                strUrl.length());
        return str;
    }

    public void run() {
        super.run();

        // count starts at the book's chapter count and drops by one per saved chapter; no further
        // request is made once it reaches 0.
        count = total_count;

        downloads(sort);

    }


    /**
     * 从指定位置开始依次获取章节内容,每章成功后再请求下一章
     */
    private void downloads(final int currentSort) {

        // gid, nid and then the chapter number twice fill the API format.
        String url = String.format(Constants.API.QUANMINCHAPTER_CONTENT, gid, nid, currentSort, currentSort);


        // The request is enqueued, so this method returns at once and everything below runs in the
        // callback.
        OkHttpProxy.get().url(url)
                .tag(this)
                .enqueue(new OkCallback<QuanMinChapterContent>(new OkJsonParser<QuanMinChapterContent>() {
                }) {
                    @Override
                    public void onSuccess(int statusCode, QuanMinChapterContent bean) {

                        // 当有的章节内容长度小于100时，一般是空章节或者是书前面的说明介绍章节
                        // 此时需要在此章节内容下面添加软件的相关介绍信息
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
                        // A chapter name that is the literal string "null" is replaced with a
                        // failure label before saving.
                        if ("null".equals(bean.getChapter_name())) {
                            bean.setChapter_name("获取章节名失败");
                        }

                        // The file is keyed by the requested chapter number, not by
                        // bean.getSort().
                        OfflineUtils.saveChapter(gid, String.valueOf(currentSort), bean);

                        // savedCount counts chapters saved in this run and is sent as the progress
                        // value.
                        savedCount++;
                        sendMsg(DownloadService.MSG_UPDATE, savedCount);


                        // The next chapter follows the sort the server returned. E.g. total_count
                        // 5 starting at 3: chapters 3 and 4 request 4 and 5; chapter 5 fails 5 < 5
                        // and sends MSG_SUCCESS after progress messages 1, 2 and 3.
                        if (count > 0 && bean.getSort() < total_count) {

                            downloads(bean.getSort() + 1);

                        } else {
                            sendMsg(DownloadService.MSG_SUCCESS, 0);
                        }

                        // Lowered once per saved chapter, after the next request has been queued.
                        count--;

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // There is no retry: the chain stops at this chapter and the service gets
                        // progress 0.
                        sendMsg(DownloadService.MSG_FAILED, 0);
                    }
                });

    }


    /**
     * ctx must be the DownloadService that created this thread, or the cast throws
     * ClassCastException; the message is queued to that service's handler.
     */
    private void sendMsg(int msg, int progress) {
        Message message = new Message();
        message.what = msg;
        message.arg1 = notificationId;
        message.arg2 = progress;
        // 发送数据
        ((DownloadService) ctx).handler.sendMessage(message);
    }



    /**
     * 下载文件方法 strUrl是该文件的url地址, ctx是传过来的上下文 noticficationId是该通知的id
     */
    public long downloadFile() {
        // Streams the response to a file named after the URL's last segment in external storage,
        // 4096 bytes at a time. It returns the bytes written, including after an error.
        int byteread = 0;
        long total = 0;
        URL url = null;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            inStream = conn.getInputStream();

            // 文件保存位置
            File file = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + getStr(strUrl));
            Log.i("strurl", getStr(strUrl));
            fs = new FileOutputStream(file);

            totalSize = conn.getContentLength();
            byte[] buffer = new byte[4096];
            while ((byteread = inStream.read(buffer)) > 0) {
                total += byteread;
                fs.write(buffer, 0, byteread);
                // 进度百分比增加时才发送更新
                if (count == 0 || (int) (total * 100 / totalSize) > count) {
                    // Each progress message raises count by one; a message goes out while the
                    // percent exceeds count, e.g. 25 for 512 of 2048 bytes.
                    count++;
                    Log.i("progress", total + "--" + totalSize);
                    sendMsg(DownloadService.MSG_UPDATE,
                            (int) (total * 100 / totalSize));
                }
            }

        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so its catch must come first;
            // both report MSG_FAILED.
            e.printStackTrace();
            sendMsg(DownloadService.MSG_FAILED, 0);

        } catch (IOException e) {
            sendMsg(DownloadService.MSG_FAILED, 0);

        } finally {
            // Each resource is closed in its own try, so a failure closing the file still lets the
            // stream close and the connection disconnect.
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return total;
    }
}
