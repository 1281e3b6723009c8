/*
 * Lists names from a resource array and reports the tapped row's position to the host activity.
 * onCreateView finds the list, then setLayout attaches a plain ArrayAdapter and registers this
 * fragment as the item click listener. A tap is forwarded through the interface reference set in
 * onAttach.
 */
package com.sylaza.directorio;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylaza.camacolapp.R;

public class MasPatrocinadoresFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView lvDirMasPatrListado;

    private InterfazDirectorioFragment interfazDirectorioFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View directorioView = inflater.inflate(R.layout.fragment_mas_patrocinadores, container, false);
        lvDirMasPatrListado = directorioView.findViewById(R.id.lv_dir_mas_patr_listado);
        setLayout();
        return directorioView;
    }

    private void setLayout() {
        // ArrayAdapter fills only the text view with id tv_dir_mas_patr_item in each row. Other
        // views in that row layout, such as the stand field, keep what the layout defines.
        ArrayAdapter<String> adapter =  new ArrayAdapter<>(getContext(), R.layout.fragment_mas_patrocinadores_item, R.id.tv_dir_mas_patr_item,getResources().getStringArray(R.array.dir_mas_patr_nombres));
        lvDirMasPatrListado.setAdapter(adapter);
        lvDirMasPatrListado.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is a 0-based index into dir_mas_patr_nombres because this list has no header.
        // It is boxed to Integer for the callback.
        interfazDirectorioFragment.callBackDirectorio(position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        interfazDirectorioFragment = (InterfazDirectorioFragment) context;
    }

    /**
     * This is a different type from DirectorioFragment.InterfazDirectorioFragment despite the same
     * name and method, so a host serving both fragments must implement each one.
     */
    public interface InterfazDirectorioFragment {
        public void callBackDirectorio(Integer position );
    }
}
