/*
 * Checks that an object stored through CacheUtils can be read back through another context for the
 * same package. The stored object is a map from a user id to that user's list of question ids.
 */
package com.rendavia.rbmbsf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.rendavia.rbmbsf.utils.cache.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The day's questions per user, cached as an object, are read back through a context other than
 * the one that wrote them, as after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheUtilsTest {

    @Test
    public void objectsWrittenThroughOneContextAreReadThroughAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Context fresh = app.createPackageContext(app.getPackageName(), 0);
        // This is checked first so that the final equality cannot pass on a value left over from
        // an earlier write.
        assertNull(CacheUtils.getObject(fresh, "EXERCISE_ONCEDAY_QUESTION"));

        HashMap<String, List<String>> questions = new HashMap<>();
        questions.put("42", new ArrayList<>(Arrays.asList("q1", "q2")));
        CacheUtils.putObject(app, "EXERCISE_ONCEDAY_QUESTION", questions);
        // assertEquals relies on HashMap.equals, so the map read back must hold the same key and
        // an equal list in the same order.
        assertEquals(questions, CacheUtils.getObject(fresh, "EXERCISE_ONCEDAY_QUESTION"));
    }
}
