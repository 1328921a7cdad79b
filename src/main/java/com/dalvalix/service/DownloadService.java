/*
 * Caches a book's chapters in the background. Each start reads the book, list row and start
 * chapter from the intent, records the book and row by start id, and launches a DownloadThread
 * that fetches chapters one after another. The thread reports back through the handler, which
 * turns progress, success and failure into local broadcasts. Progress messages find their book and
 * row through the start id in arg1. Success and failure messages stop the service for that start
 * id. Bound clients get the service object itself through MyBinder.
 */
package com.dalvalix.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dalvalix.R;
import com.dalvalix.activity.MainActivity;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.utils.LogUtils;
import com.dalvalix.utils.OfflineUtils;

/**
 * @Desc：缓存章节服务
 */
public class DownloadService extends Service {

    /**
     * Message codes that DownloadThread sends in what; arg2 carries the saved-chapter count for
     * MSG_UPDATE and 0 for the other two.
     */
    public static final int MSG_UPDATE = 0;
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILED = 2;
    /**
     * These fields hold the latest start's values only; each start hands its own copies to its
     * thread, so overwriting them does not change a running download.
     */
    int currentSort = 1;
    int total_count = 0;
    int temp = 0;
    Book mBook;
    int mPosition;
    // Each start's book and row, by its startId, which every message of its thread carries in arg1.
    SparseArray<Book> mBooks = new SparseArray<>();
    SparseIntArray mPositions = new SparseIntArray();
    private MyBinder myBinder = new MyBinder();


    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the service
     * and handleMessage runs there, not on the download threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_UPDATE:

                    updateNotification(msg.arg1, msg.arg2);
                    // If arg1 matches no recorded start, SparseArray.get returns null and the
                    // getters below throw NullPointerException.
                    Book book = mBooks.get(msg.arg1);

                    // 缓存进度通知
                    Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                    intent.putExtra("totalCount", book.getChapterCount());
                    intent.putExtra("gid",book.getGid());
                    intent.putExtra("nid",book.getNid());
                    // Despite the key, this is the number of chapters this start has saved so far,
                    // sent as a string, e.g. "3" after the third chapter.
                    intent.putExtra("currentSort", String.valueOf(msg.arg2));
                    // The row index recorded for this start, under the same "-1" key it arrived
                    // with; it is -1 if the start intent had none.
                    intent.putExtra("-1",mPositions.get(msg.arg1));


                    // Local broadcasts reach only receivers registered in this app's process.
                    LocalBroadcastManager.getInstance(ReadApplication.getInstance()).sendBroadcast(intent);


                    break;
                case MSG_SUCCESS:

                    // 缓存成功通知
                    Intent intent1 = new Intent("android.intent.action.CART_BROADCAST_SUCCES");

                    // Stops the service only when no later start is still downloading.
                    stopSelf(msg.arg1);//关闭该Service
                    LocalBroadcastManager.getInstance(ReadApplication.getInstance()).sendBroadcast(intent1);


                    break;
                case MSG_FAILED:

                    Intent intenterror = new Intent("android.intent.action.CART_BROADCAST_ERROR");

                    stopSelf(msg.arg1);//关闭该Service
                    // Clears the application-wide downLoadNotifiMap in full, whichever start
                    // failed.
                    ReadApplication.getInstance().downLoadNotifiMap.clear();
                    LocalBroadcastManager.getInstance(ReadApplication.getInstance()).sendBroadcast(intenterror);

                    break;
                default:

                    break;
            }
        }
    };


    /**
     * Lets a client bound in the same process call the service's methods directly.
     */
    public class MyBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return myBinder;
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


        // A missing book extra makes the getters below throw NullPointerException.
        mBook = (Book) intent.getSerializableExtra("book_copy");
        // The row index travels under the key "-1" and also defaults to -1 when absent.
        mPosition = intent.getIntExtra("-1",-1);
        LogUtils.e(mPosition);
        mBooks.put(startId, mBook);
        mPositions.put(startId, mPosition);

        // The chapter count arrives as a string; Integer.valueOf throws NumberFormatException if
        // it is null or not a number.
        total_count = Integer.valueOf(mBook.getChapterCount());

        // Read here as a string extra and parsed; for example, "12" starts the download at chapter
        // 12.
        currentSort = Integer.valueOf(intent.getStringExtra("currentSort"));
        if (!TextUtils.isEmpty(mBook.getGid())) {

            // Prepares the chapter folder for this gid before any chapter is fetched; this is
            // skipped when gid is null or empty.
            OfflineUtils.createChapterFolder(mBook.getGid());
        }


        // startId doubles as the thread's notification id, so every message the thread sends
        // carries it back in arg1.
        DownloadThread downloadThread = new DownloadThread(this, startId, currentSort, total_count, mBook.getGid(), mBook.getNid());
        downloadThread.start();


        // After the process is killed, the system starts the service again with this same intent.
        return Service.START_REDELIVER_INTENT;


    }


    /**
     * 构建缓存通知
     *
     * @param id
     * @param name
     */
    private void addNotification(int id, String name) {
        //编辑通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(name);
        builder.setContentText("正在缓存..." + "%");
        builder.setSmallIcon(R.mipmap.app_logo);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent pengdingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pengdingIntent);
        builder.setProgress(total_count, 0, false);
        builder.setAutoCancel(true);
        builder.setTicker("缓存中....");
    }

    /**
     * 更新通知
     *
     * @param id
     * @param progress
     */
    private void updateNotification(int id, int progress) {
    }


}
