/*
 * Declares 116 int constants named by letter: each uppercase letter has a plain and a 0 form,
 * lowercase a to l have plain, 0 and 1 forms, and lowercase m to z have plain and 0 only. Callers
 * read the fields directly. No value repeats, and the series do not overlap: LOWER_Z, the highest
 * plain lowercase value at 2131231410, is below A at 2131231413.
 */
package app.res;

/**
 * Being abstract, it cannot be created with new, but with no declared constructor a subclass can
 * still extend it; every member is static and read as DrawableIds.NAME.
 */
public abstract class DrawableIds {
    /**
     * A static final int set from a literal is a compile-time constant, so javac copies the number
     * into each class that reads it, and a new value reaches those classes only once they are
     * recompiled. Such constants can be case labels, and since no two values here repeat, any of
     * them can share one switch.
     */
    public final static int DRAWABLE_A = 2131231413;

    /**
     * No fixed offset turns a plain form into its 0 form: A0 minus A is 2131232334 minus
     * 2131231413, which is 921, while B0 minus B is 920.
     */
    public final static int DRAWABLE_A0 = 2131232334;

    /**
     * B is two above A, so A plus a letter index does not land on the next letter's field.
     */
    public final static int DRAWABLE_B = 2131231415;

    public final static int DRAWABLE_B0 = 2131232335;

    public final static int DRAWABLE_C = 2131231417;

    public final static int DRAWABLE_C0 = 2131232337;

    public final static int DRAWABLE_D = 2131231419;

    public final static int DRAWABLE_D0 = 2131232339;

    public final static int DRAWABLE_E = 2131231421;

    public final static int DRAWABLE_E0 = 2131232342;

    public final static int DRAWABLE_F = 2131231423;

    public final static int DRAWABLE_F0 = 2131232344;

    public final static int DRAWABLE_G = 2131231425;

    public final static int DRAWABLE_G0 = 2131232346;

    public final static int DRAWABLE_H = 2131231427;

    public final static int DRAWABLE_H0 = 2131232348;

    public final static int DRAWABLE_I = 2131231429;

    public final static int DRAWABLE_I0 = 2131232350;

    public final static int DRAWABLE_J = 2131232093;

    public final static int DRAWABLE_J0 = 2131232352;

    public final static int DRAWABLE_K = 2131232095;

    public final static int DRAWABLE_K0 = 2131232354;

    public final static int DRAWABLE_L = 2131232097;

    public final static int DRAWABLE_L0 = 2131232356;

    public final static int DRAWABLE_M = 2131232099;

    /**
     * L0 is 2131232356 and M0 is 2131232438, 82 higher, though A0 through L0 rose by at most 3 per
     * letter.
     */
    public final static int DRAWABLE_M0 = 2131232438;

    public final static int DRAWABLE_N = 2131232101;

    public final static int DRAWABLE_N0 = 2131232440;

    public final static int DRAWABLE_O = 2131232103;

    public final static int DRAWABLE_O0 = 2131232442;

    public final static int DRAWABLE_P = 2131232105;

    public final static int DRAWABLE_P0 = 2131232444;

    public final static int DRAWABLE_Q = 2131232107;

    public final static int DRAWABLE_Q0 = 2131232446;

    public final static int DRAWABLE_R = 2131232109;

    public final static int DRAWABLE_R0 = 2131232448;

    public final static int DRAWABLE_S = 2131232112;

    public final static int DRAWABLE_S0 = 2131232451;

    public final static int DRAWABLE_T = 2131232114;

    public final static int DRAWABLE_T0 = 2131232479;

    public final static int DRAWABLE_U = 2131232116;

    public final static int DRAWABLE_U0 = 2131232481;

    public final static int DRAWABLE_V = 2131232120;

    public final static int DRAWABLE_V0 = 2131232483;

    public final static int DRAWABLE_W = 2131232122;

    public final static int DRAWABLE_W0 = 2131232485;

    public final static int DRAWABLE_X = 2131232124;

    public final static int DRAWABLE_X0 = 2131232487;

    public final static int DRAWABLE_Y = 2131232126;

    public final static int DRAWABLE_Y0 = 2131232489;

    public final static int DRAWABLE_Z = 2131232128;

    public final static int DRAWABLE_Z0 = 2131232491;

    /**
     * Steps in the plain lowercase series are uneven from the start: a is 2131230935, b is one
     * higher, and c is two above b.
     */
    public final static int DRAWABLE_LOWER_A = 2131230935;

    public final static int DRAWABLE_LOWER_A0 = 2131232130;

    /**
     * LOWER_A1 is 2131232493 and LOWER_B1 is 2131232628, 135 higher.
     */
    public final static int DRAWABLE_LOWER_A1 = 2131232493;

    public final static int DRAWABLE_LOWER_B = 2131230936;

    public final static int DRAWABLE_LOWER_B0 = 2131232158;

    public final static int DRAWABLE_LOWER_B1 = 2131232628;

    public final static int DRAWABLE_LOWER_C = 2131230938;

    public final static int DRAWABLE_LOWER_C0 = 2131232159;

    public final static int DRAWABLE_LOWER_C1 = 2131232629;

    public final static int DRAWABLE_LOWER_D = 2131230941;

    public final static int DRAWABLE_LOWER_D0 = 2131232161;

    public final static int DRAWABLE_LOWER_D1 = 2131232632;

    public final static int DRAWABLE_LOWER_E = 2131230943;

    public final static int DRAWABLE_LOWER_E0 = 2131232163;

    public final static int DRAWABLE_LOWER_E1 = 2131232634;

    public final static int DRAWABLE_LOWER_F = 2131230945;

    public final static int DRAWABLE_LOWER_F0 = 2131232165;

    public final static int DRAWABLE_LOWER_F1 = 2131232636;

    public final static int DRAWABLE_LOWER_G = 2131230947;

    public final static int DRAWABLE_LOWER_G0 = 2131232168;

    public final static int DRAWABLE_LOWER_G1 = 2131232638;

    public final static int DRAWABLE_LOWER_H = 2131230949;

    public final static int DRAWABLE_LOWER_H0 = 2131232170;

    public final static int DRAWABLE_LOWER_H1 = 2131232640;

    public final static int DRAWABLE_LOWER_I = 2131230951;

    public final static int DRAWABLE_LOWER_I0 = 2131232172;

    public final static int DRAWABLE_LOWER_I1 = 2131232642;

    public final static int DRAWABLE_LOWER_J = 2131230953;

    public final static int DRAWABLE_LOWER_J0 = 2131232174;

    public final static int DRAWABLE_LOWER_J1 = 2131232644;

    public final static int DRAWABLE_LOWER_K = 2131230955;

    public final static int DRAWABLE_LOWER_K0 = 2131232176;

    public final static int DRAWABLE_LOWER_K1 = 2131232646;

    public final static int DRAWABLE_LOWER_L = 2131230957;

    public final static int DRAWABLE_LOWER_L0 = 2131232178;

    public final static int DRAWABLE_LOWER_L1 = 2131232648;

    /**
     * LOWER_M is 2131231384, 427 above LOWER_L, and there is no M1 or later 1 form. From m through
     * v the plain values rise by exactly 1, ending at 2131231393, and LOWER_W then jumps 12.
     */
    public final static int DRAWABLE_LOWER_M = 2131231384;

    public final static int DRAWABLE_LOWER_M0 = 2131232180;

    public final static int DRAWABLE_LOWER_N = 2131231385;

    public final static int DRAWABLE_LOWER_N0 = 2131232182;

    public final static int DRAWABLE_LOWER_O = 2131231386;

    public final static int DRAWABLE_LOWER_O0 = 2131232184;

    public final static int DRAWABLE_LOWER_P = 2131231387;

    public final static int DRAWABLE_LOWER_P0 = 2131232312;

    public final static int DRAWABLE_LOWER_Q = 2131231388;

    public final static int DRAWABLE_LOWER_Q0 = 2131232313;

    public final static int DRAWABLE_LOWER_R = 2131231389;

    public final static int DRAWABLE_LOWER_R0 = 2131232315;

    public final static int DRAWABLE_LOWER_S = 2131231390;

    public final static int DRAWABLE_LOWER_S0 = 2131232317;

    public final static int DRAWABLE_LOWER_T = 2131231391;

    public final static int DRAWABLE_LOWER_T0 = 2131232319;

    public final static int DRAWABLE_LOWER_U = 2131231392;

    public final static int DRAWABLE_LOWER_U0 = 2131232321;

    public final static int DRAWABLE_LOWER_V = 2131231393;

    public final static int DRAWABLE_LOWER_V0 = 2131232323;

    public final static int DRAWABLE_LOWER_W = 2131231405;

    public final static int DRAWABLE_LOWER_W0 = 2131232325;

    public final static int DRAWABLE_LOWER_X = 2131231406;

    public final static int DRAWABLE_LOWER_X0 = 2131232327;

    public final static int DRAWABLE_LOWER_Y = 2131231408;

    public final static int DRAWABLE_LOWER_Y0 = 2131232329;

    public final static int DRAWABLE_LOWER_Z = 2131231410;

    /**
     * LOWER_Z0, at 2131232331, is the largest lowercase 0 value and lies below A0 at 2131232334,
     * the smallest uppercase 0 value, so the two 0 series do not interleave.
     */
    public final static int DRAWABLE_LOWER_Z0 = 2131232331;
}
