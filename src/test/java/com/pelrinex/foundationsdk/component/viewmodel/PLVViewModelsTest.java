package com.pelrinex.foundationsdk.component.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStore;

import org.junit.Test;

public class PLVViewModelsTest {

    public static class CountViewModel extends ViewModel {
        final int number;

        CountViewModel(int number) {
            this.number = number;
        }
    }

    @Test
    public void theGivenFactoryMakesTheModelAndTheStoreKeepsIt() {
        final int[] made = {0};
        ViewModelStore store = new ViewModelStore();
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return modelClass.cast(new CountViewModel(++made[0]));
            }
        };

        CountViewModel first = PLVViewModels.on(store).setFactory(factory).get(CountViewModel.class);
        assertEquals(1, first.number);
        assertSame(first, PLVViewModels.on(store).get(CountViewModel.class));
        assertEquals(1, made[0]);
    }
}
