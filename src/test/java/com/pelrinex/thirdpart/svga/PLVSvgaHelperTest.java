package com.pelrinex.thirdpart.svga;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    public void assetAnimationStartsAndIsReleasedWithTheActivity() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SVGAImageView view = new SVGAImageView(controller.get());

        // The stand-in parser takes any asset; this one ships with the app.
        PLVSvgaHelper.loadFromAssets(view, "rbmbsf-private-policy.html");
        SVGADrawable drawable = (SVGADrawable) view.getDrawable();
        assertNotNull(drawable.getVideoItem().getBytes());
        assertTrue(view.getPlaying());

        controller.pause().stop().destroy();
        assertNull(drawable.getVideoItem().getBytes());
    }
}
