package net.torlevo.android.player.business.library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kotlin.jvm.functions.Function1;

public class PLVDependModuleExtKtTest {

    @Test
    public void eachProviderHandsItselfToItsFunction() throws Exception {
        for (int i = 19; i <= 27; i++) {
            Class<?> type = Class.forName("net.torlevo.android.player.business.library.PLVDependModuleExtKt" + i);
            final LazyProviderExt[] given = {null};
            Function1<LazyProviderExt, Object> function = provider -> {
                given[0] = provider;
                return "made";
            };
            LazyProviderExt provider = (LazyProviderExt) type.getConstructor(Function1.class).newInstance(function);
            assertEquals("made", provider.onProvide());
            assertEquals(type, given[0].getClass());
        }
    }
}
