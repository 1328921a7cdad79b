/*
 * Shows the user's book shelf as a list backed by locally stored Book rows, and keeps it in step
 * with a remote shelf. Pull-to-refresh, EventBus gender events and activity results fetch the
 * server list over JHttpClient. The results are stored through BookShelfUtils and compared by gid
 * to flag books with newer chapters. Long-pressing a row opens an action dialog for pinning,
 * details, deleting, caching the whole book or entering batch mode. In batch mode, taps fill
 * addList and total, which the bottom bar uses to delete one, several or all books on the server
 * and then locally. Whole-book caching runs in DownloadService, which reports progress through
 * local broadcasts that the receiver registered in onActivityCreated turns into row updates and
 * the application-wide download flag.
 */
package com.dalvalix.fragments.bookhome;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beldania.framework.utils.NetworkUtils;
import com.beldania.framework.utils.PreferencesUtils;
import com.dalvalix.R;
import com.dalvalix.activity.BookDetailActivity;
import com.dalvalix.adapters.BookShelfAdapter;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.BookShelf;
import com.dalvalix.event.GenderEvent;
import com.dalvalix.service.DownloadService;
import com.dalvalix.ui.MaterialDialog;
import com.dalvalix.utils.AppUtil;
import com.dalvalix.utils.BookShelfUtils;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.LogUtils;
import com.dalvalix.utils.MyToast;
import com.dalvalix.utils.SkipUtils;
import com.dalvalix.utils.StyleUtils;
import com.dalvalix.utils.book.BookManager;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuanMinBookShelfFragment extends Fragment implements View.OnClickListener {
    public static final String BUNDLE_TITLE = "title";
    /**
     * Rebuilt by setListAdapter on every list reload, so references to it go stale after
     * refreshListView.
     */
    BookShelfAdapter adapter;
    /**
     * Shelf row with id 1, loaded in onCreate; its name is the bookshelf_id sent in every server
     * request.
     */
    BookShelf shelf;
    String url;
    String strShow;
    /**
     * Local broadcast receiver for download progress, kept so it can be unregistered on a view
     * rebuild or in onDestroy.
     */
    BroadcastReceiver mReceiver;

    @InjectView(R.id.rl_shelf)
    RelativeLayout rl_shelf;
    @InjectView(R.id.lv)
    ListView lv;
    @InjectView(R.id.pb_loading)
    ProgressBar pb_loading;
    @InjectView(R.id.add_new_book)
    FrameLayout addNewBook;
    @InjectView(R.id.select_all)
    Button selectAll;
    @InjectView(R.id.delete)
    Button delete;
    @InjectView(R.id.rl_delete)
    RelativeLayout rlDelete;

    /**
     * Add button inside the empty-shelf layout; it gets the click listener, not the injected
     * addNewBook field.
     */
    View add_new_book;
    MaterialDialog mMaterialDialog;

    /**
     * Local rows in display order; positions in the list, the adapter's selection map and download
     * broadcasts all index into this list.
     */
    List<Book> dataBaseList = new ArrayList<>();
    /**
     * Last shelf list received from the server, used by checkHasUpdate; checkHasUpdate sorts it by
     * gid in place.
     */
    List<Book> dataNetList = new ArrayList<>();
    /**
     * Number of books checked in batch mode; it drives the delete button label and whether delete
     * does anything.
     */
    int total = 0;
    /**
     * Gids of the checked books, each kept at most once by removing matches before adding.
     */
    public List<Long> addList = new ArrayList<>();

    AlertDialog bookDialog;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    LinearLayout homeShelfEmpty;
    private Context mContext;

    public interface OnAddBookListener {
        void onAddBook();
    }

    /**
     * The host activity, set in onAttach; clicking the empty shelf's add button calls it.
     */
    OnAddBookListener mListener;
    /**
     * Whether server sync is on; read from preferences in AutoRefresh and switched on by any
     * GenderEvent.
     */
    boolean isGetData;

    View view;
    View itemLayout;
    View itemView;
    /**
     * Row view that download broadcasts update; it keeps the last resolved row when a broadcast
     * carries no position.
     */
    View serviceView = null;
    /**
     * Book, row view and position of the last long-pressed item, used by the action dialog and its
     * handlers.
     */
    private Book dialogBook;
    private Book mChapterBook;
    private int mPosition;
    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // mInflater is set in onCreate, which runs before this method, so it is ready for the item
        // layout below.
        view = inflater.inflate(R.layout.book_shelf_fragment,
                container, false);
        homeShelfEmpty = (LinearLayout) view.findViewById(R.id.book_empty);
        itemLayout = mInflater.inflate(R.layout.list_item_shelf_book, null);
        add_new_book = homeShelfEmpty.findViewById(R.id.add_new_book);
        add_new_book.setOnClickListener(this);
        // Must come before the listener calls below, which use the fields this injection fills.
        ButterKnife.inject(this, view);
        selectAll.setOnClickListener(this);
        delete.setOnClickListener(this);
        rl_shelf.setOnClickListener(this);
        mMaterialDialog = new MaterialDialog(getActivity());
        StyleUtils.setColorSchemeResources(mSwipeContainer);
        // Local rows are loaded first so the list has data before the first refresh pass.
        initDataBaseList();
        AutoRefresh();
        return view;
    }

    /**
     * Sets up pull-to-refresh and starts one refresh pass as soon as the view is laid out. The
     * refresh reloads local rows at once; a server fetch, when enabled, is handled later in its
     * own callback. Message 1 then stops the spinner.
     */
    private void AutoRefresh() {
        // Read on each call, so event 3 calls this again to pick up a flag that a GenderEvent has
        // turned on.
        isGetData = PreferencesUtils.getBoolean(getActivity(), "QuanMinPreferences", Constants.isGetData, false);
        final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isGetData) {
                    getBookFromNetShelf();
                }
                refreshListView();
                mMyHandler.sendEmptyMessage(1);
            }
        };
        mSwipeContainer.setOnRefreshListener(refreshListener);
        //获取刚进入页面时刷新
        mSwipeContainer.post(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }
    MyHandler mMyHandler = new MyHandler(this);
    /**
     * Static handler holding the fragment weakly, so a queued message does not keep the fragment
     * alive. Message 1 ends the refresh spinner and redraws the list; other codes are ignored.
     */
    static class MyHandler extends Handler{
        WeakReference<Fragment> mFragmentWeakReference;

        MyHandler(Fragment fragment){
            mFragmentWeakReference = new WeakReference<Fragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            final QuanMinBookShelfFragment theActivity = (QuanMinBookShelfFragment) mFragmentWeakReference.get();
            switch (msg.what){
                case 1:
                    // Posted to the container so the spinner change and the redraw run on its UI
                    // queue after the current pass.
                    theActivity.mSwipeContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            theActivity.mSwipeContainer.setRefreshing(false);
                            theActivity.adapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Stores the title under BUNDLE_TITLE in the arguments; the no-argument variant sets no
     * arguments.
     */
    public static QuanMinBookShelfFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);

        QuanMinBookShelfFragment fragment = new QuanMinBookShelfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static QuanMinBookShelfFragment newInstance() {
        return new QuanMinBookShelfFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still reach the fragment while
        // its view is torn down and rebuilt.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(getActivity());
        shelf = BookShelf.findById(BookShelf.class, Integer.valueOf(1));
    }

    /**
     * Fetches the server shelf and reloads local rows. When the local store is empty, it seeds it
     * from the reply, and it then compares update times when both lists are non-empty. Failures
     * only show a toast.
     */
    private void getBookFromNetShelf() {
        String url = String.format("http://api.novelshelf.example/sex/index.php?act=bookshelf_select&bookshelf_id=%s", shelf.getBookShelfName());
        JHttpClient.get(url, null, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A reply that comes after the shelf's view is gone is dropped.
                if (getView() == null) {
                    return;
                }
                dataNetList = JsonArrayUtil.getListFromJSON(result, Book.class);
                assert dataNetList != null;
                // Reloads local rows before comparing, so books added since the last load are
                // counted.
                initDataBaseList();
                // After seeding, setDataToDataBaseAndNetServer already ran checkHasUpdate, and the
                // check below runs once more on the reloaded list.
                if (dataBaseList.size() <= 0) {
                    //第一次添加数据库和网络数据
                    setDataToDataBaseAndNetServer(dataNetList);
                }
                //比较书架最后更新时间
                if (dataBaseList != null && dataBaseList.size() > 0 && dataNetList != null && dataNetList.size() > 0) {
                    checkHasUpdate(dataBaseList, dataNetList);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(ReadApplication.getInstance(), "获取书架信息失败", Toast.LENGTH_SHORT).show();
                super.onFailure(msg);
            }
        });

    }

    /**
     * 初始化数据库内容
     */
    private void initDataBaseList() {
        sort_type = PreferencesUtils.getInt(getActivity(), "QuanMinPreferences", "sort");
        if (sort_type == 0) {
            dataBaseList = Book.find(Book.class, " 1=1 ORDER BY IS_TOP DESC,LAST_TIME DESC ");
        } else if (sort_type == 1) {
            dataBaseList = Book.find(Book.class, " 1=1 ORDER BY IS_TOP DESC,LAST_READ_TIME DESC ");
        } else {
            dataBaseList = Book.find(Book.class, " 1=1 ORDER BY IS_TOP DESC,LAST_TIME DESC ");
        }
    }

    /**
     * 比较是否有更新
     */
    private void checkHasUpdate(List<Book> listBase, List<Book> listNet) {
        MyToast mMyToast = new MyToast(mContext);
        // Sorted as a copy, so the shelf's own list keeps its order.
        listBase = new ArrayList<>(listBase);
        Collections.sort(listBase, new Comparator<Book>() {
            @Override
            public int compare(Book arg0, Book arg1) {
                // Gids are compared as strings, so "10" sorts before "9"; both lists use the same
                // order, so pairs still match.
                return arg0.getGid().compareTo(arg1.getGid());
            }
        });
        Collections.sort(listNet, new Comparator<Book>() {
            @Override
            public int compare(Book arg0, Book arg1) {
                return arg0.getGid().compareTo(arg1.getGid());
            }
        });
        if (listBase.size() == listNet.size()) {
            for (int i = 0; i < listNet.size(); i++) {
                Book book = listBase.get(i);
                // lastTime is parsed as a long on both sides, so comparing numbers avoids the
                // string ordering used for sorting.
                if (Long.valueOf(listBase.get(i).getLastTime()) < Long.valueOf(listNet.get(i).getLastTime())) {
                    book.setHasUpdate(1);
                    book.setLastTime(listNet.get(i).getLastTime());
                    book.setLastChapterName(listNet.get(i).getLastChapterName());
                    mMyToast.show("书籍有章节更新", Toast.LENGTH_SHORT);
                } else {
                    book.setHasUpdate(0);
                    mMyToast.show("书籍暂无章节更新", Toast.LENGTH_SHORT);
                }
                book.save();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mReceiver != null) {
            // Unregisters the latest receiver; onActivityCreated already dropped any earlier one.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }

    /**
     * Any gender event turns on server sync. -1 creates the default shelf, and its reply is only
     * logged. 0 and 1 load a recommended list into the shelf. -5 reloads local rows. 2 fetches the
     * server shelf and reloads. 3 restarts the auto refresh. 4 shows and caches the event's book.
     */
    @Subscribe
    public void onEventMainThread(GenderEvent event) {
        // Persisted, so the next AutoRefresh call fetches from the server on every refresh.
        PreferencesUtils.putBoolean(getActivity(), "QuanMinPreferences", Constants.isGetData, true);
        int msg = event.getGenderType();
        switch (msg) {
            case -1:
                url = String.format(Constants.API.sexdefault, shelf.getBookShelfName());
                getSystemRecommend(url, 0);
                // The default-shelf reply is only logged, so the empty-shelf layout is shown until
                // another event fills the list.
                homeShelfEmpty.setVisibility(View.VISIBLE);
                break;
            case 0:
                url = String.format(Constants.API.male, shelf.getBookShelfName());
                getSystemRecommend(url, 1);
                break;
            case 1:
                url = String.format(Constants.API.female, shelf.getBookShelfName());
                getSystemRecommend(url, 1);
                break;
            case -5:
                refreshListView();
                break;
            case 2:
                getBookFromNetShelf();
                refreshListView();
                break;
            case 3:
                AutoRefresh();
                break;
            case 4:
                // 缓存全本 from the book detail, which has asked already: the added book is shown
                // and cached as its long press's 缓存全本 does.
                refreshListView();
                // Matching by gid rather than by position, because refreshListView has just
                // reordered dataBaseList.
                for (int i = 0; i < dataBaseList.size(); i++) {
                    if (dataBaseList.get(i).getGid().equals(event.getBook().getGid())) {
                        if (ReadApplication.getInstance().isDownload()) {
                            Toast.makeText(mContext, "请等待上一本缓存完成", Toast.LENGTH_SHORT).show();
                        } else {
                            // getViewByPosition may build a detached row when the book is scrolled
                            // off screen.
                            downloadBook(getViewByPosition(i, lv), dataBaseList.get(i), i);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recommended books from the last type-1 reply, sorted newest lastTime first before being
     * stored.
     */
    private List<Book> mList = new ArrayList<>();

    /**
     * 创建默认性别
     */
    public void getSystemRecommend(String url, final int type) {

        JHttpClient.get(url, null, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (type == 1) {
                    mList = JsonArrayUtil.getListFromJSON(result, Book.class);
                    Collections.sort(mList, new Comparator<Book>() {
                        @Override
                        public int compare(Book arg0, Book arg1) {
                            // Arguments are swapped, so the order is descending; lastTime is
                            // compared as a string here.
                            return arg1.getLastTime().compareTo(arg0.getLastTime());
                        }
                    });
                    assert mList != null;
                    if (mList.size() > 0) {
                        setDataToDataBaseAndNetServer(mList);
                        homeShelfEmpty.setVisibility(View.GONE);
                    } else {
                        homeShelfEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    LogUtils.e("创建默认性别书架成功" + result);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * 将数据添加到数据库和网络服务端
     */
    private void setDataToDataBaseAndNetServer(List<Book> list) {
        for (int i = 0; i < list.size(); i++) {
            BookShelfUtils.addShelfDataBase(shelf, list.get(i));
        }
        dataBaseList = Book.listAll(Book.class);
        if (dataBaseList != null && dataBaseList.size() > 0) {
            // The spinner is shown only briefly: setListAdapter hides it again right away.
            pb_loading.setVisibility(View.VISIBLE);
            setListAdapter();
            homeShelfEmpty.setVisibility(View.GONE);
        }
        //比较书架最后更新时间
        if (dataBaseList != null && dataBaseList.size() > 0 && dataNetList != null && dataNetList.size() > 0) {
            checkHasUpdate(dataBaseList, dataNetList);
        }
    }

    /**
     * 设置对应的适配器实体
     */
    private void setListAdapter() {
        adapter = new BookShelfAdapter(getActivity(), dataBaseList);
        lv.setAdapter(adapter);
        pb_loading.setVisibility(View.GONE);
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position, view and book are recorded for the dialog handlers, even when
                // batch mode stops the dialog from opening.
                dialogBook = (Book) lv.getItemAtPosition(position);
                itemView = view;
                if (rlDelete.getVisibility() == View.GONE) {//关闭删除
                    showDialog();
                }
                mPosition = position;
                return true;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mChapterBook = (Book) lv.getItemAtPosition(position);
                ImageView item_book_shelf_update = (ImageView) view.findViewById(R.id.item_book_shelf_update);
                // Reset only when the badge is on screen, so a plain tap does not write to the
                // store.
                if (item_book_shelf_update.getVisibility() == View.VISIBLE) {
                    item_book_shelf_update.setVisibility(View.GONE);
                    mChapterBook.setHasUpdate(0);//重置
                    mChapterBook.save();
                }
                // itemClick returns true in batch mode, which keeps the reader from opening while
                // selecting.
                if (!itemClick(view, position, mChapterBook)) {
                    SkipUtils.skipToReader(getActivity(), mChapterBook);
                }
            }
        });
    }

    /**
     * listView每个item的点击事件
     */
    private boolean itemClick(View view, int position, Book book) {
        boolean isClick = false;
        if (rlDelete.getVisibility() == View.VISIBLE) {
            BookShelfAdapter.ViewHolders holder = (BookShelfAdapter.ViewHolders) view.getTag();
            holder.checked.toggle();
            BookShelfAdapter.getIsSelected().put(position, holder.checked.isChecked());
            if (holder.checked.isChecked()) {
                total++;
                // Removes every earlier copy of this gid before adding it, so addList never holds
                // a gid twice.
                for (int j = 0; j < addList.size(); j++) {
                    if (addList.get(j).equals(Long.valueOf(book.getGid()))) {
                        addList.remove(j);
                        j--;
                    }
                }
                addList.add(Long.valueOf(book.getGid()));
            } else {
                total--;
                for (int i = 0; i < addList.size(); i++) {
                    if (addList.get(i).equals(Long.valueOf(book.getGid()))) {
                        addList.remove(i);
                        i--;
                    }
                }
            }
            if (total <= 0) {
                delete.setText(getString(R.string.deletes));
            } else {
                strShow = String.format(getResources().getString(R.string.str_show), total);
                delete.setText(strShow);
            }
            isClick = true;
        }
        return isClick;
    }

    /**
     * Returns the row view for a list position. On-screen rows come from the ListView's children
     * and off-screen ones are built anew by the adapter. With first visible 3 and 5 children the
     * visible range is 3..7, so position 5 maps to child 2. Position 9 gets a new view that is not
     * in the list, and changes to it are not displayed.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * 显示ListView条目的操作Dialog
     */
    private void showDialog() {
        // A new dialog is created on each call, so the isShowing check below is false here and the
        // menu is built each time.
        bookDialog = new AlertDialog.Builder(getActivity(), 3).create();
        if (!bookDialog.isShowing()) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.dialog_book_item, null);
            bookDialog.setView(layout);
            bookDialog.setCancelable(true);
            TextView book_title = (TextView) layout.findViewById(R.id.book_title);
            TextView book_top = (TextView) layout.findViewById(R.id.book_top);
            TextView book_detail = (TextView) layout.findViewById(R.id.book_detail);
            TextView book_cache_all = (TextView) layout.findViewById(R.id.book_cache_all);
            TextView book_delete = (TextView) layout.findViewById(R.id.book_delete);
            TextView book_batch = (TextView) layout.findViewById(R.id.book_batch);

            book_title.setText(dialogBook.getName());
            // The pin entry reads as unpin only when IsTop is exactly 1.
            book_top.setText(dialogBook.getIsTop() == 1 ? "取消置顶" : "置顶");

            bookDialog.show();
            bookDialog.setCanceledOnTouchOutside(true);
            book_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookDialog.dismiss();
                }
            });
            book_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTop(dialogBook.getGid());
                    bookDialog.dismiss();
                }
            });
            book_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("gid", dialogBook.getGid());
                    bundle.putString("book_title", dialogBook.getName());
                    bundle.putSerializable("book_copy", dialogBook);
                    bundle.putInt("readerPage", dialogBook.getReaderPage());
                    startActivity(new Intent(getContext(), BookDetailActivity.class).putExtras(bundle));
                    bookDialog.dismiss();
                }
            });
            book_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                    bookDialog.dismiss();
                }
            });
            book_cache_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogBook.getHasOffline() == 1) {
                        Toast.makeText(mContext, "该书已缓存", Toast.LENGTH_SHORT).show();
                    } else {
                        // itemView and mPosition come from the long press that opened this dialog.
                        cacheAll(itemView, dialogBook, mPosition);
                    }
                    bookDialog.dismiss();
                }
            });
            book_batch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Batch mode is refused while a download runs, because deleting is refused
                    // then as well.
                    if (ReadApplication.getInstance().isDownload()) {
                        Toast.makeText(getActivity(), "有书籍正在缓存,请稍后操作", Toast.LENGTH_SHORT).show();
                    } else {
                        if (total > 0) {
                            total = 0;
                        }
                        // A selection left when batch mode was last closed is dropped too.
                        addList.clear();
                        // Clears the adapter's selection map for every row, so no stale check
                        // marks remain from an earlier batch session.
                        for (int i = 0; i < dataBaseList.size(); i++) {
                            BookShelfAdapter.getIsSelected().put(i, false);
                        }
                        // Opens the bottom bar and disables pull-to-refresh; the adapter's
                        // checkbox flag flips from its current value.
                        showDeleteBar(false, true, true);
                        bookDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 缓存操作
     */
    private void cacheAll(final View view, final Book netData, final int position) {
        if (NetworkUtils.isWifiEnabled(mContext)) {
            if (!ReadApplication.getInstance().isDownload()) {
                downloadBook(view, netData, position);
            } else {
                Toast.makeText(mContext, "请等待上一本缓存完成", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mMaterialDialog != null) {
                mMaterialDialog.setTitle("提示")
                        .setMessage("当前非WiFi环境,确定下载吗")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                                if (!ReadApplication.getInstance().isDownload()) {
                                    downloadBook(view, netData, position);
                                }
                            }
                        }).setNegativeButton("再想想", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(true).show();
            }
        }
    }

    /**
     * Switches the row to its downloading look and asks DownloadService to cache the book from
     * chapter 1. The row position goes under the extra key "-1", which the progress broadcast
     * echoes back. Chapter count, gid and nid must all be non-empty, otherwise only a toast is
     * shown.
     */
    private void downloadBook(View view, Book netData, int position) {
        ImageView ivloading = (ImageView) view.findViewById(R.id.item_book_shelf_downloading);
        TextView ivloaded = (TextView) view.findViewById(R.id.item_book_shelf_downloaded);
        ivloading.setVisibility(View.VISIBLE);
        ivloaded.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(netData.getChapterCount()) &&
                !TextUtils.isEmpty(netData.getGid()) &&
                !TextUtils.isEmpty(netData.getNid())) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("book_copy", netData);
            intent.putExtra("currentSort", "1");//第一章
            intent.putExtra("-1", position);
            getActivity().startService(intent);
        } else {
            Toast.makeText(mContext, "无法获取目录,缓存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 置顶&取消置顶
     */
    private void toTop(String gid) {
        List<Book> books = Book.find(Book.class, " GID = ? ", gid);
        Book b = books.get(0);
        if (b.getIsTop() == 0) {
            b.setIsTop(1);
        } else {
            b.setIsTop(0);
        }
        b.save();
        refreshListView();
    }

    /**
     * 刷新listView
     */
    private void refreshListView() {
        if (dataBaseList != null && dataBaseList.size() > 0) {
            dataBaseList.clear();
            dataBaseList = null;
        }
        initDataBaseList();
        setListAdapter();
        if (dataBaseList != null && dataBaseList.size() > 0) {
            homeShelfEmpty.setVisibility(View.GONE);
        } else {
            homeShelfEmpty.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 单个删除书架的Dialog
     */
    private void showDeleteDialog() {
        mMaterialDialog = new MaterialDialog(getActivity());
        mMaterialDialog.setTitle("提示")
                .setMessage("确定从书架中删除吗? ^ ^")
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        deleteBookFromShelf();
                    }
                }).setNegativeButton("再想想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }).show();
    }

    /**
     * 向服务器删除单个教材
     */
    private void deleteBookFromShelf() {
        if (ReadApplication.getInstance().isDownload()) {
            Toast.makeText(getActivity(), "该书籍正在缓存,请稍后移除", Toast.LENGTH_SHORT).show();
        } else {
            String url = String.format("http://api.novelshelf.example/sex/index.php?act=bookshelf_del&bookshelf_id=%s&gid=%s", shelf.getBookShelfName(), dialogBook.getGid());
            JHttpClient.get(url, null, new StringResponseHandler() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Book.deleteAll(Book.class, "  GID=?", dialogBook.getGid());
                    refreshListView();
                    BookManager.getInstance().delete(getActivity(), dialogBook);
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    super.onFailure(statusCode, msg);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * 控制下方删除部分的显示
     */
    private void showDeleteBar(boolean visflagIfVisible, boolean visflagIfHidden, boolean isShow) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (rlDelete != null) {
            if (isShow) {
                layoutParams.bottomMargin = 120;
                mSwipeContainer.setEnabled(false);
                rlDelete.setVisibility(View.VISIBLE);//删除部分显示
            } else {
                mSwipeContainer.setEnabled(true);
                layoutParams.bottomMargin = 0;
                rlDelete.setVisibility(View.GONE);//不显示
            }
            // Replaces the container's layout params with fresh wrap-content ones each time, not
            // just the margin.
            mSwipeContainer.setLayoutParams(layoutParams);
            if (adapter != null) {
                if (adapter.isVisflag()) {
                    adapter.setVisflag(visflagIfVisible);
                } else
                    adapter.setVisflag(visflagIfHidden);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sort preference last read by initDataBaseList; -1 only until the first load.
     */
    private int sort_type = -1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated injector's reset, nulling the widget fields; later callbacks that
        // reach them after this find null.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shelf:
                // Tapping the shelf background leaves batch mode but keeps addList and total,
                // which batch entry clears again.
                if (rlDelete.getVisibility() == View.VISIBLE) {//删除状态下点击空白处退出删除
                    adapter.setVisflag(false);
                    showDeleteBar(true, false, false);
                    selectAll.setText(getString(R.string.select_all));
                }
                break;
            case R.id.add_new_book:
                mListener.onAddBook();
                break;
            case R.id.select_all:
                // The button's label is the state here: the select-all text means nothing is fully
                // selected yet.
                if (getString(R.string.select_all).trim().equals(
                        selectAll.getText().toString().trim())) {
                    selectAll();
                } else {
                    cancelAll();
                }
                dataChanged();
                break;
            case R.id.delete:
                // With nothing checked the delete button does nothing.
                if (total > 0) {
                    deleteShelf();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取消全选
     */
    private void cancelAll() {
        if (adapter.isVisflag()) {
            for (int i = 0; i < dataBaseList.size(); i++) {
                if ((Boolean) BookShelfAdapter.getIsSelected().get(i)) {
                    BookShelfAdapter.getIsSelected().put(i, false);
                    total--;
                    for (int j = 0; j < addList.size(); j++) {
                        if (addList.get(j).equals(Long.valueOf(dataBaseList.get(i).getGid()))) {
                            addList.remove(j);
                            j--;
                        }
                    }
                }
            }
        }
        selectAll.setText(getString(R.string.select_all));
    }

    /**
     * 全选
     */
    private void selectAll() {
        for (int i = 0; i < dataBaseList.size(); i++) {
            BookShelfAdapter.getIsSelected().put(i, true);
            //移除全首重复
            for (int j = 0; j < addList.size(); j++) {
                if (addList.get(j).equals(Long.valueOf(dataBaseList.get(i).getGid()))) {
                    addList.remove(j);
                    j--;
                }
            }
            addList.add(Long.valueOf(dataBaseList.get(i).getGid()));
        }
        total = dataBaseList.size();
        selectAll.setText(getString(R.string.cancel_all));
    }

    /**
     * 更新Adapter及底部Bar相关的内容
     */
    private void dataChanged() {
        adapter.notifyDataSetChanged();// 通知listView刷新
        if (total <= 0) {
            delete.setText(getString(R.string.deletes));
        } else {
            strShow = String.format(getResources().getString(R.string.str_show), total);
            delete.setText(strShow);
        }
    }

    /**
     * 删除书架
     */
    private void deleteShelf() {
        mMaterialDialog = new MaterialDialog(getActivity());
        mMaterialDialog.setTitle("提示").setMessage("确定删除吗? ^ ^")
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        if (total == dataBaseList.size()) {
                            deleteAll();
                        } else {
                            deleteBookFromShelf(addList);
                        }
                        showDeleteBar(true, false, false);
                    }
                }).setNegativeButton("再想想", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }).show();
    }

    /**
     * 清空书架
     */
    private void deleteAll() {
        if (ReadApplication.getInstance().isDownload()) {
            Toast.makeText(getActivity(), "该书籍正在缓存,请稍后移除", Toast.LENGTH_SHORT).show();
        } else {
            pb_loading.setVisibility(View.VISIBLE);
            String url = String.format("http://api.novelshelf.example/sex/index.php?act=bookshelf_del_all&bookshelf_id=%s", shelf.getBookShelfName());
            JHttpClient.get(url, null, new StringResponseHandler() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    pb_loading.setVisibility(View.GONE);
                    adapter.setVisflag(false);
                    selectAll.setText(getString(R.string.select_all));
                    delete.setText(getString(R.string.deletes));
                    Book.deleteAll(Book.class);
                    adapter.remove(dataBaseList);
                    if (addList.size() > 0) {
                        addList.clear();
                    }
                    // Dropped so that refreshListView builds a fresh adapter over the emptied
                    // list.
                    adapter = null;
                    total = 0;
                    refreshListView();
                    getBookFromNetShelf();
                    Toast.makeText(mContext, "书架已清空", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    pb_loading.setVisibility(View.GONE);
                    Toast.makeText(mContext, "清空失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * 删除书架某些书籍
     */
    private void deleteBookFromShelf(final List<Long> list) {
        if (AppUtil.isWorked("com.dalvalix.service.DownloadService", getActivity())) {
            Toast.makeText(getActivity(), "该书籍正在缓存,请稍后移除", Toast.LENGTH_SHORT).show();
        } else {
            if (list.size() <= 0) {
                return;
            }
            String url = "";
            if (list.size() == 1) {
                url = String.format("http://api.novelshelf.example/sex/index.php?act=bookshelf_del&bookshelf_id=%s&gid=%s", shelf.getBookShelfName(), list.get(0));
            } else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    // Each gid is followed by an encoded pipe (%7C); the trailing three characters
                    // are cut below. [128, 243] gives 128%7C243%7C and then 128%7C243.
                    sb.append(String.valueOf(list.get(i))).append("%7C");//128%7C243
                }
                String result = sb.toString();
                result = result.substring(0, result.length() - 3);

                url = String.format("http://api.novelshelf.example/sex/index.php?act=bookshelf_del&bookshelf_id=%s&gid=%s", shelf.getBookShelfName(), result);
            }
            JHttpClient.get(url, null, new StringResponseHandler() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    if (list.size() == 1) {
                        // Looks each book up before deleting its rows, because BookManager needs
                        // the Book object.
                        BookManager.getInstance().delete(getActivity(), Book.find(Book.class, " GID = ?", String.valueOf(list.get(0))).get(0));
                        Book.deleteAll(Book.class, " GID = ?", String.valueOf(list.get(0)));
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            BookManager.getInstance().delete(getActivity(), Book.find(Book.class, " GID = ?", String.valueOf(list.get(i))).get(0));
                            Book.deleteAll(Book.class, " GID = ?", String.valueOf(list.get(i)));
                        }
                    }
                    if (addList.size() > 0) {
                        addList.clear();
                    }
                    adapter.setVisflag(false);
                    total = 0;
                    selectAll.setText(getString(R.string.select_all));
                    delete.setText(getString(R.string.deletes));
                    refreshListView();
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    super.onFailure(statusCode, msg);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * On becoming visible, turns off row checkboxes. On being hidden, closes the batch bar, so
     * batch mode does not carry over between tabs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            if (isVisibleToUser) {
                adapter.setVisflag(false);
                LogUtils.e("adapter不为空");
            } else {
                LogUtils.e("adapter为空");
                showDeleteBar(true, false, false);
            }
        }
    }

    @Override//初始化
    public void onAttach(Context context) {
        // Kept for toasts and services that run while the fragment is attached; the cast below
        // requires the host to implement OnAddBookListener.
        mContext = context;
        super.onAttach(context);
        try {
            mListener = (OnAddBookListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "Activity must be implement OnAddBookListener");
        }
    }

    /**
     * 界面返回后刷新书架
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a started screen means the shelf may have changed, so it refetches
        // and reloads.
        if (resultCode == 1) {
            getBookFromNetShelf();
            refreshListView();
        }
    }

    /**
     * Listens for DownloadService progress, success and error broadcasts. Progress resolves the
     * row from the position extra, shows current/total and sets the download flag. When current
     * equals total, it marks the book offline by gid and nid and clears the flag. Success and
     * error messages show a toast and clear the flag.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.intent.action.CART_BROADCAST");
        mIntentFilter.addAction("android.intent.action.CART_BROADCAST_SUCCES");
        mIntentFilter.addAction("android.intent.action.CART_BROADCAST_ERROR");
        // A recreated view registers anew; the receiver of the earlier view goes.
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.intent.action.CART_BROADCAST")) {
                    Bundle bundle = intent.getExtras();
                    // The same "-1" key that downloadBook uses for the position; -1 means absent,
                    // and serviceView then keeps its earlier row.
                    int id = intent.getIntExtra("-1", -1);
                    if (id >= 0) {
                        serviceView = getViewByPosition(id, lv);
                    }
                    if (serviceView == null) {
                        Toast.makeText(getActivity(), "缓存失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        ReadApplication.getInstance().setDownload(true);
                        final TextView viewById = (TextView) serviceView.findViewById(R.id.item_book_shelf_downloaded);
                        ImageView ivloading = (ImageView) serviceView.findViewById(R.id.item_book_shelf_downloading);
                        viewById.setVisibility(View.VISIBLE);
                        ivloading.setVisibility(View.VISIBLE);

                        int current = Integer.valueOf(bundle.getString("currentSort"));//当前第N个目录
                        // This local total shadows the field total that counts selected books; it
                        // holds the chapter count of the download.
                        int total = Integer.valueOf(bundle.getString("totalCount"));
                        String gid = bundle.getString("gid");
                        String nid = bundle.getString("nid");
                        viewById.setText(current + "/" + total);
                        // For example, "12" of "12" ends the download; counts that never meet
                        // leave the flag set until success or error arrives.
                        if (current == total) {
                            finishDownload();
                            viewById.setText("已缓存至最新");
                            viewById.setText("已缓存至最新");
                            Book book = BookShelfUtils.getBookById(gid, nid);
                            if (book != null) {
                                book.setHasOffline(1);//缓存完成
                                book.save();
                                refreshListView();
                            }
                            ReadApplication.getInstance().setDownload(false);
                        }
                    }
                } else if (intent.getAction().equals("android.intent.action.CART_BROADCAST_SUCCES")) {
                    MyToast t = new MyToast(getActivity());
                    t.show("缓存成功", Toast.LENGTH_SHORT);
                    ReadApplication.getInstance().setDownload(false);
                } else if (intent.getAction().equals("android.intent.action.CART_BROADCAST_ERROR")) {
                    MyToast t = new MyToast(getActivity());
                    t.show("缓存失败", Toast.LENGTH_SHORT);
                    finishDownload();
                    ReadApplication.getInstance().setDownload(false);
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * 只是更改为完结的布局
     */
    private void finishDownload() {
        if (serviceView == null) {
            Toast.makeText(getActivity(), "缓存失败,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageView ivloading = (ImageView) serviceView.findViewById(R.id.item_book_shelf_downloading);
        TextView ivloaded = (TextView) serviceView.findViewById(R.id.item_book_shelf_downloaded);
        ivloaded.setVisibility(View.VISIBLE);
        ivloading.setVisibility(View.GONE);
    }
}
