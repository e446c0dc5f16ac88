/*
 * Shows the home page as local HTML inside a child WebFragment placed in flWeb. getHomeUrl prefers
 * a page downloaded for HomeHtmlUpdater's current version over the bundled asset, and when the
 * updater reports a new version the same WebFragment loads the recomputed URL. Native data reaches
 * the page through JavaScript calls: the session through iosGetUserInfo and the status bar height
 * through getAppBarHeight. The session is sent after each page load, on resume, when the fragment
 * is shown, on login and logout bus events, and whenever the page sends data. Page calls arrive
 * through a bridge object registered under the name sks.
 */
package com.torviren.timespace.function.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.just.agentweb.AgentWeb;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.hybrid.WebFragment;
import com.torviren.timespace.common.activity.web.hybrid.WebHost;
import com.torviren.timespace.common.activity.web.hybrid.WebJsBridge;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.common.rxbus.ThreadMode;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.StatusBarUtil;
import com.torviren.timespace.function.schedule.all.SearchScheduleFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.JsRouterBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.subscription.UnreadCountPresenter;
import com.torviren.timespace.presenter.subscription.UnreadCountView;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

public class HomeWebFragment extends BaseAppFragment implements UnreadCountView {

    Unbinder unbinder;

    @BindView(R.id.flWeb)
    FrameLayout flWeb;

    private WebFragment agentWebFragment;

    /**
     * Must be created before the WebFragment, because getHomeUrl reads its current version.
     */
    private HomeHtmlUpdater versionWatcher;

    UnreadCountPresenter homePresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_web, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered with the view and unregistered in onDestroyView, so bus events reach the
        // fragment only while it has a view.
        RxBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.i("onViewCreated =========");
        versionWatcher = new HomeHtmlUpdater(getContext());
        // The reported version is not read; getHomeUrl looks up the current version again. The
        // reload happens only while the child fragment is added.
        versionWatcher.setListener(version -> {
            if (agentWebFragment != null && agentWebFragment.isAdded()) {
                String url = getHomeUrl();
                agentWebFragment.loadUrl(url);
                Timber.i("reload new version " + url);
            }
        });
        agentWebFragment = WebFragment.newInstance(getHomeUrl());
        agentWebFragment.setListener(new WebFragment.Listener() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Timber.i("onPageFinished agentWeb =========" + url);
                // Runs after every load, including reloads started by the version listener, so
                // each new page receives both values again.
                updateStatusBarHeight();
                syncUserInfo();
            }

            @Override
            public void onWebReady(AgentWeb agentWeb) {
                Timber.i("oncreate agentWeb =========");
                // Exposes the bridge to page scripts as sks. Of the host callbacks, only
                // getContext and finishPage act; startActivity and onWebResult ignore their
                // intents.
                agentWeb.getJsInterfaceHolder().addJavaObject("sks", new WebJsBridge(new WebHost() {
                    @Override
                    public Context getContext() {
                        return HomeWebFragment.this.getContext();
                    }

                    @Override
                    public void startActivity(Intent intent) {

                    }

                    @Override
                    public void onWebResult(Intent intent) {

                    }

                    @Override
                    public void finishPage() {
                        try {
                            // getActivity returns null once the fragment is detached; the
                            // resulting exception is caught and printed instead of propagating.
                            HomeWebFragment.this.getActivity().onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, agentWeb) {
                    @Override
                    protected void onRouteReceived(JsRouterBean jsRouterBean) {
                        // Compared case-insensitively; any other route type is ignored.
                        if ("go_search".equalsIgnoreCase(jsRouterBean.getType())) {
                            SearchScheduleFragment.open();
                        }
                    }

                    @Override
                    protected void onDataReceived(String data) {
                        // Any data message from the page makes the fragment resend the session,
                        // whatever the data holds.
                        HomeWebFragment.this.syncUserInfo();
                    }
                });
                agentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        });
        // The child fragment is added before the version check starts, so the reload listener can
        // find it added.
        FragmentUtils.addFragment(getChildFragmentManager(), agentWebFragment, R.id.flWeb);
        versionWatcher.checkHtmlVersion();
    }

    private String getHomeUrl() {
        // An installed version newer than the bundled page is shown in its place.
        File page = new File(getContext().getFilesDir(), "homehtml/" + versionWatcher.getCurrentVersion() + "/index.html");
        if (page.exists()) {
            // Uri.fromFile yields a file: URL, so both branches return the same scheme.
            return Uri.fromFile(page).toString();
        }
        return "file:///android_asset/html/home/index.html";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BaseRxEvent event) {
        if ("app_user_login".equals(event.getType())) {
            syncUserInfo();
        } else if ("login_out".equals(event.getType())) {
            // Logout sends the same empty session that syncUserInfo sends when no user is stored.
            agentWebFragment.executeJs(String.format("iosGetUserInfo(\"%s\")", ""));
        } else if ("updata_message_count".equals(event.getType())) {
            updateMessageBadge();
        }
    }


    private void updateMessageBadge() {
    }

    @Override
    public void onResume() {
        super.onResume();
        syncUserInfo();
        updateMessageBadge();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            syncUserInfo();
            updateMessageBadge();
            StatusBarUtil.setStatusBarDarkMode(getActivity(), false);
        }
    }

    // Passes the current session (or an empty one) to the web page
    private void syncUserInfo() {
        UserInfoTable user = AppStateManager.getInstance().getUserInfo();
        // If the child fragment is not added yet, the call is dropped rather than queued;
        // onPageFinished sends the session once the page has loaded.
        if (agentWebFragment != null && agentWebFragment.isAdded()) {
            if (user == null) {
                agentWebFragment.executeJs(String.format("iosGetUserInfo(\"%s\")", ""));
            } else {
                agentWebFragment.executeJs(String.format("iosGetUserInfo(\"%s\")", user.getSession()));
            }
        }
    }

    private void updateStatusBarHeight() {
        if (agentWebFragment != null && agentWebFragment.isAdded()) {
            // Example: a 72 px status bar at 3x density is 24 dp, so the page receives 48. The
            // fixed locale keeps the digits ASCII whatever the device locale is.
            int top = DensityUtils.pxToDp(StatusBarUtil.getStatusBarHeight()) * 2;
            Timber.i("update state bar" + top);
            agentWebFragment.executeJs(String.format(Locale.CANADA, "getAppBarHeight(%d)", top));
        }
    }

    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(this);
        // Cancels any running page download as the view is destroyed.
        versionWatcher.cancelDownload();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void hideBadge() {

    }

    @Override
    public void showUnreadCounts(String imUnread, String appointmentUnread, String orderUnread, String notifyUnread) {

    }
}
