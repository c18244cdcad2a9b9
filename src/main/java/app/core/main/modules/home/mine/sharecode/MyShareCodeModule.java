/*
 * A Dagger module that keeps the invite-code screen it was built with. It provides the screen as
 * MyShareCodeContract.View, so the presenter's injected constructor receives it.
 */
package app.core.main.modules.home.mine.sharecode;

import com.evratix.thinksnsplus.modules.home.mine.sharecode.MyShareCodeContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the invite-code screen to its presenter, {@link MyShareCodePresenter}.
 */
@Module
public class MyShareCodeModule {
    private final MyShareCodeContract.View view;

    public MyShareCodeModule(MyShareCodeContract.View view) {
        this.view = view;
    }

    @Provides
    public MyShareCodeContract.View provideView() {
        return view;
    }
}
