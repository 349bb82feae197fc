/*
 * Fetches ViewModels from a ViewModelStore, given directly or taken from an owner or activity.
 * Each get call builds a new ViewModelProvider with the factory set at that moment, so setFactory,
 * which returns this for chaining, must be called before get.
 */
package com.pelrinex.foundationsdk.component.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

public class PLVViewModels {

    private ViewModelProvider.Factory factory = new ViewModelProvider.NewInstanceFactory();

    private final ViewModelStore store;

    private PLVViewModels(ViewModelStore store) {
        this.store = store;
    }

    @NonNull
    public static PLVViewModels on(@NonNull ViewModelStoreOwner owner){
        return on(owner.getViewModelStore());
    }

    @NonNull
    public static PLVViewModels on(@NonNull ViewModelStore viewModelStore){
        return new PLVViewModels(viewModelStore);
    }

    @NonNull
    public static PLVViewModels on(@NonNull FragmentActivity fragmentActivity){
        return on(fragmentActivity.getViewModelStore());
    }

    public <T extends ViewModel> T get(Class<T> clz) {
        // A class already held in the store comes back as the same instance; otherwise the factory
        // makes one, and the default NewInstanceFactory needs a public no-arg constructor.
        return new ViewModelProvider(store, factory).get(clz);
    }

    public PLVViewModels setFactory(ViewModelProvider.Factory factory) {
        this.factory = factory;
        return this;
    }

}
