/*
 * Builds the dependency graph for the home screen and injects it into a HomeFragment. The Builder
 * collects an AppComponent and a HomePresenterModule, and build checks both before calling the
 * constructor. The constructor's initialize wires providers in dependency order: ServiceManager
 * and Application come from the AppComponent, DAO providers are built from the Application,
 * repository providers take DAO and other repository providers through their member injectors, and
 * the presenter provider sits on top. inject then hands a fragment to
 * HomeFragment_MembersInjector, which pulls a launch repository, a user repository, a user DAO and
 * the single cached presenter from these providers.
 */
package app.home.inject;

import android.app.Application;

import com.evratix.thinksnsplus.base.AppComponent;
import com.evratix.thinksnsplus.data.source.repository.BaseDynamicRepository;
import com.evratix.thinksnsplus.modules.home.HomeComponent;
import com.evratix.thinksnsplus.modules.home.HomeContract;
import com.evratix.thinksnsplus.modules.home.HomeFragment;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import launch.data.repository.LaunchRepository;
import launch.data.repository.LaunchRepositoryFactory;
import app.data.source.local.AdDaoModule;
import app.data.source.local.AdvertDaoFactory;
import app.data.source.local.AuthDaoFactory;
import app.data.source.local.AuthDaoModule;
import app.data.source.local.BannerDaoModule;
import app.data.source.local.CacheModule;
import app.data.source.local.ChatGroupDaoFactory;
import app.data.source.local.ChatGroupDaoModule;
import app.data.source.local.ConversationDaoFactory;
import app.data.source.local.ConversationDaoModule;
import app.data.source.local.CookieDaoFactory;
import app.data.source.local.CookieDaoModule;
import app.data.source.local.DaoProviderFactory;
import app.data.source.local.DbHelperModule;
import app.data.source.local.DbModule;
import app.data.source.local.DbProvider;
import app.data.source.local.DraftDaoModule;
import app.data.source.local.DynamicDetailDaoFactory;
import app.data.source.local.DynamicDetailDaoModule;
import app.data.source.local.FileDaoFactory;
import app.data.source.local.FileDaoModule;
import app.data.source.local.FriendDaoFactory;
import app.data.source.local.FriendDaoModule;
import app.data.source.local.GroupDaoFactory;
import app.data.source.local.GroupDaoModule;
import app.data.source.local.LikeDaoFactory;
import app.data.source.local.LikeDaoModule;
import app.data.source.local.MediaRepositoryFactory;
import app.data.source.local.MediaRepositoryModule;
import app.data.source.local.NotifyDaoFactory;
import app.data.source.local.NotifyDaoModule;
import app.data.source.local.PostDaoFactory;
import app.data.source.local.PostDaoModule;
import app.data.source.local.ReviewDaoFactory;
import app.data.source.local.ReviewDaoModule;
import app.data.source.local.SessionDaoFactory;
import app.data.source.local.SessionDaoModule;
import app.data.source.local.SettingDaoFactory;
import app.data.source.local.SettingDaoModule;
import app.data.source.local.TagDaoFactory;
import app.data.source.local.TagDaoModule;
import app.data.source.local.UploadDaoFactory;
import app.data.source.local.UploadDaoModule;
import app.data.source.local.UserInfoBeanGreenDao;
import app.data.source.local.UserInfoDaoFactory;
import app.data.source.local.UserRepositoryFactory;
import app.data.source.local.UserRepositoryModule;
import app.data.source.local.WalletDaoFactory;
import app.data.source.local.WalletDaoModule;
import app.data.source.remote.ServiceManager;
import app.data.source.repository.AuthRepository2;
import app.data.source.repository.AuthRepositoryBuilder;
import app.data.source.repository.AuthRepositoryFactory;
import app.data.source.repository.BaseDynamicRepositoryBuilder;
import app.data.source.repository.BaseDynamicRepositoryFactory;
import app.data.source.repository.CommentRepository;
import app.data.source.repository.CommentRepositoryBuilder;
import app.data.source.repository.CommentRepositoryFactory;
import app.data.source.repository.DynamicRepository;
import app.data.source.repository.DynamicRepositoryFactory;
import app.data.source.repository.MessageRepository;
import app.data.source.repository.MessageRepositoryBuilder;
import app.data.source.repository.MessageRepositoryFactory;
import app.data.source.repository.SystemRepository;
import app.data.source.repository.SystemRepositoryBuilder;
import app.data.source.repository.SystemRepositoryFactory;
import app.data.source.repository.UserInfoRepository;
import app.data.source.repository.UserInfoRepositoryBuilder;
import app.data.source.repository.UserInfoRepositoryFactory;

import javax.inject.Provider;

/**
 * 首页组件实现类
 */
public final class HomeComponentImpl implements HomeComponent {
    /**
     * Wraps AppComponent.serviceManager(); it is passed to every repository factory built in
     * initialize.
     */
    private Provider<ServiceManager> serviceManagerProvider;

    /**
     * Wraps AppComponent.Application(). Every DAO factory is created with it, and several
     * repository injectors and the presenter's context injection read it too.
     */
    private Provider<Application> applicationProvider;

    /**
     * Shared by the auth, user info, system and message repository injectors, the presenter
     * injector and the fragment injector.
     */
    private Provider<UserInfoBeanGreenDao> userInfoDaoProvider;

    private Provider<ReviewDaoModule> reviewDaoProvider;

    private Provider<DynamicDetailDaoModule> dynamicDetailDaoProvider;

    /**
     * Filled from AdvertDaoFactory in initialize, and passed on as the draft DAO to the auth and
     * base dynamic repository injectors.
     */
    private Provider<DraftDaoModule> draftDaoProvider;

    private Provider<NotifyDaoModule> notifyDaoProvider;

    private Provider<ConversationDaoModule> conversationDaoProvider;

    private Provider<AuthDaoModule> authDaoProvider;

    private Provider<GroupDaoModule> groupDaoProvider;

    private Provider<PostDaoModule> postDaoProvider;

    private Provider<TagDaoModule> tagDaoProvider;

    private Provider<FriendDaoModule> friendDaoProvider;

    /**
     * Filled from AdDaoModule.create in initialize; only the auth repository injector uses it.
     */
    private Provider<BannerDaoModule> bannerDaoProvider;

    private Provider<FileDaoModule> fileDaoProvider;

    private Provider<SettingDaoModule> settingDaoProvider;

    /**
     * Filled from DaoProviderFactory; only the auth repository injector reads it.
     */
    private Provider<CacheModule> cacheProvider;

    private Provider<SessionDaoModule> sessionDaoProvider;

    /**
     * Built by DbModule.create. It is both a direct dependency of the auth repository injector and
     * the input of the media repository injector.
     */
    private Provider<DbHelperModule> dbHelperProvider;

    /**
     * Made by DbProvider.create from the DB helper provider, so media repositories built by
     * mediaRepositoryProvider get their members from it.
     */
    private MembersInjector<MediaRepositoryModule> mediaRepositoryInjector;

    private Provider<MediaRepositoryModule> mediaRepositoryProvider;

    private Provider<UploadDaoModule> uploadDaoProvider;

    private Provider<LikeDaoModule> likeDaoProvider;

    private Provider<CookieDaoModule> cookieDaoProvider;

    /**
     * Built by UserRepositoryFactory; the auth repository injector takes it as its last argument.
     */
    private Provider<UserRepositoryModule> loginServiceProvider;

    private MembersInjector<AuthRepository2> authRepositoryInjector;

    /**
     * Its injector takes the Application and nearly every DAO provider, so it must be wired after
     * all of them.
     */
    private Provider<AuthRepository2> authRepositoryProvider;

    private Provider<DynamicRepository> dynamicRepositoryProvider;

    private MembersInjector<CommentRepository> commentRepositoryInjector;

    private Provider<CommentRepository> commentRepositoryProvider;

    private Provider<WalletDaoModule> walletDaoProvider;

    private MembersInjector<SystemRepository> systemRepositoryInjector;

    private Provider<SystemRepository> systemRepositoryProvider;

    private Provider<ChatGroupDaoModule> chatGroupDaoProvider;

    private MembersInjector<MessageRepository> messageRepositoryInjector;

    private Provider<MessageRepository> messageRepositoryProvider;

    private MembersInjector<BaseDynamicRepository> baseDynamicRepositoryInjector;

    private Provider<BaseDynamicRepository> baseDynamicRepositoryProvider;

    private MembersInjector<HomePresenter> homePresenterInjector;

    /**
     * Wrapped in DoubleCheck. Its first get builds one presenter, and every later get returns that
     * same object, including for another fragment injected by this component.
     */
    private Provider<HomePresenter> homePresenterProvider;

    /**
     * The only injector that inject calls; all other providers reach the fragment through it.
     */
    private MembersInjector<HomeFragment> homeFragmentInjector;

    private Provider<LaunchRepository> launchRepositoryProvider;

    /**
     * Comes from the HomePresenterModule given to the Builder; the presenter is constructed with
     * the view it returns.
     */
    private Provider<HomeContract.View> rootViewProvider;

    /**
     * Depends on the auth and dynamic repository providers. It is itself an input to the comment,
     * message and base dynamic repositories, the presenter and the fragment.
     */
    private Provider<UserInfoRepository> userInfoRepositoryProvider;

    private MembersInjector<UserInfoRepository> userInfoRepositoryInjector;

    /**
     * Private, so instances come only through Builder.build, which has already checked both
     * inputs.
     */
    private HomeComponentImpl(final HomeComponentImpl.Builder builder) {
        this.initialize(builder);
    }

    /**
     * Returns an empty Builder; both setters must be called before build, or build throws.
     */
    public static HomeComponentImpl.Builder builder() {
        return new HomeComponentImpl.Builder();
    }

    /**
     * Order matters, because each create call copies the current value of the provider fields it
     * is given; a field read before its assignment would be passed as null. For example,
     * userInfoRepositoryInjector reads authRepositoryProvider and dynamicRepositoryProvider, so
     * both are assigned first, and commentRepositoryInjector follows userInfoRepositoryProvider.
     * Only provider objects are made here; the ServiceManager and Application are fetched from the
     * AppComponent when a provider's get runs.
     */
    private void initialize(final HomeComponentImpl.Builder builder) {
        // The same provider object is also kept in a local, and the launch repository factory
        // receives it through that local.
        final Provider serviceManager = new HomeComponentImpl.ServiceManagerProvider(builder.appComponent);
        this.serviceManagerProvider = (Factory) (serviceManager);
        Provider provider = LaunchRepositoryFactory.create(serviceManager);
        this.launchRepositoryProvider = (Provider) (provider);
        this.applicationProvider = (Factory) (new HomeComponentImpl.ApplicationProvider(builder.appComponent));
        // Each DAO factory is given MembersInjectors.noOp(), an injector that does nothing.
        provider = UserInfoDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.userInfoDaoProvider = (Provider) (provider);
        provider = ReviewDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.reviewDaoProvider = (Provider) (provider);
        provider = DynamicDetailDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.dynamicDetailDaoProvider = (Provider) (provider);
        provider = AdvertDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.draftDaoProvider = (Provider) (provider);
        provider = NotifyDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.notifyDaoProvider = (Provider) (provider);
        provider = ConversationDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.conversationDaoProvider = (Provider) (provider);
        provider = AuthDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.authDaoProvider = (Provider) (provider);
        provider = GroupDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.groupDaoProvider = (Provider) (provider);
        provider = PostDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.postDaoProvider = (Provider) (provider);
        provider = TagDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.tagDaoProvider = (Provider) (provider);
        provider = FriendDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.friendDaoProvider = (Provider) (provider);
        provider = AdDaoModule.create(MembersInjectors.noOp(), this.applicationProvider);
        this.bannerDaoProvider = (Provider) (provider);
        provider = FileDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.fileDaoProvider = (Provider) (provider);
        provider = SettingDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.settingDaoProvider = (Provider) (provider);
        provider = DaoProviderFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.cacheProvider = (Provider) (provider);
        provider = SessionDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.sessionDaoProvider = (Provider) (provider);
        provider = DbModule.create(MembersInjectors.noOp(), this.applicationProvider);
        this.dbHelperProvider = (Provider) (provider);
        // The media repository is the only object in this DAO group given a real injector, built
        // from the DB helper provider assigned just above.
        this.mediaRepositoryInjector = (MembersInjector) (DbProvider.create(this.dbHelperProvider));
        provider = MediaRepositoryFactory.create(this.mediaRepositoryInjector, this.applicationProvider);
        this.mediaRepositoryProvider = (Provider) (provider);
        provider = UploadDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.uploadDaoProvider = (Provider) (provider);
        provider = LikeDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.likeDaoProvider = (Provider) (provider);
        provider = CookieDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.cookieDaoProvider = (Provider) (provider);
        provider = UserRepositoryFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.loginServiceProvider = (Provider) (provider);
        this.authRepositoryInjector = (MembersInjector) AuthRepositoryBuilder.create(this.applicationProvider, this.reviewDaoProvider, this.dynamicDetailDaoProvider, this.draftDaoProvider, this.notifyDaoProvider, this.conversationDaoProvider, this.authDaoProvider, this.groupDaoProvider, this.postDaoProvider, this.tagDaoProvider, this.friendDaoProvider, this.bannerDaoProvider, this.fileDaoProvider, this.userInfoDaoProvider, this.settingDaoProvider, this.cacheProvider, this.sessionDaoProvider, this.mediaRepositoryProvider, this.dbHelperProvider, this.uploadDaoProvider, this.likeDaoProvider, this.cookieDaoProvider, this.loginServiceProvider);
        provider = AuthRepositoryFactory.create(this.authRepositoryInjector, this.serviceManagerProvider);
        this.authRepositoryProvider = (Provider) (provider);
        provider = DynamicRepositoryFactory.create(this.serviceManagerProvider);
        this.dynamicRepositoryProvider = (Provider) (provider);
        this.userInfoRepositoryInjector = (MembersInjector) UserInfoRepositoryBuilder.create(this.userInfoDaoProvider, this.reviewDaoProvider, this.authRepositoryProvider, this.applicationProvider, this.dynamicRepositoryProvider);
        provider = UserInfoRepositoryFactory.create(this.userInfoRepositoryInjector, this.serviceManagerProvider);
        this.userInfoRepositoryProvider = (Provider) (provider);
        this.commentRepositoryInjector = (MembersInjector) CommentRepositoryBuilder.create(this.userInfoRepositoryProvider);
        provider = CommentRepositoryFactory.create(this.commentRepositoryInjector, this.serviceManagerProvider);
        this.commentRepositoryProvider = (Provider) (provider);
        provider = WalletDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.walletDaoProvider = (Provider) (provider);
        // System repository members come from the user info and tag DAOs; its factory also takes
        // the Application directly.
        this.systemRepositoryInjector = (MembersInjector) SystemRepositoryBuilder.create(this.userInfoDaoProvider, this.tagDaoProvider);
        provider = SystemRepositoryFactory.create(this.systemRepositoryInjector, this.serviceManagerProvider, this.applicationProvider);
        this.systemRepositoryProvider = (Provider) (provider);
        provider = ChatGroupDaoFactory.create(MembersInjectors.noOp(), this.applicationProvider);
        this.chatGroupDaoProvider = (Provider) (provider);
        this.messageRepositoryInjector = (MembersInjector) MessageRepositoryBuilder.create(this.applicationProvider, this.userInfoRepositoryProvider, this.userInfoDaoProvider, this.systemRepositoryProvider, this.chatGroupDaoProvider);
        provider = MessageRepositoryFactory.create(this.messageRepositoryInjector, this.serviceManagerProvider);
        this.messageRepositoryProvider = (Provider) (provider);
        this.baseDynamicRepositoryInjector = (MembersInjector) BaseDynamicRepositoryBuilder.create(this.userInfoRepositoryProvider, this.applicationProvider, this.authDaoProvider, this.dynamicDetailDaoProvider, this.draftDaoProvider);
        provider = BaseDynamicRepositoryFactory.create(this.baseDynamicRepositoryInjector, this.serviceManagerProvider);
        this.baseDynamicRepositoryProvider = (Provider) (provider);
        // Collects the presenter's inputs. Every provider it names has been assigned above, while
        // the view comes separately through rootViewProvider.
        this.homePresenterInjector = (MembersInjector) HomePresenter_MembersInjector.create(this.applicationProvider, this.authRepositoryProvider, this.commentRepositoryProvider, this.userInfoDaoProvider, this.walletDaoProvider, this.systemRepositoryProvider, this.userInfoRepositoryProvider, this.launchRepositoryProvider, this.messageRepositoryProvider, this.chatGroupDaoProvider, this.dynamicDetailDaoProvider, this.baseDynamicRepositoryProvider);
        // builder.homePresenterModule is non-null here because build checked it.
        provider = HomeViewFactory.create(builder.homePresenterModule);
        this.rootViewProvider = (Provider) (provider);
        provider = DoubleCheck.provider(HomePresenterFactory.create(this.homePresenterInjector, this.rootViewProvider));
        this.homePresenterProvider = (Provider) (provider);
        // The fragment injector gets the cached presenter provider, not the uncached factory, so
        // repeated inject calls share one presenter.
        this.homeFragmentInjector = (MembersInjector) HomeFragment_MembersInjector.create(this.launchRepositoryProvider, this.userInfoRepositoryProvider, this.userInfoDaoProvider, this.homePresenterProvider);
    }

    /**
     * Passing null throws NullPointerException from the fragment injector. Injecting the same
     * fragment twice overwrites its fields with new get results, and the presenter is the same
     * cached one each time.
     */
    public void inject(HomeFragment injectData) {
        this.homeFragmentInjector.injectMembers(injectData);
    }

    /**
     * Looks up the ServiceManager on every get, not once, so the AppComponent is asked each time a
     * dependent provider calls it.
     */
    private class ServiceManagerProvider implements Factory<ServiceManager> {
        private final AppComponent appComponent;

        ServiceManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public ServiceManager get() {
            // A null from the AppComponent becomes a NullPointerException with this message
            // instead of flowing into the repositories.
            return (ServiceManager) Preconditions.checkNotNull(this.appComponent.serviceManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same lookup-on-get pattern as ServiceManagerProvider, for the Application.
     */
    private class ApplicationProvider implements Factory<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        public Application get() {
            return (Application) Preconditions.checkNotNull(this.appComponent.Application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Both inputs are required; the setters return this so calls can be chained before build.
     */
    public static final class Builder {
        private HomePresenterModule homePresenterModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder homePresenterModule(HomePresenterModule homePresenterModule) {
            // Passing null throws NullPointerException immediately rather than at build.
            this.homePresenterModule = (HomePresenterModule) Preconditions.checkNotNull(homePresenterModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = (AppComponent) Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The presenter module is checked first. With neither input set, the message names only
         * HomePresenterModule's canonical class name followed by " must be set".
         */
        public HomeComponent build() {
            if (this.homePresenterModule == null) {
                StringBuilder message = new StringBuilder();
                throw new IllegalStateException(message.append(HomePresenterModule.class.getCanonicalName()).append(" must be set").toString());
            } else if (this.appComponent == null) {
                StringBuilder message = new StringBuilder();
                throw new IllegalStateException(message.append(AppComponent.class.getCanonicalName()).append(" must be set").toString());
            } else {
                return new HomeComponentImpl(this);
            }
        }

    }
}
