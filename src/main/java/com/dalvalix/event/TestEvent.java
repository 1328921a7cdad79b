/*
 * Wraps one value of any type T; the no-argument constructor leaves it null.
 */
package com.dalvalix.event;

public class TestEvent<T> {


    private T mT;

    public T getT() {
        return mT;
    }

    public void setT(T t) {
        mT = t;
    }

    public TestEvent(T t) {
        this.mT = t;
    }

    public TestEvent(){};
}
