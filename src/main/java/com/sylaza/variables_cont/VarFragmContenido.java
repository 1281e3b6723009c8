/*
 * Shows the detail screen for one measured variable. onCreateView reads a variable index and a
 * sensor flag from the fragment arguments, binds the views, styles the logo, title and group
 * indicator for that index, and fills the expandable list through a VarAdapter. The host activity
 * must implement InterfazVarFragmentCont, because onAttach casts the context to it and the back
 * frame reports through that callback. Arguments must be set before the view is created, since
 * getArguments() is used without a null check.
 */
package com.sylaza.variables_cont;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylaza.camacolapp.R;

public class VarFragmContenido extends Fragment implements View.OnClickListener{
    //VARIABLES
    private View viewActual = null;
    /**
     * Stays 0 until onCreateView reads "varIntroActual"; only 0, 1 and 2 get their own colours and
     * group indicator in setLayout.
     */
    private int varActual = 0;//VARIABLE PRESELECCIONADA
    private InterfazVarFragmentCont interfazVarFragmentCont = null;
    /**
     * When false, a tap on the back frame reports 3 instead of varActual.
     */
    private boolean sensorSoportado = false;

    //VARIABLES DE LAYOUT
    private ImageView ivFragVarContLogo;
    private TextView tvFragVarContTitulo;
    private ExpandableListView elvFragVarListaColapsable;
    private FrameLayout flFragVarContBtnVolver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment created without a Bundle throws here; missing keys fall back to 0 and false.
        varActual = getArguments().getInt("varIntroActual",0);
        sensorSoportado = getArguments().getBoolean("sensorSoportado",false);

        viewActual = inflater.inflate(R.layout.fragment_var_cont,container,false);
        // Must run before setLayout and setAdapter, which use the view fields it assigns.
        identificarVistas(viewActual);
        setLayout();
        setAdapter();
        return viewActual;
    }

    private void identificarVistas(View viewActual){
        ivFragVarContLogo = viewActual.findViewById(R.id.iv_frag_var_cont_logo);
        tvFragVarContTitulo = viewActual.findViewById(R.id.tv_frag_var_cont_titulo);
        elvFragVarListaColapsable = viewActual.findViewById(R.id.elv_frag_var_lista_colapsable);
        flFragVarContBtnVolver = viewActual.findViewById(R.id.fl_frag_var_cont_btn_volver);
        this.flFragVarContBtnVolver.setOnClickListener(this);
    }

    private void setLayout(){
        //LOGO
        // varActual indexes var_intro_logo, var_cont_titulos and the adapter's arrays, so every
        // such array must list the variables in the same order.
        TypedArray logos = getResources().obtainTypedArray(R.array.var_intro_logo);
        int idImage = logos.getResourceId(varActual,0);
        logos.recycle();
        ivFragVarContLogo.setImageResource(idImage);
        //TÍTULO
        tvFragVarContTitulo.setText(this.getResources().getStringArray(R.array.var_cont_titulos)[varActual]);

        // Any other index keeps the title colour and group indicator from the layout.
        switch (varActual){
            case 0:
                tvFragVarContTitulo.setTextColor(getResources().getColor(R.color.colorLuxometro1));
                elvFragVarListaColapsable.setGroupIndicator(getResources().getDrawable(R.drawable.selector_expandible_list_lux));
                break;
            case 1:
                tvFragVarContTitulo.setTextColor(getResources().getColor(R.color.colorSonometro1));
                elvFragVarListaColapsable.setGroupIndicator(getResources().getDrawable(R.drawable.selector_expandible_list_son));
                break;
            case 2:
                tvFragVarContTitulo.setTextColor(getResources().getColor(R.color.colorTemperatura1));
                elvFragVarListaColapsable.setGroupIndicator(getResources().getDrawable(R.drawable.selector_expandible_list_temp));
                break;
        }
    }

    private void setAdapter(){
        /**************ADAPTADOR PARA LA LISTA EXPANDIBLE**************/
        //SEGMETNO PARA CONFIGURAR LOS TÍTULOS DE LOS GRUPOS
        String[] titulosGrupos = new String[4];
        // Groups built from slots 0 and 3 use the first entry, shared by every variable, while
        // slots 1 and 2 take the entry at varActual.
        titulosGrupos[0] = this.getResources().getStringArray(R.array.var_cont_expand_list_titulos_grupo_0)[0];
        titulosGrupos[1] = this.getResources().getStringArray(R.array.var_cont_expand_list_titulos_grupo_1)[varActual];
        titulosGrupos[2] = this.getResources().getStringArray(R.array.var_cont_expand_list_titulos_grupo_2)[varActual];
        titulosGrupos[3] = this.getResources().getStringArray(R.array.var_cont_expand_list_titulos_grupo_3)[0];

        // Both TypedArrays are handed over open because getChildView reads resource ids from them
        // each time a child row is built, so they are not recycled here.
        VarAdapter adapter = new VarAdapter(
                getActivity(),//CONTEXT
                titulosGrupos,//TÍTULOS DE LOS GRUPOS
                varActual,//POSICION DE LA VARIABLE ACTUAL
                getResources().obtainTypedArray(R.array.child_estaciones),//ID DE IMÁGENES DE ESTACIONES
                this.getResources().getStringArray(R.array.var_cont_expand_list_que_es),//TEXTOS DE LO QUE ES
                this.getResources().getStringArray(R.array.cont_cont_expand_list_titulos_tipos),//TÍTULOS DE TIPO DE VARIABLES
                this.getResources().getStringArray(R.array.var_cont_expand_list_listado_tipos),//TEXTOS DEL LISTADO DE TIPOS DE VARIABLES
                getResources().obtainTypedArray(R.array.child_dato_curioso),//ID DE IMÁGENES DE DATO CURIOSO DE CADA VARIABLE
                this.getResources().getStringArray(R.array.var_cont_expand_list_dato_curioso));//TEXTO DE DATO CURIOSO DE CADA VARIABLE
        elvFragVarListaColapsable.setAdapter(adapter);
    }




    @Override
    public void onClick(View view) {
        // With varActual 1 and a supported sensor, the activity receives 1; without the sensor it
        // receives 3 for any variable.
        if(sensorSoportado){
            interfazVarFragmentCont.callBackVariablesCont(varActual);
        }else{
            interfazVarFragmentCont.callBackVariablesCont(3);
        }

    }

    /**///////////////// SECCIÓN INTERFAZ DE CALLBACKS/////////////////*/
    public interface InterfazVarFragmentCont{
        void callBackVariablesCont(Integer variable);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement InterfazVarFragmentCont, so
        // the failure shows at attach time rather than on the first click.
        interfazVarFragmentCont = (InterfazVarFragmentCont) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
