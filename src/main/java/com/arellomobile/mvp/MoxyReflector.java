/*
 * Maps classes to the objects Moxy's runtime looks up by class: each presenter class to a provider
 * whose getViewState result is passed back, each view class to a one-element list of binder
 * objects, and one strategy class to a single instance. The static initializer fills all three
 * HashMaps once, the first time the class is used. After that, the three static getters only read
 * them. Each getter is one exact-class lookup and gives null for any class that was never put, so
 * callers must treat null as "not registered". Nothing else in this class writes to the maps, so a
 * new presenter or screen is reachable only once a put line for it is added to the static block.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's own Moxy registry, in place of the one the annotation processor would generate.
 * Moxy's runtime asks it for the presenter binders of a view (screen), the view state of a
 * presenter and the instance of a state strategy. Every *PresenterBinder and ViewStateProvider
 * of the app is listed here, one line each; a class missing from these maps gets no presenters
 * (binders) or a null view state (providers).
 */
public final class MoxyReflector {

    /**
     * Keyed by presenter class; the declared value type makes the compiler check that every value
     * put below is a ViewStateProvider. Java runs static field initializers and static blocks in
     * textual order. These three declarations therefore have to stay above the static block: moved
     * below it, each put would run against a still-null field and throw a NullPointerException
     * while the class initializes.
     */
    private static final Map<Class<?>, ViewStateProvider> sViewStateProviders = new HashMap<>();
    /**
     * Keyed by view class, Activities and Fragments alike, since any Class<?> is accepted. Each
     * value is a List<Object> that getPresenterBinders returns unchanged. Because the elements are
     * typed Object, the compiler checks nothing about what a list holds. An entry of the wrong
     * kind would only fail later, where a caller casts it.
     */
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
    /**
     * Holds one instance per strategy class. The instance is built once and handed to every caller
     * of getStrategy, so any state it kept would be shared by all of them. Class initialization
     * finishes before any thread can use these fields, which makes the filled maps visible to
     * every later reader.
     */
    private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

    static {
        // presenter -> provider of its view state
        sViewStateProviders.put(com.torviren.timespace.function.chat.ChatPresenter.class, new com.torviren.timespace.function.chat.ChatPresenterBinder());
        // Each put constructs its value here, during class initialization. If any constructor in
        // this block throws, the whole class fails to initialize. The first access then ends in
        // ExceptionInInitializerError and every later access in NoClassDefFoundError, which
        // disables all three lookups rather than just the one broken entry.
        sViewStateProviders.put(com.torviren.timespace.function.home.HomePresenter.class, new com.torviren.timespace.function.home.HomeViewStateProvider());
        // Value classes carry varied names (Binder, Provider, Delegate, Factory, ViewProvider).
        // The map's declared value type only requires each to be a ViewStateProvider, so the name
        // suffix has no effect on how a value is stored or looked up.
        sViewStateProviders.put(com.torviren.timespace.function.home.starlist.StarListPresenter.class, new com.torviren.timespace.function.home.starlist.StarListMvpDelegate());
        sViewStateProviders.put(com.torviren.timespace.function.mall.ProductPayPresenter.class, new com.torviren.timespace.function.mall.ProductPayPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.function.mall.StarTypePresenter2.class, new com.torviren.timespace.function.mall.ProductMvpFactory());
        sViewStateProviders.put(com.torviren.timespace.function.message.MessageListPresenter.class, new com.torviren.timespace.function.message.MessageListViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.function.pay.PayPresenter2.class, new com.torviren.timespace.function.pay.PayMvpDelegate());
        sViewStateProviders.put(com.torviren.timespace.function.schedule.add.AddSchedulePresenter.class, new com.torviren.timespace.function.schedule.add.AddScheduleViewStateDelegate());
        sViewStateProviders.put(com.torviren.timespace.function.schedule.celebrity.CelebrityScheduleListPresenter.class, new com.torviren.timespace.function.schedule.celebrity.CelebrityScheduleListPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.function.user.bank.UnbindBankCardPresenter.class, new com.torviren.timespace.function.user.bank.UnbindBankCardDelegate());
        sViewStateProviders.put(com.torviren.timespace.function.user.findback.FindBackPresenter.class, new com.torviren.timespace.function.user.findback.FindBackViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.function.user.login.LoginPresenter.class, new com.torviren.timespace.function.user.login.LoginViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.function.user.mine.assetmanagement.AssetDetailPresenter.class, new com.torviren.timespace.function.user.mine.assetmanagement.AssetDetailViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter.class, new com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.function.user.mine.certification.CertificationPresenter.class, new com.torviren.timespace.function.user.mine.certification.CertificationMvpDelegate());
        sViewStateProviders.put(com.torviren.timespace.function.user.mine.order.OrderCommentPresenter.class, new com.torviren.timespace.function.user.mine.order.OrderCommentViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.function.user.mine.order.OrderDetailPresenter.class, new com.torviren.timespace.function.user.mine.order.OrderDetailViewStateProvider());
        // This key is the OrderListPresenter in function.user.mine.order. The one in
        // presenter.order, put further down, is a different Class object and therefore a separate
        // key. Neither entry replaces the other.
        sViewStateProviders.put(com.torviren.timespace.function.user.mine.order.OrderListPresenter.class, new com.torviren.timespace.function.user.mine.order.OrderListViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.function.user.register.RegisterPresenter.class, new com.torviren.timespace.function.user.register.RegisterViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.BindPhonePresenter.class, new com.torviren.timespace.presenter.account.BindPhonePresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.DetailCheckPresenter.class, new com.torviren.timespace.presenter.account.BindPhonePresenterBinder());
        // This presenter.account.HomePresenter and the function.home.HomePresenter put above share
        // a simple name but are distinct classes. Class keys compare by identity, so each finds
        // its own provider. If the same Class were put twice, HashMap.put would keep only the
        // later value.
        sViewStateProviders.put(com.torviren.timespace.presenter.account.HomePresenter.class, new com.torviren.timespace.presenter.account.HomePresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.TokenBillDetailPresenter.class, new com.torviren.timespace.presenter.account.TokenBillDetailViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.TokenBillPresenter.class, new com.torviren.timespace.presenter.account.TokenBillPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.TokenHoldPresenter.class, new com.torviren.timespace.presenter.account.TokenHoldPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.TokenPresenter.class, new com.torviren.timespace.presenter.account.TokenPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.TokenWithdrawPresenter.class, new com.torviren.timespace.presenter.account.TokenWithdrawPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.UserHomepagePresenter.class, new com.torviren.timespace.presenter.account.UserHomepagePresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.UserPresenter.class, new com.torviren.timespace.presenter.account.UserPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.account.WithdrawPresenter.class, new com.torviren.timespace.presenter.account.WithdrawPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.alisdk.StsPresenter.class, new com.torviren.timespace.presenter.alisdk.StsPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.bank.AddBankPresenter.class, new com.torviren.timespace.presenter.bank.AddBankPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.bank.BankCardListPresenter.class, new com.torviren.timespace.presenter.bank.BankCardListPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.bank.BankListPresenter.class, new com.torviren.timespace.presenter.bank.BankListPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.chart.KLinePresenter.class, new com.torviren.timespace.presenter.chart.KLineViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.chart.MinuteLinePresenter.class, new com.torviren.timespace.presenter.chart.MinuteLineViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.city.CityPresenter.class, new com.torviren.timespace.presenter.city.CityPresenterFactory());
        sViewStateProviders.put(com.torviren.timespace.presenter.collect.CollectPresenter.class, new com.torviren.timespace.presenter.collect.CollectViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.collect.CollectionNumPresenter.class, new com.torviren.timespace.presenter.collect.CollectionNumViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.collect.FollowUserListPresenter.class, new com.torviren.timespace.presenter.collect.FollowUserListViewStateProvider());
        // The collect package's ScheduleListPresenter is a separate key from the schedule
        // package's ScheduleListPresenter further down. A lookup with either class returns only
        // the provider paired with that exact class.
        sViewStateProviders.put(com.torviren.timespace.presenter.collect.ScheduleListPresenter.class, new com.torviren.timespace.presenter.collect.ScheduleListViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.collect.UserFollowNumberPresenter.class, new com.torviren.timespace.presenter.collect.UserFollowNumberViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.collect.UserFollowPresenter.class, new com.torviren.timespace.presenter.collect.UserFollowViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.delegation.DelegationHistoryPresenter.class, new com.torviren.timespace.presenter.delegation.DelegationHistoryPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.delegation.DelegationListPresenter.class, new com.torviren.timespace.presenter.delegation.DelegationListPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.stock.StockDeputePresenter.class, new com.torviren.timespace.presenter.stock.StockDeputePresenterBinder());
        // This entry from the function package sits among the presenter-package entries. A HashMap
        // does not keep insertion order and lookups do not depend on it, so where a put appears in
        // this block has no effect on any result.
        sViewStateProviders.put(com.torviren.timespace.function.stock.order.transaction.StockTransactionListPresenter.class, new com.torviren.timespace.function.stock.order.transaction.StockTransactionListViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.dialog.DialogPresenter.class, new com.torviren.timespace.presenter.dialog.DialogPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.exchange.ExchangePresenter.class, new com.torviren.timespace.presenter.exchange.ExchangePresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.menu.HomeMenuPresenter.class, new com.torviren.timespace.presenter.menu.HomeMenuPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.key.KeyPresenter.class, new com.torviren.timespace.presenter.key.KeyPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.list.ProductListPresenter.class, new com.torviren.timespace.presenter.list.ProductListViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.list.ProductPresenter.class, new com.torviren.timespace.presenter.list.ProductViewStateProvider());
        // The ComposeSchedulePresenter in list2 is distinct from the one in the schedule package,
        // which is mapped further down to a different provider instance.
        sViewStateProviders.put(com.torviren.timespace.presenter.list2.ComposeSchedulePresenter.class, new com.torviren.timespace.presenter.list2.ComposeSchedulePresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.list2.OrderUserListPresenter.class, new com.torviren.timespace.presenter.list2.OrderUserListPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.location.PoiSearchPresenter.class, new com.torviren.timespace.presenter.location.PoiSearchPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.media.PictureEditPresenter.class, new com.torviren.timespace.presenter.media.PictureEditViewProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.media.PictureListPresenter.class, new com.torviren.timespace.presenter.media.PictureListViewProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.media.VideoEditPresenter.class, new com.torviren.timespace.presenter.media.VideoEditViewProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.media.VideoListPresenter.class, new com.torviren.timespace.presenter.media.VideoListViewProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.navigation.NavigationPresenter.class, new com.torviren.timespace.presenter.navigation.NavigationPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.news.NewsListPresenter.class, new com.torviren.timespace.presenter.news.NewsListPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.news.NewsThumbPresenter.class, new com.torviren.timespace.presenter.news.ThumbPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.order.OrderActionPresenter.class, new com.torviren.timespace.presenter.order.OrderActionPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.order.OrderListPresenter.class, new com.torviren.timespace.presenter.order.OrderListPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter.class, new com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.paypassword.PayPasswordPresenter.class, new com.torviren.timespace.presenter.paypassword.PayPasswordPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.paypassword.PayPasswordVerifyPresenter.class, new com.torviren.timespace.presenter.paypassword.PayPasswordVerifyPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.rank.IncomeRankPresenter.class, new com.torviren.timespace.presenter.rank.RankPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.reminder.ReminderPresenter.class, new com.torviren.timespace.presenter.reminder.ReminderPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.AgentSchedulePresenter.class, new com.torviren.timespace.presenter.schedule.ListPresenterFactory());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.ComposeSchedulePresenter.class, new com.torviren.timespace.presenter.schedule.ComposeSchedulePresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.ScheduleDetailPresenter.class, new com.torviren.timespace.presenter.schedule.ScheduleDetailPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.ScheduleFormPresenter.class, new com.torviren.timespace.presenter.schedule.ScheduleFormPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.ScheduleListPresenter.class, new com.torviren.timespace.presenter.schedule.ScheduleListPresenterFactory());
        // ScheduleListPresenter2 is its own class, so it needs its own put even though
        // ScheduleListPresenter is registered just above.
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.ScheduleListPresenter2.class, new com.torviren.timespace.presenter.schedule.ScheduleListPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.TagPresenter.class, new com.torviren.timespace.presenter.schedule.TagPresenterFactory());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.album.AlbumDetailPresenter.class, new com.torviren.timespace.presenter.schedule.album.AlbumDetailPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule.album.AlbumListPresenter.class, new com.torviren.timespace.presenter.schedule.album.AlbumListPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.schedule2.SchedulePresenter.class, new com.torviren.timespace.presenter.schedule2.SchedulePresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.settings.FunSwitchPresenter.class, new com.torviren.timespace.presenter.settings.FunSwitchViewProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.settings.WarnRemindPresenter.class, new com.torviren.timespace.presenter.settings.WarnRemindViewProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.share.SharePresenter.class, new com.torviren.timespace.presenter.share.SharePresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.sms.VerifyCodePresenter.class, new com.torviren.timespace.presenter.sms.VerifyCodePresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.bankcard.BankCardPresenter.class, new com.torviren.timespace.presenter.bankcard.BankCardPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.splash.SplashPresenter.class, new com.torviren.timespace.presenter.splash.SplashPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.star.StarInfoPresenter.class, new com.torviren.timespace.presenter.star.StarInfoPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.star.StarStockPresenter.class, new com.torviren.timespace.presenter.star.StarStockPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.stock.FollowStockPresenter.class, new com.torviren.timespace.presenter.stock.FollowStockPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.stock.StockExchangePresenter.class, new com.torviren.timespace.presenter.stock.StockExchangeViewStateProvider());
        // The stock package's StockQuotationPresenter maps here. The same simple name in stock2,
        // on the next line, is a different key with a different provider.
        sViewStateProviders.put(com.torviren.timespace.presenter.stock.StockQuotationPresenter.class, new com.torviren.timespace.presenter.stock.StockListPresenterBinder());
        // A lookup with stock2.StockQuotationPresenter lands here and never reaches the
        // stock-package entry above, because Class equality is identity.
        sViewStateProviders.put(com.torviren.timespace.presenter.stock2.StockQuotationPresenter.class, new com.torviren.timespace.presenter.stock2.StockDetailPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.stock2.StockSearchPresenter.class, new com.torviren.timespace.presenter.stock2.StockSearchPresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.subscribe.ApplyInfoPresenter.class, new com.torviren.timespace.presenter.subscribe.ApplyInfoViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.subscribe.ApplyOrderListPresenter.class, new com.torviren.timespace.presenter.subscribe.ApplyOrderListViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.subscribe.StockIssueInfoPresenter.class, new com.torviren.timespace.presenter.subscribe.StockIssueInfoViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.subscribe.TokenPayPresenter.class, new com.torviren.timespace.presenter.subscribe.PayViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.subscription.ConversationPresenter.class, new com.torviren.timespace.presenter.subscription.ConversationViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.subscription.SubscribePresenter.class, new com.torviren.timespace.presenter.subscription.SubscribePresenterProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.subscription.UnreadCountPresenter.class, new com.torviren.timespace.presenter.subscription.UnreadCountViewStateProvider());
        sViewStateProviders.put(com.torviren.timespace.presenter.tag.TagInterestPresenter.class, new com.torviren.timespace.presenter.tag.TagInterestPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.tag.TagsListPresenter.class, new com.torviren.timespace.presenter.tag.TagsListPresenterBinder());
        sViewStateProviders.put(com.torviren.timespace.presenter.tag.UserTagsPresenter.class, new com.torviren.timespace.presenter.tag.UserTagsPresenterBinder());
        // Last view-state entry. A presenter class absent from these puts makes getViewState
        // return null, since this map is never written again after the static block.
        sViewStateProviders.put(com.torviren.timespace.presenter.trading.TradingDynamicPresenter.class, new com.torviren.timespace.presenter.trading.TradingDynamicPresenterBinder());

        // view (screen) -> binders of its presenter fields
        sPresenterBinders.put(com.torviren.timespace.function.chat.ChatRoomActivity.class, Arrays.<Object>asList(new com.torviren.timespace.function.chat.ChatRoomPresenterBinder()));
        // The explicit <Object> type argument makes Arrays.asList produce a List<Object>. Without
        // it, the result would be typed as a list of the binder's own class, and because Java
        // generics are invariant, that list could not be put into a map whose value type is
        // List<Object>.
        sPresenterBinders.put(com.torviren.timespace.function.collection.CollectionListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.collection.CollectionListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.collection.FollowUserListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.collection.FollowUserListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.exchange.BuyInFullFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.exchange.BuyInFullPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.exchange.CurDelegationFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.exchange.CurDelegationPresenterBinder()));
        // This StockDeputePresenterBinder in function.stock.order is a different class from
        // presenter.stock.StockDeputePresenterBinder. That other class is registered as a
        // view-state provider, not as a binder.
        sPresenterBinders.put(com.torviren.timespace.function.stock.order.StockDeputeFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.order.StockDeputePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.stock.order.StockTransactionOrderFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.order.StockTransactionOrderPresenterBinder()));
        // The fragment here and the StockTransactionListPresenter in the view-state map are
        // separate entries in separate maps. Each getter reads only its own map, so registering
        // one never registers the other.
        sPresenterBinders.put(com.torviren.timespace.function.stock.order.transaction.StockTransactionListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.order.transaction.StockTransactionListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.exchange.ExchangeCenterFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.exchange.ExchangeCenterPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.exchange.HistoryDelegationFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.exchange.HistoryDelegationPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.exchange.SaleOutFullFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.exchange.SaleOutFullPresenterBinder()));
        // A class named as a provider sits in a binder list here. The list is typed Object, so any
        // object compiles in this position. Only a caller's cast would reveal a type it does not
        // expect.
        sPresenterBinders.put(com.torviren.timespace.function.gallery.UserPictureListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.gallery.PictureListPresenterProvider()));
        sPresenterBinders.put(com.torviren.timespace.function.gallery.UserVideoListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.gallery.VideoListPresenterProvider()));
        // HomeFragment and HomeWebFragment on the next line are separate keys. Each gets its own
        // single-element list holding its own binder instance.
        sPresenterBinders.put(com.torviren.timespace.function.home.HomeFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.home.HomeFragmentBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.home.HomeWebFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.home.HomeWebFragmentBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.home.news.NewsDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.home.news.NewsDetailPresenterProvider()));
        sPresenterBinders.put(com.torviren.timespace.function.home.news.NewsFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.home.news.NewsFragmentPresenterProvider()));
        sPresenterBinders.put(com.torviren.timespace.function.mall.ProductDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.mall.ProductDetailPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.mall.ProductListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.mall.ProductListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.message.MessageCenterFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.message.MessageCenterPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.message.MessageListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.message.MessageListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.pay.SchedulePayFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.pay.SchedulePayPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.pay.OrderPayFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.pay.OrderPayPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.quotation.StockListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.quotation.StockListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.quotation.StockQuotationFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.quotation.StockQuotationPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.quotation.StockQuotationSelectFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.quotation.StockQuotationSelectPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.rank.IncomeRankFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.rank.IncomeRankPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.region.LbsPoiSearchFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.region.LbsPoiSearchPresenterProvider()));
        sPresenterBinders.put(com.torviren.timespace.function.region.RegionCheckFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.region.RegionCheckPresenterProvider()));
        // The function.schedule ScheduleDetailPresenterBinder differs from the presenter.schedule
        // class of the same name, which serves as a view-state provider.
        sPresenterBinders.put(com.torviren.timespace.function.schedule.ScheduleDetailFragment2.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.ScheduleDetailPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.ScheduleManagerFragment2.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.ScheduleManagerPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.add.AddScheduleFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.add.AddScheduleMvpBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.add.ComposeScheduleFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.add.ComposeSchedulePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.album.ScheduleAlbumDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.album.ScheduleAlbumDetailPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.album.ScheduleAlbumListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.album.ScheduleAlbumListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.all.SearchScheduleFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.all.SearchSchedulePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.celebrity.CelebrityScheduleListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.celebrity.CelebrityScheduleListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.keep.KeepAppointmentScheduleDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.keep.DetailPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.keep.KeepAppointmentScheduleListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.keep.ListFragmentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.list.ScheduleCenterFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.list.ScheduleCenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.list.SchedulePagerListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.list.SchedulePagerListBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.schedule.list.UserScheduleListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.schedule.list.UserScheduleListBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.search.SearchFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.search.SearchBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.sms.ObtainSmsCodeFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.sms.ObtainSmsCodePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.safesetting.VerifyPhoneNumFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.safesetting.VerifyPhoneNumPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.splash.SplashFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.splash.SplashFragmentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.stock.detail.CelebrityDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.detail.CelebrityDetailPresenterBindings()));
        sPresenterBinders.put(com.torviren.timespace.function.stock.detail.StockDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.detail.StockDetailPresenterBindings()));
        sPresenterBinders.put(com.torviren.timespace.function.stock.subscribe.NewStockListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.subscribe.NewStockListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.stock.subscribe.StockSubscribeFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.subscribe.StockSubscribePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.stock.subscribe.StockSubscribeOrderDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.subscribe.StockSubscribeOrderDetailPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.stock.subscribe.StockSubscribeOrderFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.stock.subscribe.StockSubscribeOrderPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.timeexchange.StockExchangeFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.timeexchange.StockExchangePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.tags.TagInterestedFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.tags.TagInterestedPresenterBinder()));
        // As with every entry here, one object is created for the class and shared by all
        // instances of this fragment that look up their binders.
        sPresenterBinders.put(com.torviren.timespace.function.tags.TagsSelectFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.tags.TagsSelectFragmentPresenters()));
        sPresenterBinders.put(com.torviren.timespace.function.tags.UserTagsManagerFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.tags.UserTagsManagerPresenters()));
        sPresenterBinders.put(com.torviren.timespace.function.user.MoreSettingFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.MoreSettingFragmentPresenterBinder()));
        // This UserHomepagePresenterProvider lives in function.user. The presenter.account class
        // of the same simple name, registered as a view-state provider, is a different type.
        sPresenterBinders.put(com.torviren.timespace.function.user.UserHomepageFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.UserHomepagePresenterProvider()));
        sPresenterBinders.put(com.torviren.timespace.function.user.UserSafeInfoFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.UserSafeInfoPresenterProvider()));
        sPresenterBinders.put(com.torviren.timespace.function.user.bank.AddBankCardFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.bank.AddBankCardPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.bank.BankListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.bank.BankListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.bank.MineBankCardListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.bank.MineBankCardListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.bill.TokenBillDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.bill.TokenBillDetailPresenterProvider()));
        sPresenterBinders.put(com.torviren.timespace.function.user.bill.TokenBillListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.bill.TokenBillListPresenterProvider()));
        // The FindBack feature appears in both maps: this fragment in the binder map and
        // FindBackPresenter in the view-state map. Each entry is found only through its own
        // getter.
        sPresenterBinders.put(com.torviren.timespace.function.user.findback.FindBackFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.findback.FindBackPresenters()));
        sPresenterBinders.put(com.torviren.timespace.function.user.login.LoginFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.login.LoginPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.MineFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.MineFragmentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.assetmanagement.AssetManagementFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.assetmanagement.AssetManagementFragmentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.assetmanagement.AssetDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.assetmanagement.AssetDetailFragmentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.certification.RealNameCertificationFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.certification.FragmentPresenterBinder()));
        // This BindPhonePresenterBinder comes from function.user.mine.info and is a different
        // class from the presenter.account BindPhonePresenterBinder used above as a view-state
        // provider.
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.info.BindPhoneFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.info.BindPhonePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.info.ModifyPasswordFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.info.ModifyPasswordPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.info.ModifyPhoneFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.info.ModifyPhonePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.info.RebindPhoneFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.info.RebindPhonePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.info.SetPasswordFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.info.SetPasswordPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.order.MineOrderDetailFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.order.MineOrderDetailPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.order.MineOrderListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.order.MineOrderListPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.order.OrderCommentFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.order.OrderCommentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.mine.safesetting.SafeSettingFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.mine.safesetting.SafeSettingPresenterFactory()));
        sPresenterBinders.put(com.torviren.timespace.function.user.paypassword.ModifyPayPasswordFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.paypassword.ModifyPayPasswordPresenterFactory()));
        sPresenterBinders.put(com.torviren.timespace.function.user.paypassword.ResetPayPasswordFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.paypassword.ResetPayPasswordPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.paypassword.SetPayPasswordFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.paypassword.SetPayPasswordPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.pwd.ForgotPasswordFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.pwd.ForgotPasswordPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.register.RegisterFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.register.RegisterPresentersBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.token.exchange.TokenConversionFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.token.exchange.TokenPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.token.recharge.RechargeFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.token.recharge.RechargePresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.token.recharge.TokenCheckFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.token.recharge.TokenCheckPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.withdraw.WithdrawFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.withdraw.WithdrawFragmentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.withdrawals.WithdrawalsFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.withdrawals.WithdrawalsFragmentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.withdrawals.BankCardListFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.withdrawals.BankCardListFragmentPresenterBinder()));
        sPresenterBinders.put(com.torviren.timespace.function.user.withdraw.WithdrawTokenFragment.class, Arrays.<Object>asList(new com.torviren.timespace.function.user.withdraw.WithdrawTokenFragmentBinder()));
        // Like every entry in this map, the list has exactly one element. Giving a view a second
        // binder means passing another instance to the same asList call; a second put for the same
        // class would replace the first list.
        sPresenterBinders.put(com.torviren.timespace.main.MainActivity.class, Arrays.<Object>asList(new com.torviren.timespace.main.MainActivityPresenterBinder()));

        // the only strategy the view commands use
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    }

    /**
     * Resolves a presenter class to a view state in two steps: find the provider registered for
     * exactly that class, then ask it for a view state. For example, LoginPresenter.class finds
     * LoginViewStateProvider and returns whatever its getViewState gives. An unlisted class, a
     * subclass of a listed one, or null returns null.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // HashMap.get compares Class objects by equality, which for classes is identity, so
        // superclasses and interfaces of the argument are never tried. A null argument matches
        // nothing, because no null key is ever put, and gives null.
        ViewStateProvider viewStateProvider = sViewStateProviders.get(presenterClass);
        // An unregistered presenter class yields null here instead of an exception. The caller
        // receives that null and must handle it.
        if (viewStateProvider == null) {
            return null;
        }
        // The same provider instance serves every call for this presenter class. Whether each call
        // gives a fresh view state or a shared one depends on that provider's getViewState, not on
        // this method.
        return viewStateProvider.getViewState();
    }

    /**
     * Returns the binder list stored for exactly this view class, or null when the class was never
     * registered. A subclass of a registered view also gets null, because the lookup does not walk
     * the class hierarchy.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // The stored list is returned itself, not a copy. It is fixed-size, as Arrays.asList lists
        // are, so add or remove through it throws UnsupportedOperationException. A set call,
        // however, would change the entry seen by every later caller for this view class.
        return sPresenterBinders.get(delegated);
    }

    /**
     * Only AddToEndStrategy.class is registered, so it is the one argument that gives a non-null
     * result. Any other strategy class, or null, gives null.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        // Every call with AddToEndStrategy.class receives the single instance built in the static
        // block. No new instance is ever created per caller.
        return sStrategies.get(strategyClass);
    }
}
