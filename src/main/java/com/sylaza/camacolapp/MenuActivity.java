/*
 * Hosts every screen in one container and keeps the id of the visible screen in fragmentoActual.
 * Drawer items and callbacks from the hosted fragments each choose the next fragment, record its
 * Constantes id, then call setFragment. Among those fragments, MenuVarFragment casts its context
 * to the interface implemented here. onKeyDown reads only fragmentoActual to pick the parent
 * screen for the back key, and that id is saved and restored across recreation. The mail and info
 * entries leave the app through intents and do not change the recorded screen.
 */
package com.sylaza.camacolapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.sylaza.directorio.DirectorioFragment;
import com.sylaza.directorio.MasPatrocinadoresFragment;
import com.sylaza.directorio.WebViewFragment;
import com.sylaza.informacion.InformacionFregment;
import com.sylaza.mapa.MapaFragment;
import com.sylaza.variables_cont.VarFragmContenido;
import com.sylaza.variables_intro.LuxometroFragmIntro;
import com.sylaza.variables_intro.SonometroFragmIntro;
import com.sylaza.variables_intro.TemperaturaFragmIntro;

/**
 * Fragments reach this activity through these interfaces by casting their context, as
 * MenuVarFragment does in onAttach. Dropping an interface from this list makes the matching
 * fragment throw ClassCastException when it attaches.
 */
public class MenuActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SlideFragmentManager.InterfazSlideFragment, MenuVarFragment.InterfazMenuVarFragment, LuxometroFragmIntro.InterfazVarFragmentIntro, SonometroFragmIntro.InterfazVarFragmentIntro, TemperaturaFragmIntro.InterfazVarFragmentIntro, VarFragmContenido.InterfazVarFragmentCont, DirectorioFragment.InterfazDirectorioFragment, MasPatrocinadoresFragment.InterfazDirectorioFragment, InformacionFregment.InterfazInfoFragment{

    private FrameLayout flContentMenu; //Capturar FrameLayout (fragments seran colocados aqui)

    private FragmentManager fragmentManager = null;
    /**
     * Holds the Constantes id of the screen on display, and is zero until fragmentoInicial or the
     * saved state sets it. Every navigation path sets it just before setFragment, because
     * onKeyDown decides the back target from this value alone.
     */
    private int fragmentoActual = 0;

    private DrawerLayout drawerLayout = null;
    private NavigationView navView = null;
    private Toolbar toolbar = null;

    private final int idFragment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Fills the view fields right after setContentView, so drawerLayout is ready before
        // onKeyDown reads it.
        identificarVistas();

        // Must be assigned before fragmentoInicial runs, since setFragment begins its transaction
        // on this manager.
        fragmentManager = getSupportFragmentManager(); //Crear instancia de frag manager

        setDecoradores();

        // After a rotation the fragment manager has already restored the screen, so only its id
        // is taken back.
        if (savedInstanceState == null) {
            fragmentoInicial();
        } else {
            // getInt yields 0 when the key is absent, and onKeyDown then falls to its default case
            // and shows the exit dialog.
            fragmentoActual = savedInstanceState.getInt("fragmentoActual");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the restored screen id comes back as 0.
        outState.putInt("fragmentoActual", fragmentoActual);
    }

    private void identificarVistas() {
        toolbar = findViewById(R.id.toolbar);
        flContentMenu = findViewById(R.id.fl_content_menu);
        navView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
    }

    /**
     * Looks the toolbar, drawer and navigation view up again instead of using the fields, so it
     * works whether or not identificarVistas has run.
     */
    private void setDecoradores() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar, and opening or closing the drawer
        // through it uses the two string resources as accessibility descriptions.
        ActionBarDrawerToggle toogle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );

        drawer.addDrawerListener(toogle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        toogle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Sends drawer item taps to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void fragmentoInicial() { //inicializar el fragmento contenedor con el slideFragmentManager
        // idFragSlide has no case in onKeyDown, so a back press on the start screen opens the exit
        // dialog.
        fragmentoActual = Constantes.idFragSlide;
        SlideFragmentManager slideFragmentManager = new SlideFragmentManager();
        setFragment(slideFragmentManager, "slideFragmentManager"); //SetFragment(Fragment que se quiere inyectar, el nombre puede ser vacío "")

    }

    /**
     * Closes an open drawer first; otherwise the superclass takes the back press, which pops the
     * fragment back stack or finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each case records the screen id before replacing the content, so a later back press finds
     * the right parent. An item id with no case only closes the drawer. Returning true shows the
     * item as selected in the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_home:
                fragmentoActual = Constantes.idFragSlide;
                SlideFragmentManager slideFragmentManager = new SlideFragmentManager();
                setFragment(slideFragmentManager, "slideFragmentManager");
                break;
            case R.id.nav_light:
                fragmentoActual = Constantes.idFragIlumIntro;
                LuxometroFragmIntro luxometroFragmIntro = new LuxometroFragmIntro();
                setFragment(luxometroFragmIntro, "luxometroFragmIntro");
                break;
            case R.id.nav_sound:
                fragmentoActual = Constantes.idFragSonIntro;
                SonometroFragmIntro sonometroFragmIntro = new SonometroFragmIntro();
                setFragment(sonometroFragmIntro, "sonometroFragmIntro");
                break;
            case R.id.nav_temp:
                fragmentoActual = Constantes.idFragTempIntro;
                TemperaturaFragmIntro temperaturaFragmIntro = new TemperaturaFragmIntro();
                setFragment(temperaturaFragmIntro, "temperaturaFragmIntro");
                break;
            case R.id.nav_directorio:
                fragmentoActual = Constantes.idFragDir;
                DirectorioFragment directorioFragment = new DirectorioFragment();
                setFragment(directorioFragment, "directorioFragment");
                break;
            case R.id.nav_mapa:
                fragmentoActual = Constantes.idFragMapa;
                MapaFragment mapaFragment = new MapaFragment();
                setFragment(mapaFragment,"mapaFragment");
                break;
            case R.id.nav_mail:
                // Leaves fragmentoActual unchanged because the mail app opens on top and the
                // current screen stays where it was.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","contacto@correo.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Camacol Domo App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Buen día: \n");
                // The chooser lets the user pick which mail app handles the mailto URI.
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                break;
            case R.id.nav_info:
                fragmentoActual = Constantes.idFragInformacion;
                InformacionFregment informacionFregment = new InformacionFregment();
                setFragment(informacionFregment,"informacionFregment");
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Runs for every item, including the mail item, so the drawer is closed when the user
        // returns.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Invoked from the slide screen and opens the variable menu, whose back press in onKeyDown
     * leads to the slide screen again.
     */
    @Override
    public void callBackSlideFragment() {
        fragmentoActual = Constantes.idFragMenuVar;
        MenuVarFragment menuVarFragment = new MenuVarFragment();
        setFragment(menuVarFragment,"menuVarFragment");
    }

    /**
     * idButton is the resource id of the tapped button in MenuVarFragment, and an id with no case
     * leaves the screen as it is. A null idButton throws NullPointerException when the switch
     * unboxes it.
     */
    @Override
    public void callBackMenuVar(Integer idButton) {
        switch (idButton){
            case R.id.btn_menu_var_light:
                fragmentoActual = Constantes.idFragIlumIntro;
                LuxometroFragmIntro luxometroFragmIntro = new LuxometroFragmIntro();
                setFragment(luxometroFragmIntro,"luxometroFragmIntro");
                break;
            case R.id.btn_menu_var_sound:
                fragmentoActual = Constantes.idFragSonIntro;
                SonometroFragmIntro sonometroFragmIntro = new SonometroFragmIntro();
                setFragment(sonometroFragmIntro,"sonometroFragmIntro");
                break;
            case R.id.btn_menu_var_temp:
                fragmentoActual = Constantes.idFragTempIntro;
                TemperaturaFragmIntro temperaturaFragmIntro = new TemperaturaFragmIntro();
                setFragment(temperaturaFragmIntro,"temperaturaFragmIntro");
                break;
        }
    }

    /**
     * Codes 0 to 2 open the content screen for light, sound or temperature with sensorSoportado
     * true. Codes 3 to 5 open the same content screen for the same variables with sensorSoportado
     * false, but record the intro id. From there a back press goes to the variable menu and not to
     * the intro. For example, code 4 passes varIntroActual 1 and records idFragSonIntro (200). Any
     * other code builds the bundle and fragment but shows nothing.
     */
    @Override
    public void callBackVariablesIntro(Integer idButton) {

        Bundle bundle = new Bundle();
        VarFragmContenido varFragmContenido = new VarFragmContenido();

        switch (idButton){
            case 0:
                fragmentoActual = Constantes.idFragIlumCont;
                // varIntroActual tells VarFragmContenido which variable it shows: 0 light, 1
                // sound, 2 temperature. These match the Ilum, Son and Temp ids recorded beside
                // them.
                bundle.putInt("varIntroActual",0);
                bundle.putBoolean("sensorSoportado",true);
                varFragmContenido.setArguments(bundle);
                setFragment(varFragmContenido,"");
                break;
            case 1:
                fragmentoActual = Constantes.idFragSonCont;
                bundle.putInt("varIntroActual",1);
                bundle.putBoolean("sensorSoportado",true);
                varFragmContenido.setArguments(bundle);
                setFragment(varFragmContenido,"");
                break;
            case 2:
                fragmentoActual = Constantes.idFragTempCont;
                bundle.putInt("varIntroActual",2);
                bundle.putBoolean("sensorSoportado",true);
                varFragmContenido.setArguments(bundle);
                setFragment(varFragmContenido,"");
                break;

            case 3:
                fragmentoActual = Constantes.idFragIlumIntro;
                bundle.putInt("varIntroActual",0);
                bundle.putBoolean("sensorSoportado",false);
                varFragmContenido.setArguments(bundle);
                setFragment(varFragmContenido,"");
                break;
            case 4:
                fragmentoActual = Constantes.idFragSonIntro;
                bundle.putInt("varIntroActual",1);
                bundle.putBoolean("sensorSoportado",false);
                varFragmContenido.setArguments(bundle);
                setFragment(varFragmContenido,"");
                break;
            case 5:
                fragmentoActual = Constantes.idFragTempIntro;
                bundle.putInt("varIntroActual",2);
                bundle.putBoolean("sensorSoportado",false);
                varFragmContenido.setArguments(bundle);
                setFragment(varFragmContenido,"");
                break;
        }
    }

    /**
     * Codes 0 to 2 leave a content screen for the light, sound or temperature intro, and code 3
     * opens the variable menu. Any other code changes nothing.
     */
    @Override
    public void callBackVariablesCont(Integer idButton) {

        switch (idButton){
            case 0:
                fragmentoActual= Constantes.idFragIlumIntro;
                LuxometroFragmIntro luxometroFragmIntro = new LuxometroFragmIntro();
                setFragment(luxometroFragmIntro,"");
                break;
            case 1:
                fragmentoActual= Constantes.idFragSonIntro;
                SonometroFragmIntro sonometroFragmIntro = new SonometroFragmIntro();
                setFragment(sonometroFragmIntro,"");
                break;
            case 2:
                fragmentoActual= Constantes.idFragTempIntro;
                TemperaturaFragmIntro temperaturaFragmIntro = new TemperaturaFragmIntro();
                setFragment(temperaturaFragmIntro,"");
                break;

            case 3:
                fragmentoActual = Constantes.idFragMenuVar;
                MenuVarFragment menuVarFragment = new MenuVarFragment();
                setFragment(menuVarFragment, "menuVarFragment");
                break;
        }
    }

    /**
     * The four logo ids all load the same URL, and the fifth opens the sponsor list. Any other
     * value is read as a position in R.array.dir_mas_patr_dir. It must lie between 0 and the array
     * length minus one, or the array access throws ArrayIndexOutOfBoundsException. Neither web screen id has a case in onKeyDown,
     * so a back press on a web page opens the exit dialog.
     */
    @Override
    public void callBackDirectorio(Integer idButton) {
        Bundle dirBundle;
        switch (idButton){
            case R.id.iv_dir_logo_1:
                fragmentoActual = Constantes.idFragDrirWeb;
                WebViewFragment webViewFragment = new WebViewFragment();
                dirBundle = new Bundle();
                dirBundle.putString("url","http://www.acesco.com/");
                webViewFragment.setArguments(dirBundle);
                setFragment(webViewFragment, "");
                break;
            case R.id.iv_dir_logo_2:
                fragmentoActual = Constantes.idFragDrirWeb;
                webViewFragment = new WebViewFragment();
                dirBundle = new Bundle();
                dirBundle.putString("url","http://www.acesco.com/");
                webViewFragment.setArguments(dirBundle);
                setFragment(webViewFragment, "");
                break;
            case R.id.iv_dir_logo_3:
                fragmentoActual = Constantes.idFragDrirWeb;
                webViewFragment = new WebViewFragment();
                dirBundle = new Bundle();
                dirBundle.putString("url","http://www.acesco.com/");
                webViewFragment.setArguments(dirBundle);
                setFragment(webViewFragment, "");
                break;
            case R.id.iv_dir_logo_4:
                fragmentoActual = Constantes.idFragDrirWeb;
                webViewFragment = new WebViewFragment();
                dirBundle = new Bundle();
                dirBundle.putString("url","http://www.acesco.com/");
                webViewFragment.setArguments(dirBundle);
                setFragment(webViewFragment, "");
                break;
            case R.id.iv_dir_logo_5:
                fragmentoActual = Constantes.idFragDrirMasPatr;
                MasPatrocinadoresFragment masPatrocinadoresFragment = new MasPatrocinadoresFragment();
                setFragment(masPatrocinadoresFragment, "masPatrocinadoresFragment");
                break;
            default:
                // idButton es la posicion dentro del arreglo de patrocinadores
                fragmentoActual = Constantes.idFragDrirWebMasPatr;
                webViewFragment = new WebViewFragment();
                dirBundle = new Bundle();
                dirBundle.putString("url",getResources().getStringArray(R.array.dir_mas_patr_dir)[idButton]);
                webViewFragment.setArguments(dirBundle);
                setFragment(webViewFragment, "");
                break;
        }
    }

    /**
     * Looks byId up in six string resources holding the web and social links, then opens the
     * result with ACTION_VIEW. The fragment and fragmentoActual stay as they are. An unlisted id
     * keeps the default held in strUrl, so a page still opens. If no installed app can handle the
     * URI, startActivity throws ActivityNotFoundException.
     */
    @Override
    public void callBackInfo(Integer byId ) {


        String strUrl = "http://gremio.example/";

        switch (byId){

            case R.id.iv_informacion_web_camacol:
                strUrl = getResources().getString(R.string.info_web_camacol);
                break;
            case R.id.iv_informacion_twitter_camacol:
                strUrl = getResources().getString(R.string.info_twitter_camacol);
                break;
            case R.id.iv_informacion_facebook_camacol:
                strUrl = getResources().getString(R.string.info_facebook_camacol);
                break;

            case R.id.iv_informacion_web_umb:
                strUrl = getResources().getString(R.string.info_web_umb);
                break;
            case R.id.iv_informacion_twitter_umb:
                strUrl = getResources().getString(R.string.info_twitter_umb);
                break;
            case R.id.iv_informacion_facebook_umb:
                strUrl = getResources().getString(R.string.info_facebook_umb);
                break;
        }

        Intent intInfo = new Intent(Intent.ACTION_VIEW);
        intInfo.setData(Uri.parse(strUrl));
        startActivity(intInfo);

    }

    /**
     * Swaps whatever sits in fl_content_menu for the given fragment and pushes the transaction
     * onto the back stack without a name. The tag only matters to findFragmentByTag and may be
     * empty. commit is asynchronous, so the new fragment attaches on a later main-thread pass.
     * Calling this after onSaveInstanceState throws IllegalStateException.
     */
    private void setFragment(Fragment fragment, String tag){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content_menu, fragment, tag);
        transaction.addToBackStack(null); //Al Back-Stack
        transaction.commit();

    }

    /**
     * Maps the current screen to its parent: section screens go to the slide screen, intros go to
     * the variable menu, and content screens go to their own intro. Any other id asks before
     * closing the activity. Other keys, and a back press while the drawer is open, go to the
     * superclass, so volume keys keep working and onBackPressed closes the drawer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || drawerLayout.isDrawerOpen(GravityCompat.START)) {
            return super.onKeyDown(keyCode, event);
        }

        // Every branch except the default pushes a new parent fragment through setFragment instead
        // of popping, so each back press adds one more entry to the back stack.
        switch (fragmentoActual){
            case Constantes.idFragDir:
            case Constantes.idFragInformacion:
            case Constantes.idFragMapa:
            case Constantes.idFragMenuVar:
                fragmentoActual = Constantes.idFragSlide;
                SlideFragmentManager slideFragmentManager = new SlideFragmentManager();
                setFragment(slideFragmentManager,"slideFragmentManager");
                break;
            // Example: on the light content screen fragmentoActual is 101, so back shows a new
            // light intro and records 100. A second back reaches the variable menu (800), a third
            // the slide screen (700), and a fourth opens the exit dialog.
            case Constantes.idFragIlumCont:
                fragmentoActual = Constantes.idFragIlumIntro;
                LuxometroFragmIntro luxometroFragmIntro = new LuxometroFragmIntro();
                setFragment(luxometroFragmIntro,"");
                break;
            case Constantes.idFragIlumIntro:
            case Constantes.idFragSonIntro:
            case Constantes.idFragTempIntro:
                fragmentoActual = Constantes.idFragMenuVar;
                MenuVarFragment menuVarFragment = new MenuVarFragment();
                setFragment(menuVarFragment, "menuVarFragment");
                break;
            case Constantes.idFragSonCont:
                fragmentoActual =Constantes.idFragSonIntro;
                SonometroFragmIntro sonometroFragmIntro = new SonometroFragmIntro();
                setFragment(sonometroFragmIntro,"");
                break;
            case Constantes.idFragTempCont:
                fragmentoActual =Constantes.idFragTempIntro;
                TemperaturaFragmIntro temperaturaFragmIntro = new TemperaturaFragmIntro();
                setFragment(temperaturaFragmIntro,"");
                break;

            // Reached for 700 (slide screen), 401 to 403 (directory web and sponsor screens) and
            // the zero id left by a missing saved value.
            default:
                AlertDialog.Builder dialogoCancelarConstructor = new AlertDialog.Builder(MenuActivity.this);
                dialogoCancelarConstructor.setMessage(getResources().getString(R.string.menu_activity_dialog_salida_msj));
                dialogoCancelarConstructor.setPositiveButton(getResources().getString(R.string.menu_activity_dialog_salida_aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try{
                            // finish closes the activity, and with it every hosted fragment.
                            finish();
                        }catch (Throwable t){
                            t.printStackTrace();
                        }
                    }
                });
                dialogoCancelarConstructor.setNegativeButton(getResources().getString(R.string.menu_activity_dialog_salida_cancelar),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Dismissing keeps the current screen and fragmentoActual
                                // unchanged.
                                dialogInterface.dismiss();
                            }
                        });
                AlertDialog dialogoCancelar=dialogoCancelarConstructor.create();
                dialogoCancelar.show();
                break;

        }
        // Returning true marks the back key as handled, so the superclass does not also run its
        // own back handling.
        return true;
    }
}
