/*
 * Declares the app's Koin module. It registers singletons for shared services such as
 * BeLiveSDKApi, the coroutine dispatcher, Gson and the named LiveData event streams. It registers
 * factories that build a new repository, player or storage object on each request, plus one named
 * activity scope and the view-model definitions. Each definition is an object whose invoke builds
 * the instance from the Scope, so this file only sets lifetime, bound type and qualifier. A
 * qualified definition must be requested with the same named() value, as
 * AnnouncementViewModelFactory does.
 */
package app.di

import androidx.lifecycle.LiveData
import app.iap.receipt.IapReceiptDao
import app.chat3.ChatController
import app.di.definitions.AppLayerRepositorySingleton
import app.player.VideoPlayer
import app.runner.SettingsManager
import app.profile.api.FollowerCacheRepository
import com.google.gson.Gson
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.galreno.lib.streaming.data.AnalyticsRepository
import sg.galreno.lib.streaming.data.AppLayerRepository
import sg.galreno.lib.streaming.data.ChatTrackingRepository
import sg.galreno.lib.streaming.data.GameRepository
import sg.galreno.lib.streaming.data.GiftRepository
import sg.galreno.lib.streaming.data.IAPRepository
import sg.galreno.lib.streaming.data.IvsChannelRepository
import sg.galreno.lib.streaming.data.PreferenceStorage
import sg.galreno.lib.streaming.data.StreamRepository
import sg.galreno.lib.streaming.data.TalentRepository
import sg.galreno.lib.streaming.data.UserRepository
import sg.galreno.lib.streaming.service.BeLiveSDKApi

object AppModules {

    val module = module {

        single<BeLiveSDKApi>(definition = BeLiveSDKApiDef)

        // With no explicit type, the definition is bound to DispatcherFactory's declared return
        // type, CoroutineDispatcher.
        single(definition = DispatcherFactory)

        single(definition = ChatMessageStylerDef)

        single<PreferenceStorage>(definition = SharedPreferenceStorageDef)

        // The IO dispatcher every repository definition hands to its Default*Repository.
        single { SettingsManager() }

        // The definition is qualified as "gson", so a plain get<Gson>() without named("gson") will
        // not resolve it.
        single<Gson>(named("gson"), definition = GsonSingletonDef)

        single<app.navigation.Navigator>(definition = NavigatorDef)

        single(named("singleGlobalEventProducer"), definition = ApplicationConfigDef)

        // This entry and the next are both bound as LiveData<*>, so only their qualifiers tell
        // them apart.
        single<LiveData<*>>(named("singleGlobalEventConsumer"), definition = ApplicationSettingsDef)

        single<LiveData<*>>(named("singleAnnouncementEventConsumer"), definition = GlobalListenersDef)

        single<AppLayerRepository>(definition = AppLayerRepositorySingleton)

        // Factories create a new object on every get(). From here to the scope, all definitions
        // are factories except ChatController.
        factory<StreamRepository>(definition = StreamRepositoryDef)

        factory<UserRepository>(definition = UserRepositoryDef)

        factory<IAPRepository>(definition = IapRepositoryDef)

        factory<GiftRepository>(definition = GiftRepositoryDef)

        factory<ChatTrackingRepository>(definition = ChatTrackingRepositoryDef)

        factory<IvsChannelRepository>(definition = IvsChannelRepositoryDef)

        factory<GameRepository>(definition = GameRepositoryDef)

        factory<TalentRepository>(definition = TalentRepositoryDef)

        factory<AnalyticsRepository>(definition = AnalyticsRepositoryDef)

        factory(definition = GiftTabFactoryDef)

        single<ChatController>(definition = AgoraChatManagerDef)

        factory(definition = AppleLoginHelperDef)

        factory<VideoPlayer>(definition = StreamPlayerFactory)

        // Each request gets a new DAO or LocalStorage, but both factories wrap the one Room
        // database held in IapReceiptDatabase.database.
        factory<IapReceiptDao>(definition = BlsDatabaseFactory)

        factory<FollowerCacheRepository>(definition = LocalStorageFactory)

        // The named activity scope's content comes from ScopeSetup, whose only scoped definition
        // yields Unit.
        scope(named("activityScope"), ScopeSetup)

        viewModel(definition = AnnouncementViewModelFactory)
        viewModel(definition = ProductViewModelFactory)
        viewModel(definition = TelvoTraShopViewModelFactory)
        viewModel(definition = GiftViewModelFactory)
        viewModel(definition = UserViewModelFactory)
        viewModel(definition = GameViewModelFactory)
        viewModel(definition = RedPacketDialogViewModelFactory)
        viewModel(definition = ObvoMexDialogViewModelDef)
        viewModel(definition = ChatViewModelDef)
        viewModel(definition = IvsChannelViewModelDef)
        viewModel(definition = PkOpponentPickerViewModelDef)
        viewModel(definition = ResultsViewModelDef)
        viewModel(definition = GameDialogViewModelDef)
        viewModel(definition = ShareToFeedViewModelDef)
        // This factory is written with its full package because it lives in app.di.definitions and
        // is not imported.
        viewModel(definition = app.di.definitions.BlockListViewModelFactory)
    }
}
