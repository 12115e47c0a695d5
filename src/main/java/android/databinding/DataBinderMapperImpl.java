/*
 * Maps layout resource ids and root-view tag strings to view binding classes, and maps small
 * integer binding ids to names. getDataBinder switches on a layout id, checks that the root view's
 * tag is the one expected string for that layout, and builds the matching binding object around
 * the view. getLayoutId does the reverse, from tag string to layout id, through a map built once
 * in a nested holder class. convertBrIdToString indexes a fixed name array in a second holder.
 * Neither method stores per-instance state, so calls can come in any order and the static tables
 * are the only shared data.
 */
package android.databinding;

import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.databinding.ActivityAddTextBinding;
import com.rallalor.photo.bokeh.databinding.ActivityBlurbokehBinding;
import com.rallalor.photo.bokeh.databinding.ActivityClearBinding;
import com.rallalor.photo.bokeh.databinding.ActivityCollageBinding;
import com.rallalor.photo.bokeh.databinding.ActivityCropBinding;
import com.rallalor.photo.bokeh.databinding.ActivityEasyBinding;
import com.rallalor.photo.bokeh.databinding.ActivityMainBinding;
import com.rallalor.photo.bokeh.databinding.ActivitySearchImageFromWebBinding;
import com.rallalor.photo.bokeh.databinding.ActivitySettingsBinding;
import com.rallalor.photo.bokeh.databinding.ActivityShareBinding;
import com.rallalor.photo.bokeh.databinding.ActivityWorkspaceBinding;
import com.rallalor.photo.bokeh.databinding.BottomMenuBinding;
import com.rallalor.photo.bokeh.databinding.FragmentBottomMenuBinding;
import com.rallalor.photo.bokeh.databinding.FragmentBottomMenuBlurbokehBinding;
import com.rallalor.photo.bokeh.databinding.FragmentCategoryEmojiBinding;
import com.rallalor.photo.bokeh.databinding.FragmentCategoryModelsBinding;
import com.rallalor.photo.bokeh.databinding.FragmentCategoryStickersBinding;
import com.rallalor.photo.bokeh.databinding.FragmentFontColorBinding;
import com.rallalor.photo.bokeh.databinding.FragmentFontOptionsBinding;
import com.rallalor.photo.bokeh.databinding.FragmentFontSelectionBinding;
import com.rallalor.photo.bokeh.databinding.FragmentMenuBackgroundBinding;
import com.rallalor.photo.bokeh.databinding.FragmentMenuColorBinding;
import com.rallalor.photo.bokeh.databinding.FragmentMenuEmojiBinding;
import com.rallalor.photo.bokeh.databinding.FragmentMenuFilterImageBinding;
import com.rallalor.photo.bokeh.databinding.FragmentMenuLayersBinding;
import com.rallalor.photo.bokeh.databinding.FragmentMenuLayoutBinding;
import com.rallalor.photo.bokeh.databinding.FragmentMenuModelsBinding;
import com.rallalor.photo.bokeh.databinding.FragmentMenuStickersBinding;
import com.rallalor.photo.bokeh.databinding.FragmentProjectNewBinding;
import com.rallalor.photo.bokeh.databinding.FragmentProjectThumbBinding;
import com.rallalor.photo.bokeh.databinding.Layout11Binding;
import com.rallalor.photo.bokeh.databinding.Layout12Binding;
import com.rallalor.photo.bokeh.databinding.Layout13Binding;
import com.rallalor.photo.bokeh.databinding.Layout14Binding;
import com.rallalor.photo.bokeh.databinding.Layout15Binding;
import com.rallalor.photo.bokeh.databinding.Layout16Binding;
import com.rallalor.photo.bokeh.databinding.Layout17Binding;
import com.rallalor.photo.bokeh.databinding.Layout1Binding;
import com.rallalor.photo.bokeh.databinding.Layout2Binding;
import com.rallalor.photo.bokeh.databinding.Layout3Binding;
import com.rallalor.photo.bokeh.databinding.Layout4Binding;
import com.rallalor.photo.bokeh.databinding.Layout5Binding;
import com.rallalor.photo.bokeh.databinding.Layout6Binding;
import com.rallalor.photo.bokeh.databinding.Layout7Binding;
import com.rallalor.photo.bokeh.databinding.Layout8Binding;
import com.rallalor.photo.bokeh.databinding.Layout9Binding;
import com.rallalor.photo.bokeh.databinding.ProjectThumbItemBinding;

import java.util.HashMap;

/**
 * Holds no fields of its own; both lookup tables live in private static nested classes, so
 * instances carry nothing and only static, read-only data is shared between calls.
 */
class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Has no setup to do, since every method works from its arguments and the static tables alone.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * Builds the binding for one root view. The tag is read once before the switch. Each known
     * layout id then runs the same three steps: reject a null tag, accept only the exact tag
     * string for that layout, and otherwise throw. A binding is created only after its tag check
     * passes, so a binding class is never handed a view whose tag names another layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag is only validated for known layouts; unknown layouts yield null.
        final Object tag = view.getTag();
        // Case labels must be compile-time constant expressions and must differ from each other,
        // so this switch compiles only while every R.layout field used here is a constant int with
        // a distinct value. The order of the cases has no effect on which one is chosen.
        switch(layoutId) {
            // Worked case: layoutId is R.layout.activity_add_text and the tag is
            // "layout/activity_add_text_0", so an ActivityAddTextBinding is returned. With the tag
            // "layout/activity_add_text_1" the equals test fails and the IllegalArgumentException
            // below names the received tag.
            case  R.layout.activity_add_text: {
                // The null check runs before the string comparison so that a view with no tag
                // fails with its own message. Without it, a null tag would still fail the equals
                // test, but the error would report an invalid tag of "null".
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Calling equals on the literal keeps this test from throwing when the tag is not
                // a String. For example, an Integer tag makes equals return false, which leads to
                // the IllegalArgumentException instead of a ClassCastException.
                if ("layout/activity_add_text_0".equals(tag)) {
                    return new ActivityAddTextBinding(bindingComponent, view);
                }
                // String concatenation turns the tag into text through its toString, so the
                // message shows whatever object was actually set as the tag.
                throw new IllegalArgumentException("The tag for activity_add_text is invalid. Received: " + tag);
            }
            case  R.layout.activity_blurbokeh: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_blurbokeh_0".equals(tag)) {
                    return new ActivityBlurbokehBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_blurbokeh is invalid. Received: " + tag);
            }
            case  R.layout.activity_clear: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_clear_0".equals(tag)) {
                    return new ActivityClearBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_clear is invalid. Received: " + tag);
            }
            case  R.layout.activity_collage: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_collage_0".equals(tag)) {
                    return new ActivityCollageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_collage is invalid. Received: " + tag);
            }
            case  R.layout.activity_crop: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_crop_0".equals(tag)) {
                    return new ActivityCropBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
            }
            case  R.layout.activity_easy: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_easy_0".equals(tag)) {
                    return new ActivityEasyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_easy is invalid. Received: " + tag);
            }
            // Follows the same pattern as every other case: only the suffix "_0" is accepted, so
            // the same layout name with any other suffix is rejected here.
            case  R.layout.activity_main: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case  R.layout.activity_search_image_from_web: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_search_image_from_web_0".equals(tag)) {
                    return new ActivitySearchImageFromWebBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search_image_from_web is invalid. Received: " + tag);
            }
            case  R.layout.activity_settings: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_settings_0".equals(tag)) {
                    return new ActivitySettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
            }
            case  R.layout.activity_share: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_share_0".equals(tag)) {
                    return new ActivityShareBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
            }
            case  R.layout.activity_workspace: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_workspace_0".equals(tag)) {
                    return new ActivityWorkspaceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_workspace is invalid. Received: " + tag);
            }
            // The layout name has no activity or fragment prefix, but the tag still takes the form
            // "layout/" plus the name plus "_0".
            case  R.layout.bottom_menu: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/bottom_menu_0".equals(tag)) {
                    return new BottomMenuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottom_menu is invalid. Received: " + tag);
            }
            // This tag is a prefix of the tag for fragment_bottom_menu_blurbokeh in the next case.
            // Because equals needs a whole-string match, the longer tag is rejected here rather
            // than mistaken for this layout.
            case  R.layout.fragment_bottom_menu: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_bottom_menu_0".equals(tag)) {
                    return new FragmentBottomMenuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bottom_menu is invalid. Received: " + tag);
            }
            // A view tagged "layout/fragment_bottom_menu_0" that reaches this case fails the exact
            // match and throws, even though the two names share their start.
            case  R.layout.fragment_bottom_menu_blurbokeh: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_bottom_menu_blurbokeh_0".equals(tag)) {
                    return new FragmentBottomMenuBlurbokehBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bottom_menu_blurbokeh is invalid. Received: " + tag);
            }
            // Differs from fragment_menu_emoji further down only in the middle word. Each case
            // compares against its own full string, so the two layouts cannot accept each other's
            // views.
            case  R.layout.fragment_category_emoji: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_category_emoji_0".equals(tag)) {
                    return new FragmentCategoryEmojiBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_category_emoji is invalid. Received: " + tag);
            }
            case  R.layout.fragment_category_models: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_category_models_0".equals(tag)) {
                    return new FragmentCategoryModelsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_category_models is invalid. Received: " + tag);
            }
            case  R.layout.fragment_category_stickers: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_category_stickers_0".equals(tag)) {
                    return new FragmentCategoryStickersBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_category_stickers is invalid. Received: " + tag);
            }
            case  R.layout.fragment_font_color: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_font_color_0".equals(tag)) {
                    return new FragmentFontColorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_font_color is invalid. Received: " + tag);
            }
            case  R.layout.fragment_font_options: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_font_options_0".equals(tag)) {
                    return new FragmentFontOptionsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_font_options is invalid. Received: " + tag);
            }
            case  R.layout.fragment_font_selection: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_font_selection_0".equals(tag)) {
                    return new FragmentFontSelectionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_font_selection is invalid. Received: " + tag);
            }
            case  R.layout.fragment_menu_background: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_background_0".equals(tag)) {
                    return new FragmentMenuBackgroundBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_background is invalid. Received: " + tag);
            }
            case  R.layout.fragment_menu_color: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_color_0".equals(tag)) {
                    return new FragmentMenuColorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_color is invalid. Received: " + tag);
            }
            // Tags "layout/fragment_category_emoji_0" and "layout/fragment_menu_emoji_0" are
            // different strings, so a mixed-up view throws here.
            case  R.layout.fragment_menu_emoji: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_emoji_0".equals(tag)) {
                    return new FragmentMenuEmojiBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_emoji is invalid. Received: " + tag);
            }
            case  R.layout.fragment_menu_filter_image: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_filter_image_0".equals(tag)) {
                    return new FragmentMenuFilterImageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_filter_image is invalid. Received: " + tag);
            }
            case  R.layout.fragment_menu_layers: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_layers_0".equals(tag)) {
                    return new FragmentMenuLayersBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_layers is invalid. Received: " + tag);
            }
            case  R.layout.fragment_menu_layout: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_layout_0".equals(tag)) {
                    return new FragmentMenuLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_layout is invalid. Received: " + tag);
            }
            case  R.layout.fragment_menu_models: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_models_0".equals(tag)) {
                    return new FragmentMenuModelsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_models is invalid. Received: " + tag);
            }
            case  R.layout.fragment_menu_stickers: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_menu_stickers_0".equals(tag)) {
                    return new FragmentMenuStickersBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_menu_stickers is invalid. Received: " + tag);
            }
            case  R.layout.fragment_project_new: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_project_new_0".equals(tag)) {
                    return new FragmentProjectNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_project_new is invalid. Received: " + tag);
            }
            // Its tag, "layout/fragment_project_thumb_0", is a different string from the
            // project_thumb_item tag near the end of the switch, so the two thumb layouts stay
            // apart.
            case  R.layout.fragment_project_thumb: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/fragment_project_thumb_0".equals(tag)) {
                    return new FragmentProjectThumbBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_project_thumb is invalid. Received: " + tag);
            }
            // Cases follow the alphabetical order of the names as strings, which puts layout_11
            // through layout_17 before layout_2. The order only affects reading, not matching.
            case  R.layout.layout_1: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // "layout/layout_1_0" shares its start with "layout/layout_11_0", but whole-string
                // equals tells them apart. A view tagged for layout_11 that is passed with
                // R.layout.layout_1 throws.
                if ("layout/layout_1_0".equals(tag)) {
                    return new Layout1Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_1 is invalid. Received: " + tag);
            }
            case  R.layout.layout_11: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_11_0".equals(tag)) {
                    return new Layout11Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_11 is invalid. Received: " + tag);
            }
            case  R.layout.layout_12: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_12_0".equals(tag)) {
                    return new Layout12Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_12 is invalid. Received: " + tag);
            }
            case  R.layout.layout_13: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_13_0".equals(tag)) {
                    return new Layout13Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_13 is invalid. Received: " + tag);
            }
            case  R.layout.layout_14: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_14_0".equals(tag)) {
                    return new Layout14Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_14 is invalid. Received: " + tag);
            }
            case  R.layout.layout_15: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_15_0".equals(tag)) {
                    return new Layout15Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_15 is invalid. Received: " + tag);
            }
            case  R.layout.layout_16: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_16_0".equals(tag)) {
                    return new Layout16Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_16 is invalid. Received: " + tag);
            }
            case  R.layout.layout_17: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_17_0".equals(tag)) {
                    return new Layout17Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_17 is invalid. Received: " + tag);
            }
            // Comes after layout_17 only because of the string ordering. Its check works the same
            // as the layout_1 case.
            case  R.layout.layout_2: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_2_0".equals(tag)) {
                    return new Layout2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_2 is invalid. Received: " + tag);
            }
            case  R.layout.layout_3: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_3_0".equals(tag)) {
                    return new Layout3Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_3 is invalid. Received: " + tag);
            }
            case  R.layout.layout_4: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_4_0".equals(tag)) {
                    return new Layout4Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_4 is invalid. Received: " + tag);
            }
            case  R.layout.layout_5: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_5_0".equals(tag)) {
                    return new Layout5Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_5 is invalid. Received: " + tag);
            }
            case  R.layout.layout_6: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_6_0".equals(tag)) {
                    return new Layout6Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_6 is invalid. Received: " + tag);
            }
            case  R.layout.layout_7: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_7_0".equals(tag)) {
                    return new Layout7Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_7 is invalid. Received: " + tag);
            }
            case  R.layout.layout_8: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_8_0".equals(tag)) {
                    return new Layout8Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_8 is invalid. Received: " + tag);
            }
            case  R.layout.layout_9: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/layout_9_0".equals(tag)) {
                    return new Layout9Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_9 is invalid. Received: " + tag);
            }
            // The last case of the switch. Any layout id not listed above falls out of the switch
            // to the null return below.
            case  R.layout.project_thumb_item: {
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/project_thumb_item_0".equals(tag)) {
                    return new ProjectThumbItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for project_thumb_item is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutId matches none of the cases, whatever the tag is. Callers must
        // treat null as "no binding for this layout" and not as an error.
        return null;
    }

    /**
     * Never reads views or bindingComponent and returns null for every layout id, so no layout
     * here is bound from an array of root views. A null or empty array gives the same result.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup from a tag string to a layout resource id, with 0 meaning "not found". Worked
     * cases: "layout/layout_3_0" gives R.layout.layout_3, "layout/layout_3_1" gives 0, and null
     * gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap accepts null keys, so this check is not needed to avoid an exception. It returns
        // early without touching InnerLayoutIdLookup, so a null tag does not cause the map to be
        // built.
        if (tag == null) {
            return 0;
        }
        // This is the first use of InnerLayoutIdLookup.sKeys, so Java initializes that class and
        // runs its static block before the get, and the map is filled before it is read. Later
        // calls find the class already initialized.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // An unknown tag gives a null Integer, so the null test must come before unboxing.
        // Returning tmpVal directly would throw a NullPointerException for any tag not in the map.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding id into its name by using the id as an array index. Results for the current
     * table: 0 gives "_all", 1 gives "newproject", 2 gives "project", and anything else gives
     * null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Checks both ends of the range before indexing, so a bad id returns null instead of
        // throwing ArrayIndexOutOfBoundsException. With three names, localId 3 fails because 3 >=
        // 3, and localId -1 fails the first test.
        if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // The index is known to be valid here, so the result is one of the array's names.
        return InnerBrLookup.sKeys[localId];
    }

    /**
     * Kept as a nested holder so the array is created only when convertBrIdToString first reads
     * it. Position in the array is the id, so inserting or reordering names changes the name
     * returned for every id after that point.
     */
    private static class InnerBrLookup {
        /**
         * Index 0 is "_all", then "newproject" at 1 and "project" at 2. The field is not final,
         * but in this class it is only read.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"newproject"
            ,"project"};
    }

    /**
     * A holder class, so the map below is built only on the first read of sKeys. Class
     * initialization runs once, and Java makes its writes visible to every thread that then uses
     * the class.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The initial capacity of 48 is just above the number of entries put in the static block.
         * The final modifier fixes only the reference, and the map's contents are filled once here
         * and afterwards only read by getLayoutId.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

        static {
            // Each key is exactly the tag string that the matching getDataBinder case accepts, and
            // each value is that case's layout id, so getLayoutId and getDataBinder agree. The
            // order of the puts does not matter, but a repeated key would quietly replace the
            // earlier value.
            sKeys.put("layout/fragment_menu_color_0", R.layout.fragment_menu_color);
            sKeys.put("layout/bottom_menu_0", R.layout.bottom_menu);
            sKeys.put("layout/fragment_font_color_0", R.layout.fragment_font_color);
            sKeys.put("layout/fragment_menu_models_0", R.layout.fragment_menu_models);
            sKeys.put("layout/fragment_menu_stickers_0", R.layout.fragment_menu_stickers);
            sKeys.put("layout/fragment_category_emoji_0", R.layout.fragment_category_emoji);
            sKeys.put("layout/fragment_font_options_0", R.layout.fragment_font_options);
            sKeys.put("layout/fragment_category_models_0", R.layout.fragment_category_models);
            sKeys.put("layout/fragment_bottom_menu_blurbokeh_0", R.layout.fragment_bottom_menu_blurbokeh);
            sKeys.put("layout/activity_collage_0", R.layout.activity_collage);
            // "layout/layout_1_0" and "layout/layout_11_0" are separate keys, so an exact-string
            // get returns the right id for each and never confuses the two.
            sKeys.put("layout/layout_1_0", R.layout.layout_1);
            sKeys.put("layout/layout_2_0", R.layout.layout_2);
            sKeys.put("layout/layout_3_0", R.layout.layout_3);
            sKeys.put("layout/layout_4_0", R.layout.layout_4);
            sKeys.put("layout/layout_5_0", R.layout.layout_5);
            sKeys.put("layout/layout_6_0", R.layout.layout_6);
            sKeys.put("layout/layout_7_0", R.layout.layout_7);
            sKeys.put("layout/layout_8_0", R.layout.layout_8);
            sKeys.put("layout/layout_9_0", R.layout.layout_9);
            // The key for project_thumb_item sits among the layout_N entries; its place in this
            // list has no effect on lookups.
            sKeys.put("layout/project_thumb_item_0", R.layout.project_thumb_item);
            sKeys.put("layout/fragment_menu_background_0", R.layout.fragment_menu_background);
            sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
            sKeys.put("layout/fragment_menu_emoji_0", R.layout.fragment_menu_emoji);
            sKeys.put("layout/activity_crop_0", R.layout.activity_crop);
            sKeys.put("layout/activity_easy_0", R.layout.activity_easy);
            sKeys.put("layout/activity_clear_0", R.layout.activity_clear);
            sKeys.put("layout/fragment_menu_filter_image_0", R.layout.fragment_menu_filter_image);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/fragment_font_selection_0", R.layout.fragment_font_selection);
            sKeys.put("layout/activity_blurbokeh_0", R.layout.activity_blurbokeh);
            sKeys.put("layout/activity_workspace_0", R.layout.activity_workspace);
            sKeys.put("layout/fragment_bottom_menu_0", R.layout.fragment_bottom_menu);
            sKeys.put("layout/layout_11_0", R.layout.layout_11);
            sKeys.put("layout/layout_12_0", R.layout.layout_12);
            sKeys.put("layout/layout_13_0", R.layout.layout_13);
            sKeys.put("layout/layout_14_0", R.layout.layout_14);
            sKeys.put("layout/layout_15_0", R.layout.layout_15);
            sKeys.put("layout/layout_16_0", R.layout.layout_16);
            sKeys.put("layout/layout_17_0", R.layout.layout_17);
            sKeys.put("layout/fragment_project_new_0", R.layout.fragment_project_new);
            sKeys.put("layout/activity_search_image_from_web_0", R.layout.activity_search_image_from_web);
            sKeys.put("layout/activity_share_0", R.layout.activity_share);
            sKeys.put("layout/activity_add_text_0", R.layout.activity_add_text);
            sKeys.put("layout/fragment_category_stickers_0", R.layout.fragment_category_stickers);
            sKeys.put("layout/fragment_menu_layers_0", R.layout.fragment_menu_layers);
            sKeys.put("layout/fragment_project_thumb_0", R.layout.fragment_project_thumb);
            // The last entry. A tag added to getDataBinder needs a matching put here, or
            // getLayoutId returns 0 for it.
            sKeys.put("layout/fragment_menu_layout_0", R.layout.fragment_menu_layout);
        }
    }
}
