/*
 * Fills the four injectable fields of a HomeFragment from providers given at creation.
 * injectMembers sets all four in one pass. The static inject methods each set a single field from
 * a provider passed in, without a null check on the fragment.
 */
package app.home.inject;

import com.evratix.thinksnsplus.modules.home.HomeFragment;

import dagger.MembersInjector;

import launch.data.repository.LaunchRepository;
import app.data.source.local.UserInfoBeanGreenDao;
import app.data.source.repository.UserInfoRepository;

import javax.inject.Provider;

/**
 * 首页注入类
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
	private final Provider<HomePresenter> homePresenterProvider;

	private final Provider<LaunchRepository> launchRepositoryProvider;

	private final Provider<UserInfoRepository> userInfoRepositoryProvider;

	private final Provider<UserInfoBeanGreenDao> userInfoDaoProvider;

	/**
	 * Parameters arrive in launch, user repository, DAO, presenter order, which is the order that
	 * create and HomeComponentImpl pass them.
	 */
	public HomeFragment_MembersInjector(
			Provider<LaunchRepository> launchRepositoryProvider,
			Provider<UserInfoRepository> userInfoRepositoryProvider, Provider<UserInfoBeanGreenDao> userInfoDaoProvider,
			Provider<HomePresenter> homePresenterProvider) {
		this.homePresenterProvider = homePresenterProvider;
		this.launchRepositoryProvider = launchRepositoryProvider;
		this.userInfoRepositoryProvider = userInfoRepositoryProvider;
		this.userInfoDaoProvider = userInfoDaoProvider;
	}

	public static MembersInjector<HomeFragment> create(Provider<LaunchRepository> launchRepositoryProvider,
													   Provider<UserInfoRepository> userInfoRepositoryProvider,
													   Provider<UserInfoBeanGreenDao> userInfoDaoProvider,
													   Provider<HomePresenter> homePresenterProvider) {
		return new HomeFragment_MembersInjector(
				launchRepositoryProvider, userInfoRepositoryProvider, userInfoDaoProvider, homePresenterProvider);
	}

	/**
	 * Calls get on each use, so a non-caching provider gives a new object per call.
	 */
	public static void injectHomePresenter(HomeFragment instance, Provider<HomePresenter> homePresenterProvider) {
		instance.mHomePresenter = homePresenterProvider.get();
	}

	public static void injectLaunchRepository(HomeFragment instance,
											  Provider<LaunchRepository> launchRepositoryProvider) {
		instance.mLaunchRepository = launchRepositoryProvider.get();
	}

	public static void injectUserInfoDao(HomeFragment instance, Provider<UserInfoBeanGreenDao> userInfoDaoProvider) {
		instance.mUserInfoBeanGreenDao = userInfoDaoProvider.get();
	}

	public static void injectUserInfoRepository(HomeFragment instance,
												Provider<UserInfoRepository> userInfoRepositoryProvider) {
		instance.mUserInfoRepository = userInfoRepositoryProvider.get();
	}

	@Override
	public void injectMembers(HomeFragment instance) {
		// A null fragment fails fast with this message before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// The presenter is fetched last; if an earlier get throws, the fields already set stay
			// set and the presenter field is not touched.
			instance.mLaunchRepository = launchRepositoryProvider.get();
			instance.mUserInfoRepository = userInfoRepositoryProvider.get();
			instance.mUserInfoBeanGreenDao = userInfoDaoProvider.get();
			instance.mHomePresenter = homePresenterProvider.get();
		}
	}

}
