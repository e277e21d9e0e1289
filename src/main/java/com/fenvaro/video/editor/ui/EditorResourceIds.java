/*
 * Collects drawable resource ids as int constants so that other code, EditorTool among it, can
 * read icon ids without an instance. Four ids come from R. The drawable and icon fields hold fixed
 * literals declared in ascending order of value. A later block gives 80 of those literals second
 * names by pointing each one at a drawable field. Every field is static final. Java copies each
 * literal-based value into the code that reads it, so that code has to be recompiled when a value
 * changes.
 */
package com.fenvaro.video.editor.ui;

public abstract class EditorResourceIds {
    /**
     * Drawables by the names the views use; they come from R.
     */
    public static final int cancelIcon = R.drawable.editor_cancel;
    /**
     * These four take their values from R rather than from a literal, so they always match the id
     * R holds for the named drawable. Every id after them is a number written into this class and
     * is not updated from R.
     */
    public static final int doneIcon = R.drawable.editor_done;
    public static final int doneProIcon = R.drawable.editor_done_pro;
    public static final int centerIcon = R.drawable.editor_center;

    /**
     * The first six values, 2131231125 to 2131231132, step by one except for a jump of three from
     * 2131231128 to 2131231131. No later field in this class refers to any of them.
     */
    public static final int drawable7f080195 = 2131231125;
    public static final int drawable7f080196 = 2131231126;
    public static final int drawable7f080197 = 2131231127;
    public static final int drawable7f080198 = 2131231128;
    public static final int drawable7f08019b = 2131231131;
    public static final int drawable7f08019c = 2131231132;
    /**
     * 2131231364 to 2131231368 are five consecutive ids that, like the six above, are named only
     * once here and are not reused by the second-name block.
     */
    public static final int drawable7f080284 = 2131231364;
    public static final int drawable7f080285 = 2131231365;
    public static final int drawable7f080286 = 2131231366;
    public static final int drawable7f080287 = 2131231367;
    public static final int drawable7f080288 = 2131231368;
    /**
     * These ten, 2131231542 to 2131231551, are the whole run behind editorResourceLowerL to
     * editorResourceLowerU, one field each in order. 2131231555 on drawable7f080343 comes after a
     * gap of three and lies outside that run.
     */
    public static final int drawable7f080336 = 2131231542;
    public static final int drawable7f080337 = 2131231543;
    public static final int drawable7f080338 = 2131231544;
    public static final int drawable7f080339 = 2131231545;
    public static final int drawable7f08033a = 2131231546;
    public static final int drawable7f08033b = 2131231547;
    public static final int drawable7f08033c = 2131231548;
    public static final int drawable7f08033d = 2131231549;
    public static final int drawable7f08033e = 2131231550;
    public static final int drawable7f08033f = 2131231551;
    public static final int drawable7f080343 = 2131231555;
    public static final int drawable7f080381 = 2131231617;
    public static final int drawable7f080382 = 2131231618;
    /**
     * iconBackground through iconTransition, together with iconVolume and iconFlip further down,
     * are the thirteen ids EditorTool gives its constants, one each. The values skip 2131231637,
     * 2131231641, 2131231645 and 2131231648, which have no field here.
     */
    public static final int iconBackground = 2131231635;
    public static final int iconCanvas = 2131231636;
    public static final int iconTrim = 2131231638;
    public static final int iconDelete = 2131231639;
    public static final int iconFilter = 2131231640;
    public static final int iconMusic = 2131231642;
    public static final int iconRotate = 2131231643;
    public static final int iconEffect = 2131231644;
    public static final int iconSticker = 2131231646;
    public static final int iconText = 2131231647;
    /**
     * drawable7f0803a1 falls between iconText and iconTransition in value but is not one of the
     * EditorTool icons.
     */
    public static final int drawable7f0803a1 = 2131231649;
    public static final int iconTransition = 2131231650;
    public static final int drawable7f0803c3 = 2131231683;
    /**
     * 2131231957 stands alone just before the run used by the second-name block, and nothing in
     * that block points at it.
     */
    public static final int drawable7f0804d5 = 2131231957;
    /**
     * The run that editorResourceM through editorResourceLowerD1 point at starts here and ends at
     * drawable7f080523. It spans 2131231964 to 2131232035, which is 72 values. 2131232001 and
     * 2131232011 have no field, leaving exactly 70 ids for 70 names.
     */
    public static final int drawable7f0804dc = 2131231964;
    public static final int drawable7f0804dd = 2131231965;
    public static final int drawable7f0804de = 2131231966;
    public static final int drawable7f0804df = 2131231967;
    public static final int drawable7f0804e0 = 2131231968;
    public static final int drawable7f0804e1 = 2131231969;
    public static final int drawable7f0804e2 = 2131231970;
    public static final int drawable7f0804e3 = 2131231971;
    public static final int drawable7f0804e4 = 2131231972;
    public static final int drawable7f0804e5 = 2131231973;
    public static final int drawable7f0804e6 = 2131231974;
    public static final int drawable7f0804e7 = 2131231975;
    public static final int drawable7f0804e8 = 2131231976;
    public static final int drawable7f0804e9 = 2131231977;
    public static final int drawable7f0804ea = 2131231978;
    public static final int drawable7f0804eb = 2131231979;
    public static final int drawable7f0804ec = 2131231980;
    public static final int drawable7f0804ed = 2131231981;
    public static final int drawable7f0804ee = 2131231982;
    public static final int drawable7f0804ef = 2131231983;
    public static final int drawable7f0804f0 = 2131231984;
    public static final int drawable7f0804f1 = 2131231985;
    public static final int drawable7f0804f2 = 2131231986;
    public static final int drawable7f0804f3 = 2131231987;
    public static final int drawable7f0804f4 = 2131231988;
    public static final int drawable7f0804f5 = 2131231989;
    public static final int drawable7f0804f6 = 2131231990;
    public static final int drawable7f0804f7 = 2131231991;
    public static final int drawable7f0804f8 = 2131231992;
    public static final int drawable7f0804f9 = 2131231993;
    public static final int drawable7f0804fa = 2131231994;
    public static final int drawable7f0804fb = 2131231995;
    public static final int drawable7f0804fc = 2131231996;
    public static final int drawable7f0804fd = 2131231997;
    public static final int drawable7f0804fe = 2131231998;
    public static final int drawable7f0804ff = 2131231999;
    public static final int drawable7f080500 = 2131232000;
    /**
     * No field holds 2131232001, so the values jump here from 2131232000 to 2131232002.
     * editorResourceLowerW0 and editorResourceLowerX0 land on either side of that gap.
     */
    public static final int drawable7f080502 = 2131232002;
    public static final int drawable7f080503 = 2131232003;
    public static final int drawable7f080504 = 2131232004;
    public static final int drawable7f080505 = 2131232005;
    public static final int drawable7f080506 = 2131232006;
    public static final int drawable7f080507 = 2131232007;
    public static final int drawable7f080508 = 2131232008;
    public static final int drawable7f080509 = 2131232009;
    public static final int drawable7f08050a = 2131232010;
    /**
     * Likewise 2131232011 has no field: after 2131232010 the values resume at 2131232012, which is
     * where editorResourceF0 and editorResourceG0 divide.
     */
    public static final int drawable7f08050c = 2131232012;
    public static final int drawable7f08050d = 2131232013;
    public static final int drawable7f08050e = 2131232014;
    public static final int drawable7f08050f = 2131232015;
    public static final int drawable7f080510 = 2131232016;
    public static final int drawable7f080511 = 2131232017;
    public static final int drawable7f080512 = 2131232018;
    public static final int drawable7f080513 = 2131232019;
    public static final int drawable7f080514 = 2131232020;
    public static final int drawable7f080515 = 2131232021;
    public static final int drawable7f080516 = 2131232022;
    public static final int drawable7f080517 = 2131232023;
    public static final int drawable7f080518 = 2131232024;
    public static final int drawable7f080519 = 2131232025;
    public static final int drawable7f08051a = 2131232026;
    public static final int drawable7f08051b = 2131232027;
    public static final int drawable7f08051c = 2131232028;
    public static final int drawable7f08051d = 2131232029;
    public static final int drawable7f08051e = 2131232030;
    public static final int drawable7f08051f = 2131232031;
    public static final int drawable7f080520 = 2131232032;
    public static final int drawable7f080521 = 2131232033;
    public static final int drawable7f080522 = 2131232034;
    public static final int drawable7f080523 = 2131232035;
    /**
     * iconVolume is the thirteenth EditorTool icon, 26 above the run's last id, 2131232035.
     */
    public static final int iconVolume = 2131232061;
    /**
     * The remaining ids, 2131232294 to 2131232555, are named only here apart from iconFlip, and
     * the ascending order holds to the end of the literal block.
     */
    public static final int drawable7f080626 = 2131232294;
    public static final int drawable7f0806c4 = 2131232452;
    public static final int drawable7f0806db = 2131232475;
    public static final int drawable7f080701 = 2131232513;
    public static final int drawable7f080709 = 2131232521;
    public static final int iconFlip = 2131232523;
    public static final int drawable7f080710 = 2131232528;
    public static final int drawable7f080711 = 2131232529;
    public static final int drawable7f080716 = 2131232534;
    public static final int drawable7f08071e = 2131232542;
    public static final int drawable7f080724 = 2131232548;
    public static final int drawable7f08072b = 2131232555;

    /**
     * TransitionConfig's names: the aspect-ratio icons and the transition icons, in the order of
     * their names, each on the id of the same rank in the runs above.
     */
    public static final int editorResourceLowerL = drawable7f080336;
    /**
     * Each second name is a constant variable copied from a drawable field, so it holds the same
     * number: editorResourceLowerM equals drawable7f080337, which is 2131231543. The pairing is by
     * field name, so adding or removing a drawable field above changes nothing in this block.
     */
    public static final int editorResourceLowerM = drawable7f080337;
    public static final int editorResourceLowerN = drawable7f080338;
    public static final int editorResourceLowerO = drawable7f080339;
    public static final int editorResourceLowerP = drawable7f08033a;
    public static final int editorResourceLowerQ = drawable7f08033b;
    public static final int editorResourceLowerR = drawable7f08033c;
    public static final int editorResourceLowerS = drawable7f08033d;
    public static final int editorResourceLowerT = drawable7f08033e;
    public static final int editorResourceLowerU = drawable7f08033f;
    /**
     * editorResourceM through editorResourceZ take the first fourteen ids of the 70-id run,
     * 2131231964 to 2131231977, in order.
     */
    public static final int editorResourceM = drawable7f0804dc;
    public static final int editorResourceN = drawable7f0804dd;
    public static final int editorResourceO = drawable7f0804de;
    public static final int editorResourceP = drawable7f0804df;
    public static final int editorResourceQ = drawable7f0804e0;
    public static final int editorResourceR = drawable7f0804e1;
    public static final int editorResourceS = drawable7f0804e2;
    public static final int editorResourceT = drawable7f0804e3;
    public static final int editorResourceU = drawable7f0804e4;
    public static final int editorResourceV = drawable7f0804e5;
    public static final int editorResourceW = drawable7f0804e6;
    public static final int editorResourceX = drawable7f0804e7;
    public static final int editorResourceY = drawable7f0804e8;
    public static final int editorResourceZ = drawable7f0804e9;
    /**
     * editorResourceLowerA0 through editorResourceLowerZ0 take the next 26, 2131231978 to
     * 2131232004, passing over the missing 2131232001 between editorResourceLowerW0 and
     * editorResourceLowerX0.
     */
    public static final int editorResourceLowerA0 = drawable7f0804ea;
    public static final int editorResourceLowerB0 = drawable7f0804eb;
    public static final int editorResourceLowerC0 = drawable7f0804ec;
    public static final int editorResourceLowerD0 = drawable7f0804ed;
    public static final int editorResourceLowerE0 = drawable7f0804ee;
    public static final int editorResourceLowerF0 = drawable7f0804ef;
    public static final int editorResourceLowerG0 = drawable7f0804f0;
    public static final int editorResourceLowerH0 = drawable7f0804f1;
    public static final int editorResourceLowerI0 = drawable7f0804f2;
    public static final int editorResourceLowerJ0 = drawable7f0804f3;
    public static final int editorResourceLowerK0 = drawable7f0804f4;
    public static final int editorResourceLowerL0 = drawable7f0804f5;
    public static final int editorResourceLowerM0 = drawable7f0804f6;
    public static final int editorResourceLowerN0 = drawable7f0804f7;
    public static final int editorResourceLowerO0 = drawable7f0804f8;
    public static final int editorResourceLowerP0 = drawable7f0804f9;
    public static final int editorResourceLowerQ0 = drawable7f0804fa;
    public static final int editorResourceLowerR0 = drawable7f0804fb;
    public static final int editorResourceLowerS0 = drawable7f0804fc;
    public static final int editorResourceLowerT0 = drawable7f0804fd;
    public static final int editorResourceLowerU0 = drawable7f0804fe;
    public static final int editorResourceLowerV0 = drawable7f0804ff;
    public static final int editorResourceLowerW0 = drawable7f080500;
    public static final int editorResourceLowerX0 = drawable7f080502;
    public static final int editorResourceLowerY0 = drawable7f080503;
    public static final int editorResourceLowerZ0 = drawable7f080504;
    /**
     * editorResourceA0 through editorResourceZ0 take 26 more, 2131232005 to 2131232031, passing
     * over the missing 2131232011 between editorResourceF0 and editorResourceG0.
     */
    public static final int editorResourceA0 = drawable7f080505;
    public static final int editorResourceB0 = drawable7f080506;
    public static final int editorResourceC0 = drawable7f080507;
    public static final int editorResourceD0 = drawable7f080508;
    public static final int editorResourceE0 = drawable7f080509;
    public static final int editorResourceF0 = drawable7f08050a;
    public static final int editorResourceG0 = drawable7f08050c;
    public static final int editorResourceH0 = drawable7f08050d;
    public static final int editorResourceI0 = drawable7f08050e;
    public static final int editorResourceJ0 = drawable7f08050f;
    public static final int editorResourceK0 = drawable7f080510;
    public static final int editorResourceL0 = drawable7f080511;
    public static final int editorResourceM0 = drawable7f080512;
    public static final int editorResourceN0 = drawable7f080513;
    public static final int editorResourceO0 = drawable7f080514;
    public static final int editorResourceP0 = drawable7f080515;
    public static final int editorResourceQ0 = drawable7f080516;
    public static final int editorResourceR0 = drawable7f080517;
    public static final int editorResourceS0 = drawable7f080518;
    public static final int editorResourceT0 = drawable7f080519;
    public static final int editorResourceU0 = drawable7f08051a;
    public static final int editorResourceV0 = drawable7f08051b;
    public static final int editorResourceW0 = drawable7f08051c;
    public static final int editorResourceX0 = drawable7f08051d;
    public static final int editorResourceY0 = drawable7f08051e;
    public static final int editorResourceZ0 = drawable7f08051f;
    /**
     * editorResourceLowerA1 through editorResourceLowerD1 take the last four, 2131232032 to
     * 2131232035, which closes the run at drawable7f080523. The count is 14 + 26 + 26 + 4 = 70.
     */
    public static final int editorResourceLowerA1 = drawable7f080520;
    public static final int editorResourceLowerB1 = drawable7f080521;
    public static final int editorResourceLowerC1 = drawable7f080522;
    public static final int editorResourceLowerD1 = drawable7f080523;
}
