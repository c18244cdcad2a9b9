package app.home.inject;

import com.evratix.thinksnsplus.modules.home.HomeFragment;

import io.reactivex.rxjava3.functions.Function;

/**
 * 将收到的Long值交给HomeFragment处理
 */
public final class HomeTickConsumer implements Function
{
    public final HomeFragment homeFragment;

    public HomeTickConsumer(final HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Casts the emitted value to Long, so a non-Long item throws ClassCastException; the tick is
     * passed on unchanged, as RxJava rejects a null from a mapper.
     */
    public final Object apply(Object value) {
        final Long it = (Long)value;
        this.homeFragment.onTick(it);
        return it;
    }

}
