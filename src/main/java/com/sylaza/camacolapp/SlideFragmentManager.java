/*
 * Shows a five-slide intro carousel inside one fragment view by redrawing the same widgets, not by
 * swapping fragments. The slide index fragmentActual starts at 0 and is the only slide state.
 * Arrow clicks and horizontal swipes change it by one, then call configurarLayout, which reads
 * that index from parallel resource arrays and checks the matching radio dot. The start control,
 * shown on the first and last slides, returns control to the host through callBackSlideFragment,
 * so the host activity must implement InterfazSlideFragment.
 */
package com.sylaza.camacolapp;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SlideFragmentManager extends Fragment implements View.OnClickListener,View.OnTouchListener {
    /**
     * Set in onAttach by casting the host context, and null before that.
     */
    public InterfazSlideFragment interfazSlideFragment = null;
    private RadioGroup rgSlidefragFragActualPoint;
    private TextView tvSlidefragTitulo;
    private TextView tvSlidefragSubtitulo;
    private TextView tvSlidefragTextExpl;
    private ImageView ivSlidefragLeftArrow;
    private ImageView ivSlidefragRightArrow;
    private LinearLayout ivSlidefragInicioArrow;
    private ImageView ivSlidefragImCentral;
    private ImageView ivSlidefragImLogo;

    /**
     * Slide index in the range 0..4. It only moves by one step at a time, so slide 4 is reached
     * only from slide 3.
     */
    private int fragmentActual = 0;

    /**
     * Start and end coordinates of one touch gesture. They are boxed so they stay null until the
     * first touch.
     */
    private Float xDown  = null;
    private Float xUp    = null;
    private Float yDown  = null;
    private Float yUp    = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewActual = inflater.inflate(R.layout.fragment_slide, container, false);
        // Touches anywhere on the root view feed the swipe detection in onTouch.
        viewActual.setOnTouchListener(this);
        // Views must be looked up before configurarLayout uses them; the first call draws the
        // slide at the current index.
        identificarVistas(viewActual);
        configurarLayout();
        return viewActual;
    }

    private void identificarVistas(View viewActual) {


        ivSlidefragImLogo = viewActual.findViewById(R.id.iv_slidefrag_im_logo);
        tvSlidefragTitulo = viewActual.findViewById(R.id.tv_slidefrag_titulo);
        tvSlidefragSubtitulo = viewActual.findViewById(R.id.tv_slidefrag_subtitulo);
        rgSlidefragFragActualPoint = viewActual.findViewById(R.id.rg_slidefrag_frag_actual_point);
        tvSlidefragTextExpl = viewActual.findViewById(R.id.tv_slidefrag_text_expl);
        ivSlidefragLeftArrow = viewActual.findViewById(R.id.iv_slidefrag_left_arrow);
        ivSlidefragRightArrow = viewActual.findViewById(R.id.iv_slidefrag_right_arrow);
        ivSlidefragInicioArrow = viewActual.findViewById(R.id.iv_slidefrag_inicio_arrow);
        ivSlidefragImCentral = viewActual.findViewById(R.id.iv_slidefrag_im_central);


        ivSlidefragLeftArrow.setOnClickListener(this);
        ivSlidefragRightArrow.setOnClickListener(this);
        ivSlidefragInicioArrow.setOnClickListener(this);
    }

    private void configurarLayout() {
        Integer imLogo = R.drawable.logo_intro;
        // Every array is indexed by the slide number, so each needs at least five entries; for
        // example, index 2 picks the third title, subtitle, image and text.
        String titulo = getResources().getStringArray(R.array.slide_frag_titulos)[this.fragmentActual];
        String subtitulo = getResources().getStringArray(R.array.slide_frag_subtitulos)[this.fragmentActual];
        TypedArray imagenes = getResources().obtainTypedArray(R.array.slide_frag_im_central);
        // The getResourceId call yields 0 when the entry has no resource. The TypedArray is
        // recycled only after the id has been read into an int.
        int imCentral = imagenes.getResourceId(this.fragmentActual, 0);
        imagenes.recycle();
        String txtExplicacion = getResources().getStringArray(R.array.slide_frag_txt_explicativos)[this.fragmentActual];

        // The radio group's children act as position dots, so the group needs at least five of
        // them. Checking one RadioButton in a RadioGroup unchecks the one checked before.
        RadioButton rbFragActual = (RadioButton) rgSlidefragFragActualPoint.getChildAt(this.fragmentActual);
        rbFragActual.setChecked(true);
        switch(this.fragmentActual){
            // Slide 0 replaces the subtitle with fixed text and swaps the logo, hides the
            // explanation and back arrow, and shows the start control.
            case 0:
                String versionName = "1.7";
                subtitulo = "version " + " " + versionName;
                imLogo = R.drawable.umb;
                tvSlidefragTextExpl.setVisibility(View.GONE);
                ivSlidefragLeftArrow.setVisibility(View.INVISIBLE);
                ivSlidefragInicioArrow.setVisibility(View.VISIBLE);
                break;
            // Slide 4 hides the forward arrow and shows the start control. The back arrow and text
            // stay visible because the default branch set them on slide 3.
            case 4:
                ivSlidefragRightArrow.setVisibility(View.INVISIBLE);
                ivSlidefragInicioArrow.setVisibility(View.VISIBLE);
                break;
            // Slides 1 to 3 restore everything that slides 0 and 4 hide.
            default:
                ivSlidefragLeftArrow.setVisibility(View.VISIBLE);
                tvSlidefragTextExpl.setVisibility(View.VISIBLE);
                ivSlidefragRightArrow.setVisibility(View.VISIBLE);
                ivSlidefragInicioArrow.setVisibility(View.INVISIBLE);
                break;
        }

        // Widgets are filled after the switch, so the overrides of imLogo and subtitulo made for
        // slide 0 take effect.
        ivSlidefragImLogo.setImageResource(imLogo);
        tvSlidefragTitulo.setText(titulo);
        tvSlidefragSubtitulo.setText(subtitulo);
        ivSlidefragImCentral.setImageResource(imCentral);
        tvSlidefragTextExpl.setText(txtExplicacion);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Arrow clicks step the index without their own range test. On slide 0 configurarLayout
        // sets the left arrow invisible, and on slide 4 the right arrow.
        switch (v.getId()){
            case R.id.iv_slidefrag_left_arrow:
                this.fragmentActual--;
                configurarLayout();
                break;
            case R.id.iv_slidefrag_right_arrow:
                this.fragmentActual++;
                configurarLayout();
                break;
            case R.id.iv_slidefrag_inicio_arrow:
                interfazSlideFragment.callBackSlideFragment();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

/**Al poner el dedo sobre la pantalla**/

                xDown = event.getX();
                yDown = event.getY();

                break;
            case MotionEvent.ACTION_UP:

/**Al despegar el dedo de la pantalla**/

                xUp = event.getX();
                yUp = event.getY();

                // A positive deltaX means the finger moved left. For example, down at x=500 and up
                // at x=350 gives 150, which passes the 100-pixel threshold and advances one slide.
                // A rightward move of more than 100 goes back one slide. A gesture only counts
                // when its horizontal distance exceeds its vertical one.
                float deltaX = xDown - xUp;
                float deltaY = yDown - yUp;

/**Horizontal más largo que vertical?**/

                if(Math.abs(deltaX) > Math.abs(deltaY)) {

/**Desplaz. izq-der ó der-izq? **/

                    if (deltaX > 100F & this.fragmentActual != 4) {
                        // The != 4 and != 0 tests keep swipes from moving the index outside 0..4.
                        this.fragmentActual++;
                        configurarLayout();

                    } else if (deltaX < -100F & this.fragmentActual != 0) {

                        this.fragmentActual--;
                        configurarLayout();

                    }
                }/**Fin de If  (horizontal más largo que vertical**/

                break;
        }

        // Returning true consumes ACTION_DOWN, which the view needs in order to receive the later
        // ACTION_UP of the same gesture.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement InterfazSlideFragment, or this cast throws
        // ClassCastException.
        interfazSlideFragment = (InterfazSlideFragment) context;
    }

    /**
     * Host-side hook that the start control calls to leave the carousel.
     */
    public interface InterfazSlideFragment {
        public void callBackSlideFragment();
    }
}
