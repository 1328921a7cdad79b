/*
 * Shows a day or night background chosen from the current theme value, then after 1.5 seconds
 * opens the main screen with sexFromReg 0 and a custom transition, and finishes. Back key presses
 * are swallowed while it waits, and onDestroy drops the pending start.
 */
package com.dalvalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvalix.R;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.base.BaseActivity;
import com.dalvalix.constant.Constants;
import com.dalvalix.entity.Theme;

public class ThemeActivity extends BaseActivity {

    @InjectView(R.id.gallery_image)
    ImageView rlThemeBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.inject(this);

        // NIGHTTHEME shows the night background; any other value shows the day one.
        if (ReadApplication.getThemeValue()==Theme.NIGHTTHEME){
            rlThemeBg.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.bg_night_theme));
        } else{
            rlThemeBg.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.bg_day_theme));
        }
        // overridePendingTransition is called right after startActivity so its two animations
        // apply to this switch; finish then keeps this screen out of the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.sexFromReg, 0);
                startActivity(new Intent(ThemeActivity.this, MainActivity.class).putExtras(bundle));
                overridePendingTransition(R.anim.ap2, R.anim.ap1);
                finish();
            }
        }, 1500);

    }

    /**
     * Created on the main thread along with the instance, so the posted start runs on the main
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated screen posts its own start of the main screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user cannot leave before the timed start;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
