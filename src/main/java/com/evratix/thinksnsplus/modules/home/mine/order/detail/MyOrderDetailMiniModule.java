package com.evratix.thinksnsplus.modules.home.mine.order.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the order detail screen's view to its component.
 */
@Module
public class MyOrderDetailMiniModule {
    private final MyOrderDetailMiniContract.View view;

    public MyOrderDetailMiniModule(MyOrderDetailMiniContract.View view) {
        this.view = view;
    }

    /**
     * Hands back the same view given to the constructor every time it is provided.
     */
    @Provides
    MyOrderDetailMiniContract.View provideView() {
        return view;
    }
}
