/*
 * Checks two things about the LiveData helpers. The first is how a value given at creation reaches
 * a LiveData made off the main thread. The second is that an observer tied to a view stops getting
 * values once the view leaves its window. Robolectric's paused main looper lets the test read a
 * posted value both before and after the post runs.
 */
package com.pelrinex.foundationsdk.component.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PLVLiveDataExtTest {

    @Test
    public void valuesMadeOffTheMainThreadArePostedAndStateLiveDataReadsThemAtOnce() throws Exception {
        final List<MutableLiveData<String>> made = new ArrayList<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                made.add(PLVLiveDataExt.mutableLiveData("plain"));
                made.add(PLVLiveDataExt.mutableStateLiveData("state"));
            }
        });
        worker.start();
        // join makes both entries visible to this thread before the list is read.
        worker.join();

        // The plain one has only posted its value, so it stays null until the main looper runs the
        // post. The state one holds its value at once.
        assertNull(made.get(0).getValue());
        assertEquals("state", made.get(1).getValue());
        // Running the queued main-looper work delivers the posted value.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("plain", made.get(0).getValue());
        // On the main thread the value is set directly, so no looper run is needed.
        assertEquals("main", PLVLiveDataExt.mutableLiveData("main").getValue());
    }

    @Test
    public void observerFollowsTheViewUntilItIsDetached() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // Runs what setContentView queued on the main looper before the observer is added.
        shadowOf(Looper.getMainLooper()).idle();
        MutableLiveData<String> liveData = PLVLiveDataExt.mutableStateLiveData();
        final List<String> seen = new ArrayList<>();

        PLVLiveDataExt.observeUntilViewDetached(liveData, view, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                seen.add(s);
            }
        });
        liveData.setValue("a");
        ((ViewGroup) view.getParent()).removeView(view);
        // The removal above detaches the view, so this value must not reach the observer.
        liveData.setValue("b");

        assertEquals(1, seen.size());
        // The helper removes the observer itself on detach, rather than only stopping delivery.
        assertFalse(liveData.hasObservers());
    }
}
