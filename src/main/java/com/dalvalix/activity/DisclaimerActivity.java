/*
 * Shows the disclaimer in a WebView under a toolbar, with a progress bar until the page finishes
 * loading. onCreate sets up the WebView's listeners before handing it to HtmlHelper, and onDestroy
 * releases the bound views.
 */
package com.dalvalix.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.ui.HtmlHelper;

public class DisclaimerActivity extends ToolBarActivity {

    @InjectView(R.id.webview_argee)
    WebView webviewArgee;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    @InjectView(R.id.rl_count)
    RelativeLayout mLayoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ReadApplication.getThemeResources());// 注意使用主题
        setContentView(R.layout.activity_disclaimer);
        ButterKnife.inject(this);

        toolbar.setTitle(getString(R.string.disclaimer_title));
        setSupportActionBar(toolbar);

        // Returning true consumes every long press, so the WebView's default long-press handling
        // does not run.
        webviewArgee.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
        webviewArgee.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // 当页面加载完成后，使ProgressBar控件消失，将WebView显示出
                pbLoading.setVisibility(View.INVISIBLE);
                webviewArgee.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }
        });
        // HtmlHelper is set up with the application before its instance is fetched. The page
        // client above is already set when reader gets the WebView, so onPageFinished is in place
        // beforehand.
        HtmlHelper.init(ReadApplication.getInstance());
        HtmlHelper.getInstance().reader(
                webviewArgee);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields once the activity is torn down.
        ButterKnife.reset(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Same top padding as the other screens, here applied to the rl_count layout.
        if (Build.VERSION.SDK_INT >= 19) {
            // 19表示Android4.4.0
            mLayoutContent.setPadding(0, sbar, 0, 0);
        }
    }
}
