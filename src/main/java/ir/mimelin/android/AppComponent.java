/*
 * Builds and hands out the app's dependencies through a tree of components rooted at AppComponent.
 * The root lazily creates eight shared bindings (context, Gson, preferences, API service, card
 * data sources and data managers); each is built once, cached, and read through static accessors.
 * Builders create the child components: a retained component yields activity components, and each
 * activity component yields fragment components and a view-model factory. A separate builder
 * yields service components. Activities and fragments receive a new presenter on each injection,
 * built from the shared DataManager plus a CompositeDisposable and a scheduler provider from
 * AppModule.
 */
package ir.mimelin.android;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import mainscreen.MainView;

import com.google.gson.Gson;

import ir.mimelin.android.service.AppFirebaseMessagingService;
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;
import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;
import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment;
import ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;
import ir.mimelin.android.ui.base.view.BaseActivity;
import ir.mimelin.android.ui.income.self.view.IncomeFragment;
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment;
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity;
import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactResultActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.ShareVisitCardActivity;
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationFragmentInjector;
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationView;
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment;
import ir.mimelin.android.ui.information.InformationActivity;
import ir.mimelin.android.ui.information.fragments.AddPhoneInfoFragment;
import ir.mimelin.android.ui.information.fragments.InformationListDetailsFragment;
import ir.mimelin.android.ui.information.fragments.InformationListFragment;
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel;
import ir.mimelin.android.ui.landing.view.LandingActivity;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity;
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.main.viewmodel.MainViewModel;
import ir.mimelin.android.ui.messaging.channel.ChannelFragment;
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity;
import ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel;
import ir.mimelin.android.ui.onboarding.OnBoardingActivity;
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;
import ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment;
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;
import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;
import ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity;
import ir.mimelin.android.ui.shop.cart.CartActivity;
import ir.mimelin.android.ui.shop.cart.address.addOrEdit.AddressAddOrEditFragment;
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity;
import ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel;
import ir.mimelin.android.ui.shop.cart.deliver.DeliverMethodInfoFragment;
import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment;
import ir.mimelin.android.ui.shop.fragments.moreIShopItems.MoreShopItemsFragment;
import ir.mimelin.android.ui.shop.fragments.product.ProductFragment;
import ir.mimelin.android.ui.shop.fragments.product.ProductSpecificationFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.CartFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.PaymentFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.PurchasesFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.StoreCartFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.wishlist.WishListFragment;
import ir.mimelin.android.ui.shop.fragments.store.StoreFragment;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import ir.mimelin.android.ui.shop.self.ShopViewModel;
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;
import ir.mimelin.android.ui.transactions.view.TransactionViewModel;
import ir.mimelin.android.ui.transactions.view.TransactionsFragment;
import ir.mimelin.android.ui.venesh.fines.BillFinesActivity;
import ir.mimelin.android.ui.venesh.fines.fines_inquiry.BillFinesInquiryFragment;
import ir.mimelin.android.ui.venesh.fines.pay_fines.BillPayFinesFragment;
import ir.mimelin.android.ui.venesh.myCars.MyCarsFragment;
import ir.mimelin.android.ui.venesh.myCars.SaveLicenceCardFragment;
import ir.mimelin.android.ui.venesh.myCars.SaveVehicleCardFragment;
import ir.mimelin.android.ui.venesh.view.CarServicesActivity;
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity;
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchInquiryFragment;
import ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchPaymentListFragment;
import ir.mimelin.android.ui.vitrin.bill.inquiry.BillInquiryFragment;
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;
import ir.mimelin.android.ui.vitrin.bill.myBills.MyBillsFragment;
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;
import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment;
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel;
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity;
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment;
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;
import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment;
import ir.mimelin.android.ui.vitrin.charities.institutes.showcase.CharityShowcaseFragment;
import ir.mimelin.android.ui.vitrin.charities.moreItems.MoreCharityItemsFragment;
import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.AddRecurrentFragment;
import ir.mimelin.android.ui.vitrin.charities.recurrent.view.RecurrentCharityPaymentFragment;
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel;
import ir.mimelin.android.ui.vitrin.flight.FlightActivity;
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment;
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;
import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment;
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment;
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.InsuranceShowcaseFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal.NavigateToBankPortalFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity;
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment;
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity;
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment;
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity;
import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity;
import ir.mimelin.android.ui.widgets.StackWidgetDestCardService;
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;

import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import bimebazaar.BimeBazaarActivityInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

/**
 * Root scope of the graph. One instance owns one set of the eight cached bindings, so two
 * AppComponent objects built from two builders would hold two separate DataManagers, two Gsons and
 * so on. Every nested component keeps a reference to the AppComponent that created it and reaches
 * the bindings through the static accessors below. The nested SwitchingProvider therefore needs no
 * access to private state.
 */
public final class AppComponent extends components.SingletonComponentBase {
    /**
     * Binding id 2. It wraps the Context that ContextFactory returns for the Application taken
     * from contextModule. Case 1, case 7, buildRetrofit and buildSessionManager all read it, and
     * because it is cached they share one object.
     */
    public Provider<Context> contextProvider;
    /**
     * Binding id 4. It holds the single Gson from GsonFactory. buildSessionManager uses it, and so
     * do the Firebase service and the landing and mobile-charge activities, which inject it
     * directly.
     */
    public Provider<Gson> gsonProvider;
    /**
     * Binding id 3. It holds the PreferenceHelper that PreferencesHelperFactory returns when
     * handed a new AppPreferenceHelper. Each activity injector in ActivityComponent passes this
     * cached value to BaseActivityInjector, so the activities share it.
     */
    public Provider<app.preferences.PreferenceHelper> prefsProvider;
    /**
     * Binding id 5. It holds the ApiService that ApiHelperFactory returns for the client built by
     * buildRetrofit. AppDataManager (case 1) is its only reader in this file.
     */
    public Provider<app.network.ApiService> retrofitProvider;
    /**
     * Binding id 7. It holds the CardLocalDataSource built from the context and a card DAO. Only
     * case 6 reads it.
     */
    public Provider<carddata.CardLocalDataSource> localDataSourceProvider;
    /**
     * Binding id 6. It holds the CardRepository that CardRepositoryFactory builds around the local
     * data source from id 7. It is passed as the fourth constructor argument of AppDataManager.
     */
    public Provider<carddata.CardRepository> remoteDataSourceProvider;
    /**
     * Binding id 1. It holds the single AppDataManager. Case 0 hands it to DataManagerFactory, and
     * several fragment presenters take it directly instead of the DataManager.
     */
    public Provider<database.AppDataManager> appDataManagerProvider;
    /**
     * Binding id 0. It holds the DataManager from DataManagerFactory and is the most widely read
     * binding: injectBase, every service injector, most view models and most presenters take it.
     */
    public Provider<database.DataManager> databaseProvider;
    /**
     * A field initializer, so it runs before the constructor body; initialize() therefore sees a
     * non-null value when it passes component to each SwitchingProvider. Nested components and
     * builders receive this reference rather than a new root.
     */
    public final AppComponent component = this;
    /**
     * Passed to every injection.*Factory call, both for the cached bindings and for the
     * CompositeDisposable and scheduler provider that each presenter gets.
     * ApplicationComponentBuilder makes sure it is never null.
     */
    public final app.di.AppModule appModule;
    /**
     * Read only when a binding is built: case 2 and
     * ActivityComponent.getHiltInternalFactoryFactory both pass it to provideApplication to obtain
     * the Application.
     */
    public final ApplicationContextModule contextModule;

    /**
     * Wraps each SwitchingProvider in DoubleCheck.provider. The first get() runs the switch case
     * and stores the result, and every later get() returns that same object. Nothing calls get()
     * here, so the order of these eight assignments does not matter. What matters is that all
     * eight fields are set before the first get(): the switch cases read sibling fields at get()
     * time, and an unassigned field would throw NullPointerException.
     */
    public final void initialize(app.di.AppModule appModuleParam, ApplicationContextModule contextModuleParam) {
        // The ids are not in field order: context is 2, Gson 4, prefs 3, API 5, local cards 7,
        // card repository 6, AppDataManager 1 and DataManager 0. Each id must match the switch
        // case that builds the value of the field it is stored in.
        contextProvider = DoubleCheck.provider(new SwitchingProvider<>(component, 2));
        gsonProvider = DoubleCheck.provider(new SwitchingProvider<>(component, 4));
        prefsProvider = DoubleCheck.provider(new SwitchingProvider<>(component, 3));
        retrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(component, 5));
        localDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(component, 7));
        remoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(component, 6));
        appDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(component, 1));
        // Dependency graph of the ids: 0 needs 1; 1 needs 2, 3, 5 and 6; 3 needs 2 and 4; 5 needs
        // 2, and through buildSessionManager also 4; 6 needs 7; 7 needs 2. There is no cycle, so a
        // first databaseProvider.get() resolves every other binding exactly once.
        databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(component, 0));
    }

    /**
     * Sets the three members that Base expects. The DataManager comes from the cached binding. The
     * scheduler provider and CompositeDisposable are requested from AppModule on each call, so
     * whether two injected objects share them depends on those AppModule methods, not on this
     * class.
     */
    public final Base injectBase(Base base) {
        // Calling get() here may trigger the full first-time build of the graph, from DataManager
        // down to the card DAO, if nothing has read the DataManager yet.
        components.BaseInjector.injectDataManager(base, databaseProvider.get());
        components.BaseInjector.injectSchedulerProvider(base, injection.SchedulerProviderFactory.provide(appModule));
        components.BaseInjector.injectCompositeDisposable(base, injection.CompositeDisposableFactory.provide(appModule));
        return base;
    }

    /**
     * Both modules are stored before initialize() runs. The switch cases read them later, through
     * getAppModule and getContextModule, when a binding is first requested.
     */
    public AppComponent(app.di.AppModule appModule, ApplicationContextModule contextModule) {
        this.appModule = appModule;
        this.contextModule = contextModule;
        // After this call the component is ready, but no binding exists yet; each one is created
        // on its first get().
        initialize(appModule, contextModule);
    }

    /**
     * The static accessors return the provider object itself, not its value. The return type is
     * the raw Provider, so every caller calls get() and casts to the type it expects; a wrong cast
     * fails only at run time.
     */
    public static Provider getDatabaseProvider(AppComponent component) {
        return component.databaseProvider;
    }

    /**
     * Unlike the other accessors, this returns the module itself rather than a provider; the
     * module's factories are invoked with it on every request.
     */
    public static app.di.AppModule getAppModule(AppComponent component) {
        return component.appModule;
    }

    public static Provider getAppDataManagerProvider(AppComponent component) {
        return component.appDataManagerProvider;
    }

    public static Provider getPrefsProvider(AppComponent component) {
        return component.prefsProvider;
    }

    public static ApplicationContextModule getContextModule(AppComponent component) {
        return component.contextModule;
    }

    public static Provider getGsonProvider(AppComponent component) {
        return component.gsonProvider;
    }

    public static Provider getContextProvider(AppComponent component) {
        return component.contextProvider;
    }

    public static Provider getRetrofitProvider(AppComponent component) {
        return component.retrofitProvider;
    }

    public static Provider getRemoteDataSourceProvider(AppComponent component) {
        return component.remoteDataSourceProvider;
    }

    /**
     * Called only from case 3. buildSessionManager constructs a new AppPreferenceHelper on every
     * call, so caching comes solely from the DoubleCheck around prefsProvider.
     */
    public static app.preferences.AppPreferenceHelper newAppPreferenceHelper(AppComponent component) {
        return component.buildSessionManager();
    }

    /**
     * Called only from case 5. Each call would build and inject a new client; the DoubleCheck
     * around retrofitProvider limits it to one client per component.
     */
    public static app.network.ApiClientProvider newApiClient(AppComponent component) {
        return component.buildRetrofit();
    }

    public static Provider getLocalDataSourceProvider(AppComponent component) {
        return component.localDataSourceProvider;
    }

    /**
     * Entry point for creating the root component; contextModule(...) must be called on the
     * builder before build().
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder(component);
    }

    @Override
    public void inject(Base base) {
        injectBase(base);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // Always returns an empty immutable set, so no element is contributed to this set from the
        // root component.
        return ImmutableSet.of();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder per call, and each build() on it makes a new ActivityRetainedComponent
        // with its own lifecycle provider.
        return new ActivityRetainedComponentBuilder(component);
    }

    /**
     * Order of steps: the headers are built from AppModule, the cached context is fetched,
     * ApiClientFactory.create makes the client, and injectRetrofit then sets the client's
     * preference helper before it is returned. On a first databaseProvider.get() this runs inside
     * case 5.
     */
    public final app.network.ApiClientProvider buildRetrofit() {
        return injectRetrofit(network.ApiClientFactory.create(buildHeaders(), contextProvider.get()));
    }

    /**
     * Constructs a new AppPreferenceHelper from the cached context, the preference name from
     * AppModule and the cached Gson. Nothing caches this result here, so each call yields a
     * distinct object.
     */
    public final app.preferences.AppPreferenceHelper buildSessionManager() {
        return new app.preferences.AppPreferenceHelper(contextProvider.get(), injection.PreferenceNameFactory.provide(appModule),
                gsonProvider.get());
    }

    /**
     * Sets the client's preference helper from a fresh buildSessionManager() call. That instance
     * is a different AppPreferenceHelper object from the one built for case 3, even though both
     * use the same context, name and Gson.
     */
    public final app.network.ApiClientProvider injectRetrofit(app.network.ApiClientProvider instance) {
        network.ApiClientInjector.injectPreferenceHelper(instance, buildSessionManager());
        return instance;
    }

    /**
     * The shared key comes from AppModule first and is then passed, with the same module, to the
     * headers factory. Both are requested again on every call, and buildRetrofit is the only
     * caller.
     */
    public final Headers buildHeaders() {
        app.di.AppModule module = appModule;
        return injection.ApiHeadersFactory.provide(module, injection.ApiSharedKeyFactory.provide(module));
    }

    /**
     * Maps an integer id to the code that builds one root binding. All eight cached providers use
     * this class with different ids, so adding a binding means adding a field, an assignment in
     * initialize() and a matching case here.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent appComponent;
        /**
         * Fixed at construction; it selects the switch case on every get(). Valid values are 0 to
         * 7.
         */
        public final int id;

        public SwitchingProvider(AppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        // Creates the singleton binding selected by id.
        @Override
        public T get() {
            // Example trace for a first databaseProvider.get(). Case 0 asks for AppDataManager, so
            // case 1 runs. Java evaluates case 1's arguments left to right: case 2 builds the
            // context, case 3 builds the preferences (using the context and case 4's Gson), case 5
            // builds the API client (reusing the cached context and Gson), and case 6 calls case 7
            // for the local cards. Each value is then cached by its DoubleCheck.
            switch (id) {
                case 0:
                    // The DataManager is whatever DataManagerFactory returns for the cached
                    // AppDataManager. From this file alone it cannot be told whether that is the
                    // same object, so code that needs the AppDataManager type asks for id 1.
                    return (T) injection.DataManagerFactory.provide(AppComponent.getAppModule(appComponent),
                            (database.AppDataManager) AppComponent.getAppDataManagerProvider(appComponent).get());
                case 1:
                    // Argument order is fixed by the AppDataManager constructor: context,
                    // preferences, API service, card repository. The raw accessors return untyped
                    // providers, so each value is cast; a mismatch would raise ClassCastException
                    // here at run time.
                    return (T) new database.AppDataManager((Context) AppComponent.getContextProvider(appComponent).get(),
                            (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get(),
                            (app.network.ApiService) AppComponent.getRetrofitProvider(appComponent).get(),
                            (carddata.CardRepository) AppComponent.getRemoteDataSourceProvider(appComponent).get());
                case 2:
                    // provideApplication extracts the Application from contextModule, and
                    // ContextFactory turns it into the Context binding that the other cases reuse.
                    return (T) injection.ContextFactory.provide(AppComponent.getAppModule(appComponent),
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.getContextModule(appComponent)));
                case 3:
                    // Passes the new AppPreferenceHelper through PreferencesHelperFactory; the
                    // factory's result, not the helper itself, is what prefsProvider caches.
                    return (T) injection.PreferencesHelperFactory.provide(AppComponent.getAppModule(appComponent),
                            AppComponent.newAppPreferenceHelper(appComponent));
                case 4:
                    // Depends on AppModule only, so it can be built before anything else and is
                    // usually created as a side effect of case 3.
                    return (T) injection.GsonFactory.provide(AppComponent.getAppModule(appComponent));
                case 5:
                    // newApiClient builds headers, a client and its preference helper;
                    // ApiHelperFactory then produces the ApiService that case 1 casts.
                    return (T) injection.ApiHelperFactory.provide(AppComponent.getAppModule(appComponent),
                            AppComponent.newApiClient(appComponent));
                case 6:
                    // Needs id 7 first, so the local data source always exists before the
                    // repository that wraps it.
                    return (T) injection.CardRepositoryFactory.provide(AppComponent.getAppModule(appComponent),
                            (carddata.CardLocalDataSource) AppComponent.getLocalDataSourceProvider(appComponent).get());
                case 7:
                    // The card DAO is requested from AppModule only here. Because case 7 is
                    // cached, it is requested once per component.
                    return (T) new carddata.CardLocalDataSource((Context) AppComponent.getContextProvider(appComponent).get(),
                            injection.CardDaoFactory.provide(AppComponent.getAppModule(appComponent)));
                default:
                    // Reached only if an id outside 0 to 7 is used; the AssertionError carries the
                    // bad id.
                    throw new AssertionError(id);
            }
        }
    }

    /**
     * Component for one Android service. It has no bindings of its own and gives each supported
     * service the cached root bindings, so every service sees the same DataManager.
     */
    public static final class ServiceComponent extends components.ServiceComponentBase {
        public final ServiceComponent self = this;
        public final AppComponent appComponent;

        /**
         * Gives the messaging service the shared DataManager and Gson, in that order. The returned
         * object is the same one passed in.
         */
        public final AppFirebaseMessagingService injectFirebaseMessagingService(AppFirebaseMessagingService service) {
            fcm.AppFirebaseMessagingServiceInjector.injectDataManager(service,
                    (database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
            fcm.AppFirebaseMessagingServiceInjector.injectGson(service, (Gson) AppComponent.getGsonProvider(appComponent).get());
            return service;
        }

        /**
         * Only the root is stored; injections here read nothing but root bindings.
         */
        public ServiceComponent(AppComponent appComponent, Service service) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(WidgetQuickAccessService service) {
            injectWidgetQuickAccessService(service);
        }

        @Override
        public void inject(AppFirebaseMessagingService service) {
            injectFirebaseMessagingService(service);
        }

        @Override
        public void inject(StackWidgetOriginCardService service) {
            injectStackWidgetOriginCardService(service);
        }

        @Override
        public void inject(StackWidgetDestCardService service) {
            injectStackWidgetDestCardService(service);
        }

        /**
         * The three widget services receive only the DataManager, and it is the same cached object
         * the other components use, so widget and app code share its state.
         */
        public final StackWidgetDestCardService injectStackWidgetDestCardService(StackWidgetDestCardService service) {
            widgets.StackWidgetDestCardServiceInjector.injectDataManager(service,
                    (database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
            return service;
        }

        public final StackWidgetOriginCardService injectStackWidgetOriginCardService(StackWidgetOriginCardService service) {
            widgets.StackWidgetOriginCardServiceInjector.injectDataManager(service,
                    (database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
            return service;
        }

        public final WidgetQuickAccessService injectWidgetQuickAccessService(WidgetQuickAccessService service) {
            widgets.WidgetQuickAccessServiceInjector.injectDataManager(service,
                    (database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
            return service;
        }
    }

    /**
     * Parent of the activity components built by activityComponentBuilder(). It passes itself to each
     * ActivityComponentBuilder, so every activity component built from it shares this instance.
     */
    public static final class ActivityRetainedComponent extends components.ActivityRetainedComponentBase {
        /**
         * Raw Provider, wrapped in DoubleCheck by initialize(), so each retained component creates
         * at most one lifecycle object.
         */
        public Provider activityRetainedLifecycleProvider;
        public final ActivityRetainedComponent self = this;
        public final AppComponent appComponent;

        /**
         * initialize() runs in the constructor, so the lifecycle provider is ready before
         * getActivityRetainedLifecycle can be called.
         */
        public ActivityRetainedComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize();
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(appComponent, self);
        }

        public final void initialize() {
            // Uses id 0, the only id the nested SwitchingProvider accepts.
            activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, self, 0));
        }

        /**
         * Same id-switch pattern as the root provider, but with a single case.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponent appComponent;
            public final ActivityRetainedComponent retainedComponent;
            public final int id;

            public SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent retainedComponent, int id) {
                this.appComponent = appComponent;
                this.retainedComponent = retainedComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Any id except 0 fails fast with an AssertionError carrying the id.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // newInstance makes a new lifecycle object on every call; reuse comes only from
                // the DoubleCheck wrapper in initialize().
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * Holds one provider per view model, built fresh for each ViewModelComponent. The map from getHiltViewModelMap()
     * is the only way the providers are exposed.
     */
    public static final class ViewModelComponent extends components.ViewModelComponentBase {
        /**
         * Eight provider fields, one per view model, filled by initialize() with ids 0 to 7. They
         * are package-visible fields, but getHiltViewModelMap is the path the view-model factory
         * uses.
         */
        public Provider<AddressViewModel> addressViewModelProvider;
        public Provider<BatchPaymentViewModel> batchPaymentViewModelProvider;
        public Provider<ChannelViewModel> channelViewModelProvider;
        public Provider<CharityViewModel> charityViewModelProvider;
        public Provider<MainViewModel> mainViewModelProvider;
        public Provider<MyInformationViewModel> myInformationViewModelProvider;
        public Provider<ShopViewModel> shopViewModelProvider;
        public Provider<TransactionViewModel> transactionViewModelProvider;
        /**
         * Passed to each nested SwitchingProvider together with the root and retained components.
         */
        public final ViewModelComponent self = this;
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;

        /**
         * Unlike the app-wide and retained providers, these are not passed through DoubleCheck.provider. Every
         * get() therefore constructs a new view model, as the cases in the nested
         * SwitchingProvider show with new.
         */
        public final void initialize(SavedStateHandle savedStateHandle) {
            // The ids run 0 to 7 in alphabetical order of the view-model class names and must
            // match the cases in the nested switch; for example, id 4 is MainViewModel.
            addressViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, self, 0);
            batchPaymentViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, self, 1);
            channelViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, self, 2);
            charityViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, self, 3);
            mainViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, self, 4);
            myInformationViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, self, 5);
            shopViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, self, 6);
            transactionViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, self, 7);
        }

        /**
         * Stores the parents and then wires the eight providers; the handle is handed to
         * initialize().
         */
        public ViewModelComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent,
                                  SavedStateHandle savedStateHandle) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            initialize(savedStateHandle);
        }

        /**
         * Keys are written as fully qualified class-name literals, so they do not follow a view
         * model class that is renamed or moved. The 8 matches the eight .put(...) entries. The key
         * set in ActivityComponent.viewModelKeys() names the same eight view models, so keep both
         * in step.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // The (Provider) casts widen each typed provider to Provider<ViewModel> through a raw
            // type. Guava's ImmutableMap.Builder.build() throws IllegalArgumentException if two
            // puts share a key, so a copied line with an unchanged key would fail when the map is
            // first built.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(8)
                    .put("ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel", (Provider) addressViewModelProvider)
                    .put("ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel", (Provider) batchPaymentViewModelProvider)
                    .put("ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel", (Provider) channelViewModelProvider)
                    .put("ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel", (Provider) charityViewModelProvider)
                    .put("ir.mimelin.android.ui.main.viewmodel.MainViewModel", (Provider) mainViewModelProvider)
                    .put("ir.mimelin.android.ui.information.viewModel.MyInformationViewModel", (Provider) myInformationViewModelProvider)
                    .put("ir.mimelin.android.ui.shop.self.ShopViewModel", (Provider) shopViewModelProvider)
                    .put("ir.mimelin.android.ui.transactions.view.TransactionViewModel", (Provider) transactionViewModelProvider).build();
        }

        /**
         * Builds the view model chosen by id. It holds all three components, although the cases
         * shown read only the root.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponent appComponent;
            public final ActivityRetainedComponent retainedComponent;
            public final ViewModelComponent viewModelComponent;
            public final int id;

            public SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent retainedComponent,
                                     ViewModelComponent viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.retainedComponent = retainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            // Creates the view model selected by id.
            @Override
            public T get() {
                // There is no caching at this level: each get() runs one case and constructs a new
                // view model, while the DataManager it receives is the root's cached one.
                switch (id) {
                    case 0:
                        // Cases 0 to 6 each pass the shared DataManager to the view model's
                        // constructor; the cast relies on id 0 of the root yielding a DataManager.
                        return (T) new AddressViewModel((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
                    case 1:
                        return (T) new BatchPaymentViewModel((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
                    case 2:
                        return (T) new ChannelViewModel((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
                    case 3:
                        return (T) new CharityViewModel((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
                    case 4:
                        return (T) new MainViewModel((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
                    case 5:
                        return (T) new MyInformationViewModel((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
                    case 6:
                        return (T) new ShopViewModel((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
                    case 7:
                        // TransactionViewModel takes no constructor arguments, so it gets nothing
                        // from the graph here.
                        return (T) new TransactionViewModel();
                    default:
                        // Fires only for an id outside 0 to 7.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Component for one activity. Each injectX method first sets the shared PreferenceHelper
     * through BaseActivityInjector and then, for most activities, a presenter built by a method of
     * this class. Presenter methods construct a new object on every call, so no two activities,
     * and no two injections of the same activity, share a presenter.
     */
    public static final class ActivityComponent extends components.ActivityComponentBase {
        public final ActivityComponent self = this;
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;

        /**
         * Order inside each activity injector: preference helper first, then presenter. The same
         * activity object is returned, so callers may chain on it.
         */
        public final AddUserIdActivity injectAddUserIdActivity(AddUserIdActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            adduserid.AddUserIdActivityInjector.injectPresenter(activity, addUserIdPresenter());
            return activity;
        }

        public final AppSettingActivity injectAppSettingActivity(AppSettingActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            appsetting.AppSettingActivityInjector.injectPresenter(activity, appSettingPresenter());
            return activity;
        }

        public final AuthActivity injectAuthActivity(AuthActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            auth.AuthActivityInjector.injectPresenter(activity, authPresenter());
            return activity;
        }

        public final BaseCharityActivity injectBaseCharityActivity(BaseCharityActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            // BaseCharityActivity, BillActivity, BillFinesActivity, MobileNetAndChargeActivity,
            // PlaneTicketActivity and TransactionResultActivity all take paymentPresenter(), which
            // returns a MobileNetPresenter, so they share a presenter type but each injection gets
            // its own instance.
            charity.BaseCharityActivityInjector.injectPresenter(activity, paymentPresenter());
            return activity;
        }

        public final BillActivity injectBillActivity(BillActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            bill.BillActivityInjector.injectPresenter(activity, paymentPresenter());
            return activity;
        }

        public final BillFinesActivity injectBillFinesActivity(BillFinesActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            billfines.BillFinesActivityInjector.injectPresenter(activity, paymentPresenter());
            return activity;
        }

        public final BillPhoneActivity injectBillPhoneActivity(BillPhoneActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            // BillPhoneActivity and BillUtilityActivity both receive billInquiryPresenter(), a
            // TransactionPresenterImpl; each injection builds a new one.
            billphone.BillPhoneActivityInjector.injectPresenter(activity, billInquiryPresenter());
            return activity;
        }

        public final BillUtilityActivity injectBillUtilityActivity(BillUtilityActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            billutility.BillUtilityActivityInjector.injectPresenter(activity, billInquiryPresenter());
            return activity;
        }

        public final BimeBazaarActivity injectBimeBazaarActivity(BimeBazaarActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            // The only activity injector in this class whose injector class is referenced by a
            // simple name, imported from the bimebazaar package at the top of the file.
            BimeBazaarActivityInjector.injectPresenter(activity, bimeBazaarPresenter());
            return activity;
        }

        public final CarServicesActivity injectCarServicesActivity(CarServicesActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            carservices.CarServicesActivityInjector.injectPresenter(activity, carServicesPresenter());
            return activity;
        }

        public final CardsListActivity injectCardsListActivity(CardsListActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            cardslist.CardsListActivityInjector.injectPresenter(activity, cardsListPresenter());
            return activity;
        }

        public final ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            changepassword.ChangePasswordActivityInjector.injectPresenter(activity, changePasswordPresenter());
            return activity;
        }

        public final CitiesListActivity injectCitiesListActivity(CitiesListActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            citieslist.CitiesListActivityInjector.injectPresenter(activity, citiesListPresenter());
            return activity;
        }

        public final ContactActivity injectContactActivity(ContactActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            ir.mimelin.android.ui.income.tabs.invitees.view.ContactActivityInjector.injectPresenter(activity, contactPresenter());
            return activity;
        }

        public final EditUserInfoActivity injectEditUserInfoActivity(EditUserInfoActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            edituser.EditUserInfoActivityInjector.injectPresenter(activity, editUserInfoPresenter());
            return activity;
        }

        public final IdentifierCodeActivity injectIdentifierCodeActivity(IdentifierCodeActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            identifiercode.IdentifierCodeActivityInjector.injectPresenter(activity, identifierCodePresenter());
            return activity;
        }

        public final IdentityVerificationActivity injectIdentityVerificationActivity(IdentityVerificationActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            identityverification.IdentityVerificationActivityInjector.injectPresenter(activity, identityVerificationPresenter());
            return activity;
        }

        public final InternetPackageActivity injectInternetPackageActivity(InternetPackageActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            internetpackage.InternetPackageActivityInjector.injectPresenter(activity, internetPackagePresenter());
            return activity;
        }

        public final LandingActivity injectLandingActivity(LandingActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            landing.LandingActivityInjector.injectPresenter(activity, landingPresenter());
            // LandingActivity is one of two activities here that also receive the shared Gson; its
            // presenter is injected before the Gson.
            landing.LandingActivityInjector.injectGson(activity, (Gson) AppComponent.getGsonProvider(appComponent).get());
            return activity;
        }

        public final MainActivity injectMainActivity(MainActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            mainscreen.MainInjector.injectPresenter(activity, mainPresenter());
            return activity;
        }

        public final MobileNetAndChargeActivity injectMobileNetAndChargeActivity(MobileNetAndChargeActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            // The second activity that gets Gson; here the Gson is set before the presenter, the
            // reverse of LandingActivity.
            mobilecharge.MobileNetAndChargeActivityInjector.injectGson(activity, (Gson) AppComponent.getGsonProvider(appComponent).get());
            mobilecharge.MobileNetAndChargeActivityInjector.injectPresenter(activity, paymentPresenter());
            return activity;
        }

        public final MoneyTransferActivity injectMoneyTransferActivity(MoneyTransferActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            moneytransfer.MoneyTransferActivityInjector.injectPresenter(activity, moneyTransferPresenter());
            return activity;
        }

        public final NumbersActivity injectNumbersActivity(NumbersActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            numbers.NumbersActivityInjector.injectPresenter(activity, numbersPresenter());
            return activity;
        }

        public final OnBoardingActivity injectOnBoardingActivity(OnBoardingActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            onboarding.OnBoardingActivityInjector.injectPresenter(activity, onBoardingPresenter());
            return activity;
        }

        public final PlaneTicketActivity injectPlaneTicketActivity(PlaneTicketActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            planeticket.PlaneTicketActivityInjector.injectPresenter(activity, paymentPresenter());
            return activity;
        }

        public final RecentPaymentActivity injectRecentPaymentActivity(RecentPaymentActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            recentpayment.RecentPaymentActivityInjector.injectPresenter(activity, recentPaymentPresenter());
            return activity;
        }

        public final RefundActivity injectRefundActivity(RefundActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            refund.RefundActivityInjector.injectPresenter(activity, refundPresenter());
            return activity;
        }

        public final ShopActivity injectShopActivity(ShopActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            shop.ShopActivityInjector.injectPresenter(activity, shopPresenter());
            return activity;
        }

        public final ShortcutsActivity injectShortcutsActivity(ShortcutsActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            shortcuts.ShortcutsActivityInjector.injectPresenter(activity, shortcutsPresenter());
            return activity;
        }

        public final SubcategoriesActivity injectSubcategoriesActivity(SubcategoriesActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            subcategories.SubcategoriesActivityInjector.injectPresenter(activity, subcategoriesPresenter());
            return activity;
        }

        public final TransactionResultActivity injectTransactionResultActivity(TransactionResultActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            transactionresult.TransactionResultActivityInjector.injectPresenter(activity, paymentPresenter());
            return activity;
        }

        public final UserAccountActivity injectUserAccountActivity(UserAccountActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            useraccount.UserAccountActivityInjector.injectPresenter(activity, userAccountPresenter());
            return activity;
        }

        public final UserIncomeInfoActivity injectUserIncomeInfoActivity(UserIncomeInfoActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            userincome.UserIncomeInfoActivityInjector.injectPresenter(activity, userIncomeInfoPresenter());
            return activity;
        }

        public final WalletActivity injectWalletActivity(WalletActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            wallet.WalletActivityInjector.injectPresenter(activity, walletPresenter());
            return activity;
        }

        public final WithdrawalActivity injectWithdrawalActivity(WithdrawalActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            withdrawal.WithdrawalActivityInjector.injectPresenter(activity, withdrawalPresenter());
            return activity;
        }

        public final AddBillActivity injectAddBillActivity(AddBillActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            addbill.AddBillActivityInjector.injectPresenter(activity, addBillPresenter());
            return activity;
        }

        public final AddCardActivity injectAddCardActivity(AddCardActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            addcard.AddCardActivityInjector.injectPresenter(activity, addCardPresenter());
            return activity;
        }

        public final AddNumberActivity injectAddNumberActivity(AddNumberActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            addnumber.AddNumberActivityInjector.injectPresenter(activity, addNumberPresenter());
            return activity;
        }

        public final AddShebaActivity injectAddShebaActivity(AddShebaActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            addsheba.AddShebaActivityInjector.injectPresenter(activity, addShebaPresenter());
            return activity;
        }

        /**
         * Keeps the root and retained parents, which fragment components and the view-model
         * factory need; the activity argument is not stored.
         */
        public ActivityComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent, Activity activity) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        /**
         * A static entry point that FragmentComponent uses to reach this private-by-convention
         * presenter method. Each call builds a new MobileNetPresenter, so ProfileFragment does not
         * receive the presenter of its host activity.
         */
        public static presenters.MobileNetPresenter paymentPresenterOf(ActivityComponent component) {
            return component.paymentPresenter();
        }

        /**
         * Used by four fragment injectors (batch inquiry, batch payment list, bill inquiry and
         * bill service). Each call constructs a new TransactionPresenterImpl, so these fragments
         * never share an instance with one another or with the activity.
         */
        public static app.transaction.presenter.TransactionPresenterImpl billInquiryPresenterOf(ActivityComponent component) {
            return component.billInquiryPresenter();
        }

        /**
         * Used only by injectSelectSourceBankFragment. It builds a new SelectSourceBankPresenter
         * each time, and no activity injector in this class uses it.
         */
        public static sourcebank.SelectSourceBankPresenter selectSourceBankPresenterOf(ActivityComponent component) {
            return component.selectSourceBankPresenter();
        }

        @Override
        public void inject(IdentifierCodeActivity activity) {
            injectIdentifierCodeActivity(activity);
        }

        /**
         * Template followed by nearly every presenter method: the root's cached DataManager, then
         * a CompositeDisposable and a scheduler provider requested from AppModule. The DataManager
         * is shared app-wide; the other two are whatever AppModule returns per request.
         */
        public final refund.RefundPresenter<Object> refundPresenter() {
            return new refund.RefundPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(BillFinesActivity activity) {
            injectBillFinesActivity(activity);
        }

        public final AddressActivity injectAddressActivity(AddressActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        public final sourcebank.SelectSourceBankPresenter<sourcebank.BankListView> selectSourceBankPresenter() {
            // Typed to BankListView although its only caller is a fragment injector; its argument
            // order matches the template above.
            return new sourcebank.SelectSourceBankPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(InternetPackageActivity activity) {
            injectInternetPackageActivity(activity);
        }

        public final shop.ShopPresenter<shop.ShopView> shopPresenter() {
            return new shop.ShopPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ContactActivity activity) {
            injectContactActivity(activity);
        }

        public final shortcutspresenter.ShortcutsPresenter<shortcuts.ShortcutsView> shortcutsPresenter() {
            return new shortcutspresenter.ShortcutsPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(CartActivity activity) {}

        /**
         * Covers activities handled as BaseActivity; they receive only the preference helper and
         * no presenter.
         */
        public final BaseActivity injectBaseActivity(BaseActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        public final subcategoriespresenter.SubcategoriesPresenter<subcategories.SubcategoriesView> subcategoriesPresenter() {
            return new subcategoriespresenter.SubcategoriesPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ShareVisitCardActivity activity) {
            injectShareVisitCardActivity(activity);
        }

        public final useraccountpresenter.UserAccountPresenter<Object> userAccountPresenter() {
            return new useraccountpresenter.UserAccountPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(IdentityVerificationActivity activity) {
            injectIdentityVerificationActivity(activity);
        }

        public final userincome.UserIncomeInfoPresenter<userincome.UserIncomeInfoView> userIncomeInfoPresenter() {
            return new userincome.UserIncomeInfoPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(EditUserInfoActivity activity) {
            injectEditUserInfoActivity(activity);
        }

        public final walletpresenter.WalletPresenter<wallet.WalletView> walletPresenter() {
            return new walletpresenter.WalletPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(AddNumberActivity activity) {
            injectAddNumberActivity(activity);
        }

        public final withdrawalpresenter.WithdrawalPresenter<withdrawal.WithdrawalView> withdrawalPresenter() {
            return new withdrawalpresenter.WithdrawalPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(WalletActivity activity) {
            injectWalletActivity(activity);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void inject(UserAccountActivity activity) {
            injectUserAccountActivity(activity);
        }

        @Override
        public void inject(InformationActivity activity) {
            injectInformationActivity(activity);
        }

        @Override
        public void inject(AddCardActivity activity) {
            injectAddCardActivity(activity);
        }

        @Override
        public void inject(BillActivity activity) {
            injectBillActivity(activity);
        }

        /**
         * ChannelActivity, like ContactResult, Flight, Information, Invite, PurchaseOrderDetails,
         * SelectInformation, ShareVisitCard and Address, receives only the preference helper from
         * this component.
         */
        public final ChannelActivity injectChannelActivity(ChannelActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        @Override
        public void inject(SelectInformationActivity activity) {
            injectSelectInformationActivity(activity);
        }

        @Override
        public void inject(PurchaseOrderDetailsActivity activity) {
            injectPurchaseOrderDetailsActivity(activity);
        }

        @Override
        public void inject(WithdrawalActivity activity) {
            injectWithdrawalActivity(activity);
        }

        public final ContactResultActivity injectContactResultActivity(ContactResultActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        @Override
        public void inject(AddBillActivity activity) {
            injectAddBillActivity(activity);
        }

        @Override
        public void inject(CarServicesActivity activity) {
            injectCarServicesActivity(activity);
        }

        public final FlightActivity injectFlightActivity(FlightActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        @Override
        public void inject(AddShebaActivity activity) {
            injectAddShebaActivity(activity);
        }

        @Override
        public void inject(RefundActivity activity) {
            injectRefundActivity(activity);
        }

        @Override
        public void inject(PlaneTicketActivity activity) {
            injectPlaneTicketActivity(activity);
        }

        public final InformationActivity injectInformationActivity(InformationActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(appComponent, retainedComponent, self);
        }

        @Override
        public void inject(BaseActivity activity) {
            injectBaseActivity(activity);
        }

        public final InviteActivity injectInviteActivity(InviteActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        @Override
        public void inject(FlightActivity activity) {
            injectFlightActivity(activity);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new factory object on every call from three parts: the Application taken
            // from contextModule, the eight keys from viewModelKeys(), and a new
            // ViewModelComponentBuilder tied to this activity's retained component. View-model
            // components created through it therefore share that retained component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponent.getContextModule(appComponent)), viewModelKeys(),
                    new ViewModelComponentBuilder(appComponent, retainedComponent));
        }

        @Override
        public void inject(MoneyTransferActivity activity) {
            injectMoneyTransferActivity(activity);
        }

        @Override
        public void inject(BillUtilityActivity activity) {
            injectBillUtilityActivity(activity);
        }

        @Override
        public void inject(AddUserIdActivity activity) {
            injectAddUserIdActivity(activity);
        }

        /**
         * Named addBillPresenter but returns a BillsPresenterImpl; AddBillActivity is its only
         * user in this class.
         */
        public final app.bills.BillsPresenterImpl<app.bills.view.BillsView> addBillPresenter() {
            return new app.bills.BillsPresenterImpl<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(OnBoardingActivity activity) {
            injectOnBoardingActivity(activity);
        }

        public final addcardpresenter.AddCardPresenter<addcard.AddCardView> addCardPresenter() {
            return new addcardpresenter.AddCardPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(MobileNetAndChargeActivity activity) {
            injectMobileNetAndChargeActivity(activity);
        }

        public final addnumberpresenter.AddNumberPresenter<addnumber.AddNumberView> addNumberPresenter() {
            return new addnumberpresenter.AddNumberPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(CitiesListActivity activity) {
            injectCitiesListActivity(activity);
        }

        public final addshebapresenter.AddShebaPresenter<shebaview.ShebaView> addShebaPresenter() {
            return new addshebapresenter.AddShebaPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final PurchaseOrderDetailsActivity injectPurchaseOrderDetailsActivity(PurchaseOrderDetailsActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        @Override
        public void inject(BillPhoneActivity activity) {
            injectBillPhoneActivity(activity);
        }

        public final adduseridpresenter.AddUserIdPresenter<adduserid.AddUserIdView> addUserIdPresenter() {
            return new adduseridpresenter.AddUserIdPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ChangePasswordActivity activity) {
            injectChangePasswordActivity(activity);
        }

        public final appsetting.ui.AppSettingPresenter<Object> appSettingPresenter() {
            return new appsetting.ui.AppSettingPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(AppSettingActivity activity) {
            injectAppSettingActivity(activity);
        }

        public final authpresenter.AuthPresenter<auth.AuthView> authPresenter() {
            return new authpresenter.AuthPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final SelectInformationActivity injectSelectInformationActivity(SelectInformationActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        @Override
        public void inject(ChannelActivity activity) {
            injectChannelActivity(activity);
        }

        /**
         * Typed TransactionPresenterImpl<Object>; the static billInquiryPresenterOf exposes it to
         * fragments, and FragmentComponent.directChargePresenter builds the same class separately.
         */
        public final app.transaction.presenter.TransactionPresenterImpl<Object> billInquiryPresenter() {
            return new app.transaction.presenter.TransactionPresenterImpl<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final ShareVisitCardActivity injectShareVisitCardActivity(ShareVisitCardActivity activity) {
            base.BaseActivityInjector.injectPreferenceHelper(activity, (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
            return activity;
        }

        @Override
        public void inject(CardsListActivity activity) {
            injectCardsListActivity(activity);
        }

        // Unlike the other presenters, this one takes its arguments in reverse order.
        public final insurance.bimebazaar.mvp.BimeBazaarPresenter bimeBazaarPresenter() {
            return new insurance.bimebazaar.mvp.BimeBazaarPresenter(injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)), injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)),
                    (database.DataManager) AppComponent.getDatabaseProvider(appComponent).get());
        }

        @Override
        public void inject(NumbersActivity activity) {
            injectNumbersActivity(activity);
        }

        public final carservicespresenter.CarServicesPresenter<carservices.CarServicesView> carServicesPresenter() {
            return new carservicespresenter.CarServicesPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(AuthActivity activity) {
            injectAuthActivity(activity);
        }

        public final cardslist.CardsListPresenter<app.payment2.PaymentView> cardsListPresenter() {
            return new cardslist.CardsListPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(BimeBazaarActivity activity) {
            injectBimeBazaarActivity(activity);
        }

        public final changepasswordpresenter.ChangePasswordPresenter<changepassword.ChangePasswordView> changePasswordPresenter() {
            return new changepasswordpresenter.ChangePasswordPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(InviteActivity activity) {
            injectInviteActivity(activity);
        }

        public final citieslist.CitiesListPresenter<citieslist.CitiesListView> citiesListPresenter() {
            return new citieslist.CitiesListPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(RecentPaymentActivity activity) {
            injectRecentPaymentActivity(activity);
        }

        public final invitees.ContactPresenter<ir.mimelin.android.ui.income.tabs.invitees.view.ContactView> contactPresenter() {
            return new invitees.ContactPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ShortcutsActivity activity) {
            injectShortcutsActivity(activity);
        }

        /**
         * Backs the six activities listed earlier and, through paymentPresenterOf,
         * ProfileFragment; its return type is not generic, unlike most presenters here.
         */
        public final presenters.MobileNetPresenter paymentPresenter() {
            return new presenters.MobileNetPresenter((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(UserIncomeInfoActivity activity) {
            injectUserIncomeInfoActivity(activity);
        }

        public final edituserpresenter.EditUserInfoPresenter<edituser.EditUserInfoView> editUserInfoPresenter() {
            return new edituserpresenter.EditUserInfoPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(AddressActivity activity) {
            injectAddressActivity(activity);
        }

        // Keys of the view models available to this activity.
        public Set<String> viewModelKeys() {
            // Must cover the same eight view models as ViewModelComponent.getHiltViewModelMap(). The first six keys
            // are separate arguments and the last two go in the trailing String array, so a new
            // key is added to the array.
            return ImmutableSet.of(address.AddressViewModelKey.provide(), batchpaymentmodel.BatchPaymentViewModelKey.provide(),
                    channel.ChannelViewModelKey.provide(), charitymodel.CharityViewModelKey.provide(),
                    mainmodel.MainViewModelKey.provide(), information.MyInformationViewModelKey.provide(),
                    new String[]{shop.ShopViewModelKey.provide(), transactions.TransactionViewModelKey.provide()});
        }

        public final presenter.InternetPackagePresenter<contract.InternetPackageView> internetPackagePresenter() {
            return new presenter.InternetPackagePresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(BaseCharityActivity activity) {
            injectBaseCharityActivity(activity);
        }

        public final identifiercodepresenter.IdentifierCodePresenter<identifiercode.IdentifierCodeView> identifierCodePresenter() {
            return new identifiercodepresenter.IdentifierCodePresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final landingpresenter.LandingPresenter<landing.LandingView> landingPresenter() {
            return new landingpresenter.LandingPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ContactResultActivity activity) {
            injectContactResultActivity(activity);
        }

        public final identityverificationpresenter.IdentityVerificationActivityPresenter<Object> identityVerificationPresenter() {
            return new identityverificationpresenter.IdentityVerificationActivityPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final mainpresenter.MainPresenter<MainView> mainPresenter() {
            return new mainpresenter.MainPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ShopActivity activity) {
            injectShopActivity(activity);
        }

        public final app.transfer.MoneyTransferPresenter<app.ui.transfer.TransferView> moneyTransferPresenter() {
            return new app.transfer.MoneyTransferPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(LandingActivity activity) {
            injectLandingActivity(activity);
        }

        public final numberspresenter.NumbersPresenter<numbers.NumbersView> numbersPresenter() {
            return new numberspresenter.NumbersPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(SubcategoriesActivity activity) {
            injectSubcategoriesActivity(activity);
        }

        public final onboarding.OnBoardingPresenter<Object> onBoardingPresenter() {
            return new onboarding.OnBoardingPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(TransactionResultActivity activity) {
            injectTransactionResultActivity(activity);
        }

        public final recentpaymentpresenter.RecentPaymentPresenter<recentpayment.RecentPaymentView> recentPaymentPresenter() {
            return new recentpaymentpresenter.RecentPaymentPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }
    }

    /**
     * Component for one fragment. Its injectors set exactly one presenter each and no preference
     * helper. Most presenters are built here with the same DataManager, CompositeDisposable and
     * scheduler template; a few come from the parent activity component's static accessors, which
     * still build a fresh instance per call.
     */
    public static final class FragmentComponent extends components.FragmentComponentBase {
        public final FragmentComponent self = this;
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        /**
         * Needed for the three static presenter accessors and for getHiltInternalFactoryFactory,
         * which delegates to this parent.
         */
        public final ActivityComponent activityComponent;

        public FragmentComponent(AppComponent appComponent, ActivityRetainedComponent retainedComponent,
                                 ActivityComponent activityComponent, Fragment fragment) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public void inject(IdentityVerificationFormFragment fragment) {
            injectIdentityVerificationFormFragment(fragment);
        }

        /**
         * Takes the root's AppDataManager, the same cached object that case 0 passes to
         * DataManagerFactory, instead of the DataManager; myItemsPresenter and
         * authReferIdPresenter do the same.
         */
        public final app.account.AccountPresenter profitDonationPresenter() {
            return new app.account.AccountPresenter((database.AppDataManager) AppComponent.getAppDataManagerProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final myidspresenter.MyIdsPresenter<myids.MyIdsView> myIdsPresenter() {
            return new myidspresenter.MyIdsPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(EnterPasswordFragment fragment) {
            injectEnterPasswordFragment(fragment);
        }

        public final earnincomepresenter.EarnIncomePresenter<bottomsheet.MarkupsView> earnIncomePresenter() {
            return new earnincomepresenter.EarnIncomePresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final myitemspresenter.MyItemsPresenter<myitems.MyItemsView> myItemsPresenter() {
            return new myitemspresenter.MyItemsPresenter<>((database.AppDataManager) AppComponent.getAppDataManagerProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ChargeCodeFragment fragment) {
            injectChargeCodeFragment(fragment);
        }

        public final enterpasswordpresenter.EnterPasswordPresenter<enterpassword.EnterPasswordView> enterPasswordPresenter() {
            return new enterpasswordpresenter.EnterPasswordPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final myticket.MyTicketPresenter<myticket.MyTicketView> myTicketPresenter() {
            return new myticket.MyTicketPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(SaveVehicleCardFragment fragment) {}

        public final flightcities.FlightCitiesPresenter<Object> flightCitiesPresenter() {
            return new flightcities.FlightCitiesPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final passengers.PassengersInformationPresenter<passengers.PassengersInformationView> passengersInformationPresenter() {
            return new passengers.PassengersInformationPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(InformationListFragment fragment) {}

        public final flightresult.FlightResultPresenter<flightresult.FlightResultView> flightResultPresenter() {
            return new flightresult.FlightResultPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final payway.PayWayPresenter<payway.PayWayView> payWayPresenter() {
            return new payway.PayWayPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ListOfPersonFragment fragment) {
            injectListOfPersonFragment(fragment);
        }

        public final verificationformpresenter.IdentityVerificationFormPresenter<verificationform.IdentityVerificationFormView> identityVerificationFormPresenter() {
            return new verificationformpresenter.IdentityVerificationFormPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final preregisterpresenter.PreRegisterPresenter<preregister.PreRegisterView> preRegisterPresenter() {
            return new preregisterpresenter.PreRegisterPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(AddRecurrentFragment fragment) {}

        public final incomepresenter.IncomePresenter<Object> incomePresenter() {
            return new incomepresenter.IncomePresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final refundreason.ReasonPresenter<Object> reasonPresenter() {
            return new refundreason.ReasonPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(AddressAddOrEditFragment fragment) {}

        /**
         * AuthReferIdFragment receives a presenter built on the AppDataManager, not on the
         * DataManager that most other fragments use.
         */
        public final AuthReferIdFragment injectAuthReferIdFragment(AuthReferIdFragment fragment) {
            referid.AuthReferIdFragmentInjector.injectPresenter(fragment, authReferIdPresenter());
            return fragment;
        }

        public final resetpasspresenter.ResetPassPresenter<resetpass.ResetPassView> resetPassPresenter() {
            return new resetpasspresenter.ResetPassPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(InsuranceShowcaseFragment fragment) {}

        public final BatchInquiryFragment injectBatchInquiryFragment(BatchInquiryFragment fragment) {
            // Goes through the activity component's static accessor instead of a local method, but
            // the result is still a new TransactionPresenterImpl for this injection only.
            batchpayment.BatchInquiryFragmentInjector.injectPresenter(fragment, ActivityComponent.billInquiryPresenterOf(activityComponent));
            return fragment;
        }

        public final refundresult.ResultRefundPresenter<Object> resultRefundPresenter() {
            return new refundresult.ResultRefundPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(ShopShowcaseFragment fragment) {}

        public final BatchPaymentListFragment injectBatchPaymentListFragment(BatchPaymentListFragment fragment) {
            batchpayment.BatchPaymentListFragmentInjector.injectPresenter(fragment, ActivityComponent.billInquiryPresenterOf(activityComponent));
            return fragment;
        }

        public final invitees.SendInvitationPresenter<SendInvitationView> sendInvitationPresenter() {
            return new invitees.SendInvitationPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(SaveLicenceCardFragment fragment) {}

        public final BillFinesInquiryFragment injectBillFinesInquiryFragment(BillFinesInquiryFragment fragment) {
            // Uses a local presenter method, so BillFinesInquiryFragment's presenter is
            // independent of BillFinesActivity's MobileNetPresenter.
            finesinquiry.BillFinesInquiryFragmentInjector.injectPresenter(fragment, billFinesInquiryPresenter());
            return fragment;
        }

        public final transactionspresenter.TransactionsPresenter<transactions.TransactionsView> transactionsPresenter() {
            return new transactionspresenter.TransactionsPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(SendInvitationFragment fragment) {
            injectSendInvitationFragment(fragment);
        }

        public final BillInquiryFragment injectBillInquiryFragment(BillInquiryFragment fragment) {
            billinquiry.BillInquiryFragmentInjector.injectPresenter(fragment, ActivityComponent.billInquiryPresenterOf(activityComponent));
            return fragment;
        }

        public final app.verification.IdentityVerificationPresenter<verification.IdentityVerificationView> identityVerificationPresenter() {
            // Declared to return the IdentityVerificationPresenter interface while constructing
            // IdentityVerificationPresenterImpl, so callers see only the interface.
            return new app.verification.IdentityVerificationPresenterImpl<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(NavigateToBankPortalFragment fragment) {}

        public final BillPayFinesFragment injectBillPayFinesFragment(BillPayFinesFragment fragment) {
            payfines.BillPayFinesFragmentInjector.injectPresenter(fragment, billPayFinesPresenter());
            return fragment;
        }

        public final verificationstatuspresenter.VerificationStatusPresenter<verificationstatus.VerificationStatusView> verificationStatusPresenter() {
            return new verificationstatuspresenter.VerificationStatusPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(CartFragment fragment) {}

        public final BillServiceFragment injectBillServiceFragment(BillServiceFragment fragment) {
            billservices.BillServiceFragmentInjector.injectPresenter(fragment, ActivityComponent.billInquiryPresenterOf(activityComponent));
            return fragment;
        }

        public final verifyidentityinfopresenter.VerifyIdentityInfoPresenter<verifyidentityinfo.VerifyIdentityInfoView> verifyIdentityInfoPresenter() {
            return new verifyidentityinfopresenter.VerifyIdentityInfoPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(MoneyTransferFinalizeFragment fragment) {
            injectMoneyTransferFinalizeFragment(fragment);
        }

        public final CardsFragment injectCardsFragment(CardsFragment fragment) {
            cards.CardsFragmentInjector.injectPresenter(fragment, cardsPresenter());
            return fragment;
        }

        public final verifypresenter.VerifyPresenter<verify.VerifyView> verifyPresenter() {
            // The only presenter in this file with a fourth argument: the shared PreferenceHelper
            // from the root, read after the usual three.
            return new verifypresenter.VerifyPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)),
                    (app.preferences.PreferenceHelper) AppComponent.getPrefsProvider(appComponent).get());
        }

        @Override
        public void inject(ProfitDonationFragment fragment) {
            injectProfitDonationFragment(fragment);
        }

        public final ChargeCodeFragment injectChargeCodeFragment(ChargeCodeFragment fragment) {
            // ChargeCodeFragment and DirectChargeFragment are separate injectors;
            // DirectChargeFragment gets a TransactionPresenterImpl, while this one gets a
            // ChargeCodePresenter.
            chargecode.ChargeCodeFragmentInjector.injectPresenter(fragment, chargeCodePresenter());
            return fragment;
        }

        @Override
        public void inject(EarnIncomeFragment fragment) {
            injectEarnIncomeFragment(fragment);
        }

        public final CharityStoreFragment injectCharityStoreFragment(CharityStoreFragment fragment) {
            charitystore.CharityStoreFragmentInjector.injectPresenter(fragment, charityStorePresenter());
            return fragment;
        }

        @Override
        public void inject(MyIdsFragment fragment) {
            injectMyIdsFragment(fragment);
        }

        public final DirectChargeFragment injectDirectChargeFragment(DirectChargeFragment fragment) {
            directcharge.DirectChargeFragmentInjector.injectPresenter(fragment, directChargePresenter());
            return fragment;
        }

        @Override
        public void inject(MyCarsFragment fragment) {}

        public final EarnIncomeFragment injectEarnIncomeFragment(EarnIncomeFragment fragment) {
            earnincome.EarnIncomeFragmentInjector.injectPresenter(fragment, earnIncomePresenter());
            return fragment;
        }

        @Override
        public void inject(TransactionsFragment fragment) {
            injectTransactionsFragment(fragment);
        }

        public final EnterPasswordFragment injectEnterPasswordFragment(EnterPasswordFragment fragment) {
            enterpassword.EnterPasswordFragmentInjector.injectPresenter(fragment, enterPasswordPresenter());
            return fragment;
        }

        @Override
        public void inject(ChannelFragment fragment) {}

        public final FlightCitiesFragment injectFlightCitiesFragment(FlightCitiesFragment fragment) {
            flightcities.FlightCitiesFragmentInjector.injectPresenter(fragment, flightCitiesPresenter());
            return fragment;
        }

        @Override
        public void inject(BillFinesInquiryFragment fragment) {
            injectBillFinesInquiryFragment(fragment);
        }

        public final FlightResultFragment injectFlightResultFragment(FlightResultFragment fragment) {
            flightresult.FlightResultFragmentInjector.injectPresenter(fragment, flightResultPresenter());
            return fragment;
        }

        @Override
        public void inject(CharityStoreFragment fragment) {
            injectCharityStoreFragment(fragment);
        }

        public final IdentityVerificationFormFragment injectIdentityVerificationFormFragment(IdentityVerificationFormFragment fragment) {
            verificationform.IdentityVerificationFormFragmentInjector.injectPresenter(fragment, identityVerificationFormPresenter());
            return fragment;
        }

        @Override
        public void inject(CardsFragment fragment) {
            injectCardsFragment(fragment);
        }

        public final IdentityVerificationFragment injectIdentityVerificationFragment(IdentityVerificationFragment fragment) {
            verification.IdentityVerificationFragmentInjector.injectPresenter(fragment, identityVerificationPresenter());
            return fragment;
        }

        @Override
        public void inject(CharityShowcaseFragment fragment) {}

        public final IncomeFragment injectIncomeFragment(IncomeFragment fragment) {
            income.IncomeFragmentInjector.injectPresenter(fragment, incomePresenter());
            return fragment;
        }

        @Override
        public void inject(SelectSourceBankFragment fragment) {
            injectSelectSourceBankFragment(fragment);
        }

        public final InternetFragment injectInternetFragment(InternetFragment fragment) {
            internet.InternetFragmentInjector.injectPresenter(fragment, internetPresenter());
            return fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Reuses the parent activity's factory logic, so a fragment sees the same eight
            // view-model keys and the same retained parent as its activity. A new factory object
            // is still built on each call.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(RecurrentCharityPaymentFragment fragment) {}

        public final ListOfPersonFragment injectListOfPersonFragment(ListOfPersonFragment fragment) {
            listofperson.ListOfPersonFragmentInjector.injectPresenter(fragment, listOfPersonPresenter());
            return fragment;
        }

        @Override
        public void inject(AddPhoneInfoFragment fragment) {}

        @Override
        public void inject(ProfileFragment fragment) {
            injectProfileFragment(fragment);
        }

        public final MoneyTransferFinalizeFragment injectMoneyTransferFinalizeFragment(MoneyTransferFinalizeFragment fragment) {
            transferfinalize.MoneyTransferFinalizeFragmentInjector.injectPresenter(fragment, moneyTransferFinalizePresenter());
            return fragment;
        }

        @Override
        public void inject(BillInquiryFragment fragment) {
            injectBillInquiryFragment(fragment);
        }

        @Override
        public void inject(LearnIncomeFragment fragment) {}

        public final MoneyTransferInitiateFragment injectMoneyTransferInitiateFragment(MoneyTransferInitiateFragment fragment) {
            transferinitiate.MoneyTransferInitiateFragmentInjector.injectPresenter(fragment, moneyTransferInitiatePresenter());
            return fragment;
        }

        @Override
        public void inject(ReasonFragment fragment) {
            injectReasonFragment(fragment);
        }

        @Override
        public void inject(FlightResultFragment fragment) {
            injectFlightResultFragment(fragment);
        }

        public final MyCardsFragment injectMyCardsFragment(MyCardsFragment fragment) {
            mycards.MyCardsFragmentInjector.injectPresenter(fragment, myCardsPresenter());
            return fragment;
        }

        @Override
        public void inject(MyItemsFragment fragment) {
            injectMyItemsFragment(fragment);
        }

        @Override
        public void inject(InternetFragment fragment) {
            injectInternetFragment(fragment);
        }

        public final MyIdsFragment injectMyIdsFragment(MyIdsFragment fragment) {
            myids.MyIdsFragmentInjector.injectPresenter(fragment, myIdsPresenter());
            return fragment;
        }

        @Override
        public void inject(VerifyIdentityInfoFragment fragment) {
            injectVerifyIdentityInfoFragment(fragment);
        }

        @Override
        public void inject(MainShowcaseFragment fragment) {}

        public final MyItemsFragment injectMyItemsFragment(MyItemsFragment fragment) {
            myitems.MyItemsFragmentInjector.injectPresenter(fragment, myItemsPresenter());
            return fragment;
        }

        @Override
        public void inject(VerificationStatusFragment fragment) {
            injectVerificationStatusFragment(fragment);
        }

        @Override
        public void inject(FlightCitiesFragment fragment) {
            injectFlightCitiesFragment(fragment);
        }

        public final MyTicketFragment injectMyTicketFragment(MyTicketFragment fragment) {
            myticket.MyTicketFragmentInjector.injectPresenter(fragment, myTicketPresenter());
            return fragment;
        }

        @Override
        public void inject(PayWayFragment fragment) {
            injectPayWayFragment(fragment);
        }

        @Override
        public void inject(StoreFragment fragment) {}

        public final PassengersInformationFragment injectPassengersInformationFragment(PassengersInformationFragment fragment) {
            passengers.PassengersInformationFragmentInjector.injectPresenter(fragment, passengersInformationPresenter());
            return fragment;
        }

        @Override
        public void inject(InformationListDetailsFragment fragment) {}

        @Override
        public void inject(ResultRefundFragment fragment) {
            injectResultRefundFragment(fragment);
        }

        public final PayWayFragment injectPayWayFragment(PayWayFragment fragment) {
            payway.PayWayFragmentInjector.injectPresenter(fragment, payWayPresenter());
            return fragment;
        }

        @Override
        public void inject(AuthReferIdFragment fragment) {
            injectAuthReferIdFragment(fragment);
        }

        @Override
        public void inject(PaymentFragment fragment) {}

        public final PreRegisterFragment injectPreRegisterFragment(PreRegisterFragment fragment) {
            preregister.PreRegisterFragmentInjector.injectPresenter(fragment, preRegisterPresenter());
            return fragment;
        }

        @Override
        public void inject(VerifyFragment fragment) {
            injectVerifyFragment(fragment);
        }

        @Override
        public void inject(IdentityVerificationFragment fragment) {
            injectIdentityVerificationFragment(fragment);
        }

        public final ProfileFragment injectProfileFragment(ProfileFragment fragment) {
            // ProfileFragment is the only fragment here that receives a MobileNetPresenter,
            // obtained through the activity component's static accessor.
            profile.ProfileFragmentInjector.injectPresenter(fragment, ActivityComponent.paymentPresenterOf(activityComponent));
            return fragment;
        }

        @Override
        public void inject(DeliverMethodInfoFragment fragment) {}

        @Override
        public void inject(PassengersInformationFragment fragment) {
            injectPassengersInformationFragment(fragment);
        }

        public final ProfitDonationFragment injectProfitDonationFragment(ProfitDonationFragment fragment) {
            profitdonation.ProfitDonationFragmentInjector.injectPresenter(fragment, profitDonationPresenter());
            return fragment;
        }

        @Override
        public void inject(BillServiceFragment fragment) {
            injectBillServiceFragment(fragment);
        }

        @Override
        public void inject(InviteesFragment fragment) {}

        public final ReasonFragment injectReasonFragment(ReasonFragment fragment) {
            refundreason.ReasonFragmentInjector.injectPresenter(fragment, reasonPresenter());
            return fragment;
        }

        @Override
        public void inject(ResetPassFragment fragment) {
            injectResetPassFragment(fragment);
        }

        @Override
        public void inject(MyTicketFragment fragment) {
            injectMyTicketFragment(fragment);
        }

        public final ResetPassFragment injectResetPassFragment(ResetPassFragment fragment) {
            resetpass.ResetPassFragmentInjector.injectPresenter(fragment, resetPassPresenter());
            return fragment;
        }

        @Override
        public void inject(DirectChargeFragment fragment) {
            injectDirectChargeFragment(fragment);
        }

        @Override
        public void inject(ProductFragment fragment) {}

        public final ResultRefundFragment injectResultRefundFragment(ResultRefundFragment fragment) {
            refundresult.ResultRefundFragmentInjector.injectPresenter(fragment, resultRefundPresenter());
            return fragment;
        }

        @Override
        public void inject(IncomeFragment fragment) {
            injectIncomeFragment(fragment);
        }

        @Override
        public void inject(WishListFragment fragment) {}

        public final SelectSourceBankFragment injectSelectSourceBankFragment(SelectSourceBankFragment fragment) {
            // The presenter comes from the activity component's method, typed to BankListView, but
            // it is built anew for this fragment.
            sourcebank.SelectSourceBankFragmentInjector.injectPresenter(fragment, ActivityComponent.selectSourceBankPresenterOf(activityComponent));
            return fragment;
        }

        @Override
        public void inject(BatchInquiryFragment fragment) {
            injectBatchInquiryFragment(fragment);
        }

        @Override
        public void inject(MoreCharityItemsFragment fragment) {}

        public final SendInvitationFragment injectSendInvitationFragment(SendInvitationFragment fragment) {
            // SendInvitationFragmentInjector is imported by simple name; the presenter is a new
            // SendInvitationPresenter built with the standard template.
            SendInvitationFragmentInjector.injectPresenter(fragment, sendInvitationPresenter());
            return fragment;
        }

        @Override
        public void inject(BillPayFinesFragment fragment) {
            injectBillPayFinesFragment(fragment);
        }

        @Override
        public void inject(StoreCartFragment fragment) {}

        public final TransactionsFragment injectTransactionsFragment(TransactionsFragment fragment) {
            transactions.TransactionsFragmentInjector.injectPresenter(fragment, transactionsPresenter());
            return fragment;
        }

        @Override
        public void inject(BatchPaymentListFragment fragment) {
            injectBatchPaymentListFragment(fragment);
        }

        @Override
        public void inject(MoneyTransferInitiateFragment fragment) {
            injectMoneyTransferInitiateFragment(fragment);
        }

        public final VerificationStatusFragment injectVerificationStatusFragment(VerificationStatusFragment fragment) {
            verificationstatus.VerificationStatusFragmentInjector.injectPresenter(fragment, verificationStatusPresenter());
            return fragment;
        }

        @Override
        public void inject(MyCardsFragment fragment) {
            injectMyCardsFragment(fragment);
        }

        /**
         * Built on the cached AppDataManager rather than the DataManager; its type parameter is
         * AuthReferIdView.
         */
        public final referidpresenter.AuthReferIdPresenter<referid.AuthReferIdView> authReferIdPresenter() {
            return new referidpresenter.AuthReferIdPresenter<>((database.AppDataManager) AppComponent.getAppDataManagerProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final VerifyFragment injectVerifyFragment(VerifyFragment fragment) {
            verify.VerifyFragmentInjector.injectPresenter(fragment, verifyPresenter());
            return fragment;
        }

        @Override
        public void inject(PreRegisterFragment fragment) {
            injectPreRegisterFragment(fragment);
        }

        public final finesinquiry.BillFinesInquiryPresenter<finesinquiry.BillFinesInquiryView> billFinesInquiryPresenter() {
            return new finesinquiry.BillFinesInquiryPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final VerifyIdentityInfoFragment injectVerifyIdentityInfoFragment(VerifyIdentityInfoFragment fragment) {
            verifyidentityinfo.VerifyIdentityInfoFragmentInjector.injectPresenter(fragment, verifyIdentityInfoPresenter());
            return fragment;
        }

        @Override
        public void inject(ProductSpecificationFragment fragment) {}

        public final payfines.BillPayFinesPresenter<Object> billPayFinesPresenter() {
            return new payfines.BillPayFinesPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final internetpresenter.InternetPresenter<Object> internetPresenter() {
            return new internetpresenter.InternetPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(CategoryFragment fragment) {}

        public final cardspresenter.CardsPresenter<cardsview.MainViewModelContract> cardsPresenter() {
            return new cardspresenter.CardsPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final listofperson.ListOfPersonPresenter<listofperson.ListOfPersonView> listOfPersonPresenter() {
            return new listofperson.ListOfPersonPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(MyBillsFragment fragment) {}

        public final chargecodepresenter.ChargeCodePresenter<chargecode.ChargeCodeView> chargeCodePresenter() {
            return new chargecodepresenter.ChargeCodePresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final transferfinalizepresenter.MoneyTransferFinalizePresenter<transferfinalize.MoneyTransferFinalizeView> moneyTransferFinalizePresenter() {
            return new transferfinalizepresenter.MoneyTransferFinalizePresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(MoreShopItemsFragment fragment) {}

        public final charitystorepresenter.CharityStorePresenter<Object> charityStorePresenter() {
            return new charitystorepresenter.CharityStorePresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final transferinitiatepresenter.MoneyTransferInitiatePresenter<transferinitiate.MoneyTransferInitiateView> moneyTransferInitiatePresenter() {
            return new transferinitiatepresenter.MoneyTransferInitiatePresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        @Override
        public void inject(PurchasesFragment fragment) {}

        /**
         * Builds the same class as ActivityComponent.billInquiryPresenter, but locally, so
         * DirectChargeFragment's presenter is unrelated to any bill-inquiry presenter.
         */
        public final app.transaction.presenter.TransactionPresenterImpl<Object> directChargePresenter() {
            return new app.transaction.presenter.TransactionPresenterImpl<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }

        public final mycardspresenter.MyCardsPresenter<Object> myCardsPresenter() {
            return new mycardspresenter.MyCardsPresenter<>((database.DataManager) AppComponent.getDatabaseProvider(appComponent).get(), injection.CompositeDisposableFactory.provide(AppComponent.getAppModule(appComponent)),
                    injection.SchedulerProviderFactory.provide(AppComponent.getAppModule(appComponent)));
        }
    }

    /**
     * Builder for one service's component. The service field starts null and is set only by
     * service(...). build() hands the field to Preconditions.checkBuilderRequirement before constructing.
     */
    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        public Service service;
        public final AppComponent appComponent;

        @Override
        public components.ServiceComponentBase build() {
            // The requirement check runs before construction, so a builder used without
            // service(...) throws IllegalStateException and no component is made.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each build() makes a new ServiceComponent; calling build() twice on one builder
            // gives two components that share the same root.
            return new ServiceComponent(appComponent, service);
        }

        public ServiceComponentBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            // Rejects null immediately with NullPointerException, so a null service is reported at
            // the setter rather than at build().
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Builder for one view-model component. The handle starts null and is set only by savedStateHandle(...).
     * build() hands it to Preconditions.checkBuilderRequirement before constructing.
     */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        public SavedStateHandle savedStateHandle;
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;

        @Override
        public components.ViewModelComponentBase build() {
            // The handle must have been set through savedStateHandle(...); otherwise build()
            // throws IllegalStateException before any view model provider is created.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            // The retained component given to this builder's constructor becomes the view-model
            // component's parent.
            return new ViewModelComponent(appComponent, retainedComponent, savedStateHandle);
        }

        public ViewModelComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // A null handle throws NullPointerException here; a second call replaces the stored
            // handle.
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }
    }

    /**
     * Builder for one fragment's component. It keeps the parent activity component so the fragment
     * can reach its presenter accessors. The fragment field starts null until fragment(...).
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public Fragment fragment;
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;
        public final ActivityComponent activityComponent;

        @Override
        public components.FragmentComponentBase build() {
            // Fails with IllegalStateException if fragment(...) was not called; the activity
            // component given to this builder's constructor becomes the new component's parent.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponent(appComponent, retainedComponent, activityComponent, fragment);
        }

        public FragmentComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent,
                                        ActivityComponent activityComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // Null is rejected at once; a later call overwrites the stored fragment.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Builder for one activity's component, tied to the retained component that created it. The
     * activity field starts null until activity(...).
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public Activity activity;
        public final AppComponent appComponent;
        public final ActivityRetainedComponent retainedComponent;

        @Override
        public components.ActivityComponentBase build() {
            // Build fails with IllegalStateException until activity(...) has supplied a non-null
            // activity.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponent(appComponent, retainedComponent, activity);
        }

        public ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // checkNotNull throws NullPointerException for null, so the field is either null
            // (never set) or a real activity.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
    }

    /**
     * Needs no input besides the root, so its build() has no requirement check.
     */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final AppComponent appComponent;

        public ActivityRetainedComponentBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public components.ActivityRetainedComponentBase build() {
            // Every call creates a new retained component with its own lifecycle provider.
            return new ActivityRetainedComponent(appComponent);
        }
    }

    /**
     * Collects the two modules for the root component. appModule is optional; contextModule is
     * required.
     */
    public static final class ApplicationComponentBuilder {
        public app.di.AppModule appModule;
        public ApplicationContextModule contextModule;

        /**
         * appModule falls back to a new AppModule when none was set. contextModule has no fallback
         * and is set only through contextModule(...). It is passed to Preconditions.checkBuilderRequirement before the
         * component is built.
         */
        public components.SingletonComponentBase build() {
            // The fallback is stored in the field, so a second build() on the same builder reuses
            // that AppModule, yet still returns a new AppComponent with new, separately cached
            // bindings.
            if (appModule == null) {
                appModule = new app.di.AppModule();
            }
            // Throws IllegalStateException when contextModule(...) was never called, before any
            // component is constructed.
            Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
            return new AppComponent(appModule, contextModule);
        }

        /**
         * No setter for appModule exists in this class; only direct assignment to the public field
         * avoids the fallback in build().
         */
        public ApplicationComponentBuilder() {}

        public ApplicationComponentBuilder contextModule(ApplicationContextModule contextModule) {
            // A null argument throws NullPointerException here; a valid one replaces any module
            // set before.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }
    }
}
