// Stand-in for UnPeek-LiveData (com.kunminx.architecture.ui.callback), written from this app's calls; not the library's code.
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A MutableLiveData that does not hand an observer the value that was already set when it started
 * observing: only values set after observe()/observeForever() are delivered. Unless built with
 * setAllowNullValue(true), null values are dropped.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {

    private final boolean allowNullValue;
    /** Bumped on every accepted value; observers only take values newer than their start. */
    private int version;
    /** Version of the null stored by clear(), which is never delivered. */
    private int clearedVersion = -1;
    private final Map<Observer<? super T>, ValueObserver> observers = new IdentityHashMap<>();

    public UnPeekLiveData() {
        this(false);
    }

    private UnPeekLiveData(boolean allowNullValue) {
        this.allowNullValue = allowNullValue;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void removeObserver(@NonNull Observer<? super T> observer) {
        if (observer instanceof UnPeekLiveData.ValueObserver) {
            // LiveData itself passes the wrapper here, e.g. from removeObservers(owner).
            ValueObserver wrapper = (ValueObserver) observer;
            observers.remove(wrapper.target);
            super.removeObserver(wrapper);
            return;
        }
        ValueObserver wrapper = observers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public void setValue(T value) {
        if (value == null && !allowNullValue) {
            return;
        }
        version++;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        if (value == null && !allowNullValue) {
            return;
        }
        super.postValue(value);
    }

    /** Forgets the current value (getValue() returns null) without notifying anyone. */
    public void clear() {
        version++;
        clearedVersion = version;
        super.setValue(null);
    }

    private ValueObserver wrap(Observer<? super T> observer) {
        ValueObserver wrapper = observers.get(observer);
        if (wrapper == null) {
            wrapper = new ValueObserver(observer, version);
            observers.put(observer, wrapper);
        }
        return wrapper;
    }

    /** Passes on only the values set after its observer was added. */
    private class ValueObserver implements Observer<T> {
        final Observer<? super T> target;
        final int startVersion;

        ValueObserver(Observer<? super T> target, int startVersion) {
            this.target = target;
            this.startVersion = startVersion;
        }

        @Override
        public void onChanged(T value) {
            // LiveData always delivers its latest value, whose version is the current one.
            if (version > startVersion && version != clearedVersion) {
                target.onChanged(value);
            }
        }
    }

    public static class Builder<T> {
        private boolean allowNullValue;

        public Builder<T> setAllowNullValue(boolean allowNullValue) {
            this.allowNullValue = allowNullValue;
            return this;
        }

        public UnPeekLiveData<T> create() {
            return new UnPeekLiveData<>(allowNullValue);
        }
    }
}
