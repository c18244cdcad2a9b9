package com.evratix.thinksnsplus.modules.home.diagnose;

import com.renvenix.data.source.repository.DataRepository;

/**
 * Sets the check page's injected field, as Dagger's generated injector would.
 */
public final class DiagnoseCheckFragment_MembersInjector {
    /**
     * This writes the field directly, so dataManager must stay non-private and visible from this
     * package.
     */
    public static void injectDataManager(DiagnoseCheckFragment instance, DataRepository dataManager) {
        instance.dataManager = dataManager;
    }
}
