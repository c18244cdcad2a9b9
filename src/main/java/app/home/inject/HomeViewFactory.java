/*
 * Provides the home view held by a HomePresenterModule and rejects a null view.
 */
package app.home.inject;

import com.evratix.thinksnsplus.modules.home.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeViewFactory implements Factory<HomeContract.View> {
	private final HomePresenterModule module;

	public HomeViewFactory(HomePresenterModule module) {
		this.module = module;
	}

	public static Factory<HomeContract.View> create(HomePresenterModule module) {
		return new HomeViewFactory(module);
	}

	/**
	 * Unlike get, this static helper returns the module's view without a null check.
	 */
	public static HomeContract.View provideView(HomePresenterModule instance) {
		return instance.provideView();
	}

	public HomeContract.View get() {
		// A null view throws NullPointerException here, when the presenter is being built, not
		// when the module is created.
		return Preconditions.checkNotNull(this.module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
	}

}
