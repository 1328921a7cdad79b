/*
 * Logs a user in with a phone number and password, then moves to the main screen. A login click
 * strips whitespace from the phone, shows a loading dialog and runs doLogin after a 2000 ms delay
 * on mHandler. doLogin sends an HTTP GET. On a successful reply it replaces local book data, saves
 * the User, asks for the user's network shelf through getBookFromNetShelf and starts MainActivity.
 * dlg_loading is created in onClick and dismissed from the request callbacks, and onDestroyView
 * clears pending Handler work and releases the bound views.
 */
package com.dalvalix.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.beldania.framework.utils.PreferencesUtils;
import com.loopj.android.http.RequestParams;
import com.dalvalix.R;
import com.dalvalix.activity.FindPwdActivity;
import com.dalvalix.activity.MainActivity;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.BookShelf;
import com.dalvalix.entity.LoginMes;
import com.dalvalix.entity.Theme;
import com.dalvalix.entity.User;
import com.dalvalix.ui.XEditText;
import com.dalvalix.utils.BookShelfUtils;
import com.dalvalix.utils.DialogUtil;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.LogUtils;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends Fragment {

    View view;

    @InjectView(R.id.et_phone)
    XEditText etPhone;
    @InjectView(R.id.et_psw)
    XEditText etPsw;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.tv_forgetpsw)
    TextView tv_forgetpsw;
    @InjectView(R.id.rl_socialtitle1)
    RelativeLayout rl_socialtitle1;

    private Dialog dlg_loading = null;
    /**
     * Replaced by each shelf response; holds the books parsed from it.
     */
    private List<Book> dataNetList = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    public LoginFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, view);
        etPsw.setHasNoSeparator(true);
        btnLogin.setText(getString(R.string.login_quinck));

        // The button background follows the app's theme value: the light drawable for DAYTHEME,
        // the dark one for any other value.
        if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
            btnLogin.setBackgroundResource(R.drawable.light_btn_red_bg);
        } else {
            btnLogin.setBackgroundResource(R.drawable.dark_btn_red_bg);
        }

        return view;
    }

    /**
     * 授权登陆
     *
     * @param phone
     * @param psw
     */
    private void doLogin(final String phone, final String psw) {
        // The phone is formatted into the login URL, while the password goes as the pwd request
        // parameter.
        String url = String.format(Constants.API.LOGIN, phone);

        RequestParams params = new RequestParams();
        params.put("pwd", psw);
        JHttpClient.get(url, params, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                LoginMes serverMes = JsonArrayUtil.GsonToBean(result, LoginMes.class);
                // A reply counts as a login only if it parses and its message differs from
                // "error_status". On success all local Book rows are deleted and that message is
                // stored as the user's nickname. Whatever the outcome, the isFrist preference is
                // then set to false.
                if (serverMes != null && !"error_status".equals(serverMes.getMessage())) {
                    // 登录成功后进行操作
                    dlg_loading.dismiss();

                    // 清空本地books
                    Book.deleteAll(Book.class);
                    Toast.makeText(getActivity(), "\u767b\u5f55\u6210\u529f", Toast.LENGTH_SHORT).show();
                    User user = new User();
                    user.setUserName(phone);
                    user.setUserNick(serverMes.getMessage());
                    user.save();
                    ReadApplication.setUser(user);

                    // The shelf is read before getBookFromNetShelf is called, and it is renamed to
                    // the phone and updated only when the application has one.
                    BookShelf shelf = ReadApplication.getShelf();
                    // 获取网络书架，更新本地数据库
                    getBookFromNetShelf(phone);

                    if (shelf != null) {
                        shelf.setBookShelfName(phone);
                        shelf.update();
                    }

                    // 跳转到MainActivity
                    final Bundle bundle = new Bundle();
                    // sexFromReg is set to 0 on this path; the social-title click starts
                    // MainActivity with no extras at all.
                    bundle.putInt(Constants.sexFromReg, 0);
                    startActivity(new Intent(getActivity(), MainActivity.class).putExtras(bundle));
                    getActivity().finish();

                } else {
                    // 提示密码错误
                    Toast.makeText(ReadApplication.getContext(), getString(R.string.pwd_error), Toast.LENGTH_SHORT).show();
                }

                // 设置不是第一安装
                PreferencesUtils.putBoolean(getActivity(), "QuanMinPreferences", "isFrist", false);

            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // onFinish also dismisses the dialog; the status-code failure below leaves
                // dismissal to onFinish alone.
                dlg_loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dlg_loading.dismiss();

            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });

    }

    /**
     * Fetches the shelf stored on the server for this phone and adds each returned Book to the
     * application's current shelf through BookShelfUtils; a failure without a status code shows a
     * toast.
     */
    private void getBookFromNetShelf(String phone) {

        String url = String.format("http://www.novel-api.example/sex/index.php?act=bookshelf_select&bookshelf_id=%s", phone);
        LogUtils.e(url);
        JHttpClient.get(url, null, new StringResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The response replaces dataNetList, and the loop adds its books in response
                // order.
                dataNetList = JsonArrayUtil.getListFromJSON(result, Book.class);
                assert dataNetList != null;

                for (int i = 0; i < dataNetList.size(); i++) {
                    BookShelfUtils.addShelfDataBase(ReadApplication.getShelf(), dataNetList.get(i));
                }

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
                Toast.makeText(ReadApplication.getContext(), "\u83b7\u53d6\u4e66\u67b6\u4fe1\u606f\u5931\u8d25", Toast.LENGTH_SHORT).show();
                super.onFailure(msg);
            }
        });
    }

    private Handler mHandler = new Handler();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all Handler callbacks cancels a login still waiting out its 2000 ms delay, so
        // doLogin does not run after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btn_login, R.id.tv_forgetpsw, R.id.rl_socialtitle1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                // Example: " 138 0013 8000 " becomes "13800138000"; the password is only trimmed,
                // so inner spaces stay part of it.
                final String phone = etPhone.getText().toString().trim().replaceAll("\\s*", "");
                final String pwd = etPsw.getText().toString().trim();

                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {

                    dlg_loading = DialogUtil.createLoadingDialog(getActivity(), "\u52a0\u8f7d\u4e2d...");
                    // The dialog already exists when doLogin runs 2000 ms later, so its callbacks
                    // can dismiss it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doLogin(phone, pwd);
                        }
                        // 延迟两秒
                    }, 2000);

                } else {
                    Toast.makeText(getActivity(), "\u624b\u673a\u53f7\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tv_forgetpsw:
                startActivity(new Intent(getActivity(), FindPwdActivity.class));
                // Both link clicks finish the host activity after starting the next one, so going
                // back does not return to this form.
                getActivity().finish();
                break;

            case R.id.rl_socialtitle1:
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                break;
        }
    }
}
