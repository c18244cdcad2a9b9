package org.simple.eventbus;

/** Stand-in for AndroidEventBus (not served by the registry): the thread a subscriber runs on. */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
