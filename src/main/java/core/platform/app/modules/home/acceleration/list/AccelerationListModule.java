/*
 * Dagger module that provides AccelerationRecords built from the context it was created with.
 */
package core.platform.app.modules.home.acceleration.list;

import android.content.Context;

import com.evratix.thinksnsplus.modules.home.acceleration.AccelerationRecords;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the acceleration history with the kept tests.
 */
@Module
public class AccelerationListModule {
    private final Context context;

    public AccelerationListModule(Context context) {
        this.context = context;
    }

    /**
     * Carries no scope annotation, so each injection gets a new AccelerationRecords.
     */
    @Provides
    public AccelerationRecords provideRecords() {
        return new AccelerationRecords(context);
    }
}
