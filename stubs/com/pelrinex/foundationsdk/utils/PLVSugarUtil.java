// Stand-in for the foundation SDK's small functional interfaces.
package com.pelrinex.foundationsdk.utils;

public class PLVSugarUtil {

    public interface Consumer<T> {
        void accept(T t);
    }

    public interface Callback {
        void onCallback();
    }
}
