package org.fenveto;

/**
 * Resource ids grouped for lookup from this package.
 */
public final class ResourceIds
{
    /**
     * These are literal ints rather than R references. They stay fixed when resources are
     * regenerated, so they must be kept equal to the generated ids by hand.
     */
    public static final class ProgressIds {
        public static final int isTablet = 2131361793;
        public static final int cpv_default_is_indeterminate = 2131361799;
        public static final int cpv_default_anim_autostart = 2131361798;
    }

    /**
     * Each entry copies the matching R.id value, so it follows resource regeneration
     * automatically.
     */
    public static final class MapIds {

        public static final int none = R.id.none;
        public static final int terrain = R.id.terrain;
        public static final int satellite = R.id.satellite;
        public static final int normal = R.id.normal;
        public static final int hybrid = R.id.hybrid;
        public static final int light = R.id.light;
        public static final int dark = R.id.dark;
        public static final int cv_id = R.id.cv_id;
        public static final int adjust_width = R.id.adjust_width;
        public static final int adjust_height = R.id.adjust_height;
        public static final int icon_only = R.id.icon_only;
        public static final int wide = R.id.wide;
        public static final int standard = R.id.standard;
        public static final int auto = R.id.auto;
        public static final int place_autocomplete_search_button = R.id.place_autocomplete_search_button;
        public static final int place_autocomplete_search_input = R.id.place_autocomplete_search_input;
        public static final int place_autocomplete_clear_button = R.id.place_autocomplete_clear_button;
        public static final int place_autocomplete_progress = R.id.place_autocomplete_progress;
        public static final int place_autocomplete_separator = R.id.place_autocomplete_separator;
        public static final int place_autocomplete_powered_by_google = R.id.place_autocomplete_powered_by_google;
        public static final int place_autocomplete_prediction_primary_text = R.id.place_autocomplete_prediction_primary_text;
        public static final int place_autocomplete_prediction_secondary_text = R.id.place_autocomplete_prediction_secondary_text;
    }

}
