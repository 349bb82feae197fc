/*
 * Checks that loading the same asset into two SVGA views while one activity lives reuses one
 * parsed item. Destroying the activity drops that item, so the next load parses anew. The parsed
 * item is read back through each view's SVGADrawable.
 */
package com.pelrinex.thirdpart.svga;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PLVSvgaHelperTest {

    @Test
    public void parsedAssetIsKeptUntilTheActivityIsDestroyed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SVGAImageView first = new SVGAImageView(controller.get());
        SVGAImageView second = new SVGAImageView(controller.get());

        // The stand-in parser takes any asset; this one ships with the app.
        PLVSvgaHelper.loadFromAssets(first, "rbmbsf-private-policy.html");
        PLVSvgaHelper.loadFromAssets(second, "rbmbsf-private-policy.html");
        Object parsed = ((SVGADrawable) first.getDrawable()).getVideoItem();
        // Same instance, not merely equal, so the second load used the kept parse.
        assertSame(parsed, ((SVGADrawable) second.getDrawable()).getVideoItem());

        // Only a full run to destroy is exercised as the point where the kept item is released.
        controller.pause().stop().destroy();
        PLVSvgaHelper.loadFromAssets(second, "rbmbsf-private-policy.html");
        // After destroy, the same view gets a freshly parsed item.
        assertNotSame(parsed, ((SVGADrawable) second.getDrawable()).getVideoItem());
    }
}
