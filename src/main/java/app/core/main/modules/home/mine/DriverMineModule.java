/*
 * A Dagger module built with the mine page's view. It provides that view wherever
 * MineContract.View is injected, such as into the page's presenter.
 */
package app.core.main.modules.home.mine;

import com.evratix.thinksnsplus.modules.home.mine.MineContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the mine page to its presenter.
 */
@Module
public class DriverMineModule {
    private final MineContract.View view;

    public DriverMineModule(MineContract.View view) {
        this.view = view;
    }

    @Provides
    public MineContract.View provideView() {
        return view;
    }
}
