/*
 * Tests MenuActivity as the app's shell. It checks what the launcher starts, and that drawer items
 * swap the fragment in fl_content_menu and close the drawer. It also checks the mail chooser, and
 * that a back press goes to the parent screen or, on the carousel, asks before closing. Back is
 * sent as real key events so it reaches MenuActivity.onKeyDown. The drawer tests call settle,
 * because the drawer's slide only moves forward when it is scrolled by hand.
 */
package com.sylaza.camacolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.time.Duration;

import com.sylaza.directorio.DirectorioFragment;
import com.sylaza.informacion.InformacionFregment;
import com.sylaza.mapa.MapaFragment;
import com.sylaza.variables_cont.VarFragmContenido;
import com.sylaza.variables_intro.LuxometroFragmIntro;
import com.sylaza.variables_intro.SonometroFragmIntro;
import com.sylaza.variables_intro.TemperaturaFragmIntro;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

public class MenuActivityTest extends AppTestCase {

    @Test
    public void launcherStartsMenuActivityOnTheCarouselFirstPage() {
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(activity.getSupportActionBar());
        assertTrue(view(R.id.toolbar) instanceof Toolbar);
        assertTrue(view(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(shown() instanceof SlideFragmentManager);
        assertEquals("Bienvenido", text(R.id.tv_slidefrag_titulo));
        // The subtitle has two spaces between the word and the number, and the check needs them
        // exactly.
        assertEquals("version  1.7", text(R.id.tv_slidefrag_subtitulo));
        assertEquals(R.drawable.umb, drawableId((ImageView) view(R.id.iv_slidefrag_im_logo)));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        // items and screens are parallel arrays. No sensor was added, so light and temperature
        // land on VarFragmContenido, while sound opens its intro page.
        int[] items = {R.id.nav_light, R.id.nav_sound, R.id.nav_temp, R.id.nav_directorio,
                R.id.nav_mapa, R.id.nav_info, R.id.nav_home};
        Class<?>[] screens = {VarFragmContenido.class, SonometroFragmIntro.class, VarFragmContenido.class,
                DirectorioFragment.class, MapaFragment.class, InformacionFregment.class, SlideFragmentManager.class};
        DrawerLayout drawer = view(R.id.drawer_layout);
        for (int i = 0; i < items.length; i++) {
            // Opening without animation makes the drawer open at once, so each pass starts from an
            // open drawer.
            drawer.openDrawer(GravityCompat.START, false);
            nav(items[i]);
            assertEquals(screens[i], shown().getClass());
            // The close runs as a slide, which settle plays to its end before the check.
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void backPressClosesAnOpenDrawerFirst() {
        nav(R.id.nav_mapa);
        DrawerLayout drawer = view(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back must only close it and leave the map shown, not go to the
        // map's parent.
        pressKey();
        settle(drawer);
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof MapaFragment);
    }

    @Test
    public void mailItemOffersAnEmailChooser() {
        nav(R.id.nav_mail);
        // The mail item starts a chooser that wraps the ACTION_SENDTO intent, which is read back
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("contacto@correo.example", email.getData().getSchemeSpecificPart());
        assertEquals("Camacol Domo App", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Buen día: \n", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void keyPressGoesToTheParentScreen() {
        // Parents checked here: the map goes back to the carousel, sound to the variables menu,
        // and a temperature content page to its intro page.
        nav(R.id.nav_mapa);
        pressKey();
        assertTrue(shown() instanceof SlideFragmentManager);

        nav(R.id.nav_sound);
        pressKey();
        assertTrue(shown() instanceof MenuVarFragment);

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A temperature sensor is added first, so nav_temp opens its intro page rather than the
        // unsupported content page.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE));
        nav(R.id.nav_temp);
        click(R.id.fl_frag_var_intro_btn_siguiente);
        assertTrue(shown() instanceof VarFragmContenido);
        pressKey();
        assertTrue(shown() instanceof TemperaturaFragmIntro);
    }

    @Test
    public void otherKeysAreLeftToTheSystem() {
        // Volume keys open no exit dialog and leave the screen unchanged, so they are not taken as
        // back.
        pressKey(KeyEvent.KEYCODE_VOLUME_UP);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        nav(R.id.nav_mapa);
        pressKey(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(shown() instanceof MapaFragment);
    }

    @Test
    public void recreatingTheActivityKeepsTheScreenAndItsParent() {
        nav(R.id.nav_directorio);
        // recreate destroys and rebuilds the activity, so the field takes the new instance; the
        // shown screen and its parent must both survive.
        activity = controller.recreate().get();
        idle();
        assertTrue(shown() instanceof DirectorioFragment);
        pressKey();
        assertTrue(shown() instanceof SlideFragmentManager);
    }

    @Test
    public void keyPressOnTheCarouselAsksBeforeClosing() {
        // Back on the carousel opens a dialog. The negative button dismisses it and keeps the
        // activity; the positive button finishes the activity.
        pressKey();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        pressKey();
        // The latest dialog is fetched again because the first one was dismissed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    /** Lets the drawer's slide run to its end; Robolectric never draws, so it does not end alone. */
    static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms give the drawer about a second of frames, and computeScroll advances
        // the slide at each step.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
