/*
 * Holds a preference key name and the integer screen ids that MenuActivity stores in
 * fragmentoActual. Each variable gets its own hundred, with the intro ending in 00 and the content
 * screen in 01.
 */
package com.sylaza.camacolapp;

public class Constantes {
    public static String screenSizePrefer = "screenSize";

    /**
     * The ids must stay distinct final constants, because onKeyDown uses them as switch case
     * labels and duplicate labels would not compile.
     */
    public final static int idFragIlumIntro = 100;
    public final static int idFragIlumCont = 101;
    public final static int idFragSonIntro = 200;
    public final static int idFragSonCont = 201;
    public final static int idFragTempIntro = 300;
    public final static int idFragTempCont = 301;
    public final static int idFragDir = 400;
    public final static int idFragDrirWeb = 401;
    public final static int idFragDrirMasPatr = 402;
    public final static int idFragDrirWebMasPatr = 403;
    public final static int idFragInformacion = 500;
    public final static int idFragMapa = 600;
    public final static int idFragSlide = 700;
    public final static int idFragMenuVar = 800;
    public final static int idFragMail = 900;
}
