/*
 * Creates a home presenter by calling its constructor with the view from the view provider. It
 * then runs the members injector on the new object and returns it.
 */
package app.home.inject;

import com.evratix.thinksnsplus.modules.home.HomeContract;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
	private final MembersInjector<HomePresenter> membersInjector;

	private final Provider<HomeContract.View> rootViewProvider;


	public HomePresenterFactory(MembersInjector<HomePresenter> membersInjector, Provider<HomeContract.View> rootViewProvider) {
		this.membersInjector = membersInjector;
		this.rootViewProvider = rootViewProvider;
	}

	public static Factory<HomePresenter> create(MembersInjector<HomePresenter> membersInjector, Provider<HomeContract.View> rootViewProvider) {
		return new HomePresenterFactory(membersInjector, rootViewProvider);
	}

	public HomePresenter get() {
		// Constructor injection happens first, so the injected fields are still unset while the
		// HomePresenter constructor runs.
		return MembersInjectors.injectMembers(this.membersInjector, new HomePresenter(rootViewProvider.get()));
	}

}
