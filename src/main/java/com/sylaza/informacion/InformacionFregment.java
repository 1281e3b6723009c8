package com.sylaza.informacion;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylaza.camacolapp.R;

/**
 * Shows six image buttons and forwards every tap to the host activity, which decides what to open;
 * this fragment opens nothing itself.
 */
public class InformacionFregment extends Fragment implements View.OnClickListener{
    //VARIABLES
    private ImageView ivInformacionWebCamacol,//VISTAS IMAGENES SOLO DE BOTÓN
            ivInformacionTwitterCamacol,
            ivInformacionFacebookCamacol,
            ivInformacionWebUmb,
            ivInformacionTwitterUmb,
            ivInformacionFacebookUmb;

    //INTERFAZ PARA CALLBACK A ACTIVITY
    private InterfazInfoFragment interfazInfoFragment;


    /**///////////////// SECCIÓN MÉTODOS DE CICLO DE VIDA DE FRAGMENT /////////////////*/
    /**
     * Método que se usa para crer la instancia base del fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewActual = inflater.inflate(R.layout.fragment_informacion,container,false);
        // identificarVistas also sets the click listeners, so it must run before the view is
        // returned or the buttons stay inert.
        identificarVistas(viewActual);//ASOCIACIÓN DE VARIABLES CON LA IU
        return viewActual;
    }




    /**///////////////// SECCIÓN MÉTODOS INTERNOS DE FRAGMENT /////////////////*/
    /**
     * Identificación de las vista con el ID del xml
     * @param viewActual Vista actual sobre la cual se inflan las vistas
     */
    private void identificarVistas(View viewActual){
        ivInformacionWebCamacol = viewActual.findViewById(R.id.iv_informacion_web_camacol);
        ivInformacionTwitterCamacol = viewActual.findViewById(R.id.iv_informacion_twitter_camacol);
        ivInformacionFacebookCamacol= viewActual.findViewById(R.id.iv_informacion_facebook_camacol);
        ivInformacionWebUmb = viewActual.findViewById(R.id.iv_informacion_web_umb);
        ivInformacionTwitterUmb = viewActual.findViewById(R.id.iv_informacion_twitter_umb);
        ivInformacionFacebookUmb= viewActual.findViewById(R.id.iv_informacion_facebook_umb);

        //ASIGNACIÓN DE LISTENERS
        ivInformacionWebCamacol.setOnClickListener(this);
        ivInformacionTwitterCamacol.setOnClickListener(this);
        ivInformacionFacebookCamacol.setOnClickListener(this);
        ivInformacionWebUmb.setOnClickListener(this);
        ivInformacionTwitterUmb.setOnClickListener(this);
        ivInformacionFacebookUmb.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        // The raw view id is passed on, so the host must switch on the six R.id values of
        // fragment_informacion; renaming an id in the layout changes what the host receives. The
        // callback is set in onAttach, which runs before any view exists, so it is set by the time
        // a tap arrives.
        interfazInfoFragment.callBackInfo(view.getId());
    }


    /**///////////////// SECCIÓN INTEFAZ CALLBACK /////////////////*/
    public interface InterfazInfoFragment{
        //INTERFAZ PARA GESTIONAR ACCIONES EN ACTIVITY PRINCIPAL
        void callBackInfo(Integer id);
    }

    //MÉTODO PARA SETEAR LA INTERFAZ EN EL CONTEXT DEL FRAGMENT
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement InterfazInfoFragment, or this cast throws
        // ClassCastException when the fragment is attached.
        interfazInfoFragment = (InterfazInfoFragment) context;
    }



}
