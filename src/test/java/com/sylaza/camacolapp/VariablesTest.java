/*
 * Exercises the light, sound and temperature intro pages, which read a sensor or the microphone
 * and show a value and a chart, and the content page each one leads to. Sensors are added to
 * Robolectric's sensor manager before a page opens, and read pushes readings to the registered
 * listeners. Without its sensor, a page goes straight to the content page marked unsupported.
 * Sound is fed by a fake microphone source given to ShadowAudioRecord, and its RECORD_AUDIO
 * request is answered with answerPermission. The sound tests need real sleeps, because reads go on
 * while the main thread sleeps.
 */
package com.sylaza.camacolapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import com.sylaza.variables_cont.VarFragmContenido;
import com.sylaza.variables_intro.LuxometroFragmIntro;
import com.sylaza.variables_intro.SonometroFragmIntro;
import com.sylaza.variables_intro.TemperaturaFragmIntro;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.DefaultRenderer;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

public class VariablesTest extends AppTestCase {

    @Test
    public void menuButtonsOpenTheThreeIntroPages() {
        // Both sensors are added so light and temperature open their intro pages; sound needs no
        // sensor.
        addSensor(Sensor.TYPE_LIGHT);
        addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        int[] buttons = {R.id.btn_menu_var_light, R.id.btn_menu_var_sound, R.id.btn_menu_var_temp};
        Class<?>[] pages = {LuxometroFragmIntro.class, SonometroFragmIntro.class, TemperaturaFragmIntro.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each pass returns to the carousel and reaches the variables menu through the start
            // arrow.
            nav(R.id.nav_home);
            click(R.id.iv_slidefrag_inicio_arrow);
            assertTrue(shown() instanceof MenuVarFragment);
            click(buttons[i]);
            assertEquals(pages[i], shown().getClass());
        }
    }

    @Test
    public void lightPageShowsTheReadingScalesThePieAndOpensTheLightPage() throws Exception {
        Sensor light = addSensor(Sensor.TYPE_LIGHT);
        nav(R.id.nav_light);
        assertEquals(activity.getResources().getStringArray(R.array.var_intro_info_sensor)[0],
                text(R.id.tv_frag_var_intro_text_info));

        // 350.9 lux shows as 350, so the reading is cut to a whole number, not rounded.
        read(light, 350.9f);
        assertEquals("350  Lux\n", text(R.id.tv_frag_var_intro_valor));
        // The pie's scale is reading / 500, so 350.9 gives about 0.7018.
        assertEquals(350.9f / 500, pieScale(), 1e-6);
        FrameLayout chart = view(R.id.fl_frag_var_intro_cont_chart);
        // After the reading, the chart frame holds a single GraphicalView.
        assertEquals(1, chart.getChildCount());
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);

        // The page is kept so the test can check, after leaving, that it no longer listens to the
        // sensor manager.
        SensorEventListener page = (SensorEventListener) shown();
        click(R.id.fl_frag_var_intro_btn_siguiente);
        assertTrue(shown() instanceof VarFragmContenido);
        assertEquals("Luz", text(R.id.tv_frag_var_cont_titulo));
        assertFalse(sensors().hasListener(page));
    }

    @Test
    public void lightScaleIsClampedAtBothEnds() throws Exception {
        Sensor light = addSensor(Sensor.TYPE_LIGHT);
        nav(R.id.nav_light);
        // The scale is clamped: 0 lux gives 0.05, not 0, and 1000 lux, which would be 2.0, is
        // capped at 1.4 while the text still shows 1000.
        read(light, 0);
        assertEquals(0.05f, pieScale(), 1e-6);
        read(light, 1000);
        assertEquals(1.4f, pieScale(), 1e-6);
        assertEquals("1000  Lux\n", text(R.id.tv_frag_var_intro_valor));
    }

    @Test
    public void withoutLightSensorTheLightPageOpensUnsupportedAndLeadsBackToTheMenu() {
        // With no light sensor, a toast appears and the content page opens; both back and the
        // volver button lead from it to the variables menu.
        nav(R.id.nav_light);
        assertEquals("Su teléfono no tiene sensor de luz", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof VarFragmContenido);
        assertEquals("Luz", text(R.id.tv_frag_var_cont_titulo));
        pressKey();
        assertTrue(shown() instanceof MenuVarFragment);

        nav(R.id.nav_light);
        click(R.id.fl_frag_var_cont_btn_volver);
        assertTrue(shown() instanceof MenuVarFragment);
    }

    @Test
    public void soundPageRecordsOnceAllowedAndStopsWhenLeft() throws Exception {
        // The fake source is installed before the page opens and starts recording.
        AtomicInteger reads = microphone();
        nav(R.id.nav_sound);
        // The page asks for RECORD_AUDIO when it opens, and the grant is given here.
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(activity.getResources().getStringArray(R.array.var_intro_info_sensor)[1],
                text(R.id.tv_frag_var_intro_text_info));

        // An RMS of 1000 is 20 * log10(1000 / 10.36) = 39.7 dB.
        for (int i = 0; i < 300 && !text(R.id.tv_frag_var_intro_valor).contains("Decibeles"); i++) {
            // Polls up to 300 times at 10 ms, about 3 s, until a measurement shows; each idle runs
            // what the recording posted to the main thread.
            Thread.sleep(10);
            idle();
        }
        // 39.7 dB shows as 39, so decibels are cut to a whole number too.
        assertEquals("39  Decibeles", text(R.id.tv_frag_var_intro_valor));
        FrameLayout chart = view(R.id.fl_frag_var_intro_cont_chart);
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);

        click(R.id.fl_frag_var_intro_btn_siguiente);
        assertTrue(shown() instanceof VarFragmContenido);
        assertEquals("Sonido", text(R.id.tv_frag_var_cont_titulo));
        // 100 ms lets a read already under way end. Reads must then stay still for 200 ms, which
        // shows that recording stops when the page is left.
        Thread.sleep(100);
        int readsAfterLeaving = reads.get();
        Thread.sleep(200);
        assertEquals(readsAfterLeaving, reads.get());
    }

    @Test
    public void soundPageMeasuresAgainWhenTheAppComesBack() throws Exception {
        AtomicInteger reads = microphone();
        nav(R.id.nav_sound);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // Spins up to about 300 ms until the first read has begun, so the pause below lands while
        // that read is blocked.
        for (int i = 0; i < 300 && reads.get() == 0; i++) {
            Thread.sleep(1);
        }
        // The app leaves and returns while the first read is still blocked.
        controller.pause().stop();
        // Start and resume bring the page back, and it must measure again although the old read
        // was still running.
        controller.start().resume();
        idle();
        Thread.sleep(150);
        idle();
        // The count taken after returning must grow within 300 ms, so reads go on after the
        // return.
        int readsAfterReturning = reads.get();
        Thread.sleep(300);
        assertTrue(reads.get() > readsAfterReturning);
    }

    @Test
    public void soundPageRefusedShowsTheNoMicrophoneMessage() {
        nav(R.id.nav_sound);
        // With permission denied, the value text shows the no-microphone message instead of a
        // measurement.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("No hay permiso para usar el micrófono", text(R.id.tv_frag_var_intro_valor));
    }

    @Test
    public void temperaturePageShowsWholeDegreesAndOpensTheTemperaturePage() {
        Sensor temperature = addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        nav(R.id.nav_temp);
        // 23.8 ºC shows as 23, cut to whole degrees like the light reading.
        read(temperature, 23.8f);
        assertEquals("23 ºC\n", text(R.id.tv_frag_var_intro_valor));

        SensorEventListener page = (SensorEventListener) shown();
        click(R.id.fl_frag_var_intro_btn_siguiente);
        assertTrue(shown() instanceof VarFragmContenido);
        assertFalse(sensors().hasListener(page));
        assertEquals("Temperatura", text(R.id.tv_frag_var_cont_titulo));
        // With the sensor present, volver from the content page leads back to the temperature
        // intro page rather than to the menu.
        click(R.id.fl_frag_var_cont_btn_volver);
        assertTrue(shown() instanceof TemperaturaFragmIntro);
    }

    @Test
    public void withoutTemperatureSensorTheTemperaturePageOpensUnsupported() {
        nav(R.id.nav_temp);
        assertEquals("Su teléfono no tiene sensor de temperatura", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof VarFragmContenido);
        assertEquals("Temperatura", text(R.id.tv_frag_var_cont_titulo));
        click(R.id.fl_frag_var_cont_btn_volver);
        assertTrue(shown() instanceof MenuVarFragment);
    }

    @Test
    public void variablePageListsStationWhatItIsAndCuriousFact() {
        addSensor(Sensor.TYPE_LIGHT);
        nav(R.id.nav_light);
        click(R.id.fl_frag_var_intro_btn_siguiente);
        assertEquals(R.drawable.logo_luz, drawableId((ImageView) view(R.id.iv_frag_var_cont_logo)));
        assertEquals(activity.getResources().getColor(R.color.colorLuxometro1),
                ((TextView) view(R.id.tv_frag_var_cont_titulo)).getCurrentTextColor());

        ExpandableListView list = view(R.id.elv_frag_var_lista_colapsable);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The expandable list has three groups: station, what it is, and curious fact, with one
        // child each.
        assertEquals(3, adapter.getGroupCount());
        String[] titles = new String[3];
        for (int group = 0; group < 3; group++) {
            assertEquals(1, adapter.getChildrenCount(group));
            // getGroupView is called on the adapter with no convert view, so it builds a fresh
            // row, which must be a TextView.
            titles[group] = ((TextView) adapter.getGroupView(group, false, null, list)).getText().toString();
        }
        assertArrayEquals(new String[]{"Estación", "¿Qué es la iluminación?", "Dato curioso"}, titles);

        // Child views are built the same way; index 0 of the que_es and dato_curioso arrays
        // belongs to light.
        View station = adapter.getChildView(0, 0, true, null, list);
        assertEquals(R.drawable.estacion_luz,
                shadowOf(station.findViewById(R.id.iv_lux_cont_estaciones).getBackground()).getCreatedFromResId());
        View whatItIs = adapter.getChildView(1, 0, true, null, list);
        assertEquals(activity.getResources().getStringArray(R.array.var_cont_expand_list_que_es)[0],
                ((TextView) whatItIs.findViewById(R.id.tv_lux_cont_que_es)).getText().toString());
        View fact = adapter.getChildView(2, 0, true, null, list);
        assertEquals(activity.getResources().getStringArray(R.array.var_cont_expand_list_dato_curioso)[0],
                ((TextView) fact.findViewById(R.id.tv_lux_cont_dato_curioso)).getText().toString());
        assertEquals(R.drawable.dato_curioso_luz, drawableId((ImageView) fact.findViewById(R.id.iv_lux_cont_dato_curioso)));

        click(R.id.fl_frag_var_cont_btn_volver);
        assertTrue(shown() instanceof LuxometroFragmIntro);
    }

    /** A microphone at an RMS of 1000 whose reads block for 50 ms each; it counts the reads begun. */
    private static AtomicInteger microphone() {
        // Every read counts itself, waits 50 ms and fills the buffer with 1000, so the RMS of
        // every buffer is 1000.
        final AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                // 50_000_000 ns is the 50 ms each read takes.
                long end = System.nanoTime() + 50_000_000;
                while (System.nanoTime() < end) {
                    // Like a real read, this wait does not end on cancel's interrupt.
                }
                // Every sample is 1000, so the RMS is 1000 whatever the buffer size.
                Arrays.fill(data, offset, offset + size, (short) 1000);
                return size;
            }
        });
        return reads;
    }

    private ShadowSensorManager sensors() {
        // The shadow of the activity's SensorManager, used both to add sensors and to send
        // readings.
        return shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
    }

    private Sensor addSensor(int type) {
        // Once added, the sensor is what the manager returns for its type, which lets a page find
        // it.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors().addSensor(sensor);
        return sensor;
    }

    private void read(Sensor sensor, float value) {
        // The event goes to the listeners registered for the sensor, then idle lets the page
        // update its views.
        sensors().sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{value}).build());
        idle();
    }

    private float pieScale() throws Exception {
        // defaultRenderer is a private field of LuxometroFragmIntro, so this works only while a
        // light intro page is shown.
        Field renderer = LuxometroFragmIntro.class.getDeclaredField("defaultRenderer");
        renderer.setAccessible(true);
        return ((DefaultRenderer) renderer.get(shown())).getScale();
    }

    /** Answers the page's RECORD_AUDIO request as the user would in the system dialog. */
    private void answerPermission(int result) {
        // The request must be exactly RECORD_AUDIO. The grant is recorded on the application
        // before the result is delivered, so a permission check made on the result sees it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // The result is handed to the activity, as the system would hand it, so the activity has
        // to pass it on for the page to react.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle();
    }
}
