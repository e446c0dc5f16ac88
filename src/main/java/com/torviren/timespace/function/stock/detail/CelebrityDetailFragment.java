/*
 * Shows a star's detail page. It reads a CelebrityDetailBundle from its arguments and asks
 * StarInfoPresenter for the star profile; unless the origin is "from_agent", it also asks
 * StockIssueInfoPresenter for the issue price. The presenters call back into the two showStarInfo
 * overloads, which fill the header, cover, text fields, a flow-laid list of time ranges, an
 * embedded WebFragment and the price labels. The share and purchase handlers both read the
 * starInfo field set by the profile callback, so before the profile arrives the share content is
 * empty and a purchase tap is ignored. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.torviren.timespace.function.stock.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.library.flowlayout.FlowLayoutManager;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.hybrid.WebFragment;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.SpacingDecoration;
import com.torviren.timespace.function.stock.StockBookBundle;
import com.torviren.timespace.function.stock.subscribe.StockSubscribeFragment;
import com.torviren.timespace.model.bean.resp.StarInfoResp;
import com.torviren.timespace.model.bean.resp.StockIssueInfoResp;
import com.torviren.timespace.presenter.star.StarInfoPresenter;
import com.torviren.timespace.presenter.star.StarInfoView;
import com.torviren.timespace.presenter.subscribe.StockIssueInfoPresenter;
import com.torviren.timespace.presenter.subscribe.StockIssueInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 明星详情界面
 */
@Deprecated
public class CelebrityDetailFragment extends BaseAppFragment implements StarInfoView, StockIssueInfoView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.llName)
    LinearLayout llName;
    @BindView(R.id.tvProfession)
    TextView tvProfession;
    @BindView(R.id.tvGraduate)
    TextView tvGraduate;
    @BindView(R.id.tvUserRange)
    TextView tvUserRange;
    @BindView(R.id.rvUserRange)
    RecyclerView rvUserRange;
    @BindView(R.id.webContent)
    FrameLayout webContent;
    @BindView(R.id.detailContent)
    LinearLayout detailContent;
    @BindView(R.id.tvPriceBottom)
    TextView tvPriceBottom;
    @BindView(R.id.tvPurchase)
    TextView tvPurchase;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.vLine)
    View vLine;
    @BindView(R.id.tvPriceTop)
    TextView tvPriceTop;
    /**
     * Both presenters are dereferenced in onViewCreated without a null check, so they have to be
     * non-null by then.
     */
    StarInfoPresenter starPresenter;
    StockIssueInfoPresenter stockPresenter;

    /**
     * Boxed, but assigned from the int in the bundle, so it is not null after onCreateView.
     */
    private Integer starId;
    private BaseAdapter2<StarInfoResp.DataBean.ListSysTimeRangeBean> rangeAdapter;
    /**
     * Backing list owned by rangeAdapter; bindStarInfo replaces its contents in place and then
     * notifies, so the adapter keeps the same list instance.
     */
    private List<StarInfoResp.DataBean.ListSysTimeRangeBean> rangeList = new ArrayList<>();
    private WebFragment webFragment;
    /**
     * Null until the star profile arrives; the share and purchase handlers test it before use.
     */
    private StarInfoResp.DataBean starInfo;
    private CelebrityDetailBundle bundle = null;
    private String from;

    /**
     * Stores the bundle in the arguments under the key "data", which onCreateView reads back. The
     * fragment must be built this way, because onCreateView does not check for missing arguments.
     */
    public static CelebrityDetailFragment newInstance(CelebrityDetailBundle bundle) {
        CelebrityDetailFragment fragment = new CelebrityDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_celerbrity_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments are read here, before onViewCreated, so starId and from are ready when the
        // presenters are called there.
        bundle = getArguments().getParcelable("data");
        starId = bundle.getStarId();
        from = bundle.getFrom();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("申购详情");
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTheme("_dark");

        rangeAdapter = new BaseAdapter2<StarInfoResp.DataBean.ListSysTimeRangeBean>(getContext(), rangeList, R.layout.item_use_range) {
            @Override
            public void convert(BaseViewHolder holder, StarInfoResp.DataBean.ListSysTimeRangeBean item) {
                holder.setText(R.id.text, item.getName());
            }
        };
        // Spacing of 16dp and 15dp is converted to pixels; with the flow layout manager, the range
        // tags wrap across lines.
        rvUserRange.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(16.0F), DensityUtils.dpToPx(15.0F)));
        FlowLayoutManager flm = new FlowLayoutManager();
        rvUserRange.setLayoutManager(flm);
        rvUserRange.setAdapter(rangeAdapter);

        // The profile request is sent for every origin; only the stock issue request and the share
        // button depend on from.
        starPresenter.loadStarInfo(starId);

        // The constant comes first, so a null origin falls into the else branch instead of
        // throwing.
        if ("from_agent".equals(from)) {
            bottom.setVisibility(View.GONE);
        } else {
            Drawable drawableRight = ContextCompat.getDrawable(getContext(), R.drawable.ico_share_white_20x20);
            topview.setRightImageDrawable(drawableRight);
            // 设置分享内容
            topview.setRightImageOnClickListener((v) -> {
                //对标题栏右侧的按钮设置事件监听
                ShareContent content = new ShareContent();
                if (starInfo != null) {
                    content.setImageUrl(starInfo.getStarHeader());
                    content.setTitle("【示例应用】" + starInfo.getStarName());
                    content.setText(starInfo.getStarName() + "在示例应用出售行程,欢迎大家来预约");
                    content.setUrl(String.format("https://share.example/#/starDetails/star_info?id=%s", String.valueOf(starInfo.getId())));
                }
                // Called even when starInfo is still null, in which case a content object with no
                // fields set is shared.
                ShareHelper.share(getActivity(), content);
            });
            stockPresenter.loadStockIssueInfo(starId);
        }

        // Starts blank; bindStarInfo loads the star's static page into it once the profile
        // arrives.
        webFragment = WebFragment.newInstance("about:blank");
        FragmentUtils.addFragment(getChildFragmentManager(), webFragment, R.id.webContent);

        // Opens the subscribe screen with the star's header and name, but only after the profile
        // has loaded; an earlier tap does nothing.
        tvPurchase.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (bundle != null && starInfo != null) {
                            StockBookBundle bundle1 = new StockBookBundle();
                            bundle1.setHeader(starInfo.getStarHeader());
                            bundle1.setName(starInfo.getStarName());
                            bundle1.setQuantity(bundle.getStarId());
                            FragmentActivity.startFragment(StockSubscribeFragment.newInstance(bundle1));
                        }
                    }
                }
        );
    }


    /**
     * Stores the profile for the click handlers and then fills the views. webFragment must still
     * be set, because the last step loads the static URL into it.
     */
    private void bindStarInfo(StarInfoResp.DataBean starInfo) {
        this.starInfo = starInfo;
        // The header uses the default circle drawable both while loading and on error, and is
        // cropped into a circle.
        ImageLoader.with(this)
                .load(starInfo.getStarHeader())
                .placeholder(R.drawable.draw_default_header_circle)
                .error(R.drawable.draw_default_header_circle)
                .centerCrop()
                .apply(new RequestOptions().circleCrop())
                .into(ivHeader);

        ImageLoader.with(this)
                .load(starInfo.getCoverUrl())
                .centerCrop()
                .into(ivCover);
        tvName.setText(starInfo.getStarName());
        tvProfession.setText("职业: " + starInfo.getVocation());
        tvGraduate.setText("毕业院校: " + starInfo.getGraduateSchool());
        tvUserRange.setText(getString(R.string.app_user_rang_and, starInfo.getStarName(), starInfo.getAddress()));

        // Clearing and then calling addAll keeps the adapter's list reference. getListSysTimeRange
        // must not return null here, or addAll throws.
        rangeList.clear();
        rangeList.addAll(starInfo.getListSysTimeRange());
        rangeAdapter.notifyDataSetChanged();
        webFragment.loadUrl(starInfo.getStaticUrl());
    }

    @Override
    public void showStarInfo(StarInfoResp.DataBean bean) {
        bindStarInfo(bean);
    }

    @Override
    public void showStarInfoError(String msg) {
        showToast(msg);
    }

    /**
     * Removes the child web page before the base teardown and clears the bound views last.
     */
    @Override
    public void onDestroyView() {
        FragmentUtils.removeFragment(webFragment);
        webFragment = null;
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Handles the stock issue callback by showing the stock code and building two price labels
     * from the same unit token amount. The top label is the formatted amount, the token string and
     * a "/秒" suffix in dark grey; the bottom label appends "秒" to the token string and uses font
     * size 12 in lighter grey.
     */
    @Override
    public void showStarInfo(StockIssueInfoResp.DataBean data) {
        double unitToken = data.getUnitToken();
        tvCode.setText(data.getStockCode());
        SpannableStringBuilder builder = new SpanUtils()
                .append(BigDecimalUtils.formatMoney(unitToken))
                .append(StringUtils.getString(R.string.app_tct))
                .append("/秒")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.black_33))
                .create();
        tvPriceTop.setText(builder);
        SpannableStringBuilder builder1 = new SpanUtils()
                .append(BigDecimalUtils.formatMoney(unitToken))
                .append(StringUtils.getString(R.string.app_tct).concat("秒"))
                .setFontSize(12, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray_666666))
                .create();
        tvPriceBottom.setText(builder1);
    }

    @Override
    public void showStockIssueInfoError(String msg) {
        showToast(msg);
    }
}
