/*
 * Starts the BackendServer once, when this runner class loads. Every test then runs in a
 * Robolectric sandbox that takes the backend package from the runner's own class loader, so tests
 * and app reach the same running server.
 */
package com.rendavia.rbmbsf;

import com.rendavia.rbmbsf.backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the backend stand-in running on this machine: the server starts before the app
 * does and the app's address setting points at it. The server's classes are shared with the
 * sandbox, so a test sees the same server state that the app's calls change.
 */
public class StubServerRunner extends RobolectricTestRunner {

    static {
        // A static initializer runs once, before any sandbox or app starts, so the property is
        // already set when the app looks for the server address.
        System.setProperty("rbmbsf.server", BackendServer.start());
    }

    public StubServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Leaving the package out of sandbox instrumentation keeps one copy of BackendServer's
        // static state, so reset() and lastSmsCode() act on the server the app is calling.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.rendavia.rbmbsf.backend")
                .build();
    }
}
