/*
 * Runs shell commands through readSystemLog and checks which stream's text comes back.
 */
package net.torlevo.android.player.business.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public class PLVCommandLinesTest {

    /**
     * runBlocking drives the suspend function from Java, handing it the continuation it creates.
     */
    private static String readSystemLog(final String cmd) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> PLVCommandLinesKt.readSystemLog(cmd, continuation));
    }

    @Test
    public void theErrorStreamIsReadWhenThereIsOneElseTheOutput() throws Exception {
        assertEquals("log line\n", readSystemLog("echo log line"));
        // ls on a missing directory writes its complaint, which names the path, to stderr, and
        // that text is what comes back.
        assertTrue(readSystemLog("ls /no-such-dir-sdk18").contains("/no-such-dir-sdk18"));
    }
}
