/*
 * Registers a new account by phone number in stages. The resend button checks the number's format
 * locally, asks the server whether the number is free, then has SMSSDK send a verification code.
 * The login button submits that code to SMSSDK, and the submit-code event handler, on success,
 * schedules the server registration; that registration, on success, logs the new user in and opens
 * the main screen. SMSSDK answers asynchronously through the two EventHandler inner classes, which
 * are registered when the view is built and unregistered when it is destroyed. The phone, nick and
 * password are re-read from the views at each stage rather than cached.
 */
package com.dalvalix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.beldania.framework.utils.PreferencesUtils;
import com.loopj.android.http.RequestParams;
import com.dalvalix.R;
import com.dalvalix.activity.MainActivity;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.BookShelf;
import com.dalvalix.entity.LoginMes;
import com.dalvalix.entity.ServerMes;
import com.dalvalix.entity.Theme;
import com.dalvalix.entity.User;
import com.dalvalix.ui.CountTimerView;
import com.dalvalix.ui.XEditText;
import com.dalvalix.utils.DialogUtil;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.LogUtils;
import com.dalvalix.utils.ManifestUtil;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterFragment extends Fragment {

    /**
     * Passed to SMSSDK.getCountry to pick the country name and dialling code shown when the screen
     * opens.
     */
    private static final String DEFAULT_COUNTRY_ID = "42";

    @InjectView(R.id.tv_country)
    TextView tvCountry;
    @InjectView(R.id.ll_re)
    LinearLayout ll_re;
    @InjectView(R.id.tv_country_num)
    TextView tvCountryNum;
    @InjectView(R.id.et_write_phone)
    XEditText etWritePhone;
    @InjectView(R.id.btn_reSend)
    Button btnReSend;
    @InjectView(R.id.et_put_identify)
    XEditText etPutIdentify;
    @InjectView(R.id.et_put_pwd)
    XEditText etPutPwd;
    @InjectView(R.id.et_put_nick)
    XEditText etPutNick;
    @InjectView(R.id.btn_login)
    Button btnLogin;

    /**
     * Both handlers are registered in initViews and unregistered in onDestroyView; each checks the
     * event type itself and so ignores the other's events.
     */
    private SMSGetCodeEventHandler eventHandlerGetCode;
    private SMSSubmitCodeEventHandler eventHandlerSub;
    /**
     * Set in onAttach; used for toasts and, in the get-code handler, cast to Activity to reach the
     * UI thread.
     */
    private Context context;

    /**
     * Created only when a code submission succeeds and then dismissed by the registration and
     * login callbacks, so doReg and doLogin rely on it already existing.
     */
    private Dialog dlg_loading;
    /**
     * Runs the delayed registration; onDestroyView clears its queue, so a pending doReg is dropped
     * once the view is gone.
     */
    private Handler mHandler = new Handler();
    /**
     * Sent to MainActivity under Constants.sexFromReg: 0 when local books were found under the
     * current shelf name, 1 when none were.
     */
    int type = 0;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Injection must come before initViews, which touches the injected buttons and text
        // fields.
        ButterKnife.inject(this, view);
        initViews();
        return view;
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        if (ReadApplication.getThemeValue() == Theme.DAYTHEME) {
            btnReSend.setBackgroundResource(R.drawable.light_btn_red_bg);
            btnLogin.setBackgroundResource(R.drawable.light_btn_red_bg);
        } else {
            btnReSend.setBackgroundResource(R.drawable.dark_btn_red_bg);
            btnLogin.setBackgroundResource(R.drawable.dark_btn_red_bg);
        }
        etPutIdentify.setHasNoSeparator(true);
        etPutNick.setHasNoSeparator(true);
        etPutPwd.setHasNoSeparator(true);
        // SMSSDK is initialised with an app key and secret read from manifest meta-data each time
        // the view is created, before the handlers are registered with it.
        SMSSDK.initSDK(getActivity(), ManifestUtil.getMetaDataValue(getActivity(), "mob_sms_appKey"), ManifestUtil.getMetaDataValue(getActivity(), "mob_sms_appSecrect"));
        eventHandlerGetCode = new SMSGetCodeEventHandler();
        eventHandlerSub = new SMSSubmitCodeEventHandler();
        SMSSDK.registerEventHandler(eventHandlerGetCode);
        SMSSDK.registerEventHandler(eventHandlerSub);
        // getCountry gives the country name at index 0 and its dialling code at index 1; on null
        // the layout's own text stays.
        String[] country = SMSSDK.getCountry(DEFAULT_COUNTRY_ID);
        if (country != null) {
            tvCountry.setText(country[0]);
            tvCountryNum.setText("+" + country[1]);
        }
    }

    @OnClick({R.id.btn_reSend, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reSend://获取验证码
                //检验手机号码
                String tel = etWritePhone.getText().toString().trim().replaceAll("\\s*", "");
                LogUtils.e(tel.length());
                // Whitespace anywhere in the input has already been removed, so "138 1234 5678"
                // becomes "13812345678", which passes the empty check, has length 11 and goes on
                // to the pattern.
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    etWritePhone.setFocusable(true);
                } else if (tel.length() != 11) {
                    Toast.makeText(context, "手机号码长度不对", Toast.LENGTH_SHORT).show();
                } else {
                    // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more
                    // digits; "12812345678" fails on its second digit.
                    String rule = "^1(3|5|7|8|4)\\d{9}";
                    Pattern p = Pattern.compile(rule);
                    Matcher m = p.matcher(tel);
                    if (!m.matches()) {
                        Toast.makeText(context, "您输入的手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        //检测该手机号是否存在
                        checkPhoneReg(tel);
                    }
                }
                break;
            // Only submits the code; registration starts from the submit-code event handler once
            // SMSSDK confirms it.
            case R.id.btn_login:
                submitCode();
                break;
        }
    }

    /**
     * 检测该手机号是否存在
     */
    private void checkPhoneReg(final String phone) {
        // The phone is formatted into the URL as is; on this path it has already matched the
        // digits-only pattern.
        String url = String.format(Constants.API.CHECKPHONE, phone);
        JHttpClient.get(url, null, new StringResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        ServerMes serverMes = JsonArrayUtil.GsonToBean(result, ServerMes.class);
                        LogUtils.e(serverMes.toString());
                        // Status "1" shows the server's message and stops; status "2" means the
                        // number may register and leads to getCode; any other status does nothing.
                        if ("1".equals(serverMes.getStatus().trim())) {
                            Toast.makeText(context, serverMes.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if ("2".equals(serverMes.getStatus().trim())) {
                            //可以注册
                            getCode();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        super.onFailure(statusCode, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }
        );
    }

    /**
     * 确认验证码后操作
     */
    private void submitCode() {
        // Fields are checked in the order code, nick, password, and only the first empty one is
        // reported.
        String vCode = etPutIdentify.getText().toString().trim();
        String nick = etPutNick.getText().toString().trim();
        String pwd = etPutPwd.getText().toString().trim();
        if (TextUtils.isEmpty(vCode)) {
            Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(nick)) {
            Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            // The dialling code goes in exactly as displayed, with its "+" prefix; the phone is
            // stripped of whitespace the same way as in onClick.
            SMSSDK.submitVerificationCode(tvCountryNum.getText().toString().trim(), etWritePhone.getText().toString().trim().replaceAll("\\s*", ""), vCode);
        }
    }

    /**
     * 做注册
     */
    private void doReg() {
        // Read at call time, two seconds after the code was confirmed, so whatever the fields hold
        // then is what gets registered.
        final String nick = etPutNick.getText().toString().trim();
        final String pwd = etPutPwd.getText().toString().trim();
        final String phone = etWritePhone.getText().toString().trim().replaceAll("\\s*", "");
        RequestParams params = new RequestParams();
        // The password travels as a request parameter, while phone and nick are URL-encoded into
        // the URL built from Constants.API.REG.
        params.put("pwd", pwd);
        String url = String.format(Constants.API.REG, encodeParam(phone), encodeParam(nick));
        JHttpClient.get(url, params, new StringResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        ServerMes mes = JsonArrayUtil.GsonToBean(result, ServerMes.class);
                        // Status "1" dismisses the loading dialog and logs in with the same phone,
                        // password and nick; status "2" shows the server's message; onFinish also
                        // dismisses the dialog.
                        if ("1".equals(mes.getStatus().trim())) {
                            dlg_loading.dismiss();
                            doLogin(phone, pwd, nick);
                        } else if ("2".equals(mes.getStatus().trim())) {
                            Toast.makeText(ReadApplication.getContext(), mes.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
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
                }

        );
    }

    /**
     * 登录
     */
    private void doLogin(final String phone, String pwd, final String nick) {

        // Only the phone goes into the login URL; the password is sent as a request parameter, as
        // in doReg.
        String url = String.format(Constants.API.LOGIN, encodeParam(phone));
        RequestParams params = new RequestParams();
        params.put("pwd", pwd);
        JHttpClient.get(url, params, new StringResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        LoginMes serverMes = JsonArrayUtil.GsonToBean(result, LoginMes.class);
                        // Any message other than "error_status" counts as a successful login, and
                        // that message is stored as the user's nick.
                        if (!"error_status".equals(serverMes.getMessage())) {
                            dlg_loading.dismiss();
                            Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                            User user = new User();
                            user.setUserName(phone);
                            user.setUserNick(serverMes.getMessage());
                            user.save();
                            ReadApplication.setUser(user);
                            //是老用户还是新用户
                            List<Book> book = Book.find(Book.class, " BOOK_SHELF_NAME = ?", ReadApplication.getShelf().getBookShelfName());
                            BookShelf bookShelf = ReadApplication.getShelf();
                            if (book.size() > 0) {
                                //老用户将本地书籍的书架名改为手机号
                                updateBookShelf(phone, ReadApplication.getShelf().getBookShelfName());
                                type = 0;
                            } else {
                                type = 1;
                            }
                            // The local shelf is renamed at once, while the books themselves are
                            // retagged only after the server confirms in updateBookShelf.
                            if (bookShelf != null) {
                                bookShelf.setBookShelfName(phone);
                                bookShelf.update();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt(Constants.sexFromReg, type);
                            startActivity(new Intent(getActivity(), MainActivity.class).putExtras(bundle));
                            // Finishing the host activity keeps back navigation from returning to
                            // the registration screen.
                            getActivity().finish();
                        } else {
                            Toast.makeText(ReadApplication.getContext(), getString(R.string.pwd_error), Toast.LENGTH_SHORT).show();
                        }
                        // Written on every successful HTTP response, whether the login was
                        // accepted or the password was rejected.
                        PreferencesUtils.putBoolean(getActivity(), "QuanMinPreferences", "isFrist", false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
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
                }

        );
    }


    /**
     * Asks the server to move the shelf with the current shelf name over to the phone number; once
     * it answers exactly ["Success!"], every local book stored under name is retagged with the
     * phone number.
     */
    private void updateBookShelf(final String phone, final String name) {
        LogUtils.e(name);
        // Read synchronously here, so the URL carries the shelf name as it was when this method
        // was called, before doLogin renames the shelf.
        String url = String.format(Constants.API.UPDATEBOOKSHELF, ReadApplication.getShelf().getBookShelfName(), phone);
        RequestParams params = new RequestParams();
        JHttpClient.get(url, params, new StringResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(result);
                        // Any other body, including the same text with surrounding spaces, leaves
                        // the local books untouched.
                        if ("[\"Success!\"]".trim().equals(result)) {
                            // Uses the captured old name rather than the current shelf name, which
                            // doLogin may already have renamed by the time this runs.
                            List<Book> dataBaseList = Book.find(Book.class, " BOOK_SHELF_NAME = ? ", name);
                            for (int i = 0; i < dataBaseList.size(); i++) {
                                Book book = dataBaseList.get(i);
                                book.setBookShelfName(phone);
                                book.save();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        super.onFailure(statusCode, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }

        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity becomes the context for toasts and the Activity whose UI thread the
        // get-code handler uses.
        this.context = activity;
    }

    /**
     * Encodes for a URL with UTF-8, turning spaces into "+" and non-ASCII characters into percent
     * escapes, so "a b" becomes "a+b". UTF-8 is always available in Java, so the checked exception
     * is rethrown unchecked.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 检查手机号码
     */
    private void checkPhoneNum(String phone, String code) {
        // "+86" becomes "86", the only code for which the 11-digit length rule applies; the prefix
        // pattern below is checked for every code.
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            etWritePhone.setFocusable(true);
            return;
        }
        if (code.equals("86")) {
            if (phone.length() != 11) {
                Toast.makeText(context, "手机号码长度不对", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String rule = "^1(3|5|7|8|4)\\d{9}";
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(phone);
        if (!m.matches()) {
            Toast.makeText(context, "您输入的手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            // The countdown on the resend button starts before the request is sent, whatever
            // SMSSDK later reports.
            CountTimerView timerView = new CountTimerView(btnReSend);
            timerView.start();
            SMSSDK.getVerificationCode(code, phone);
        }
    }

    /**
     * Reads the phone and dialling code fresh from the views, because this runs from an HTTP
     * callback after the user may have edited them.
     */
    private void getCode() {
        //获取验证码
        final String phone = etWritePhone.getText().toString().trim().replaceAll("\\s*", "");
        final String code = tvCountryNum.getText().toString().trim();
        checkPhoneNum(phone, code);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending delayed doReg before the views are reset, since doReg reads the injected
        // fields.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
        // Pairs with the registrations in initViews, which run again for every new view.
        SMSSDK.unregisterEventHandler(eventHandlerGetCode);
        SMSSDK.unregisterEventHandler(eventHandlerSub);
    }

    /**
     * Handles SMSSDK's verification-code submission. On failure it shows the "detail" field of the
     * JSON carried in the error's message; on success it starts registration. Both branches run on
     * the UI thread because they touch views and toasts.
     */
    class SMSSubmitCodeEventHandler extends EventHandler {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure of any other event type falls into the else branch, where the
                    // event check ignores it.
                    if (result != SMSSDK.RESULT_COMPLETE && event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        try {
                            ((Throwable) data).printStackTrace();
                            Throwable throwable = (Throwable) data;
                            // A failed cast, an unparsable message or a null message all end in
                            // the catch, where they are only logged.
                            JSONObject object = new JSONObject(throwable.getMessage());
                            String des = object.optString("detail");
                            if (!TextUtils.isEmpty(des)) {
                                Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            SMSLog.getInstance().w(e);
                        }
                    } else {
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            dlg_loading = DialogUtil.createLoadingDialog(getActivity(), "加载中...");
                            // doReg runs two seconds later on the main thread through mHandler,
                            // after the loading dialog exists, because doReg's callbacks dismiss
                            // it.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    doReg();
                                }
                            }, 2000);
                        }
                    }
                }
            });

        }
    }

    /**
     * Handles SMSSDK's request to send a code: on failure it shows the error's "detail", on
     * success a confirmation toast. context must be an Activity, as set by onAttach.
     */
    class SMSGetCodeEventHandler extends EventHandler {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != SMSSDK.RESULT_COMPLETE && event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        // 处理错误的结果
                        try {
                            ((Throwable) data).printStackTrace();
                            Throwable throwable = (Throwable) data;
                            JSONObject object = new JSONObject(throwable.getMessage());
                            String des = object.optString("detail");
                            if (!TextUtils.isEmpty(des)) {
                                Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            SMSLog.getInstance().w(e);
                        }

                    } else {
                        // 处理成功的结果
                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
