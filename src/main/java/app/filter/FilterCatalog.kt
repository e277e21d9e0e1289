/*
 * Declares a fixed, in-memory catalog of filters. Each filter ties a PNG asset file name to a
 * label string resource and an icon drawable resource. The items are grouped into ten themed
 * FilterGroup values, and each group has its own name, cover drawable and cover color resource.
 * Two views are derived from those groups: allGroups keeps the grouping, and allFilters flattens
 * every item into one list of 107 entries in the same group order. Because the catalog is a Kotlin
 * object, it is built once on first access, and every caller shares the same FilterItem instances,
 * including their mutable intensity.
 */
package app.filter

import videoeditor.effect.videomaker.R.color as CoverColors
import videoeditor.effect.videomaker.R.drawable as DrawableIds
import videoeditor.effect.videomaker.R.string as StringIds

/**
 * Object property initializers run top to bottom the first time FilterCatalog is touched, so a
 * property may only safely read properties declared above it. effectGroup, allGroups and
 * allFilters all depend on this order.
 */
object FilterCatalog {
    /**
     * One selectable filter. assetFile is a bare file name with no directory part, textId is an
     * R.string id and iconId is an R.drawable id. intensity is the only mutable field and defaults
     * to 1f, and nothing here clamps it. As a data-class constructor property it takes part in
     * equals and hashCode, so an item's hash changes when intensity is set. That matters if items
     * are kept as keys in hashed collections.
     */
    data class FilterItem(
        val assetFile: String,
        val textId: Int,
        val iconId: Int,
        var intensity: Float = 1f
    )

    /**
     * Themed bundle of filters. groupName, groupCover and coverColor are resource ids from
     * R.string, R.drawable and R.color, so coverColor must be resolved through resources before it
     * can be used as an actual color value. filterList keeps the declared order of its items.
     */
    data class FilterGroup(
        val groupName: Int,
        val groupCover: Int,
        val coverColor: Int,
        val filterList: List<FilterItem>
    )

    /**
     * Relative folder path with no leading or trailing slash. The asset names below do not include
     * it, so any code building a full path from the two has to add the separator itself.
     */
    val lutDirectory = "co_video_editor/lut"

    /**
     * Holds 22 items, the largest group, at indices 0 to 21 of allFilters because this group is
     * added first. Asset names follow the pattern theme_n_1.png, where n matches the number used
     * in the string and icon ids.
     */
    val portraitGroup = FilterGroup(
        StringIds.groupPortrait, DrawableIds.coverPortrait, CoverColors.portrait,
        listOf(
            FilterItem(
                "portrait_1_1.png",
                StringIds.portrait1,
                DrawableIds.iconPortrait1
            ),
            FilterItem(
                "portrait_2_1.png",
                StringIds.portrait2,
                DrawableIds.iconPortrait2
            ),
            FilterItem(
                "portrait_3_1.png",
                StringIds.portrait3,
                DrawableIds.iconPortrait3
            ),
            FilterItem(
                "portrait_4_1.png",
                StringIds.portrait4,
                DrawableIds.iconPortrait4
            ),
            FilterItem(
                "portrait_5_1.png",
                StringIds.portrait5,
                DrawableIds.iconPortrait5
            ),
            FilterItem(
                "portrait_6_1.png",
                StringIds.portrait6,
                DrawableIds.iconPortrait6
            ),
            FilterItem(
                "portrait_7_1.png",
                StringIds.portrait7,
                DrawableIds.iconPortrait7
            ),
            FilterItem(
                "portrait_8_1.png",
                StringIds.portrait8,
                DrawableIds.iconPortrait8
            ),
            FilterItem(
                "portrait_9_1.png",
                StringIds.portrait9,
                DrawableIds.iconPortrait9
            ),
            FilterItem(
                "portrait_10_1.png",
                StringIds.portrait10,
                DrawableIds.iconPortrait10
            ),
            FilterItem(
                "portrait_11_1.png",
                StringIds.portrait11,
                DrawableIds.iconPortrait11
            ),
            FilterItem(
                "portrait_12_1.png",
                StringIds.portrait12,
                DrawableIds.iconPortrait12
            ),
            FilterItem(
                "portrait_13_1.png",
                StringIds.portrait13,
                DrawableIds.iconPortrait13
            ),
            FilterItem(
                "portrait_14_1.png",
                StringIds.portrait14,
                DrawableIds.iconPortrait14
            ),
            FilterItem(
                "portrait_15_1.png",
                StringIds.portrait15,
                DrawableIds.iconPortrait15
            ),
            FilterItem(
                "portrait_16_1.png",
                StringIds.portrait16,
                DrawableIds.iconPortrait16
            ),
            FilterItem(
                "portrait_17_1.png",
                StringIds.portrait17,
                DrawableIds.iconPortrait17
            ),
            FilterItem(
                "portrait_18_1.png",
                StringIds.portrait18,
                DrawableIds.iconPortrait18
            ),
            FilterItem(
                "portrait_19_1.png",
                StringIds.portrait19,
                DrawableIds.iconPortrait19
            ),
            FilterItem(
                "portrait_20_1.png",
                StringIds.portrait20,
                DrawableIds.iconPortrait20
            ),
            FilterItem(
                "portrait_21_1.png",
                StringIds.portrait21,
                DrawableIds.iconPortrait21
            ),
            FilterItem(
                "portrait_22_1.png",
                StringIds.portrait22,
                DrawableIds.iconPortrait22
            )
        )
    )
    /**
     * Holds 10 items at allFilters indices 22 to 31. Its groupName is also reused as the label of
     * the vintage entry in effectGroup, so changing this string resource changes both places.
     */
    val vintageGroup = FilterGroup(
        StringIds.groupVintage,
        DrawableIds.coverVintage,
        CoverColors.vintage,
        listOf(
            FilterItem(
                "vintage_1_1.png",
                StringIds.vintage1,
                DrawableIds.iconVintage1
            ),
            FilterItem(
                "vintage_2_1.png",
                StringIds.vintage2,
                DrawableIds.iconVintage2
            ), FilterItem(
                "vintage_3_1.png",
                StringIds.vintage3,
                DrawableIds.iconVintage3
            ), FilterItem(
                "vintage_4_1.png",
                StringIds.vintage4,
                DrawableIds.iconVintage4
            ), FilterItem(
                "vintage_5_1.png",
                StringIds.vintage5,
                DrawableIds.iconVintage5
            ), FilterItem(
                "vintage_6_1.png",
                StringIds.vintage6,
                DrawableIds.iconVintage6
            ), FilterItem(
                "vintage_7_1.png",
                StringIds.vintage7,
                DrawableIds.iconVintage7
            ), FilterItem(
                "vintage_8_1.png",
                StringIds.vintage8,
                DrawableIds.iconVintage8
            ), FilterItem(
                "vintage_9_1.png",
                StringIds.vintage9,
                DrawableIds.iconVintage9
            ), FilterItem(
                "vintage_10_1.png",
                StringIds.vintage10,
                DrawableIds.iconVintage10
            )
        )
    )
    /**
     * Holds 12 items at allFilters indices 32 to 43.
     */
    val foodGroup = FilterGroup(
        StringIds.groupFood,
        DrawableIds.coverFood,
        CoverColors.food,
        listOf(
            FilterItem(
                "food_1_1.png",
                StringIds.food1,
                DrawableIds.iconFood1
            ), FilterItem(
                "food_2_1.png",
                StringIds.food2,
                DrawableIds.iconFood2
            ), FilterItem(
                "food_3_1.png",
                StringIds.food3,
                DrawableIds.iconFood3
            ), FilterItem(
                "food_4_1.png",
                StringIds.food4,
                DrawableIds.iconFood4
            ), FilterItem(
                "food_5_1.png",
                StringIds.food5,
                DrawableIds.iconFood5
            ), FilterItem(
                "food_6_1.png",
                StringIds.food6,
                DrawableIds.iconFood6
            ), FilterItem(
                "food_7_1.png",
                StringIds.food7,
                DrawableIds.iconFood7
            ), FilterItem(
                "food_8_1.png",
                StringIds.food8,
                DrawableIds.iconFood8
            ), FilterItem(
                "food_9_1.png",
                StringIds.food9,
                DrawableIds.iconFood9
            ), FilterItem(
                "food_10_1.png",
                StringIds.food10,
                DrawableIds.iconFood10
            ), FilterItem(
                "food_11_1.png",
                StringIds.food11,
                DrawableIds.iconFood11
            ), FilterItem(
                "food_12_1.png",
                StringIds.food12,
                DrawableIds.iconFood12
            )
        )
    )
    /**
     * Holds 13 items at allFilters indices 44 to 56.
     */
    val movieGroup = FilterGroup(
        StringIds.groupMovie,
        DrawableIds.coverMovie,
        CoverColors.movie,
        listOf(
            FilterItem(
                "movie_1_1.png",
                StringIds.movie1,
                DrawableIds.iconMovie1
            ),
            FilterItem(
                "movie_2_1.png",
                StringIds.movie2,
                DrawableIds.iconMovie2
            ),
            FilterItem(
                "movie_3_1.png",
                StringIds.movie3,
                DrawableIds.iconMovie3
            ),
            FilterItem(
                "movie_4_1.png",
                StringIds.movie4,
                DrawableIds.iconMovie4
            ),
            FilterItem(
                "movie_5_1.png",
                StringIds.movie5,
                DrawableIds.iconMovie5
            ),
            FilterItem(
                "movie_6_1.png",
                StringIds.movie6,
                DrawableIds.iconMovie6
            ),
            FilterItem(
                "movie_7_1.png",
                StringIds.movie7,
                DrawableIds.iconMovie7
            ),
            FilterItem(
                "movie_8_1.png",
                StringIds.movie8,
                DrawableIds.iconMovie8
            ),
            FilterItem(
                "movie_9_1.png",
                StringIds.movie9,
                DrawableIds.iconMovie9
            ),
            FilterItem(
                "movie_10_1.png",
                StringIds.movie10,
                DrawableIds.iconMovie10
            ),
            FilterItem(
                "movie_11_1.png",
                StringIds.movie11,
                DrawableIds.iconMovie11
            ),
            FilterItem(
                "movie_12_1.png",
                StringIds.movie12,
                DrawableIds.iconMovie12
            ),
            FilterItem(
                "movie_13_1.png",
                StringIds.movie13,
                DrawableIds.iconMovie13
            )
        )
    )
    /**
     * Holds 7 items at allFilters indices 57 to 63.
     */
    val travelGroup = FilterGroup(
        StringIds.groupTravel,
        DrawableIds.coverTravel,
        CoverColors.travel,
        listOf(
            FilterItem(
                "travel_1_1.png",
                StringIds.travel1,
                DrawableIds.iconTravel1
            ),
            FilterItem(
                "travel_2_1.png",
                StringIds.travel2,
                DrawableIds.iconTravel2
            ),
            FilterItem(
                "travel_3_1.png",
                StringIds.travel3,
                DrawableIds.iconTravel3
            ),
            FilterItem(
                "travel_4_1.png",
                StringIds.travel4,
                DrawableIds.iconTravel4
            ),
            FilterItem(
                "travel_5_1.png",
                StringIds.travel5,
                DrawableIds.iconTravel5
            ),
            FilterItem(
                "travel_6_1.png",
                StringIds.travel6,
                DrawableIds.iconTravel6
            ),
            FilterItem(
                "travel_7_1.png",
                StringIds.travel7,
                DrawableIds.iconTravel7
            )
        )
    )
    /**
     * Holds 9 items at allFilters indices 64 to 72, so index 64 is the punch entry. Unlike the
     * other groups, its asset names use a four-digit code plus a suffix and are listed out of
     * numeric order, with 0005 first and 0000 second. Position comes from list order, not from the
     * code. The second item reads vintageGroup.groupName, which works only because vintageGroup is
     * declared above. If this group were moved above vintageGroup, that read would see an
     * uninitialized value and throw while the object is first being loaded.
     */
    val effectGroup = FilterGroup(
        StringIds.groupEffect,
        DrawableIds.coverEffect,
        CoverColors.effect,
        listOf(
            FilterItem(
                "filtershow_fx_0005_punch.png",
                StringIds.effectPunch,
                DrawableIds.iconEffectPunch
            ),
            FilterItem(
                "filtershow_fx_0000_vintage.png",
                vintageGroup.groupName,
                DrawableIds.iconEffectVintage
            ),
            FilterItem(
                "filtershow_fx_0004_bw_contrast.png",
                StringIds.effectBwContrast,
                DrawableIds.iconEffectBwContrast
            ),
            FilterItem(
                "filtershow_fx_0002_bleach.png",
                StringIds.effectBleach,
                DrawableIds.iconEffectBleach
            ),
            FilterItem(
                "filtershow_fx_0001_instant.png",
                StringIds.effectInstant,
                DrawableIds.iconEffectInstant
            ),
            FilterItem(
                "filtershow_fx_0007_washout.png",
                StringIds.effectWashout,
                DrawableIds.iconEffectWashout
            ),
            FilterItem(
                "filtershow_fx_0003_blue_crush.png",
                StringIds.effectBlueCrush,
                DrawableIds.iconEffectBlueCrush
            ),
            FilterItem(
                "filtershow_fx_0008_washout_color.png",
                StringIds.effectWashoutColor,
                DrawableIds.iconEffectWashoutColor
            ),
            FilterItem(
                "filtershow_fx_0006_x_process.png",
                StringIds.effectXProcess,
                DrawableIds.iconEffectXProcess
            )
        )
    )
    /**
     * Holds 8 items at allFilters indices 73 to 80.
     */
    val landscapeGroup = FilterGroup(
        StringIds.groupLandscape,
        DrawableIds.coverLandscape,
        CoverColors.landscape,
        listOf(
            FilterItem(
                "landscape_1_1.png",
                StringIds.landscape1,
                DrawableIds.iconLandscape1
            ),
            FilterItem(
                "landscape_2_1.png",
                StringIds.landscape2,
                DrawableIds.iconLandscape2
            ),
            FilterItem(
                "landscape_3_1.png",
                StringIds.landscape3,
                DrawableIds.iconLandscape3
            ),
            FilterItem(
                "landscape_4_1.png",
                StringIds.landscape4,
                DrawableIds.iconLandscape4
            ),
            FilterItem(
                "landscape_5_1.png",
                StringIds.landscape5,
                DrawableIds.iconLandscape5
            ),
            FilterItem(
                "landscape_6_1.png",
                StringIds.landscape6,
                DrawableIds.iconLandscape6
            ),
            FilterItem(
                "landscape_7_1.png",
                StringIds.landscape7,
                DrawableIds.iconLandscape7
            ),
            FilterItem(
                "landscape_8_1.png",
                StringIds.landscape8,
                DrawableIds.iconLandscape8
            )
        )
    )
    /**
     * Holds 6 items at allFilters indices 81 to 86.
     */
    val skyGroup = FilterGroup(
        StringIds.groupSky,
        DrawableIds.coverSky,
        CoverColors.sky,
        listOf(
            FilterItem(
                "sky_1_1.png",
                StringIds.sky1,
                DrawableIds.iconSky1
            ),
            FilterItem(
                "sky_2_1.png",
                StringIds.sky2,
                DrawableIds.iconSky2
            ),
            FilterItem(
                "sky_3_1.png",
                StringIds.sky3,
                DrawableIds.iconSky3
            ),
            FilterItem(
                "sky_4_1.png",
                StringIds.sky4,
                DrawableIds.iconSky4
            ),
            FilterItem(
                "sky_5_1.png",
                StringIds.sky5,
                DrawableIds.iconSky5
            ),
            FilterItem(
                "sky_6_1.png",
                StringIds.sky6,
                DrawableIds.iconSky6
            )
        )
    )
    /**
     * Holds 9 items at allFilters indices 87 to 95.
     */
    val lomoGroup = FilterGroup(
        StringIds.groupLomo,
        DrawableIds.coverLomo,
        CoverColors.lomo,
        listOf(
            FilterItem(
                "lomo_1_1.png",
                StringIds.lomo1,
                DrawableIds.iconLomo1
            ),
            FilterItem(
                "lomo_2_1.png",
                StringIds.lomo2,
                DrawableIds.iconLomo2
            ),
            FilterItem(
                "lomo_3_1.png",
                StringIds.lomo3,
                DrawableIds.iconLomo3
            ),
            FilterItem(
                "lomo_4_1.png",
                StringIds.lomo4,
                DrawableIds.iconLomo4
            ),
            FilterItem(
                "lomo_5_1.png",
                StringIds.lomo5,
                DrawableIds.iconLomo4
            ),
            FilterItem(
                "lomo_6_1.png",
                StringIds.lomo6,
                DrawableIds.iconLomo6
            ),
            FilterItem(
                "lomo_7_1.png",
                StringIds.lomo7,
                DrawableIds.iconLomo7
            ),
            FilterItem(
                "lomo_8_1.png",
                StringIds.lomo8,
                DrawableIds.iconLomo8
            ),
            FilterItem(
                "lomo_9_1.png",
                StringIds.lomo9,
                DrawableIds.iconLomo9
            )
        )
    )

    /**
     * Holds 11 items, written one per line, at allFilters indices 96 to 106. Kotlin allows the
     * trailing comma after the last item, and it has no effect.
     */
    val bwGroup = FilterGroup(
        StringIds.groupBw,
        DrawableIds.coverBw,
        CoverColors.bw,
        listOf(
            FilterItem("bw_1_1.png", StringIds.bw1, DrawableIds.iconBw1),
            FilterItem("bw_2_1.png", StringIds.bw2, DrawableIds.iconBw2),
            FilterItem("bw_3_1.png", StringIds.bw3, DrawableIds.iconBw3),
            FilterItem("bw_4_1.png", StringIds.bw4, DrawableIds.iconBw4),
            FilterItem("bw_5_1.png", StringIds.bw5, DrawableIds.iconBw5),
            FilterItem("bw_6_1.png", StringIds.bw6, DrawableIds.iconBw6),
            FilterItem("bw_7_1.png", StringIds.bw7, DrawableIds.iconBw7),
            FilterItem("bw_8_1.png", StringIds.bw8, DrawableIds.iconBw8),
            FilterItem("bw_9_1.png", StringIds.bw9, DrawableIds.iconBw9),
            FilterItem("bw_10_1.png", StringIds.bw10, DrawableIds.iconBw10),
            FilterItem("bw_11_1.png", StringIds.bw11, DrawableIds.iconBw11),
        )
    )

    /**
     * Lists the ten groups in the same sequence used to build allFilters. Summing the sizes of the
     * groups before a given group therefore gives that group's first index in allFilters. For
     * example, portrait 22 + vintage 10 + food 12 = 44, which is where movieGroup starts.
     */
    val allGroups = listOf(
        portraitGroup,
        vintageGroup,
        foodGroup,
        movieGroup,
        travelGroup,
        effectGroup,
        landscapeGroup,
        skyGroup,
        lomoGroup,
        bwGroup,
    )

    /**
     * Flattens the groups into one list of 107 items by appending each filterList in turn. addAll
     * adds references, not copies, so the FilterItem at a given position here is the same object
     * as in its group. An intensity change made through either list is therefore visible through
     * the other. Keep this order in step with allGroups wherever indices are mapped between the
     * two.
     */
    val allFilters = buildList {
        addAll(portraitGroup.filterList)
        addAll(vintageGroup.filterList)
        addAll(foodGroup.filterList)
        addAll(movieGroup.filterList)
        addAll(travelGroup.filterList)
        // The effect group comes after travel here, so its first item lands at index 57 + 7 = 64.
        addAll(effectGroup.filterList)
        addAll(landscapeGroup.filterList)
        addAll(skyGroup.filterList)
        addAll(lomoGroup.filterList)
        // This is the last addition, and nothing later adds to the list, so its contents are fixed
        // once the object finishes initializing.
        addAll(bwGroup.filterList)
    }
}
