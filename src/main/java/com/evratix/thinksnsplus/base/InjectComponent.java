package com.evratix.thinksnsplus.base;

/**
 * A component that fills the injected fields of a T.
 */
public interface InjectComponent<T> {
    /**
     * Sets the fields of t in place.
     */
    void inject(T t);
}
