/*
 * Checks the directory screen: a sponsor logo opens its page in an in-app WebView, and the fifth
 * logo opens a list of further sponsors whose rows open their own pages. Robolectric loads
 * nothing, so the end of a page load is played by calling onPageFinished on the WebView's client
 * directly.
 */
package com.sylaza.camacolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.sylaza.directorio.DirectorioFragment;
import com.sylaza.directorio.MasPatrocinadoresFragment;
import com.sylaza.directorio.WebViewFragment;

import org.junit.Test;

public class DirectorioTest extends AppTestCase {

    @Test
    public void logoOpensItsWebPageWithTheSpinnerUntilItLoads() {
        nav(R.id.nav_directorio);
        assertTrue(shown() instanceof DirectorioFragment);
        click(R.id.iv_dir_logo_1);

        assertTrue(shown() instanceof WebViewFragment);
        WebView web = view(R.id.wv_dir_cont_pagina_web);
        assertEquals("http://www.acesco.com/", shadowOf(web).getLastLoadedUrl());
        // Until the page finishes, the spinner is visible and the WebView is GONE.
        assertEquals(View.VISIBLE, view(R.id.pb_dir_espera_carga_web).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Calling the client's onPageFinished by hand ends the load, which must swap the
        // visibility of the spinner and the WebView.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.acesco.com/");
        assertEquals(View.GONE, view(R.id.pb_dir_espera_carga_web).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void fifthLogoOpensTheSponsorListWhoseRowsOpenTheirPages() {
        nav(R.id.nav_directorio);
        click(R.id.iv_dir_logo_5);
        assertTrue(shown() instanceof MasPatrocinadoresFragment);

        ListView list = view(R.id.lv_dir_mas_patr_listado);
        // Row 1 is clicked and its expected address is index 1 of dir_mas_patr_dir, so the rows
        // follow that array's order.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        idle();

        assertTrue(shown() instanceof WebViewFragment);
        String url = activity.getResources().getStringArray(R.array.dir_mas_patr_dir)[1];
        assertEquals(url, shadowOf((WebView) view(R.id.wv_dir_cont_pagina_web)).getLastLoadedUrl());
    }
}
