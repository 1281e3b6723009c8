package com.sylaza.mapa;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sylaza.camacolapp.R;

/**
 * Shows a list of place names and swaps the map image to match the tapped entry.
 */
public class MapaFragment extends Fragment implements AdapterView.OnItemClickListener {
    //VARIABLES
    private ImageView ivMapaImagenMapa; // VISTA IMAGEN DE MAPA PRINCIPAL
    private ListView lvMapaLocaciones;
    /**/////////////////MÉTODOS DE CICLO DE VIDA DE FRAGMENT [INICIO]/////////////////*/

    /**
     * Método que se usa para crer la instancia base del fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewActual = inflater.inflate(R.layout.fragment_mapa,container,false);

        identificarVistas(viewActual);
        // setLayout uses the fields bound by identificarVistas, so it must run after it.
        setLayout();
        return viewActual;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**/////////////////FIN SECCIÓN MÉTODOS DE CICLO DE VIDA DE FRAGMENT /////////////////*/


    /**/////////////////MÉTODOS INTERNOS DE FRAGMENT /////////////////*/
    /**
     * Identificación de las vista con el ID del xml
     * @param viewActual Vista actual sobre la cual se inflan las vistas
     */
    private void identificarVistas(View viewActual){
        ivMapaImagenMapa = viewActual.findViewById(R.id.iv_mapa_imagen_mapa);
        lvMapaLocaciones = viewActual.findViewById(R.id.lv_mapa_locaciones);
    }

    /**
     * Método donde se asignan todos los paramétros vistuales de las vistas del fragment
     */
    private void setLayout(){
        //SEGMENTO DE CREACIÓN DE ADAPTADOR
        ArrayAdapter<String> miAdapter =
                new ArrayAdapter<>(getContext(),R.layout.fragment_mapa_item,R.id.tv_mapa_item,
                        this.getResources().getStringArray(R.array.mapa_frag_nombres_espacios));
        lvMapaLocaciones.setAdapter(miAdapter);
        lvMapaLocaciones.setOnItemClickListener(this);
        // setSelection only moves the list to entry 2; it does not fire onItemClick, so the
        // starting image is set separately below.
        lvMapaLocaciones.setSelection(2);

        // INICIALIZAR VISOR EN EDIFICIO CENTRAL
        int indexSelect = 1;
        // The starting image comes from slide_frag_im_central at index 1, not from
        // mapa_frag_espacios, so it does not follow the list order. getResourceId yields 0 when
        // the entry is not a resource reference.
        TypedArray imagenes = getResources().
                obtainTypedArray(R.array.slide_frag_im_central);
        int idImagen = imagenes.getResourceId(indexSelect,0);
        imagenes.recycle();
        ivMapaImagenMapa.setImageResource(idImagen);

    }
    /**/////////////////FIN SECCIÓN MÉTODOS INTERNOS DE FRAGMENT /////////////////*/


    /**/////////////////SECCIÓN DE GESTIÓN DE EVENTOS EN VISTAS /////////////////*/

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes mapa_frag_espacios, so that array must hold the images in the same
        // order as the names in mapa_frag_nombres_espacios: entry n of one matches entry n of the
        // other.
        TypedArray espacios = getResources().
                obtainTypedArray(R.array.mapa_frag_espacios);
        int idImagen = espacios.getResourceId(position,0);
        espacios.recycle();
        ivMapaImagenMapa.setImageResource(idImagen);
    }

    /**/////////////////FIN SECCIÓN DE GESTIÓN DE EVENTOS EN VISTAS /////////////////*/



}
