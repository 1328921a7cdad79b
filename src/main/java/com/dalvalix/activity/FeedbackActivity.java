/*
 * Collects a suggestion of up to 200 characters plus a contact string and sends them to the
 * feedback API. A TextWatcher on the suggestion box keeps a count of the characters left and marks
 * the form as changed. The toolbar's submit button calls submitSuggest, which closes the screen
 * only on success. Both the toolbar navigation and the system back button go through isUpdate,
 * which asks for confirmation once anything was typed and otherwise finishes at once.
 */
package com.dalvalix.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Theme;
import com.dalvalix.ui.MaterialDialog;
import com.dalvalix.utils.UIHelper;
import com.dalvalix.utils.http.JHttpClient;
import com.dalvalix.utils.http.StringResponseHandler;

public class FeedbackActivity extends ToolBarActivity {

    /**
     * Cursor range taken in afterTextChanged and used to cut the character before the cursor when
     * the text runs past 200.
     */
    private int editStart;
    private int editEnd;

    @InjectView(R.id.suggest)
    EditText suggest;
    @InjectView(R.id.word_count)
    TextView wordCount;
    @InjectView(R.id.email)
    EditText email;
    @InjectView(R.id.ll_sub)
    LinearLayout mLayoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());// 注意使用主题
        setContentView(R.layout.activity_feedback_suggest);
        ButterKnife.inject(this);

        toolbar.setTitle(getString(R.string.feed_back));
        setSupportActionBar(toolbar);
        // 点击返回按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isUpdate();
            }
        });

        initView();
        setBackground();
    }


    /**
     * Picks the box drawable for both inputs by theme: the night variant when the app theme is
     * NIGHTTHEME, the day variant otherwise.
     */
    private void setBackground() {
        // 1 表示夜间主题
        if (ReadApplication.getThemeValue() == Theme.NIGHTTHEME) {
            suggest.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ed_shape));
            email.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ed_shape));
        } else {
            suggest.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ed_shape_day));
            email.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ed_shape_day));
        }
    }

    /**
     * Latest text seen by onTextChanged. afterTextChanged reads its length and relies on
     * onTextChanged having already run for the same edit.
     */
    private CharSequence temp;
    /**
     * 0 until the first edit, then 1 for the rest of the activity. Nothing here sets it back, so
     * even deleting all the text still triggers the leave prompt.
     */
    private int isUpdate = 0;// 判断当前是否有改变

    MaterialDialog mMaterialDialog;

    private void initView() {
        mMaterialDialog = new MaterialDialog(this);

        // 设置输入框最多只能输入200个字
        suggest.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(200)
        });

        // 监听输入框
        suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                isUpdate = 1;
                // 当有文字输入时(包括删除字符) ，记录输入的字符
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 当有文字输入时，显示数字
                isUpdate = 1;
                wordCount.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                isUpdate = 1;
                editStart = suggest.getSelectionStart();
                editEnd = suggest.getSelectionEnd();
                // Shows 200 minus the current length; for example, 150 typed characters show 50.
                wordCount.setText(UIHelper.setFormatText(
                        R.string.word_count,
                        String.valueOf(200 - temp.length())));
                // Above 200, the character before the cursor is removed, the text is put back and
                // the cursor is moved to editStart. setText fires this watcher again, which
                // updates the count.
                if (temp.length() > 200) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    suggest.setText(s);
                    suggest.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the submit button layout into the toolbar and wires its button to
        // submitSuggest.
        getLayoutInflater().inflate(R.layout.toobar_sub, toolbar);
        TextView btn = (TextView) toolbar.findViewById(R.id.btn_sub);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuggest();
            }
        });
    }

    /**
     * 提交建议
     */
    private void submitSuggest() {
        // Both fields are trimmed and passed to JHttpClient.get. Empty values are sent as they
        // are; nothing here checks them.
        RequestParams params = new RequestParams();
        params.put("content", suggest.getText().toString().trim());
        // The contact the user gave, so that the feedback can be answered.
        params.put("user_name", email.getText().toString().trim());
        JHttpClient.get(Constants.API.SUGGEST, params, new StringResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only success thanks the user and closes the screen. On failure the form stays
                // open with its text.
                Toast.makeText(FeedbackActivity.this, "谢谢反馈", Toast.LENGTH_SHORT).show();
                finish();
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
            }
        });
    }


    /**
     * 点击系统返回按钮
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; isUpdate decides.
        isUpdate();
    }

    /**
     * 判断当前是否有改变
     */
    public void isUpdate() {
        if (isUpdate == 1) {// 有改变

            // mMaterialDialog is created in initView during onCreate, so the prompt exists once
            // the activity is built. The same dialog object is set up again on each call.
            if (mMaterialDialog != null) {
                mMaterialDialog.setTitle("提示")
                        .setMessage("你还没有保存当前内容,确定退出吗? ^ ^")
                        .setPositiveButton("离开", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton("留在此页", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        })
                        .show();
            }

        } else {
            // Nothing has been typed yet, so there is nothing to lose and the screen closes at
            // once.
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19) {
            // 19表示Android4.4.0
            mLayoutContent.setPadding(0, sbar, 0, 0);
        }
    }

}
