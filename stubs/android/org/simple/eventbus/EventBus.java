package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AndroidEventBus (not served by the registry): registered objects receive each
 * posted event in their {@link Subscriber} methods whose one parameter takes the event and whose
 * tag matches, on the main thread for {@link ThreadMode#MAIN}.
 */
public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        for (Object subscriber : subscribers) {
            for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation != null && annotation.tag().equals(tag) && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(event)) {
                        deliver(subscriber, method, event, annotation.mode());
                    }
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event, ThreadMode mode) {
        Runnable call = () -> {
            if (!subscribers.contains(subscriber)) {
                return;
            }
            try {
                method.setAccessible(true);
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        };
        // Only MAIN changes thread here, so ASYNC subscribers run on the posting thread like POST,
        // whereas AndroidEventBus runs them on a background thread.
        if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            main.post(call);
        } else {
            call.run();
        }
    }
}
