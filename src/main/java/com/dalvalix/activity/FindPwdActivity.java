/*
 * Runs password recovery by SMS: the resend button asks SMSSDK to text a code to the typed phone,
 * the other button submits that code, and the SDK reports each outcome to one handler. The handler
 * is registered in onCreate and unregistered in onDestroy, and it moves to the UI thread before
 * onSmsResult shows a toast or, after a verified code, opens UpdatePwdActivity with the phone and
 * closes this screen.
 */
package com.dalvalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.ui.CountTimerView;
import com.dalvalix.ui.XEditText;

import org.json.JSONObject;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * 找回密码: the phone is checked by an SMS code, then UpdatePwdActivity sets the new password.
 */
public class FindPwdActivity extends ToolBarActivity implements View.OnClickListener {

    private XEditText etPhone;
    private XEditText etCode;
    private Button btnReSend;
    private final EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            // Results are moved to the UI thread because onSmsResult shows toasts and starts
            // activities.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSmsResult(event, result, data);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_find_pwd);
        toolbar.setTitle("找回密码");
        setSupportActionBar(toolbar);
        etPhone = (XEditText) findViewById(R.id.et_write_phone);
        etCode = (XEditText) findViewById(R.id.et_put_identify);
        etCode.setHasNoSeparator(true);
        btnReSend = (Button) findViewById(R.id.btn_reSend);
        btnReSend.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        SMSSDK.registerEventHandler(eventHandler);
    }

    private String phone() {
        // Strips every whitespace character, so "12 34 56" becomes "123456"; this value goes to
        // both SMS calls and to the extra passed on.
        return etPhone.getText().toString().replaceAll("\\s*", "");
    }

    @Override
    public void onClick(View v) {
        // The phone is checked before either button acts, so an empty number blocks both sending
        // and submitting.
        if (TextUtils.isEmpty(phone())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.btn_reSend) {
            // The countdown on the resend button starts before the request, whether or not the
            // request later succeeds.
            new CountTimerView(btnReSend).start();
            SMSSDK.getVerificationCode("86", phone());
        } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
        } else {
            SMSSDK.submitVerificationCode("86", phone(), etCode.getText().toString().trim());
        }
    }

    private void onSmsResult(int event, int result, Object data) {
        if (result != SMSSDK.RESULT_COMPLETE) {
            try {
                // On failure data is taken to be a Throwable whose message is JSON; its "detail"
                // field is shown, and a cast or parse error is caught and only printed.
                Toast.makeText(this, new JSONObject(((Throwable) data).getMessage()).optString("detail"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            startActivity(new Intent(this, UpdatePwdActivity.class).putExtra("phonenum", phone()));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
