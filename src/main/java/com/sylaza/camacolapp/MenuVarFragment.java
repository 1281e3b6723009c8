/*
 * Shows the three variable buttons and hands each tap's view id to the hosting activity. onAttach
 * stores the host cast to InterfazMenuVarFragment, which MenuActivity implements by switching on
 * the id in callBackMenuVar. onCreateView then inflates the layout and registers this fragment as
 * the click listener of all three buttons. onClick forwards the tapped id through the stored
 * callback.
 */
package com.sylaza.camacolapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class MenuVarFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until onAttach assigns it. Clicks need a created view, which comes after attachment, so
     * onClick finds it set.
     */
    public InterfazMenuVarFragment interfazMenuVarFragment = null;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment after the
     * activity is restored.
     */
    public MenuVarFragment() {
        //Constructor vacio
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewMenuVar = inflater.inflate(R.layout.fragment_menu_var, container,false);//Mediante inflater oxigeno a la vista
        identificarVistas(viewMenuVar);//Pasar el referente de mi vista hacia identificarVistas

        return viewMenuVar;
    }

    private void identificarVistas(View ViewMemuVar){
        Button btnLuz = ViewMemuVar.findViewById(R.id.btn_menu_var_light);
        btnLuz.setOnClickListener(this);

        Button btnSon = ViewMemuVar.findViewById(R.id.btn_menu_var_sound);
        btnSon.setOnClickListener(this);

        Button btnTemp = ViewMemuVar.findViewById(R.id.btn_menu_var_temp);
        btnTemp.setOnClickListener(this);
    }

    public interface InterfazMenuVarFragment{
        void callBackMenuVar(final Integer menuVarId);//Definicion del metodo. El padre debe soportarlo (implements InterfazMenuVarFragment)
    }

    @Override
    public void onClick(View view) {

        // view.getId() is the button's resource id, which callBackMenuVar compares against the
        // same three ids.
        interfazMenuVarFragment.callBackMenuVar(view.getId());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // InterfazMenuVarFragment.
        interfazMenuVarFragment = (InterfazMenuVarFragment) context;
    }



}
