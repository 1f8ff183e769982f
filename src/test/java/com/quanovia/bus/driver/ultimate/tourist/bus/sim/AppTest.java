/*
 * Robolectric tests that check the app's built resources and its launch activity against fixed
 * expected values. Every test reads through the single application context held in app. The tests
 * cover resource naming, theme flags, RecyclerView attribute parsing and drag/swipe dimensions,
 * then build the launcher activity and inspect its window and first content view.
 */
package com.quanovia.bus.driver.ultimate.tourist.bus.sim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Both generated R classes are walked, the one in this package and the one in its parent
        // package.
        for (Class<?> r : new Class<?>[] {R.class, com.quanovia.bus.driver.ultimate.tourist.bus.R.class}) {
            for (Class<?> type : r.getClasses()) {
                // styleable is skipped because its fields hold attribute arrays and index offsets,
                // not resource ids.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field f : type.getFields()) {
                    // getResourceName returns "package:type/entry", so taking the part after ':'
                    // turns "pkg:string/app_name" into "string/app_name".
                    String name = app.getResources().getResourceName(f.getInt(null)).split(":")[1];
                    // Dotted resource names such as a style "UnityThemeSelector.Translucent"
                    // appear as underscored R fields, so dots are mapped to '_' before comparing.
                    assertEquals(type.getSimpleName() + "/" + f.getName(), name.replace('.', '_'));
                }
            }
        }
    }

    @Test
    public void themes() {
        assertEquals("Tourist Bus", app.getString(R.string.app_name));
        assertTrue(flag(R.style.UnityThemeSelector, android.R.attr.windowFullscreen));
        assertFalse(flag(R.style.UnityThemeSelector, android.R.attr.windowIsTranslucent));
        assertTrue(flag(R.style.UnityThemeSelector_Translucent, android.R.attr.windowIsTranslucent));
    }

    /**
     * Resolves one boolean attribute from a style and yields false when the style leaves it unset,
     * so the assertFalse on windowIsTranslucent also passes if the attribute is absent.
     */
    private boolean flag(int style, int attr) {
        return app.obtainStyledAttributes(style, new int[] {attr}).getBoolean(0, false);
    }

    @Test
    public void recyclerView() {
        TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layoutManager, "GridLayoutManager")
                .addAttribute(R.attr.spanCount, "3")
                .addAttribute(R.attr.reverseLayout, "true")
                .addAttribute(android.R.attr.orientation, "vertical")
                .build(), R.styleable.RecyclerView);
        assertEquals("GridLayoutManager", a.getString(R.styleable.RecyclerView_layoutManager));
        assertEquals(3, a.getInt(R.styleable.RecyclerView_spanCount, 1));
        assertTrue(a.getBoolean(R.styleable.RecyclerView_reverseLayout, false));
        // "vertical" is resolved through the orientation enum, giving 1.
        assertEquals(1, a.getInt(R.styleable.RecyclerView_android_orientation, 0));
        assertFalse(a.hasValue(R.styleable.RecyclerView_stackFromEnd));
        Resources res = app.getResources();
        assertEquals(20, res.getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame));
        assertEquals(800, res.getDimensionPixelSize(R.dimen.item_touch_helper_swipe_escape_max_velocity));
        assertEquals(120, res.getDimensionPixelSize(R.dimen.item_touch_helper_swipe_escape_velocity));
    }

    @Test
    public void launches() throws Exception {
        // The launcher activity is taken from the manifest's launch intent and loaded by name
        // rather than named directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(type.asSubclass(Activity.class), launch).setup().get();
        assertEquals("Tourist Bus", game.getTitle());
        // A non-zero masked result means the theme's windowFullscreen reached the live window as
        // FLAG_FULLSCREEN.
        assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView splash = (ImageView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records which drawable resource id the splash image was inflated from.
        assertEquals(R.drawable.unity_static_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
    }
}
