/*
 * Holds fixed tables the video editor reads: aspect-ratio entries, effect icon triples, two arrays
 * of long values, six transition groups with a lookup by name, two lists taken from FilterCatalog,
 * and a map from height to Size. Every table is built once during static initialization, in
 * declaration order, and no code here changes them afterwards. The six group lists feed
 * transitionGroups, which is then flattened into transitionByName. Moving either of those two
 * above the group lists would leave nulls in them, because each depends on the fields before it
 * already being set. Five tables have getters on INSTANCE; the rest are read as public static
 * fields.
 */
package com.fenvaro.video.editor.ui;

import android.util.Size;

import com.fenvaro.media.matrix.editor_v2.data.TransitionEffect;

import app.filter.FilterCatalog;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Static lookup tables for the video editor: aspect ratios, effect icons,
 * colors, transition groups and export resolutions.
 */
public final class TransitionConfig {
    /**
     * Singleton through which the getters are called; it carries no state, and every getter
     * returns the same static object whichever instance is used.
     */
    public static final TransitionConfig INSTANCE = new TransitionConfig();

    // Resource id, width ratio, height ratio
    public static final List<Triple<Integer, Integer, Integer>> aspectRatios = CollectionsKt.listOf(new Triple[]{
            new Triple<>(EditorResourceIds.editorResourceLowerL, 0, 0),
            new Triple<>(EditorResourceIds.editorResourceLowerM, 1, 1),
            new Triple<>(EditorResourceIds.editorResourceLowerN, 1, 2),
            new Triple<>(EditorResourceIds.editorResourceLowerP, 2, 1),
            new Triple<>(EditorResourceIds.editorResourceLowerQ, 2, 3),
            new Triple<>(EditorResourceIds.editorResourceLowerR, 3, 2),
            new Triple<>(EditorResourceIds.editorResourceLowerS, 3, 4),
            new Triple<>(EditorResourceIds.editorResourceLowerT, 4, 3),
            new Triple<>(EditorResourceIds.editorResourceLowerO, 16, 9),
            new Triple<>(EditorResourceIds.editorResourceLowerU, 9, 16)});

    /**
     * Four triples, each identical in all three values to an entry of effectIcons below, for
     * example "ic_split_7", effectResourceI, 24. Editing one without the matching effectIcons
     * entry makes the two lists disagree. The raw List type means callers cast each element to
     * Triple<String, Integer, Integer> themselves.
     */
    public static final List primaryEffectIcons = CollectionsKt.listOf(new Triple[]{
            new Triple<>("ic_glitch_effect_1_rgb", EffectResourceIds.effectResourceT, 28),
            new Triple<>("ic_split_7", EffectResourceIds.effectResourceI, 24),
            new Triple<>("ic_dynamic_effect_2_soul_out", EffectResourceIds.effectResourceU, 2),
            new Triple<>("ic_glitch_effect_7_badtvfilter", EffectResourceIds.effectResourceH, 23)});

    /**
     * Fifteen triples of icon name, resource id and an integer. The integers are all distinct,
     * ranging from 2 to 39, so a given integer matches at most one entry. The list keeps the order
     * written here.
     */
    public static final List effectIcons = CollectionsKt.listOf(new Triple[]{
            new Triple<>("ic_glitch_effect_1_rgb", EffectResourceIds.effectResourceT, 28),
            new Triple<>("ic_glitch_effect_2_noise", EffectResourceIds.effectResourceR, 17),
            new Triple<>("ic_glitch_effect_6_glitchlinefilter", EffectResourceIds.effectResourceK, 30),
            new Triple<>("ic_glitch_effect_7_badtvfilter", EffectResourceIds.effectResourceH, 23),
            new Triple<>("ic_glitch_effect_8_noisetvfilter", EffectResourceIds.effectResourceS, 27),
            new Triple<>("ic_glitch_effect_9_vertigo", EffectResourceIds.effectResourceV, 18),
            new Triple<>("ic_dynamic_effect_2_soul_out", EffectResourceIds.effectResourceU, 2),
            new Triple<>("ic_dynamic_effect_flash", EffectResourceIds.effectResourceJ, 19),
            new Triple<>("ic_split_1", EffectResourceIds.effectResourceN, 37),
            new Triple<>("ic_split_2", EffectResourceIds.effectResourceL, 35),
            new Triple<>("ic_split_4", EffectResourceIds.effectResourceM, 36),
            new Triple<>("ic_split_5", EffectResourceIds.effectResourceO, 38),
            new Triple<>("ic_split_6", EffectResourceIds.effectResourceP, 39),
            new Triple<>("ic_split_7", EffectResourceIds.effectResourceI, 24),
            new Triple<>("ic_split_8", EffectResourceIds.effectResourceQ, 4)});

    /**
     * Nineteen values held as long rather than int because each one is above Integer.MAX_VALUE
     * (2147483647). The smallest, 3003133319, would not fit in a signed int.
     */
    public static final long[] accentColors = new long[]{
            3019859019L, 3019882496L, 3016029505L, 3003166848L, 3003133319L, 3010474144L, 3010395886L,
            3013206289L, 3010335218L, 3019873248L, 3010371601L, 3010371826L, 3004616444L, 3009147476L, 3019898192L,
            3019153690L, 3019535954L, 3019771663L, 3006686719L};

    /**
     * Whatever FilterCatalog.getAllFilters returns is captured once here during class
     * initialization, so FilterCatalog.INSTANCE must already be usable at that point. This field
     * has no getter and is read directly.
     */
    public static final List defaultTransitions = FilterCatalog.INSTANCE.getAllFilters();
    /**
     * Comes from getAllGroups, while defaultTransitions above comes from getAllFilters. Like that
     * field, it is read once at class load, and it is exposed through getExtraTransitions.
     */
    public static final List extraTransitions = FilterCatalog.INSTANCE.getAllGroups();

    /**
     * Sixty-nine long values, all within 24 bits. The largest, 16777215, is 2^24 − 1, unlike
     * accentColors, whose values all exceed the int range.
     */
    public static final long[] colorPalette = new long[]{
            0L, 9013641L, 13224393L, 16777215L, 16757686L, 15834818L, 12882111L, 11176381L, 9405116L,
            9213899L, 8956890L, 8310516L, 8703177L, 9030039L, 11326872L, 13427096L, 16775065L, 16436617L, 16167807L,
            15899510L, 15493441L, 15831369L, 16299345L, 16774236L, 11785317L, 8438377L, 3322220L, 1291697L, 47086L,
            4491978L, 5599157L, 6247072L, 9000865L, 11427233L, 15362210L, 15427703L, 15073298L, 15425792L,
            15964160L, 16773376L, 9421599L, 2272312L, 39236L, 40598L, 41193L, 2903036L, 18333L, 1908872L, 6297990L,
            9570179L, 14942335L, 15007823L, 10747957L, 10747995L, 6946911L, 4456546L, 1050980L, 11891L, 18822L,
            30121L, 29549L, 28976L, 6523915L, 12036608L, 11299328L, 11026944L, 10747904L, 6961414L, 8474908L};

    // ── Group 1 : Basique ─────────────────────────────────────────────────────
    public static final List basicTransitions = CollectionsKt.listOf(new Pair[]{
            new Pair<>("None", EditorResourceIds.editorResourceLowerZ0),
            new Pair<>(TransitionEffect.FADE_COLOR.name(), EditorResourceIds.editorResourceLowerK0),
            new Pair<>(TransitionEffect.OVER_EXPOSURE.name(), EditorResourceIds.editorResourceA0),
            new Pair<>(TransitionEffect.FADE.name(), EditorResourceIds.editorResourceLowerJ0),
            new Pair<>(TransitionEffect.CIRCLE.name(), EditorResourceIds.editorResourceT),
            new Pair<>(TransitionEffect.CIRCLE_OPEN.name(), EditorResourceIds.editorResourceU),
            new Pair<>(TransitionEffect.LINEAR_BLUR.name(), EditorResourceIds.editorResourceLowerU0),
            new Pair<>(TransitionEffect.DIRECTIONAL.name(), EditorResourceIds.editorResourceLowerD0),
            new Pair<>(TransitionEffect.WIPE_LEFT.name(), EditorResourceIds.editorResourceLowerB1),
            new Pair<>(TransitionEffect.WIPE_RIGHT.name(), EditorResourceIds.editorResourceLowerC1),
            new Pair<>(TransitionEffect.WIPE_DOWN.name(), EditorResourceIds.editorResourceLowerA1),
            new Pair<>(TransitionEffect.WIPE_UP.name(), EditorResourceIds.editorResourceLowerD1),
            new Pair<>(TransitionEffect.BOUNCE.name(), EditorResourceIds.editorResourceN)});

    // ── Group 2 : Déplacement & Zoom ─────────────────────────────────────────
    public static final List warpTransitions = CollectionsKt.listOf(new Pair[]{
            new Pair<>(TransitionEffect.CROSS_WARP.name(), EditorResourceIds.editorResourceLowerA0),
            new Pair<>(TransitionEffect.DIRECTIONAL_WARP.name(), EditorResourceIds.editorResourceLowerE0),
            new Pair<>(TransitionEffect.CROSS_ZOOM.name(), EditorResourceIds.editorResourceLowerB0),
            new Pair<>(TransitionEffect.TANGENT_MOTION_BLUR.name(), EditorResourceIds.editorResourceS0),
            new Pair<>(TransitionEffect.ROTATE_TRANSITION.name(), EditorResourceIds.editorResourceK0),
            new Pair<>(TransitionEffect.ROTATE_SCALE_FADE.name(), EditorResourceIds.editorResourceJ0),
            new Pair<>(TransitionEffect.DREAMY_ZOOM.name(), EditorResourceIds.editorResourceLowerI0),
            new Pair<>(TransitionEffect.SCALE_IN.name(), EditorResourceIds.editorResourceL0),
            new Pair<>(TransitionEffect.SIMPLE_ZOOM.name(), EditorResourceIds.editorResourceM0),
            new Pair<>(TransitionEffect.DREAMY.name(), EditorResourceIds.editorResourceLowerH0),
            new Pair<>(TransitionEffect.SWIRL.name(), EditorResourceIds.editorResourceR0),
            new Pair<>(TransitionEffect.WIND.name(), EditorResourceIds.editorResourceX0)});

    // ── Group 3 : Glitch & Texture ───────────────────────────────────────────
    public static final List glitchTransitions = CollectionsKt.listOf(new Pair[]{
            new Pair<>(TransitionEffect.RANDOM_NOISEX.name(), EditorResourceIds.editorResourceG0),
            new Pair<>(TransitionEffect.TV_STATIC.name(), EditorResourceIds.editorResourceU0),
            new Pair<>(TransitionEffect.GLITCH_MEMORIES.name(), EditorResourceIds.editorResourceLowerP0),
            new Pair<>(TransitionEffect.MORPH.name(), EditorResourceIds.editorResourceLowerW0),
            new Pair<>(TransitionEffect.GLITCH_DISPLACE.name(), EditorResourceIds.editorResourceLowerO0),
            new Pair<>(TransitionEffect.BUTTERFLY_WAVE_SCRAWLER.name(), EditorResourceIds.editorResourceR),
            new Pair<>(TransitionEffect.MOSAIC_TRANSITION.name(), EditorResourceIds.editorResourceLowerX0),
            new Pair<>(TransitionEffect.HEXAGONALIZE.name(), EditorResourceIds.editorResourceLowerR0),
            new Pair<>(TransitionEffect.LUMINANCE_MELT.name(), EditorResourceIds.editorResourceLowerV0),
            new Pair<>(TransitionEffect.CROSS_HATCH.name(), EditorResourceIds.editorResourceZ),
            new Pair<>(TransitionEffect.FILM_BURN.name(), EditorResourceIds.editorResourceLowerM0)});

    // ── Group 4 : Distorsion & Optique ───────────────────────────────────────
    public static final List distortTransitions = CollectionsKt.listOf(new Pair[]{
            new Pair<>(TransitionEffect.WATER_DROP.name(), EditorResourceIds.editorResourceW0),
            new Pair<>(TransitionEffect.RIPPLE.name(), EditorResourceIds.editorResourceI0),
            new Pair<>(TransitionEffect.POWER_KALEIDO.name(), EditorResourceIds.editorResourceF0),
            new Pair<>(TransitionEffect.BOW_TIE_HORIZONTAL.name(), EditorResourceIds.editorResourceO),
            new Pair<>(TransitionEffect.BOW_TIE_VERTICAL.name(), EditorResourceIds.editorResourceP),
            new Pair<>(TransitionEffect.UNDULATING_BURN_OUT.name(), EditorResourceIds.editorResourceV0),
            new Pair<>(TransitionEffect.PINWHEEL.name(), EditorResourceIds.editorResourceC0),
            new Pair<>(TransitionEffect.CRAZY_PARAMETRIC_FUN.name(), EditorResourceIds.editorResourceY),
            new Pair<>(TransitionEffect.POLAR_FUNCTION.name(), EditorResourceIds.editorResourceD0),
            new Pair<>(TransitionEffect.CANNABIS_LEAF.name(), EditorResourceIds.editorResourceS)});

    // ── Group 5 : Masques & Motifs ───────────────────────────────────────────
    public static final List patternTransitions = CollectionsKt.listOf(new Pair[]{
            new Pair<>(TransitionEffect.RANDOM_SQUARES.name(), EditorResourceIds.editorResourceH0),
            new Pair<>(TransitionEffect.SQUARES_WIRE.name(), EditorResourceIds.editorResourceN0),
            new Pair<>(TransitionEffect.POLKA_DOTS_CURTAIN.name(), EditorResourceIds.editorResourceE0),
            new Pair<>(TransitionEffect.WINDOW_BLINDS.name(), EditorResourceIds.editorResourceY0),
            new Pair<>(TransitionEffect.FLY_EYE.name(), EditorResourceIds.editorResourceLowerN0),
            new Pair<>(TransitionEffect.COLOR_DISTANCE.name(), EditorResourceIds.editorResourceV),
            new Pair<>(TransitionEffect.COORD_FROM_IN.name(), EditorResourceIds.editorResourceX),
            new Pair<>(TransitionEffect.PERLIN.name(), EditorResourceIds.editorResourceB0),
            new Pair<>(TransitionEffect.MULTIPLY_BLEND.name(), EditorResourceIds.editorResourceLowerY0),
            new Pair<>(TransitionEffect.COLOR_PHASE.name(), EditorResourceIds.editorResourceW),
            new Pair<>(TransitionEffect.BURN.name(), EditorResourceIds.editorResourceQ),
            new Pair<>(TransitionEffect.FADE_GRAY_SCALE.name(), EditorResourceIds.editorResourceLowerL0)});

    // ── Group 6 : Flip & 3D ──────────────────────────────────────────────────
    public static final List flipTransitions = CollectionsKt.listOf(new Pair[]{
            new Pair<>(TransitionEffect.STEREO_VIEWER.name(), EditorResourceIds.editorResourceP0),
            new Pair<>(TransitionEffect.DOORWAY.name(), EditorResourceIds.editorResourceLowerG0),
            new Pair<>(TransitionEffect.DIRECTIONAL_WIPE.name(), EditorResourceIds.editorResourceLowerF0),
            new Pair<>(TransitionEffect.INVERTED_PAGE_CURL.name(), EditorResourceIds.editorResourceLowerS0),
            new Pair<>(TransitionEffect.SWAP.name(), EditorResourceIds.editorResourceQ0),
            new Pair<>(TransitionEffect.CUBE.name(), EditorResourceIds.editorResourceLowerC0),
            new Pair<>(TransitionEffect.GRID_FLIP.name(), EditorResourceIds.editorResourceLowerQ0),
            new Pair<>(TransitionEffect.WINDOW_SLICE.name(), EditorResourceIds.editorResourceZ0),
            new Pair<>(TransitionEffect.LEFT_RIGHT.name(), EditorResourceIds.editorResourceLowerT0),
            new Pair<>(TransitionEffect.TOP_BOTTOM.name(), EditorResourceIds.editorResourceT0),
            new Pair<>(TransitionEffect.BOOK_FLIP.name(), EditorResourceIds.editorResourceM),
            new Pair<>(TransitionEffect.SQUEEZE.name(), EditorResourceIds.editorResourceO0)});

    // ── Toutes les groupes ────────────────────────────────────────────────────
    public static final List<List<Pair<String, Integer>>> transitionGroups = CollectionsKt.listOf(new List[]{
            basicTransitions,
            warpTransitions,
            glitchTransitions,
            distortTransitions,
            patternTransitions,
            flipTransitions});

    // ── Recherche par nom d'enum ──────────────────────────────────────────────
    public static final Map<String, Integer> transitionByName =
            MapsKt.toMap(CollectionsKt.flatten(transitionGroups));

    /**
     * Maps a height to a Size whose own height equals that key, with width given first. Keys are
     * boxed Integer, so a lookup must pass an int or Integer; get(1080L) would compare against a
     * Long and find nothing. Because the Map is raw, callers cast the value back to Size.
     */
    public static final Map resolutionSizes;

    static {
        // The map returned here must accept put, since the four entries are added to it before
        // MapsKt.build produces the published value.
        Map map = MapsKt.createMapBuilder();
        // Size takes width then height, so the second argument always matches the key; 1920/1080
        // reduces to exactly 16/9.
        map.put(1080, new Size(1920, 1080));
        // 1280/720 also reduces to 16/9, as does 960/540 on the next line.
        map.put(720, new Size(1280, 720));
        map.put(540, new Size(960, 540));
        // An exact 16:9 width for a height of 480 would be 853.3, so 856 gives a ratio of about
        // 1.783 rather than 1.778. Keep this in mind before relying on every entry sharing one
        // ratio.
        map.put(480, new Size(856, 480));
        // The built map is read-only, so a put on what getResolutionSizes returns throws
        // UnsupportedOperationException. The builder held in map must not be modified after this
        // call.
        resolutionSizes = MapsKt.build(map);
    }

    /**
     * Each entry is resource id, width part, height part. The first entry has 0 for both parts.
     * Every other pair except 1:1 also appears with its parts swapped, such as 16:9 and 9:16, 3:4
     * and 4:3.
     */
    public final List<Triple<Integer, Integer, Integer>> getAspectRatios() {
        return aspectRatios;
    }

    /**
     * Returns the list captured from FilterCatalog.getAllGroups at class load, not a fresh call to
     * the catalog.
     */
    public final List getExtraTransitions() {
        return extraTransitions;
    }

    /**
     * Returns the read-only height-to-Size map; valid keys are 1080, 720, 540 and 480, and any
     * other height yields null.
     */
    public final Map getResolutionSizes() {
        return resolutionSizes;
    }

    /**
     * Returns the six groups in the order basic, warp, glitch, distort, pattern, flip. A group's
     * index is its position in this list, and the entries within it keep the order in which they
     * were declared.
     */
    public final List<List<Pair<String, Integer>>> getTransitionGroups() {
        return transitionGroups;
    }

    /**
     * Keys are the strings from all six groups: the literal "None" plus TransitionEffect names.
     * Values are the resource ids paired with them. Map.get returns null for a name absent from
     * every group, so callers must check before unboxing to int. If one name sat in two groups,
     * toMap would keep the id from the later group.
     */
    public final Map<String, Integer> getTransitionByName() {
        return transitionByName;
    }
}
