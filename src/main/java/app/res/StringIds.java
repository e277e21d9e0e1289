/*
 * Declares 116 int constants in the same letter pattern as DrawableIds, but with long runs of
 * consecutive values. From LOWER_G at 2131952381 to LOWER_F1 at 2131952484 there is no gap, in
 * this order: lowercase g to z, uppercase A to Z, lowercase 0 forms a to z, uppercase 0 forms A to
 * Z, then lowercase 1 forms a to f. No value repeats.
 */
package app.res;

/**
 * As with DrawableIds, the fields are compile-time constants that javac copies into each class
 * that reads them, so a changed value needs those classes recompiled.
 */
public abstract class StringIds {
    /**
     * Each uppercase plain value is one above the last, so STRING_A plus 25 is 2131952426, which
     * is STRING_Z.
     */
    public final static int STRING_A = 2131952401;

    /**
     * Every uppercase 0 form is 52 above its plain form: STRING_A0 minus STRING_A is 2131952453
     * minus 2131952401, and STRING_Z0 minus STRING_Z is 2131952478 minus 2131952426.
     */
    public final static int STRING_A0 = 2131952453;

    public final static int STRING_B = 2131952402;

    public final static int STRING_B0 = 2131952454;

    public final static int STRING_C = 2131952403;

    public final static int STRING_C0 = 2131952455;

    public final static int STRING_D = 2131952404;

    public final static int STRING_D0 = 2131952456;

    public final static int STRING_E = 2131952405;

    public final static int STRING_E0 = 2131952457;

    public final static int STRING_F = 2131952406;

    public final static int STRING_F0 = 2131952458;

    public final static int STRING_G = 2131952407;

    public final static int STRING_G0 = 2131952459;

    public final static int STRING_H = 2131952408;

    public final static int STRING_H0 = 2131952460;

    public final static int STRING_I = 2131952409;

    public final static int STRING_I0 = 2131952461;

    public final static int STRING_J = 2131952410;

    public final static int STRING_J0 = 2131952462;

    public final static int STRING_K = 2131952411;

    public final static int STRING_K0 = 2131952463;

    public final static int STRING_L = 2131952412;

    public final static int STRING_L0 = 2131952464;

    public final static int STRING_M = 2131952413;

    public final static int STRING_M0 = 2131952465;

    public final static int STRING_N = 2131952414;

    public final static int STRING_N0 = 2131952466;

    public final static int STRING_O = 2131952415;

    public final static int STRING_O0 = 2131952467;

    public final static int STRING_P = 2131952416;

    public final static int STRING_P0 = 2131952468;

    public final static int STRING_Q = 2131952417;

    public final static int STRING_Q0 = 2131952469;

    public final static int STRING_R = 2131952418;

    public final static int STRING_R0 = 2131952470;

    public final static int STRING_S = 2131952419;

    public final static int STRING_S0 = 2131952471;

    public final static int STRING_T = 2131952420;

    public final static int STRING_T0 = 2131952472;

    public final static int STRING_U = 2131952421;

    public final static int STRING_U0 = 2131952473;

    public final static int STRING_V = 2131952422;

    public final static int STRING_V0 = 2131952474;

    public final static int STRING_W = 2131952423;

    public final static int STRING_W0 = 2131952475;

    public final static int STRING_X = 2131952424;

    public final static int STRING_X0 = 2131952476;

    public final static int STRING_Y = 2131952425;

    public final static int STRING_Y0 = 2131952477;

    public final static int STRING_Z = 2131952426;

    public final static int STRING_Z0 = 2131952478;

    public final static int STRING_LOWER_A = 2131952359;

    /**
     * The lowercase plain-to-0 offset varies by letter: it is 68 for a to c, as 2131952427 minus
     * 2131952359, then 66 for d to f, and 52 from g on.
     */
    public final static int STRING_LOWER_A0 = 2131952427;

    /**
     * For a to f the 1 form is 52 above the 0 form, as LOWER_A1 at 2131952479 against LOWER_A0 at
     * 2131952427.
     */
    public final static int STRING_LOWER_A1 = 2131952479;

    public final static int STRING_LOWER_B = 2131952360;

    public final static int STRING_LOWER_B0 = 2131952428;

    public final static int STRING_LOWER_B1 = 2131952480;

    public final static int STRING_LOWER_C = 2131952361;

    public final static int STRING_LOWER_C0 = 2131952429;

    public final static int STRING_LOWER_C1 = 2131952481;

    /**
     * LOWER_D skips two values after LOWER_C at 2131952361.
     */
    public final static int STRING_LOWER_D = 2131952364;

    public final static int STRING_LOWER_D0 = 2131952430;

    public final static int STRING_LOWER_D1 = 2131952482;

    public final static int STRING_LOWER_E = 2131952365;

    public final static int STRING_LOWER_E0 = 2131952431;

    public final static int STRING_LOWER_E1 = 2131952483;

    public final static int STRING_LOWER_F = 2131952366;

    public final static int STRING_LOWER_F0 = 2131952432;

    public final static int STRING_LOWER_F1 = 2131952484;

    /**
     * LOWER_G is 15 above LOWER_F; from here the plain lowercase values rise by one through
     * LOWER_Z.
     */
    public final static int STRING_LOWER_G = 2131952381;

    public final static int STRING_LOWER_G0 = 2131952433;

    /**
     * LOWER_G1 is 2131952556, 72 above LOWER_F1. Beyond that, LOWER_J1 skips one value after
     * LOWER_I1, and LOWER_L1 is 2131952780.
     */
    public final static int STRING_LOWER_G1 = 2131952556;

    public final static int STRING_LOWER_H = 2131952382;

    public final static int STRING_LOWER_H0 = 2131952434;

    public final static int STRING_LOWER_H1 = 2131952557;

    public final static int STRING_LOWER_I = 2131952383;

    public final static int STRING_LOWER_I0 = 2131952435;

    public final static int STRING_LOWER_I1 = 2131952558;

    public final static int STRING_LOWER_J = 2131952384;

    public final static int STRING_LOWER_J0 = 2131952436;

    public final static int STRING_LOWER_J1 = 2131952560;

    public final static int STRING_LOWER_K = 2131952385;

    public final static int STRING_LOWER_K0 = 2131952437;

    public final static int STRING_LOWER_K1 = 2131952561;

    public final static int STRING_LOWER_L = 2131952386;

    public final static int STRING_LOWER_L0 = 2131952438;

    public final static int STRING_LOWER_L1 = 2131952780;

    public final static int STRING_LOWER_M = 2131952387;

    public final static int STRING_LOWER_M0 = 2131952439;

    public final static int STRING_LOWER_N = 2131952388;

    public final static int STRING_LOWER_N0 = 2131952440;

    public final static int STRING_LOWER_O = 2131952389;

    public final static int STRING_LOWER_O0 = 2131952441;

    public final static int STRING_LOWER_P = 2131952390;

    public final static int STRING_LOWER_P0 = 2131952442;

    public final static int STRING_LOWER_Q = 2131952391;

    public final static int STRING_LOWER_Q0 = 2131952443;

    public final static int STRING_LOWER_R = 2131952392;

    public final static int STRING_LOWER_R0 = 2131952444;

    public final static int STRING_LOWER_S = 2131952393;

    public final static int STRING_LOWER_S0 = 2131952445;

    public final static int STRING_LOWER_T = 2131952394;

    public final static int STRING_LOWER_T0 = 2131952446;

    public final static int STRING_LOWER_U = 2131952395;

    public final static int STRING_LOWER_U0 = 2131952447;

    public final static int STRING_LOWER_V = 2131952396;

    public final static int STRING_LOWER_V0 = 2131952448;

    public final static int STRING_LOWER_W = 2131952397;

    public final static int STRING_LOWER_W0 = 2131952449;

    public final static int STRING_LOWER_X = 2131952398;

    public final static int STRING_LOWER_X0 = 2131952450;

    public final static int STRING_LOWER_Y = 2131952399;

    public final static int STRING_LOWER_Y0 = 2131952451;

    /**
     * LOWER_Z, at 2131952400, is one below STRING_A, and LOWER_Z0 is one below STRING_A0, so
     * stepping by one from a lowercase constant runs straight into the uppercase ones.
     */
    public final static int STRING_LOWER_Z = 2131952400;

    public final static int STRING_LOWER_Z0 = 2131952452;
}
