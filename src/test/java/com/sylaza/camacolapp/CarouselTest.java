/*
 * Drives the first-screen carousel with its right, left and start arrows and with synthetic
 * swipes. The current page is read from whichever radio button in the dot row is checked. Each
 * test begins on page 0, because AppTestCase launches the app before it. Page texts and the
 * central image are compared with resource arrays indexed by page number. A swipe is a down and an
 * up touch event sent to the shown fragment's root view, so it goes through that view's own touch
 * handling.
 */
package com.sylaza.camacolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;

public class CarouselTest extends AppTestCase {

    @Test
    public void arrowsAndSwipesMoveThroughTheFivePagesAndStartOpensTheMenu() {
        Resources res = activity.getResources();
        // Four right-arrow clicks from page 0 reach pages 1 to 4, and each array is indexed by the
        // page number itself, so every array needs at least five entries.
        for (int page = 1; page <= 4; page++) {
            click(R.id.iv_slidefrag_right_arrow);
            assertPage(page);
            assertEquals(res.getStringArray(R.array.slide_frag_titulos)[page], text(R.id.tv_slidefrag_titulo));
            assertEquals(res.getStringArray(R.array.slide_frag_subtitulos)[page], text(R.id.tv_slidefrag_subtitulo));
            assertEquals(res.getStringArray(R.array.slide_frag_txt_explicativos)[page], text(R.id.tv_slidefrag_text_expl));
            // obtainTypedArray turns the array item into a drawable id, which is compared with the
            // id the shown ImageView's drawable was created from.
            assertEquals(res.obtainTypedArray(R.array.slide_frag_im_central).getResourceId(page, 0),
                    drawableId((ImageView) view(R.id.iv_slidefrag_im_central)));
            // Past page 0 the logo is logo_intro on every page; page 0's own logo is checked in
            // MenuActivityTest.
            assertEquals(R.drawable.logo_intro, drawableId((ImageView) view(R.id.iv_slidefrag_im_logo)));
        }
        click(R.id.iv_slidefrag_left_arrow);
        assertPage(3);
        // A positive deltaX moves the finger left, which goes forward one page; a negative deltaX
        // goes back one.
        swipe(150);
        assertPage(4);
        swipe(-150);
        assertPage(3);

        click(R.id.iv_slidefrag_inicio_arrow);
        assertTrue(shown() instanceof MenuVarFragment);
    }

    @Test
    public void endPagesHideTheirOuterArrowAndShowTheStartControl() {
        // On page 0 the left arrow is INVISIBLE, which keeps its space, while the explanatory text
        // is GONE; a backward swipe there stays on page 0.
        assertEquals(View.INVISIBLE, view(R.id.iv_slidefrag_left_arrow).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_slidefrag_text_expl).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_slidefrag_inicio_arrow).getVisibility());
        swipe(-150);
        assertPage(0);

        click(R.id.iv_slidefrag_right_arrow);
        assertEquals(View.VISIBLE, view(R.id.iv_slidefrag_left_arrow).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_slidefrag_text_expl).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.iv_slidefrag_inicio_arrow).getVisibility());

        // Three forward swipes take page 1 to page 4; one more leaves it on 4, so the last page
        // does not wrap round.
        for (int page = 2; page <= 4; page++) {
            swipe(150);
        }
        assertPage(4);
        assertEquals(View.INVISIBLE, view(R.id.iv_slidefrag_right_arrow).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_slidefrag_inicio_arrow).getVisibility());
        swipe(150);
        assertPage(4);
    }

    @Test
    public void shortOrMostlyVerticalSwipesChangeNothing() {
        // A 99 px move either way turns no page, while 150 px does, so the threshold lies between
        // the two.
        swipe(99);
        assertPage(0);
        click(R.id.iv_slidefrag_right_arrow);
        swipe(-99);
        assertPage(1);
        // A 150 px horizontal move with 200 px of vertical drift is rejected, so a mostly vertical
        // gesture does not count.
        swipe(150, 200);
        assertPage(1);
    }

    private void assertPage(int page) {
        RadioGroup points = view(R.id.rg_slidefrag_frag_actual_point);
        // The child at index page of the RadioGroup is that page's dot.
        assertTrue(((RadioButton) points.getChildAt(page)).isChecked());
    }

    private void swipe(float deltaX) {
        swipe(deltaX, 0);
    }

    /** A finger put down in the page's top padding, where no control is, and lifted deltaX left. */
    private void swipe(float deltaX, float deltaY) {
        View page = shown().getView();
        long now = SystemClock.uptimeMillis();
        float x = 200;
        // y = 4 puts the touch in the top padding, and x = 200 keeps both ends of a 150 px move at
        // positive x.
        float y = 4;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 100 ms after the down, so the gesture covers deltaX in that time.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - deltaX, y + deltaY, 0));
        idle();
    }
}
