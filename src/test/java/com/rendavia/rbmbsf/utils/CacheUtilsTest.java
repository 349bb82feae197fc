package com.rendavia.rbmbsf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
 * What the screens cache (login flags, the account, the day's questions per user) is read back
 * through a context other than the one that wrote it, as after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheUtilsTest {

    @Test
    public void valuesWrittenThroughOneContextAreReadThroughAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Context fresh = app.createPackageContext(app.getPackageName(), 0);

        // Unset keys give the defaults the callers test against.
        assertFalse(CacheUtils.getBoolean(fresh, "IS_AGREE_USERAGREEMRNT"));
        assertEquals("0", CacheUtils.getString(fresh, "account"));
        assertEquals(0L, CacheUtils.getLong(fresh, "READ_PHONE_STATE"));
        assertNull(CacheUtils.getObject(fresh, "USER_DATA"));

        CacheUtils.putBoolean(app, "IS_AGREE_USERAGREEMRNT", true);
        CacheUtils.putString(app, "account", "13812345678");
        CacheUtils.putInt(app, "SHOW_TASKSUC_DIALOG_LASTDAY", 19800);
        CacheUtils.putLong(app, "READ_PHONE_STATE", 1700000000000L);
        HashMap<String, List<String>> questions = new HashMap<>();
        questions.put("42", new ArrayList<>(Arrays.asList("q1", "q2")));
        CacheUtils.putObject(app, "EXERCISE_ONCEDAY_QUESTION", questions);

        assertTrue(CacheUtils.getBoolean(fresh, "IS_AGREE_USERAGREEMRNT"));
        assertEquals("13812345678", CacheUtils.getString(fresh, "account"));
        assertEquals(19800, CacheUtils.getInt(fresh, "SHOW_TASKSUC_DIALOG_LASTDAY"));
        assertEquals(1700000000000L, CacheUtils.getLong(fresh, "READ_PHONE_STATE"));
        assertEquals(questions, CacheUtils.getObject(fresh, "EXERCISE_ONCEDAY_QUESTION"));
    }
}
