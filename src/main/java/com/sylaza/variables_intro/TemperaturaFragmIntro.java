/*
 * Shows the ambient temperature sensor's reading as whole degrees on the shared intro layout, with
 * no chart. onCreateView binds the views, sets the third logo and registers this fragment as the
 * listener, and each sensor event rewrites the value text. The host captured in onAttach receives
 * code 2 from the next button and code 5 when the device has no temperature sensor. Listening ends
 * in onDestroyView.
 */
package com.sylaza.variables_intro;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sylaza.camacolapp.R;

public class TemperaturaFragmIntro extends Fragment implements View.OnClickListener,SensorEventListener {

    private InterfazVarFragmentIntro interfazVarFragmentIntro = null;
    private SensorManager sensorMG = null;
    private Sensor tempSensor = null;
    private View tempView;
    private ImageView ivFragVarIntroLogo;
    private FrameLayout flFragVarIntroContChart;
    private FrameLayout flFragVarIntroBtnSiguiente;
    private ImageView imageView3;
    private TextView tvFragVarIntroTextInfo;
    private TextView tvFragVarIntroValor;


    public TemperaturaFragmIntro() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        tempView = inflater.inflate(R.layout.fragment_var_intro, container, false);

        identificarVistas(tempView);

        //colocar el logo segun la variable
        TypedArray logos = getResources().obtainTypedArray(R.array.var_intro_logo);
        // Index 2 selects this page's logo in the shared array.
        int idImage = logos.getResourceId(2,0);
        logos.recycle();
        ivFragVarIntroLogo.setImageResource(idImage);

        //inicializar sensor
        configSensor();

        return tempView;
    }

    private void identificarVistas(View tempView) {
        ivFragVarIntroLogo = tempView.findViewById(R.id.iv_frag_var_intro_logo);
        tvFragVarIntroValor = tempView.findViewById(R.id.tv_frag_var_intro_valor);
        flFragVarIntroContChart = tempView.findViewById(R.id.fl_frag_var_intro_cont_chart);
        tvFragVarIntroTextInfo = tempView.findViewById(R.id.tv_frag_var_intro_text_info);
        imageView3 = tempView.findViewById(R.id.imageView3);
        flFragVarIntroBtnSiguiente = tempView.findViewById(R.id.fl_frag_var_intro_btn_siguiente);
        flFragVarIntroBtnSiguiente.setOnClickListener(this);
    }

    //configurar sensor de temperatura -> parte fisica hardware
    private void configSensor() {
        sensorMG = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        tempSensor =
                sensorMG.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        // Without this sensor getDefaultSensor returns null, and the user is sent back with code 5
        // instead of registering.
        if (tempSensor != null) {
            sensorMG.registerListener(this, tempSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }else {
            //devolver al paging si no hay sensor
            interfazVarFragmentIntro.callBackVariablesIntro(5);
            Toast.makeText(getContext(),
                    getResources().getStringArray(R.array.var_intro_no_sensor)[2],
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        interfazVarFragmentIntro.callBackVariablesIntro(2);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The cast truncates toward zero, so 23.8 shows as 23 and -1.5 as -1.
        tvFragVarIntroValor.setText((int)event.values[0] + " ºC\n");
    }

    /**
     * Accuracy changes are ignored, and only the value is shown.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this fragment's own nested interface or the cast throws
        // ClassCastException.
        interfazVarFragmentIntro = (InterfazVarFragmentIntro) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sensor stops when the page is left, and a new view registers again.
        sensorMG.unregisterListener(this);
        ButterKnife.unbind(this);
    }

    //interface que devuelve al paging la posicion
    public interface InterfazVarFragmentIntro{
        void callBackVariablesIntro(Integer opcion);
    }
}
