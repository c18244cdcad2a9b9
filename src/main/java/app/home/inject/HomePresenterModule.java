/*
 * Holds the home view given at construction and returns that same object whenever provideView is
 * called.
 */
package app.home.inject;

import com.evratix.thinksnsplus.modules.home.HomeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class HomePresenterModule {
	private final HomeContract.View view;

	public HomePresenterModule(HomeContract.View view) {
		this.view = view;
	}

	@Provides
	public HomeContract.View provideView() {
	    return this.view;
	}

}
