/*
 * Caches a given number of chapters, starting from a given chapter, through DownloadThreadOff.
 * Each start reads the book, the count and the start chapter from the intent and launches its own
 * thread. The thread posts to the handler, which turns its messages into local broadcasts under
 * the OFF actions. No per-start state is kept: progress broadcasts use the latest start's count,
 * and success or failure calls stopSelf() without a start id.
 */
package com.dalvalix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.utils.OfflineUtils;

/**
 * @Desc：缓存章节服务
 */
public class DownloadServiceOffCache extends Service {


    /**
     * Same codes as DownloadService, but sent by DownloadThreadOff; only what and arg2 are read
     * here.
     */
    public static final int MSG_UPDATE = 0;
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILED = 2;
    int currentSort = 1;
    String gid,nid;
    int count = 0;

    Book mBook;


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_UPDATE:

                    // 缓存进度通知
                    Intent intent = new Intent("android.intent.action.CART_BROADCAST_OFF");
                    // The number of chapters the sending thread has saved so far, e.g. 2 after its
                    // second chapter.
                    intent.putExtra("cacheprogress", msg.arg2);
                    // This is the count from the most recent start, which may not be the start
                    // that sent this message.
                    intent.putExtra("totalCount", count);
                    LocalBroadcastManager.getInstance(ReadApplication.getInstance()).sendBroadcast(intent);

                    break;
                case MSG_SUCCESS:

                    // 缓存成功通知
                    Intent intent1 = new Intent("android.intent.action.CART_BROADCAST_OFF_MSG_SUCCESS");
                    stopSelf();//关闭该Service
                    LocalBroadcastManager.getInstance(ReadApplication.getInstance()).sendBroadcast(intent1);

                    break;
                case MSG_FAILED:

                    stopSelf();//关闭该Service

                    Intent intenterror = new Intent("android.intent.action.CART_BROADCAST_OFF_MSG_ERROR");


                    LocalBroadcastManager.getInstance(ReadApplication.getInstance()).sendBroadcast(intenterror);

                    break;
                default:

                    break;
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Service", "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        mBook = (Book) intent.getSerializableExtra("book_copy");

        gid = mBook.getGid();
        nid = mBook.getNid();

        // Number of chapters to cache, 0 when absent; it is passed to the thread as its limit.
        count = intent.getIntExtra("count",0);

        // Read as an int extra defaulting to 0, whereas DownloadService reads this key as a
        // string.
        currentSort = intent.getIntExtra("currentSort", 0);

        if (!TextUtils.isEmpty(gid)) {

            OfflineUtils.createChapterFolder(gid);
        }


        // The thread gets the Book itself and reads gid, nid and the chapter count from it on each
        // request.
        DownloadThreadOff downloadThread = new DownloadThreadOff(this, currentSort,count,mBook);

        downloadThread.start();


        // After the process is killed, the system starts the service again with this same intent.
        return Service.START_REDELIVER_INTENT;


    }


}
