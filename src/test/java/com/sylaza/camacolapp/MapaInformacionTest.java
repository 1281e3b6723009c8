/*
 * Covers the map screen, where tapping a place in the list swaps the map image. It also covers the
 * information screen, where each of six buttons starts an ACTION_VIEW intent for its address
 * string. Robolectric records started activities instead of opening them, so each intent is read
 * back with getNextStartedActivity.
 */
package com.sylaza.camacolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylaza.informacion.InformacionFregment;
import com.sylaza.mapa.MapaFragment;

import org.junit.Test;

public class MapaInformacionTest extends AppTestCase {

    @Test
    public void tappingAPlaceShowsItsImage() {
        nav(R.id.nav_mapa);
        assertTrue(shown() instanceof MapaFragment);
        ImageView map = view(R.id.iv_mapa_imagen_mapa);
        // Before any tap, the map shows slide_central_1.
        assertEquals(R.drawable.slide_central_1, drawableId(map));

        ListView places = view(R.id.lv_mapa_locaciones);
        // The text check pins the row order before row 3 is clicked, since row 3's image is
        // expected to be mapa_pabellon_b.
        assertEquals("Pabellón B", places.getItemAtPosition(3));
        places.performItemClick(places.getChildAt(3), 3, places.getItemIdAtPosition(3));
        assertEquals(R.drawable.mapa_pabellon_b, drawableId(map));
    }

    @Test
    public void eachInformationButtonOpensItsAddress() {
        nav(R.id.nav_info);
        assertTrue(shown() instanceof InformacionFregment);
        // buttons and addresses are parallel arrays: button i must open string i.
        int[] buttons = {R.id.iv_informacion_web_camacol, R.id.iv_informacion_twitter_camacol,
                R.id.iv_informacion_facebook_camacol, R.id.iv_informacion_web_umb,
                R.id.iv_informacion_twitter_umb, R.id.iv_informacion_facebook_umb};
        int[] addresses = {R.string.info_web_camacol, R.string.info_twitter_camacol,
                R.string.info_facebook_camacol, R.string.info_web_umb,
                R.string.info_twitter_umb, R.string.info_facebook_umb};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass reads
            // only the intent its own click started.
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(activity.getString(addresses[i]), open.getDataString());
        }
    }
}
