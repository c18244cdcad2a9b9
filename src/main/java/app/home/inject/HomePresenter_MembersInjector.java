/*
 * Fills a HomePresenter's dependencies from twelve providers. injectMembers first runs the base
 * presenter injections for the context, the listener setup and the shared repositories and DAOs,
 * then sets the home-specific fields directly. The static helpers each set one home-specific field
 * from a provider passed in. HomeComponentImpl creates this injector, and HomePresenterFactory
 * runs it right after constructing each presenter.
 */
package app.home.inject;

import android.app.Application;

import com.evratix.common.mvp.BasePresenter_MembersInjector;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;

import dagger.MembersInjector;

import launch.data.repository.LaunchRepository;
import app.base.BasePresenterInjector;
import app.data.source.local.ChatGroupDaoModule;
import app.data.source.local.DynamicDetailDaoModule;
import app.data.source.local.UserInfoBeanGreenDao;
import app.data.source.local.WalletDaoModule;
import app.data.source.repository.CommentRepository;
import app.data.source.repository.MessageRepository;
import app.data.source.repository.SystemRepository;
import app.data.source.repository.UserInfoRepository;
import app.data.source.repository.AuthRepository2;

import javax.inject.Provider;

/**
 * 首页presenter注入类
 */
public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
	/**
	 * Supplies the Application used as the presenter's context.
	 */
	private final Provider<Application> contextProvider;

	/**
	 * This provider and the next four feed the base presenter fields through BasePresenterInjector
	 * rather than by direct assignment.
	 */
	private final Provider<AuthRepository2> authRepositoryProvider;

	private final Provider<CommentRepository> commentRepositoryProvider;

	private final Provider<UserInfoBeanGreenDao> userInfoDaoProvider;

	private final Provider<WalletDaoModule> walletDaoProvider;

	private final Provider<SystemRepository> systemRepositoryProvider;

	private final Provider<UserInfoRepository> userInfoRepositoryProvider;

	/**
	 * The same launch repository provider is given to HomeFragment_MembersInjector, so presenter
	 * and fragment draw from one provider.
	 */
	private final Provider<LaunchRepository> launchRepositoryProvider;

	/**
	 * Ends up in the field mBaseMessageRepository.
	 */
	private final Provider<MessageRepository> messageRepositoryProvider;

	private final Provider<ChatGroupDaoModule> chatGroupDaoProvider;

	/**
	 * Ends up in the field mDynamicDetailBeanV2GreenDao.
	 */
	private final Provider<DynamicDetailDaoModule> dynamicDetailDaoProvider;

	private final Provider<BaseDynamicRepository> baseDynamicRepositoryProvider;


	public HomePresenter_MembersInjector(
			Provider<Application> contextProvider, Provider<AuthRepository2> authRepositoryProvider, Provider<CommentRepository> commentRepositoryProvider,
			Provider<UserInfoBeanGreenDao> userInfoDaoProvider, Provider<WalletDaoModule> walletDaoProvider,
			Provider<SystemRepository> systemRepositoryProvider, Provider<UserInfoRepository> userInfoRepositoryProvider,
			Provider<LaunchRepository> launchRepositoryProvider,
			Provider<MessageRepository> messageRepositoryProvider,
			Provider<ChatGroupDaoModule> chatGroupDaoProvider, Provider<DynamicDetailDaoModule> dynamicDetailDaoProvider,
			Provider<BaseDynamicRepository> baseDynamicRepositoryProvider) {
		this.contextProvider = contextProvider;
		this.authRepositoryProvider = authRepositoryProvider;
		this.commentRepositoryProvider = commentRepositoryProvider;
		this.userInfoDaoProvider = userInfoDaoProvider;
		this.walletDaoProvider = walletDaoProvider;
		this.systemRepositoryProvider = systemRepositoryProvider;
		this.userInfoRepositoryProvider = userInfoRepositoryProvider;
		this.launchRepositoryProvider = launchRepositoryProvider;
		this.messageRepositoryProvider = messageRepositoryProvider;
		this.chatGroupDaoProvider = chatGroupDaoProvider;
		this.dynamicDetailDaoProvider = dynamicDetailDaoProvider;
		this.baseDynamicRepositoryProvider = baseDynamicRepositoryProvider;
	}

	public static MembersInjector<HomePresenter> create(Provider<Application> contextProvider, Provider<AuthRepository2> authRepositoryProvider, Provider<CommentRepository> commentRepositoryProvider, Provider<UserInfoBeanGreenDao> userInfoDaoProvider, Provider<WalletDaoModule> walletDaoProvider, Provider<SystemRepository> systemRepositoryProvider, Provider<UserInfoRepository> userInfoRepositoryProvider, Provider<LaunchRepository> launchRepositoryProvider, Provider<MessageRepository> messageRepositoryProvider, Provider<ChatGroupDaoModule> chatGroupDaoProvider, Provider<DynamicDetailDaoModule> dynamicDetailDaoProvider, Provider<BaseDynamicRepository> baseDynamicRepositoryProvider) {

		return new HomePresenter_MembersInjector(contextProvider, authRepositoryProvider, commentRepositoryProvider, userInfoDaoProvider, walletDaoProvider, systemRepositoryProvider, userInfoRepositoryProvider, launchRepositoryProvider, messageRepositoryProvider, chatGroupDaoProvider, dynamicDetailDaoProvider, baseDynamicRepositoryProvider);
	}

	/**
	 * The static helpers cover only the home-specific fields; the base fields are set through
	 * BasePresenter_MembersInjector and BasePresenterInjector.
	 */
	public static void injectBaseDynamicRepository(HomePresenter instance, Provider<BaseDynamicRepository> baseDynamicRepositoryProvider) {
		instance.mBaseDynamicRepository = baseDynamicRepositoryProvider.get();
	}


	public static void injectMessageRepository(HomePresenter instance, Provider<MessageRepository> messageRepositoryProvider) {
		instance.mBaseMessageRepository = messageRepositoryProvider.get();
	}

	public static void injectChatGroupDao(HomePresenter instance, Provider<ChatGroupDaoModule> chatGroupDaoProvider) {
		instance.mChatGroupBeanGreenDao = chatGroupDaoProvider.get();
	}

	public static void injectDynamicDetailDao(HomePresenter instance, Provider<DynamicDetailDaoModule> dynamicDetailDaoProvider) {
		instance.mDynamicDetailBeanV2GreenDao = dynamicDetailDaoProvider.get();
	}


	public static void injectLaunchRepository(HomePresenter instance, Provider<LaunchRepository> launchRepositoryProvider) {
		instance.mLaunchRepository = launchRepositoryProvider.get();
	}


	public static void injectUserInfoRepository(HomePresenter instance, Provider<UserInfoRepository> userInfoRepositoryProvider) {
		instance.mUserInfoRepository = userInfoRepositoryProvider.get();
	}

	@Override
	public void injectMembers(HomePresenter instance) {
		// A null presenter throws with this message before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// The context is injected first, and the listener setup runs right after it, before
			// every repository injection below.
			BasePresenter_MembersInjector.injectMContext(instance, contextProvider);
			BasePresenter_MembersInjector.injectSetupListeners(instance);
			// The five base fields go through BasePresenterInjector's static methods, each given
			// the provider rather than a value.
			BasePresenterInjector.injectMAuthRepository(instance, authRepositoryProvider);
			BasePresenterInjector.injectMCommentRepository(instance, commentRepositoryProvider);
			BasePresenterInjector.injectMUserInfoBeanGreenDao(instance, userInfoDaoProvider);
			BasePresenterInjector.injectMWalletBeanGreenDao(instance, walletDaoProvider);
			BasePresenterInjector.injectMSystemRepository(instance, systemRepositoryProvider);
			// The home-specific fields are assigned directly, just as the static helpers above do
			// one at a time.
			instance.mUserInfoRepository = userInfoRepositoryProvider.get();
			instance.mLaunchRepository = launchRepositoryProvider.get();
			instance.mBaseMessageRepository = messageRepositoryProvider.get();
			instance.mChatGroupBeanGreenDao = chatGroupDaoProvider.get();
			instance.mDynamicDetailBeanV2GreenDao = dynamicDetailDaoProvider.get();
			// Assigned last; if an earlier get throws, the remaining fields, this one included,
			// stay unset.
			instance.mBaseDynamicRepository = baseDynamicRepositoryProvider.get();
		}
	}

}
