/*
 * Checks the download-folder helper: it creates nested folders, reports true again when they
 * already exist, and reports false when an ordinary file stands where a parent folder must be.
 */
package com.pelrinex.foundationsdk.download.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PLVDownloadDirUtilTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void nestedDirsAreMadeAndABlockedPathFails() throws Exception {
        File dir = new File(temp.getRoot(), "polyvdownload/video");
        assertTrue(PLVDownloadDirUtil.mkdirs(dir));
        assertTrue(dir.isDirectory());
        // A second call on a folder that already exists still reports true.
        assertTrue(PLVDownloadDirUtil.mkdirs(dir));

        // newFile makes an ordinary file, so no video folder can be created beneath it.
        File blocked = new File(temp.newFile("plain"), "video");
        assertFalse(PLVDownloadDirUtil.mkdirs(blocked));
    }
}
