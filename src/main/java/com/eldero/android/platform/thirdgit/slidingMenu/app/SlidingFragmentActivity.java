/*
 * Makes a SlidingMenu the activity's root view and sends setContentView into its content frame,
 * while setBehindContentView fills its menu frame; the show, toggle and back-key methods forward
 * to the same menu.
 */
package com.eldero.android.platform.thirdgit.slidingMenu.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;

/**
 * Activity whose content view sits above a sliding menu: setContentView fills the content,
 * setBehindContentView the menu.
 */
public class SlidingFragmentActivity extends AppCompatActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // super.setContentView is needed because this class's own setContentView puts views inside
        // the menu; subclasses must call super.onCreate before their setContentView, since
        // slidingMenu is null until then.
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with slidingMenu as parent but without attaching gives the layout's root
        // proper layout params without adding it; setContent then adds it at full size.
        setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
    }

    public void setBehindContentView(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes an open menu before the activity's onBackPressed sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
