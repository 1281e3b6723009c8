/*
 * Shows a directory list headed by five tappable logos, with rows of names and stands from
 * resource arrays. onCreateView inflates the layout, then identificarVistas builds the header,
 * loads its logos, puts it above a DirectorioAdapter and routes logo taps to onClick. Each tap
 * passes the tapped logo's view id, not a list position, to the host through
 * InterfazDirectorioFragment, which the host activity must implement.
 */
package com.sylaza.directorio;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylaza.camacolapp.R;

public class DirectorioFragment extends Fragment implements View.OnClickListener {

    private ImageView ivDirLogo1;
    private ImageView ivDirLogo2;
    private ImageView ivDirLogo3;
    private ImageView ivDirLogo4;
    private ImageView ivDirLogo5;
    private ListView lvDirMasPatrListado;

    private InterfazDirectorioFragment interfazDirectorioFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View directorioView = inflater.inflate(R.layout.fragment_directorio, container, false);
        identificarVistas(directorioView);
        return directorioView;
    }

    private void identificarVistas(View directorioView) {
        // The header is inflated without a parent because the ListView attaches it itself through
        // addHeaderView.
        View header = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_directorio_header, null);

        ivDirLogo1 = header.findViewById(R.id.iv_dir_logo_1);
        ivDirLogo2 = header.findViewById(R.id.iv_dir_logo_2);
        ivDirLogo3 = header.findViewById(R.id.iv_dir_logo_3);
        ivDirLogo4 = header.findViewById(R.id.iv_dir_logo_4);
        ivDirLogo5 = header.findViewById(R.id.iv_dir_logo_5);


        // Entries 0 to 4 of directorio_logos go to logos 1 to 5 in order. A missing entry gives
        // resource id 0.
        TypedArray logos = getResources().obtainTypedArray(R.array.directorio_logos);
        ivDirLogo1.setImageResource(logos.getResourceId(0,0));
        ivDirLogo2.setImageResource(logos.getResourceId(1,0));
        ivDirLogo3.setImageResource(logos.getResourceId(2,0));
        ivDirLogo4.setImageResource(logos.getResourceId(3,0));
        ivDirLogo5.setImageResource(logos.getResourceId(4,0));
        logos.recycle();
        ivDirLogo1.setOnClickListener(this);
        ivDirLogo2.setOnClickListener(this);
        ivDirLogo3.setOnClickListener(this);
        ivDirLogo4.setOnClickListener(this);
        ivDirLogo5.setOnClickListener(this);



        lvDirMasPatrListado = directorioView.findViewById(R.id.lv_dir_mas_patr_listado);
        // The header is added before setAdapter. The list then counts the header as position 0, so
        // data rows start at position 1.
        lvDirMasPatrListado.addHeaderView(header);
        // Names and stands come from two resource arrays that are paired by index.
        DirectorioAdapter directorioAdapter = new DirectorioAdapter(getActivity(), getResources().getStringArray(R.array.dir_mas_patr_nombres), getResources().getStringArray(R.array.dir_mas_patr_stands));
        lvDirMasPatrListado.setAdapter(directorioAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the five header logos have this listener; taps on list rows are not handled in this
        // fragment.
        switch(v.getId()){
            case R.id.iv_dir_logo_1:
                interfazDirectorioFragment.callBackDirectorio(R.id.iv_dir_logo_1);
                break;
            case R.id.iv_dir_logo_2:
                interfazDirectorioFragment.callBackDirectorio(R.id.iv_dir_logo_2);
                break;
            case R.id.iv_dir_logo_3:
                interfazDirectorioFragment.callBackDirectorio(R.id.iv_dir_logo_3);
                break;
            case R.id.iv_dir_logo_4:
                interfazDirectorioFragment.callBackDirectorio(R.id.iv_dir_logo_4);
                break;
            case R.id.iv_dir_logo_5:
                interfazDirectorioFragment.callBackDirectorio(R.id.iv_dir_logo_5);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this fragment's nested InterfazDirectorioFragment, or the cast
        // throws ClassCastException.
        interfazDirectorioFragment = (InterfazDirectorioFragment) context;
    }

    public interface InterfazDirectorioFragment {
        /**
         * DirectorioFragment passes a view id here, even though the parameter is named position.
         */
        public void callBackDirectorio(Integer position );
    }
}
