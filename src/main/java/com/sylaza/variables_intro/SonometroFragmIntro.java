/*
 * Measures sound from the microphone and shows it as whole decibels and as a needle on a 0 to 90
 * dial. onCreateView binds the shared views, sets the second logo and the dial background, and
 * builds the dial. It then either starts the measuring task at once on older platforms, or asks
 * for the record permission and starts the task from the permission result. The task reads 16-bit
 * samples at 8000 Hz on a background thread, turns each full buffer into one decibel value and
 * passes it to the UI thread. onStop cancels the task, and onStart runs a new one when the
 * previous task was cancelled.
 */
package com.sylaza.variables_intro;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylaza.camacolapp.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DialRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class SonometroFragmIntro extends Fragment implements View.OnClickListener {

    /**
     * Ties the permission result back to the request made in verificarPermisosAudio.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * This is static, so the value outlives one fragment instance.
     */
    private static boolean permissionToRecordAccepted = false;
    private InterfazVarFragmentIntro interfazVarFragmentIntro = null;
    /**
     * Holds the dial's single value, which is rewritten in place on each progress update.
     */
    private CategorySeries categorySeries = null;
    private GraphicalView dialChart = null;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * The latest task started. A cancelled task stays here, and that is how onStart knows to start
     * a new one.
     */
    private TaskSonido taskSonido = null;
    private Boolean taskRun = true;
    /**
     * Filled by onPreExecute and used by doInBackground both as the recorder buffer size and as
     * the number of shorts read per measurement.
     */
    private Integer sizeBufferAudioRecord = null;
    /**
     * Shared with onStop, which stops whichever recorder is current.
     */
    private AudioRecord audioRecord = null;
    private ImageView ivFragVarIntroLogo;
    private FrameLayout flFragVarIntroContChart;
    private FrameLayout flFragVarIntroBtnSiguiente;
    private ImageView imageView3;
    private TextView tvFragVarIntroTextInfo;
    private TextView tvFragVarIntroValor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View sonometroView = inflater.inflate(R.layout.fragment_var_intro, container, false);

        identificarVistas(sonometroView);

        //colocar el logo segun la variable
        TypedArray logos = getResources().obtainTypedArray(R.array.var_intro_logo);
        // Index 1 selects this page's logo in the shared array.
        int idImage = logos.getResourceId(1,0);
        logos.recycle();
        ivFragVarIntroLogo.setImageResource(idImage);


        //fondo del dial
        flFragVarIntroContChart.setBackgroundResource(R.drawable.dial);

        //colocar grafica tipo dial
        configDialCart();

        //verificar permisos para audio
        verificarPermisosAudio();

        return sonometroView;
    }

    private void identificarVistas(View sonometroView) {
        ivFragVarIntroLogo = sonometroView.findViewById(R.id.iv_frag_var_intro_logo);
        tvFragVarIntroValor = sonometroView.findViewById(R.id.tv_frag_var_intro_valor);
        flFragVarIntroContChart = sonometroView.findViewById(R.id.fl_frag_var_intro_cont_chart);
        tvFragVarIntroTextInfo = sonometroView.findViewById(R.id.tv_frag_var_intro_text_info);
        imageView3 = sonometroView.findViewById(R.id.imageView3);
        flFragVarIntroBtnSiguiente = sonometroView.findViewById(R.id.fl_frag_var_intro_btn_siguiente);
        flFragVarIntroBtnSiguiente.setOnClickListener(this);
    }

    //configurar la grafica tipo dial de achartengine
    private void configDialCart() {
        categorySeries = new CategorySeries("DB");
        // The series holds one category, starting at 0, whose value the needle shows.
        categorySeries.add("db", 0);
        SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
        seriesRenderer.setColor(getResources().getColor(R.color.colorSonometro1));
        seriesRenderer.setGradientEnabled(true);
        seriesRenderer.setGradientStart(0, Color.BLUE);
        // The gradient ends at 90, which is the dial's maximum.
        seriesRenderer.setGradientStop(90, Color.GREEN);
        seriesRenderer.setHighlighted(true);
        DialRenderer dialRenderer = new DialRenderer();
        dialRenderer.addSeriesRenderer(seriesRenderer);
        dialRenderer.setMinValue(0);
        dialRenderer.setMaxValue(90);
        dialRenderer.setLabelsColor(Color.BLACK);
        // With a minimum angle of 270 and a maximum of 90, values from 0 to 90 are spread between
        // these two angles.
        dialRenderer.setAngleMin(270);
        dialRenderer.setAngleMax(90);
        dialRenderer.setShowLegend(false);
        dialRenderer.setLabelsTextSize(14.0f);
        dialRenderer.setScale(1.3f);
        dialRenderer.setShowLabels(true);
        dialRenderer.setExternalZoomEnabled(false);
        dialRenderer.setZoomEnabled(false);
        dialRenderer.setInScroll(false);
        dialRenderer.setClickEnabled(false);
        dialRenderer.setPanEnabled(false);
        dialChart = ChartFactory.getDialChartView(getActivity(), categorySeries, dialRenderer);
    }

    //verificar los permisos se encuentran bien solicitados y aceptados
    private void verificarPermisosAudio() {
        // Runtime permission requests are made only from LOLLIPOP on; below that the task starts
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // A task that is still running is cancelled first, so only one task reads the
            // microphone.
            if (taskSonido != null) {
                taskSonido.cancel(true);
            }
            //ejecutar Async
            taskSonido = new TaskSonido();
            taskSonido.execute();
            tvFragVarIntroTextInfo
                    .setText(getResources().getStringArray(R.array.var_intro_info_sensor)[1]);
        } else {
            //pedir permisos al usuario
            requestPermissions(permissions, REQUEST_RECORD_AUDIO_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO_PERMISSION:
                //la lista viene vacia si la solicitud se interrumpe
                permissionToRecordAccepted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
        }
        // This check runs for any request code, and when the code does not match it uses the last
        // stored static value.
        if (permissionToRecordAccepted) {
            if (taskSonido != null) {
                taskSonido.cancel(true);
            }
            //ejecutar Async
            taskSonido = new TaskSonido();
            taskSonido.execute();
            tvFragVarIntroTextInfo
                    .setText(getResources().getStringArray(R.array.var_intro_info_sensor)[1]);
        } else {
            // Without permission the value text shows the message and no task is started.
            tvFragVarIntroValor.setText(getResources().getStringArray(R.array.var_intro_no_sensor)[1]);
        }
    }

    //tarea que mide el nivel de sonido del microfono
    private class TaskSonido extends AsyncTask<Void, Double, Boolean> {
        // This task's own recorder. audioRecord may already hold a newer task's recorder when
        // this task ends.
        private AudioRecord grabador = null;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the recorder exists
            // before reading starts.
            super.onPreExecute();
            //configuracion del AudioRecord
            try {
                //obtiene un buffer
                sizeBufferAudioRecord = AudioRecord.getMinBufferSize(8000,
                        AudioFormat.CHANNEL_IN_DEFAULT,
                        AudioFormat.ENCODING_PCM_16BIT);
            } catch (Exception e) {
                Log.e("TrackingFlow", "Exception", e);
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000,
                    AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT,
                    sizeBufferAudioRecord);
            // A recorder that could not be set up, for example because another app holds the
            // microphone, cannot start. It is released and the task ends before it reads.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                cancel(true);
                return;
            }
            // Keeping the recorder in grabador lets the loop and the cleanup act on this task's
            // recorder even after another task replaces audioRecord.
            grabador = audioRecord;
            audioRecord.startRecording();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            while (!isCancelled()) {
                // A fresh buffer is made for each pass, and every entry is summed below, so
                // entries not filled by the reads stay 0.
                short[] bufferLeido = new short[sizeBufferAudioRecord];
                int muestrasPorLeer = sizeBufferAudioRecord;
                int muestrasLeidas = 0;
                if (grabador != null) {
                    // read may return fewer samples than asked, so reading continues at offset
                    // muestrasLeidas until the buffer is full. For example, with 640 asked and 300
                    // read, the next read asks for 340 at offset 300.
                    while (muestrasPorLeer > 0 & !isCancelled()) {
                        int leidas = grabador.read(bufferLeido, muestrasLeidas, muestrasPorLeer);
                        // A negative count is an error code, and the recorder is not read again.
                        if (leidas < 0) {
                            cancel(false);
                            break;
                        }
                        muestrasPorLeer -= leidas;
                        muestrasLeidas += leidas;
                    }
                    //calcular los decibeles
                    double sum = 0;
                    for (int j = 0; j < sizeBufferAudioRecord; j++) {
                        // Each product of two shorts is at most 32768 squared, which fits in an
                        // int before it is added to the double sum.
                        sum = sum + bufferLeido[j] * bufferLeido[j];
                    }

                    // The mean of the squared samples; its square root below is the RMS amplitude.
                    double amplitud = sum / sizeBufferAudioRecord;
                    // For example, a mean square of 1,000,000 gives an RMS of 1000. Then 1000 /
                    // 51805.5336 / 0.0002 is about 96.5, its log10 is about 1.985, and times 20
                    // gives about 39.7. An all-silent buffer gives log10(0), which is negative
                    // infinity.
                    double dbValor = 20
                            * Math.log10(Math.sqrt(amplitud) / 51805.5336 / 0.0002);

                    // Sends the value to onProgressUpdate on the UI thread.
                    publishProgress(dbValor);

                    //dormir el taskSonido un tiempo en ms
                    try {
                        // A short pause between measurements limits how often the UI is updated.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            //parar grabador
            grabador.stop();
            //apagar grabador; audioRecord is cleared only while it still holds this task's recorder
            if (audioRecord == grabador) {
                audioRecord = null;
            }
            grabador.release();
            return null;
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);
            // modificar valores en el textview

            tvFragVarIntroValor.setText(values[0].intValue() + "  Decibeles");

            // Values outside the open range 0 to 90, including negative infinity from silence,
            // change only the text, and the needle keeps its last position.
            if (values[0] > 0 & values[0] < 90) {
                //modificar valores en el grafico tipo chart
                categorySeries.set(0, "db", values[0]);
                dialChart.repaint();
                // A view can have only one parent, so the dial is detached before it is added
                // again. Until the first in-range value the container shows only its background.
                flFragVarIntroContChart.removeAllViews();
                flFragVarIntroContChart.addView(dialChart);
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            //parar grabador
            audioRecord.stop();
            // Runs only when the task was not cancelled, so a cancelled task stays in taskSonido
            // for onStart to find.
            taskSonido = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // This task only: taskSonido may already hold a newer task.
            cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Code 1 asks the host to move on from this page.
        interfazVarFragmentIntro.callBackVariablesIntro(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this fragment's own nested interface or the cast throws
        // ClassCastException.
        interfazVarFragmentIntro = (InterfazVarFragmentIntro) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Measuring that onStop cancelled starts again when the page comes back.
        if (taskSonido != null && taskSonido.isCancelled()) {
            taskSonido = new TaskSonido();
            taskSonido.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //parar audio recorder
        if (audioRecord != null) {
            // Stops the current recorder at once, before the task notices the cancellation and
            // releases its own recorder.
            audioRecord.stop();
        }
        //parar asynctask
        if (taskSonido != null) {
            // cancel(true) also interrupts the worker thread, which can end the pause between
            // measurements early.
            taskSonido.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public interface InterfazVarFragmentIntro {
        void callBackVariablesIntro(Integer opcion);
    }
}
