/*
 * Lets the user set a new password for the phone number passed in the phonenum extra. A button
 * click sends the typed password as the pwd parameter in a GET to the UPDATEPWD URL, which is
 * built with that phone. The JSON reply is parsed into ServerMes, and its status picks the
 * outcome. Status 1 shows the server message, opens LoginRegActivity and finishes this screen;
 * status 2 only shows the message.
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
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.ServerMes;
import com.dalvalix.ui.XEditText;
import com.dalvalix.utils.JsonArrayUtil;
import com.dalvalix.utils.LogUtils;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;
import com.loopj.android.http.RequestParams;

public class UpdatePwdActivity extends ToolBarActivity implements View.OnClickListener {
    private XEditText mPutPwdXEditText;
    private Button mLoginButton;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());
        setContentView(R.layout.activity_update_pwd);
        mPutPwdXEditText = (XEditText) findViewById(R.id.et_put_pwd);
        mPutPwdXEditText.setHasNoSeparator(true);
        mLoginButton = (Button) findViewById(R.id.btn_login);
        // If the extra is absent, phone is null, and String.format then writes "null" into the
        // URL.
        phone = getIntent().getStringExtra("phonenum");
        mLoginButton.setOnClickListener(this);
        LogUtils.e(phone);
    }

    @Override
    public void onClick(View v) {
        // Empty input stops here with a toast and no request. Whitespace-only text has non-zero
        // length and is sent.
        String new_pwd = mPutPwdXEditText.getText().toString();
        if (TextUtils.isEmpty(new_pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            JHttpClient.get(String.format(Constants.API.UPDATEPWD, phone), new RequestParams("pwd", new_pwd), new StringResponseHandler() {

                @Override
                public void onSuccess(String result) {
                    ServerMes serverMes = JsonArrayUtil.GsonToBean(result, ServerMes.class);
                    LogUtils.e(serverMes.toString());
                    // The status is trimmed before comparing, so surrounding whitespace in the
                    // reply is ignored. Any status other than 1 or 2 gives the user no feedback.
                    if ("1".equals(serverMes.getStatus().trim())) {
                        Toast.makeText(UpdatePwdActivity.this, serverMes.getMessage() + "请重新登录", Toast.LENGTH_SHORT).show();
                        // The login screen opens and this activity finishes, so back does not
                        // return to the password form.
                        startActivity(new Intent(UpdatePwdActivity.this, LoginRegActivity.class));
                        finish();
                    } else if ("2".equals(serverMes.getStatus().trim())) {
                        Toast.makeText(UpdatePwdActivity.this, serverMes.getMessage(), Toast.LENGTH_SHORT).show();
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
            });
        }
    }
}
