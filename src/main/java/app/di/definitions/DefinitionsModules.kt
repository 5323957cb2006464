/*
 * Declares one Koin module that maps types and qualifier names to the definition objects of this
 * package. A single is created on its first lookup and then shared, and a factory builds a new
 * instance on every lookup. A viewModel entry is obtained through Koin's AndroidX view model
 * lookups, which keep one instance per owner and key. Definitions typed to their concrete class
 * are passed directly, while those returning plain ViewModel are wrapped in a lambda and cast, so
 * Koin registers them under the concrete type. The producer names must match the strings that
 * factories pass to named(...), or resolution fails at lookup.
 */
package app.di.definitions

import androidx.lifecycle.MutableLiveData
import app.navigation2.AppNavigator
import app.util3.ArrayHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.galreno.lib.streaming.data.PostRepository

/**
 * The app layer's definitions from this package, loaded by KoinStarter beside AppModules.module:
 * the navigator, the application's event streams under the names the view models ask for, and
 * every screen view model.
 */
object DefinitionsModules {

    /**
     * Only declarations are stored here; no single is constructed until something first asks for
     * it.
     */
    val module = module {

        // One AppNavigator for the whole app, built on first request and then reused.
        single<AppNavigator>(definition = AppNavigatorSingleton)

        // A new PostRepository on every lookup. The lookup's own parameters are not forwarded; a
        // new ArrayHolder is passed instead.
        factory<PostRepository> { Default_Post_RepositoryDefinition(this, ArrayHolder()) }

        // A factory, so HomeTagPagingCollectorFactory receives a fresh LocalSettings each time,
        // not a shared one.
        factory(definition = LocalSettingsFactory)

        // Registered under whatever type Placeholder_VmDefinition returns, as inferred from the
        // lambda.
        factory { Placeholder_VmDefinition(this, ArrayHolder()) }

        // The application's event streams, shared by every screen.
        single(named("newPostEventProducer")) { App_Layer_PostProvider(this, ArrayHolder()) }
        // Unlike its neighbours, this forwards the lookup's own parameters, and the cast registers
        // the producer under MutableLiveData<*>.
        single(named("followEventProducer")) { KLiveApplicationSingleton(this, it) as MutableLiveData<*> }
        // Koin matches a qualified lookup on both the name and the requested type, so renaming a
        // producer here breaks each factory that asks for it.
        single(named("reloadEventProducer")) { App_Layer_ReloadProvider(this, ArrayHolder()) }
        single(named("maintenanceDataProducer")) { App_Layer_MaintenanceProvider(this, ArrayHolder()) }
        single(named("giftSelectionEventProducer")) { App_Layer_GiftSelectionProvider(this, ArrayHolder()) }
        single(named("releaseAllKkResourcesProducer")) { App_Layer_LoginProvider(this, ArrayHolder()) }
        // These factories return their concrete view model, so they are passed as the definition
        // with no cast.
        viewModel(definition = StatementsViewModelFactory)
        viewModel(definition = StatisticsViewModelFactory)
        viewModel(definition = AnalyticsViewModelFactory)
        viewModel(definition = TransactionsViewModelFactory)
        viewModel(definition = AccountBalanceViewModelFactory)
        // ClubFragmentViewModelFactory returns plain ViewModel, so the cast sets the registered
        // type. A cast to the wrong class would throw ClassCastException at lookup.
        viewModel { ClubFragmentViewModelFactory(this, it) as app.club.ClubFragmentViewModel }
        viewModel { SearchViewModelFactory(this, it) as search.SearchViewModel }
        viewModel { ClubDetailViewModelFactory(this, it) as app.club2.ClubDetailViewModel }
        viewModel { RecommendedViewModelFactory(this, it) as home.recommended.RecommendedViewModel }
        viewModel { VipViewModelFactory(this, it) as app.vip.callbacks.VipViewModel }
        viewModel { NewbieViewModelFactory(this, it) as app.follow2.NewbieViewModel }
        viewModel { AppViewModelFactory(this, it) as app.viewmodel.AppViewModel }
        viewModel(definition = SplashScreenViewModelFactory)
        viewModel(definition = SettingViewModelFactory)
        viewModel(definition = AvailableMembersViewModelFactory)
        viewModel(definition = BroadcastEditorViewModelFactory)
        viewModel(definition = BroadcastViewModelFactory)
        viewModel(definition = ChatViewModelFactory)
        viewModel(definition = EditProfileViewModelFactory)
        viewModel(definition = InventoryViewModelFactory)
        viewModel(definition = FollowersViewModelFactory)
        viewModel(definition = GiftProfileViewModelFactory)
        // Resolves the "gson"-named Gson and a ChatController, so both must be registered for this
        // screen to open.
        viewModel(definition = ConversationViewModelFactory)
        viewModel { BroadcastChatViewModelFactory(this, it) as broadcast.chat.BroadcastChatViewModel }
        viewModel(definition = HomeScreenViewModelFactory)
        viewModel(definition = PhoneLoginViewModelFactory)
        viewModel { SubscriptionMonthlyViewModelFactory(this, it) as app.subscription.ui.SubscriptionMonthlyViewModel }
        viewModel { SubscriptionMenuViewModelFactory(this, it) as app.subscription.SubscriptionMenuViewModel }
        viewModel { SubscriptionBundleViewModelFactory(this, it) as subscription.bundle.SubscriptionBundleViewModel }
        viewModel { SubscriptionPromotionViewModelFactory(this, it) as app.subscription4.SubscriptionPromotionViewModel }
        viewModel(definition = ItemListViewModelFactory)
        viewModel(definition = NotificationViewModelFactory)
        viewModel(definition = ObvoMexViewModelFactory)
        viewModel { MyLevelViewModelFactory(this, it) as app.levels.MyLevelViewModel }
        viewModel(definition = PostDetailViewModelFactory)
        // Shares the newPostEventProducer single with PostDetailViewModel, so both view models see
        // the same instance.
        viewModel(definition = CommentViewModelFactory)
        viewModel(definition = RegistrationViewModelFactory)
        viewModel(definition = SetOrResetPasswordViewModelFactory)
        viewModel(definition = DailyMissionViewModelFactory)
        viewModel(definition = SmsOtpViewModelFactory)
        // HomeTagPagingCollector is registered as a view model and takes the per-lookup
        // LocalSettings from the factory above.
        viewModel { HomeTagPagingCollectorFactory(this, it) as app.home.feed.HomeTagPagingCollector }
        viewModel(definition = LoginViewModelFactory)
        viewModel { HomeFragmentViewModelFactory(this, it) as app.homescreen.HomeFragmentViewModel }
        viewModel(definition = PendingApplicationViewModelFactory)
        viewModel(definition = TalentViewModelFactory)
        viewModel(definition = VerifyAccountViewModelFactory)
        // From here on, each definition receives a new ArrayHolder rather than the lookup's
        // parameters.
        viewModel { Achievement_Board_VmDefinition(this, ArrayHolder()) }
        viewModel { App_Layer_LeaderBoardVmDefinition(this, ArrayHolder()) }
        viewModel { App_Layer_MusicVmDefinition(this, ArrayHolder()) }
        viewModel { App_Layer_RedeemVmDefinition(this, ArrayHolder()) }
        viewModel { App_LayerVmDefinition(this, ArrayHolder()) }
        viewModel { App_Post_IapVmDefinition(this, ArrayHolder()) }
        viewModel { Base_Dr_MaviDefinition(this, ArrayHolder()) }
        viewModel { Empty_VmDefinition(this, ArrayHolder()) }
        viewModel { Event_VmDefinition(this, ArrayHolder()) }
        viewModel { Post_Paid_UsersVmDefinition(this, ArrayHolder()) }
        viewModel { Iap_Post_VmDefinition(this, ArrayHolder()) }
        viewModel { App_Layer_IapVmDefinition(this, ArrayHolder()) }
        viewModel { Join_Talent_VmDefinition(this, ArrayHolder()) }
        viewModel { KDeals_List_VmDefinition(this, ArrayHolder()) }
        viewModel { Leaderboard_VmDefinition(this, ArrayHolder()) }
        viewModel { Post_App_LayerVmDefinition(this, ArrayHolder()) }
        viewModel { Post_Iap_App_VmDefinition(this, ArrayHolder()) }
        // The only single in this run: Post_ListDefinition's result is built once and shared
        // app-wide, not kept per owner.
        single { Post_ListDefinition(this, ArrayHolder()) }
        viewModel { Post_Share_VmDefinition(this, ArrayHolder()) }
        viewModel { Post_Stream_Wall_Feed_VmDefinition(this, ArrayHolder()) }
        viewModel { Post_Stream_VmDefinition(this, ArrayHolder()) }
        viewModel { Post_VmDefinition(this, ArrayHolder()) }
        viewModel { Privacy_Dialog_VmDefinition(this, ArrayHolder()) }
        viewModel { Shared_List_VmDefinition(this, ArrayHolder()) }
        viewModel { Stream_VmDefinition(this, ArrayHolder()) }
        viewModel { Talent_Iap_VmDefinition(this, ArrayHolder()) }
        viewModel { Talent_VmDefinition(this, ArrayHolder()) }
    }
}
