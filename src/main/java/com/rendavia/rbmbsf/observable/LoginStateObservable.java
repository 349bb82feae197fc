/*
 * Holds one shared list of observers and calls each with the login flag, in the order they
 * registered.
 */
package com.rendavia.rbmbsf.observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that registered as LoginStateObserver that the user logged in or out.
 */
public class LoginStateObservable {

    private static LoginStateObservable observable;
    private final List<LoginStateObserver> observers = new ArrayList<>();

    public static synchronized LoginStateObservable getInstance() {
        if (observable == null) {
            observable = new LoginStateObservable();
        }
        return observable;
    }

    public void register(LoginStateObserver observer) {
        // Duplicates are kept, so an observer registered twice is called twice.
        observers.add(observer);
    }

    public void unRegister(LoginStateObserver observer) {
        // Removes only one occurrence.
        observers.remove(observer);
    }

    public void notifyLoginStateChanged(boolean isLogin) {
        // Iterates over a copy, so an observer may register or unregister from inside its
        // callback.
        for (LoginStateObserver observer : new ArrayList<>(observers)) {
            observer.onLoginStateChanged(isLogin);
        }
    }
}
