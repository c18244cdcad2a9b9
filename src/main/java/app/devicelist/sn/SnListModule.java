package app.devicelist.sn;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the device list's presenter its screen.
 */
@Module
public class SnListModule {
    private final SnListFragment view;

    public SnListModule(SnListFragment view) {
        this.view = view;
    }

    /**
     * The presenter's view is this fragment itself.
     */
    @Provides
    public SnListContract.View provideView() {
        return view;
    }
}
