package com.sylaza.camacolapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MenuActivity from the launcher intent before each test and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Intent launch;
    protected ActivityController<MenuActivity> controller;
    protected MenuActivity activity;

    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(MenuActivity.class, launch).setup();
        activity = controller.get();
        idle();
    }

    /** Runs what the main thread has due, then lets one frame pass so lists lay out their rows. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content_menu);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Picks a drawer item as a tap on it would. */
    protected void nav(int id) {
        NavigationView navView = view(R.id.nav_view);
        navView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** A press of back, which MenuActivity.onKeyDown answers with the parent screen. */
    protected void pressKey() {
        pressKey(KeyEvent.KEYCODE_BACK);
    }

    /** Presses and releases a hardware key through the activity's window, as the device does. */
    protected void pressKey(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    protected String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    protected static int drawableId(android.widget.ImageView imageView) {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }
}
