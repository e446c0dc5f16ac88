/*
 * Builds the screen for publishing or editing a schedule listing: title, description, an image
 * grid holding at most one video, address, unit price, head count, time type, meeting duration and
 * tags, all gathered into one ComposeScheduleReq. The factories give three starting points: a
 * schedule id, whose detail is loaded through ScheduleDetailPresenter and then poured in as if it
 * were a draft; preselected media; or a JSON draft kept under "cache_edit_compose_draft" in the
 * "spcache" preferences. Every picker writes into the shared request through getRequest. onPause
 * serializes the form back to the draft key unless publishing or discarding has turned
 * shouldSaveDraft off. submit validates the form, completes the request and hands it to
 * ComposeScheduleService, refusing while the binder obtained in onCreateView reports a compose
 * already in progress.
 */
package com.torviren.timespace.function.schedule.add;

import static android.app.Activity.RESULT_OK;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.SimTaskFragmentActivity;
import com.torviren.timespace.common.activity.SimTopFragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DateTimePopup;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.HourMinutePopup;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.helper.TextLengthCounter;
import com.torviren.timespace.common.media.MediaSelectFragment;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.BitmapUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.FileSaveUtil;
import com.torviren.timespace.common.util.util.FileUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.UploadImageView;
import com.torviren.timespace.common.view.expand.ExpandMoreHelper;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.region.LbsPoiSearchFragment;
import com.torviren.timespace.function.region.SearchAddressBean;
import com.torviren.timespace.function.tags.TagsSelectFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.AddImageBean;
import com.torviren.timespace.model.bean.StsAuthorResp;
import com.torviren.timespace.model.bean.TagBean;
import com.torviren.timespace.model.bean.req.ComposeScheduleReq;
import com.torviren.timespace.model.bean.resp.PictureBean;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;
import com.torviren.timespace.model.bean.resp.UserTagsResponseVoBean;
import com.torviren.timespace.model.bean.resp.VideoBean;
import com.torviren.timespace.presenter.alisdk.StsPresenter;
import com.torviren.timespace.presenter.alisdk.StsView;
import com.torviren.timespace.presenter.location.LocationController;
import com.torviren.timespace.presenter.location.LocationControllerImpl;
import com.torviren.timespace.presenter.location.LocationPermissionHelper;
import com.torviren.timespace.presenter.schedule.ScheduleDetailPresenter;
import com.torviren.timespace.presenter.schedule.ScheduleDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The adapter renders the images list directly, and the code keeps this layout: real pictures and
 * the single video bean come first, addPlaceholder sits last while more media may be added, and
 * addCoverPlaceholder sits at index 0 only while a video is the sole media item. Whatever is at
 * position 0 is labelled as the cover, so every insert, move or removal re-notifies that slot.
 */
public class ComposeScheduleFragment extends BaseAppFragment implements StsView, ScheduleDetailView {
    /**
     * Used only to display a chosen fixed date; the request itself stores
     * DateUtils.DEFAULT_FORMAT. The pattern stops at the hour, so a pick of 14:30 on a given day
     * shows only the day and "14时".
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时", Locale.getDefault());

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.rlTime)
    RelativeLayout rlTime;
    @BindView(R.id.flTag)
    FrameLayout flTag;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.tvTimeDuration)
    TextView tvTimeDuration;
    @BindView(R.id.tvLimit)
    TextView tvLimit;
    @BindView(R.id.rlTimeDuration)
    RelativeLayout rlTimeDuration;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvShowOther)
    TextView tvShowOther;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.flMore)
    View flMore;
    @BindView(R.id.vgMore)
    LinearLayout vgMore;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.etNumber)
    EditText etNumber;

    /**
     * Released in onDestroyView after the service is unbound.
     */
    private Unbinder unbinder;

    /**
     * Neither presenter is created in this class, so both must be assigned before onViewCreated,
     * which calls fetchSts and loadDetail.
     */
    StsPresenter stsPresenter;
    ScheduleDetailPresenter scheduleDetailPresenter;

    /**
     * Stays null for about 300 ms after the view is created, until the delayed add in
     * onViewCreated runs; fillTags and syncTagsToPicker both check for that.
     */
    private TagsSelectFragment tagsFragment;
    /**
     * Backing list of the image adapter; see the class comment for the order of its entries.
     */
    private List<AddImageBean> images = new ArrayList<>();
    /**
     * Handed to TagsSelectFragment.newInstance, so tags prepended by fillFromDraft before the
     * delayed add still reach the picker.
     */
    private ArrayList<TagBean> selectedTags = new ArrayList<>();
    /**
     * Null until onServiceConnected fires; submit treats null as "nothing composing".
     */
    private ComposeScheduleService.ComposeScheduleBinder scheduleService;

    /**
     * Created lazily by getRequest; fillFromDraft replaces it with the draft or detail object, so
     * later picker writes go into that one.
     */
    private ComposeScheduleReq request = null;
    private LocationController locator = new LocationControllerImpl();
    /**
     * Null means no video. It is set only when cover extraction finishes in setVideoInfo or when a
     * draft carries a video, and cleared when the video tile is deleted. It drives both the
     * picker's video allowance and the placeholder text.
     */
    private ComposeScheduleReq.VideoVosBean videoVo;
    private boolean isResend;
    /**
     * Both placeholders are single reused instances so they can be found and removed with indexOf
     * or remove at any time.
     */
    private AddImageBean addPlaceholder = new AddImageBean(true);
    private AddImageBean addCoverPlaceholder = new AddImageBean();
    /**
     * Cleared by publish and by the discard branch of isBackHandled, so the onPause caused by
     * finishing does not write the draft back.
     */
    private boolean shouldSaveDraft = true;
    /**
     * Once a draft or loaded detail has filled the form, live location fixes no longer overwrite
     * its address.
     */
    private boolean isDraftLoaded = false;
    /**
     * Written on the io thread inside extractVideoCover's map step and read afterwards on the main
     * thread in its subscriber; it holds milliseconds as text.
     */
    private String videoDuration;

    /**
     * Opens an existing schedule; with isResend true the button reads "重新发布" and the loaded id is
     * left off the request.
     */
    public static ComposeScheduleFragment newInstanceById(int id, boolean isResend) {
        ComposeScheduleFragment fragment = new ComposeScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("scheduleId", id);
        bundle.putBoolean("schedule_resend", isResend);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The cast needs the caller to pass an ArrayList, since Bundle stores parcelable lists only in
     * that form.
     */
    public static ComposeScheduleFragment newInstanceWithMedia(List<LocalMedia> selectList) {
        ComposeScheduleFragment fragment = new ComposeScheduleFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("localMedia", (ArrayList<LocalMedia>) selectList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the saved draft JSON. A draft cleared to "" leaves DRAFT_DATA absent, so the form
     * opens with its defaults.
     */
    public static ComposeScheduleFragment newInstanceFromDraft() {
        ComposeScheduleFragment fragment = new ComposeScheduleFragment();
        Bundle args = new Bundle();
        String json = PrefsUtils.getInstance("spcache").getString("cache_edit_compose_draft");
        if (!StringUtils.isEmpty(json)) {
            ComposeScheduleReq req = JsonUtils.fromJson(json, ComposeScheduleReq.class);
            args.putParcelable("DRAFT_DATA", req);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens here, before the view setup, so the binder is likely connected by the
        // time the user can press submit; the screen is kept on for the whole session.
        View view = inflater.inflate(R.layout.fragment_compose_schedule, container, false);
        unbinder = ButterKnife.bind(this, view);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ComposeScheduleService.bind(getContext(), null, serviceConnection);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseMvpActivity) getActivity()).setSwipeBackEnable(false);
        topview.setTitle("发布邀约");
        topview.setBackIconEnable(getActivity());

        // Must be set before initImageList or addSelectedMedia can place this bean, because the
        // adapter and the counting loops tell it apart by isAddCover.
        addCoverPlaceholder.setAddCover(true);

        // Caps the description at 500 characters and shows the count in tvLimit.
        addDisposable(TextLengthCounter.create().setEditText(etContent).setCountView(tvLimit).setMaxLength(500).bind());

        initImageList();
        rlTime.setOnClickListener(timeClickListener);
        // Defaults of 60 minutes and time type "1" are written into the request here;
        // fillFromDraft later overrides both when a draft or detail exists.
        applyTimeSpan(1 * 60);
        applyTimeType("1", "可协商", null);

        rlTimeDuration.setOnClickListener(durationClickListener);

        // Both StsView callbacks in this class have empty bodies, so the fetch result changes
        // nothing on this screen.
        stsPresenter.fetchSts(false);

        btnCommit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });

        tvShowOther.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
                new ScheduleDetailPopup(getContext()).showPopupWindow();
            }
        });
        etPrice.setFilters(new InputFilter[]{new DecimalInputFilter(10000000, 2)});
        // Runs before any draft is applied. A cached location may fill the address first, and
        // fillFromDraft then overwrites the label and sets isDraftLoaded so later fixes are
        // ignored.
        initLocation();

        Bundle arguments = getArguments();
        // Fragments built without an id read -1 here and skip the detail load.
        int scheduleId = arguments.getInt("scheduleId", -1);
        isResend = arguments.getBoolean("schedule_resend", false);
        if (scheduleId > -1) {
            if (isResend) {
                btnCommit.setText("重新发布");
            } else {
                btnCommit.setText("确认修改");
            }
            // Both loading views are closed in showAuthorSuccess or onDetailFailed.
            DialogManager.getInstance().showLoading(getContext());
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.onStateAction();
            scheduleDetailPresenter.loadDetail(scheduleId, 0, 0);
        } else {
            // A draft is only read when no schedule id was given; the id path fills the form from
            // the server instead.
            ComposeScheduleReq draftData = arguments.getParcelable("DRAFT_DATA");
            if (draftData != null) {
                fillFromDraft(draftData);
            }
        }

        // Runs after any draft images are placed, so passed media are inserted before the add
        // placeholder and after them; for the id and draft factories the list is null and this
        // does nothing.
        addSelectedMedia(arguments.getParcelableArrayList("localMedia"));

        // The tags picker is attached after a 300 ms delay on the main thread, with whatever
        // selectedTags holds at that moment, including draft tags added synchronously above.
        addDisposable(Observable.just(getContext())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Context v) -> {
                    tagsFragment = TagsSelectFragment.newInstance(selectedTags);
                    FragmentUtils.add(getChildFragmentManager(), tagsFragment, R.id.flTag);
                })
        );
        ExpandMoreHelper.with(vgMore, flMore).setIndicator(ivMore).setScrollView(scroll);

        // Title, price and address changes recheck the submit state; image-list changes call
        // updateSubmitEnabled directly instead.
        addDisposable(RxTextView.textChanges(etTitle)
                .observeOn(AndroidSchedulers.mainThread()).subscribe((CharSequence v) -> {
                    updateSubmitEnabled();
                }));
        addDisposable(RxTextView.textChanges(etPrice)
                .observeOn(AndroidSchedulers.mainThread()).subscribe((CharSequence v) -> {
                    updateSubmitEnabled();
                }));
        addDisposable(RxTextView.textChanges(tvAddress)
                .observeOn(AndroidSchedulers.mainThread()).subscribe((CharSequence v) -> {
                    updateSubmitEnabled();
                }));
    }

    /**
     * Disables the button first so every early return leaves it off. It enables only when the
     * title is non-empty, at least one real picture exists (the video and placeholders do not
     * count), the address label is non-empty and the price is above zero. Time and head count are
     * checked only in submit.
     */
    private void updateSubmitEnabled() {
        btnCommit.setEnabled(false);

        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            return;
        }

        int imgCount = 0;
        for (AddImageBean image : images) {
            if (!image.isAdd() && !image.isVideo() && !image.isAddCover()) {
                imgCount++;
            }
        }

        if (imgCount <= 0) {
            return;
        }

        if (StringUtils.isEmpty(tvAddress.getText().toString())) {
            return;
        }

        String originalPrice = etPrice.getText().toString();
        // A price of "0" or "0.00" fails the greater-than-zero test and keeps the button disabled.
        if (StringUtils.isEmpty(originalPrice) || !BigDecimalUtils.greaterThan(new BigDecimal(originalPrice), BigDecimalUtils.zero)) {
            return;
        }

        btnCommit.setEnabled(true);

    }

    @Override
    public void onPause() {
        // Saves on every pause, including when the media picker or the address search opens over
        // this screen, unless shouldSaveDraft was cleared.
        saveDraft();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return nothing to apply.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            addSelectedMedia(result);
        } else if (requestCode == 3) {
            SearchAddressBean result = data.getParcelableExtra("result");
            LatLonPoint latLonPoint = result.getPoint();
            setAddress(result.getName(), result.getCity(), latLonPoint.getLatitude(), latLonPoint.getLongitude());
        }
    }

    @Override
    public boolean isBackHandled() {
        // applyTimeSpan in onViewCreated already created the request through getRequest, so once
        // the view is set up this branch is taken and the confirm dialog appears on back.
        if (request != null || videoVo != null) { // 提醒是否放弃本次发布
            WarnDialog dialog = new WarnDialog(getContext());
            dialog.setTitle("提示");
            dialog.setContent("确认放弃本次发布?");
            dialog.setConfirmText("继续发布");
            dialog.setConfirmListener(v -> {
                dialog.dismiss();
            });
            // Exiting clears the stored draft and turns saving off before finish, so the pause
            // that follows cannot write it back.
            dialog.setCancelText("退出");
            dialog.setCancelListener(v -> {
                shouldSaveDraft = false;
                PrefsUtils.getInstance("spcache").put("cache_edit_compose_draft", "");
                dialog.dismiss();
                getActivity().finish();
            });
            dialog.show();
            return true;
        }
        // Returning false lets the host handle back normally.
        return false;
    }

    private View.OnClickListener durationClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            showDurationPicker();
        }
    };
    private View.OnClickListener timeClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            showTimeTypePicker();
        }
    };

    /**
     * unbindService throws if the connection is not registered; that exception is swallowed so
     * teardown still reaches super and the view unbinding.
     */
    @Override
    public void onDestroyView() {
        try {
            getContext().unbindService(serviceConnection);
        } catch (Exception ignored) {
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Seeds the wheel from the stored span. For example, 90 minutes gives 1 hour 30 minutes, and a
     * span of 0 falls back to 1 hour.
     */
    private void showDurationPicker() {
        final HourMinutePopup hourMinutePopup = new HourMinutePopup(getContext(), "选择约见时长");
        hourMinutePopup.setTime(0, 72);
        int timeSpan = getRequest().getTimeSpan();
        if (timeSpan > 0) {
            hourMinutePopup.setDefaultTime(timeSpan / 60, timeSpan % 60);
        } else {
            hourMinutePopup.setDefaultTime(1, 0);
        }
        hourMinutePopup.setOnTimeSelectedListener((dialog, hourOfDay, minute) -> {
            dialog.dismiss();
            // A pick of 2 hours 15 minutes is stored as 2 * 60 + 15 = 135 minutes.
            applyTimeSpan(hourOfDay * 60 + minute);
        });
        hourMinutePopup.showPopupWindow();
    }

    private void applyTimeSpan(int minute) {
        getRequest().setTimeSpan(minute);
        // The label always shows total minutes, for example "135分钟", never hours.
        tvTimeDuration.setText(minute + "分钟");
    }

    /**
     * Type "4" opens a second date-time picker and only applies once a future moment is chosen;
     * other types apply immediately with no date.
     */
    private void showTimeTypePicker() {
        TimeTypePopup timeTypePopup = new TimeTypePopup(getContext());
        timeTypePopup.setListener((String timeType, CharSequence typeName) -> {
            timeTypePopup.dismiss();
            if ("4".equals(timeType)) { //指定时间
                // Seeds the date picker at today's midnight.
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                final DateTimePopup timePopup = new DateTimePopup(getActivity(), 4, "请选择", instance.getTime());
                timePopup.setOnDateSelectedListener((dialog, date) -> {
                    // A time not later than now shows a toast and leaves the picker open, so the
                    // type is not changed until a valid time is picked.
                    if (date.getTime() <= Calendar.getInstance().getTimeInMillis()) { //避免用户选择当前时之前的时间
                        showToast("不能选择过去的日期");
                    } else {
                        applyTimeType(timeType, typeName, date);
                        dialog.dismiss();
                    }
                });
                timePopup.showPopupWindow();
            } else {
                applyTimeType(timeType, typeName, null);
            }
        });
        timeTypePopup.showPopupWindow();
    }

    /**
     * typeName is cast to String, so the popup must supply a String. For type "4" the date must be
     * non-null, because it is formatted for both the request and the label.
     */
    private void applyTimeType(String timeType, CharSequence typeName, @Nullable Date date) {
        ComposeScheduleReq request = getRequest();
        request.setTimeType(timeType);
        request.setTypeName((String) typeName);

        SpanUtils spanUtils = new SpanUtils();
        if ("4".equals(timeType)) { // 指定时间
            request.setStartDate(DateUtils.format(date, DateUtils.DEFAULT_FORMAT));
            spanUtils.append(DateUtils.format(date, dateFormat));
        } else {
            // Non-fixed types clear the start date so an earlier fixed pick does not survive into
            // submit or the draft.
            request.setStartDate(null);
            spanUtils.append(typeName);
        }

        tvTime.setText(spanUtils.create());
    }

    /**
     * Single point of lazy creation; every picker, setAddress and saveDraft write through here
     * into the same request object.
     */
    private ComposeScheduleReq getRequest() {
        if (request == null) {
            request = new ComposeScheduleReq();
        }
        return request;
    }

    private void initLocation() {
        // Shows the last cached location at once, before the permission prompt or a fresh fix
        // arrives.
        AMapLocation cacheLocation = AppStateManager.getInstance().getLocation();
        if (cacheLocation != null) {
            Timber.tag("LbsEngineImpl").i("init address from store");
            setAddress(cacheLocation.getAoiName(), cacheLocation.getCity(), cacheLocation.getLatitude(), cacheLocation.getLongitude());
        }
        LocationPermissionHelper.requestLocationPermission(getActivity(), true, granted -> {
            // 定位
            if (granted) {
                locator.setCallback(location -> {
                    if (location == null) {
                        return;
                    }
                    // Skips fixes with location type 1 or any non-zero error code, so the cached
                    // or drafted address stays.
                    if (location.getLocationType() == 1 || location.getErrorCode() != 0) {
                        return;
                    }
                    // Once a draft or loaded detail filled the form, live fixes are ignored so
                    // they cannot replace its address.
                    if (isDraftLoaded) {
                        return;
                    }
                    Timber.tag("LbsEngineImpl").i("init address from lbs");
                    setAddress(location.getAoiName(), location.getCity(), location.getLatitude(), location.getLongitude());
                });
                locator.start();
            }
        });

        tvAddress.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                LocationPermissionHelper.requestLocationPermission(getActivity(), true, granted -> {
                    if (granted) {
                        // The search result comes back in onActivityResult under request code 3.
                        Fragment targetFragment = Fragment.instantiate(getContext(), LbsPoiSearchFragment.class.getName());
                        SimTopFragmentActivity.startForResult(asFragment(), targetFragment, 3);
                    }
                });
            }
        });
    }

    /**
     * The place name is used both as the visible label and as addressDetails; the city and
     * coordinates are stored only in the request.
     */
    private void setAddress(String name, String city, double latitude, double longitude) {
        tvAddress.setText(name);
        ComposeScheduleReq request = getRequest();
        request.setCityName(city);
        request.setAddressDetails(name);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
    }

    private void initImageList() {
        // The add placeholder goes in first, so later inserts at size - 1 land just before it and
        // keep it last.
        images.add(addPlaceholder);
        rvImage.setHasFixedSize(true);
        rvImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvImage.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(2), false));

        rvImage.setAdapter(createImageAdapter());
    }

    @NonNull
    private BaseAdapter2<AddImageBean> createImageAdapter() {
        // The adapter works on the images list itself, so every direct list edit in this class
        // must be followed by a matching notify call.
        return new BaseAdapter2<AddImageBean>(getContext(), images, R.layout.item_add_image) {
            @Override
            public void convert(BaseViewHolder holder, AddImageBean bean) {
                convertImage(holder, bean);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                return createHolder(viewGroup, viewType);
            }

            public void convertImage(BaseViewHolder holder, AddImageBean bean) {
                // Real media tiles get a delete button and a cover label; both placeholders fall
                // through to the else branch and only open the picker.
                if (!bean.isAdd() && !bean.isAddCover()) {
                    // 中间图片
                    UploadImageView upImage = (UploadImageView) holder.findView(R.id.upImage);
                    // A bean with neither a local path nor a URL shows a placeholder drawable;
                    // otherwise the local path wins over the URL.
                    if (StringUtils.isEmpty(bean.getPath()) && StringUtils.isEmpty(bean.getUrl())) {
                        upImage.setRes(R.drawable.image_placeholder);
                    } else {
                        upImage.loadImage(StringUtils.isEmpty(bean.getPath()) ? bean.getUrl() : bean.getPath());
                    }
                    upImage.setIsVideo(bean.isVideo());
                    upImage.setDelVisibility(View.VISIBLE);
                    // Position 0 is the cover. Other tiles offer "设为封面", which moves them to the
                    // front when tapped.
                    if (holder.getAdapterPosition() == 0) {
                        upImage.setTextBackground(R.color.colorAccent_8a);
                        upImage.setText("封面");
                    } else {
                        upImage.setTextBackground(R.color.black_a20);
                        upImage.setText("设为封面");
                    }
                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The video tile never becomes the cover; tapping it does nothing.
                            if (!bean.isVideo()) {
                                moveImageToFront(holder.getAdapterPosition(), bean);
                            }
                        }
                    });
                    upImage.setDeleteClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // videoVo is cleared before removeImage so that its placeholder and
                            // limit checks already see the no-video state.
                            if (bean.isVideo()) {
                                videoVo = null;
                            }
                            removeImage(holder.getAdapterPosition(), bean);
                        }
                    });
                } else {
                    // 占位符
                    if (videoVo == null) {
                        holder.setText(R.id.tvAdd, "图片/视频");
                    } else {
                        holder.setText(R.id.tvAdd, "添加图片");
                    }

                    // The cover placeholder always reads "添加图片" and also shows tvText, overriding
                    // the text set just above.
                    if (bean.isAddCover()) {
                        holder.setText(R.id.tvAdd, "添加图片");
                        holder.setVisible(R.id.tvText, true);
                    } else {
                        holder.setVisible(R.id.tvText, false);
                    }
                    holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            pickImages();
                        }
                    });
                }
            }

            @Override
            public BaseViewHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
                BaseViewHolder holder;
                // Type 0 is a real media tile using the adapter's default layout; type 1
                // placeholders use item_add_image_income and get their click bindings here.
                if (viewType == 0) {
                    holder = super.createHolder(viewGroup, viewType);
                } else {
                    holder = BaseViewHolder.create(context, viewGroup, R.layout.item_add_image_income, viewType);
                    bindClickListeners(viewGroup, holder, viewType);
                }
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                AddImageBean bean = images.get(position);
                // Both placeholders share view type 1 and differ only in how convertImage fills
                // them.
                if (bean.isAdd() || bean.isAddCover()) {
                    return 1;
                }
                return 0;
            }
        };
    }

    /**
     * For example, tapping the tile at position 2 moves it to 0 and shifts the old cover to 1.
     * Positions 0 and 1 are then rebound so their "封面" and "设为封面" labels swap.
     */
    private void moveImageToFront(int from, AddImageBean bean) {
        images.remove(bean);
        images.add(0, bean);
        rvImage.getAdapter().notifyItemMoved(from, 0);
        rvImage.getAdapter().notifyItemChanged(0); // 封面
        rvImage.getAdapter().notifyItemChanged(1); // 封面
    }

    /**
     * The position comes from the holder and the bean is removed by value, so both must point at
     * the same entry.
     */
    private void removeImage(int position, AddImageBean bean) {
        images.remove(bean);
        rvImage.getAdapter().notifyItemRemoved(position);
        // When the cover was removed, the new first item must be rebound to show the cover label.
        if (position == 0) {
            rvImage.getAdapter().notifyItemChanged(0);
        }
        if (canAddMoreImages()) {
            // Puts the add placeholder back at the end if it had been removed when the limit was
            // reached.
            if (images.indexOf(addPlaceholder) < 0) {
                images.add(addPlaceholder);
                rvImage.getAdapter().notifyItemInserted(images.size() - 1);
            }
        }
        // For example, deleting the last picture next to a video leaves [video, add]; the cover
        // placeholder is then inserted in front, giving [cover placeholder, video, add].
        if (images.size() == 2 && videoVo != null) { // 只剩视频和添加占位符时，补回封面占位符
            images.add(0, addCoverPlaceholder);
            rvImage.getAdapter().notifyItemInserted(0);
        }
        updateSubmitEnabled();
    }

    /**
     * True whenever no video is set, whatever the list size. With a video, it is true only while
     * the size is below getMaxImageCount.
     */
    private boolean canAddMoreImages() {
        return images.size() < getMaxImageCount() || videoVo == null;
    }

    /**
     * Nine pictures plus one slot for each of the video, the cover placeholder and the add
     * placeholder present. For example, a video with both placeholders gives 9 + 3 = 12.
     */
    private int getMaxImageCount() {
        int imgCount = 9;
        if (videoVo != null) {
            imgCount++; // 视频也占一个位置
        }
        if (images.indexOf(addCoverPlaceholder) >= 0) {
            imgCount++;
        }
        if (images.indexOf(addPlaceholder) >= 0) {
            imgCount++;
        }
        return imgCount;
    }

    private void pickImages() {
        // The placeholders count in both the limit and the size, so they cancel out. For example,
        // three pictures plus the add placeholder gives 10 - 4 = 6 more pictures allowed.
        int remainCount = images.size();
        remainCount = getMaxImageCount() - remainCount;
        if (remainCount > 0 || videoVo == null) {
            SimTaskFragmentActivity.startTaskForResult(this,
                    MediaSelectFragment.newInstance(remainCount, videoVo == null ? 1 : 0, false),
                    PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * Only the first item's mime type picks the branch. In the video branch only that first item
     * is used and the rest of the selection is dropped.
     */
    private void addSelectedMedia(List<LocalMedia> result) {
        if (result != null && !result.isEmpty()) {
            List<AddImageBean> itemsToAdd = new ArrayList<>();
            LocalMedia firstItem = result.get(0);
            if (firstItem.getMimeType() == PictureMimeType.ofVideo()) { // 选中视频
                // A video outside the 5 to 60 second range is rejected before anything is added;
                // checkVideo also starts the cover extraction.
                if (!checkVideo(firstItem)) {
                    return;
                }

                // With only the add placeholder present, the cover placeholder is inserted ahead
                // of the video so no video ends up in the cover slot.
                if (images.size() <= 1) {
                    itemsToAdd.add(0, addCoverPlaceholder);
                }

                // videoVo is still null at this point; it is set later on the main thread when
                // cover extraction completes, so the limit check below sees the no-video count.
                AddImageBean value = new AddImageBean(firstItem.getPath());
                value.setVideo(firstItem.getMimeType() == PictureMimeType.ofVideo());

                // size - 1 inserts just before the add placeholder. For example, [add] becomes
                // [cover placeholder, video, add].
                int insertPosition = images.size() - 1;
                if (insertPosition < 0) {
                    insertPosition = 0;
                }
                itemsToAdd.add(value);
                images.addAll(insertPosition, itemsToAdd);

                rvImage.getAdapter().notifyDataSetChanged();

                if (images.size() >= getMaxImageCount() + 1) {
                    // 已达上限，移除添加占位符
                    int idx = images.indexOf(addPlaceholder);
                    images.remove(idx);
                    rvImage.getAdapter().notifyItemRemoved(idx);
                }
            } else { // 选中图片
                // Real pictures make the cover placeholder unnecessary, so it is removed first.
                int idx = images.indexOf(addCoverPlaceholder);
                if (idx >= 0) {
                    images.remove(idx);
                    rvImage.getAdapter().notifyItemRemoved(idx);
                }

                int insertPosition = images.size() - 1;
                if (insertPosition < 0) {
                    insertPosition = 0;
                }

                for (LocalMedia media : result) {
                    AddImageBean value = new AddImageBean(media.getPath());
                    value.setVideo(media.getMimeType() == PictureMimeType.ofVideo());
                    itemsToAdd.add(value);
                }
                images.addAll(insertPosition, itemsToAdd);

                // Keeps a picture as the cover. For example, [video, add] plus two pictures
                // becomes [video, p1, p2, add] and is then reordered to [p1, video, p2, add].
                if (images.get(0).isVideo()) {
                    AddImageBean video = images.remove(0);
                    images.add(1, video);
                }

                rvImage.getAdapter().notifyDataSetChanged();

                // When no more media fit, the add placeholder is dropped so the grid offers no
                // further picking.
                if (!canAddMoreImages()) {
                    // 已达上限，移除添加占位符
                    idx = images.indexOf(addPlaceholder);
                    images.remove(idx);
                    rvImage.getAdapter().notifyItemRemoved(idx);
                }
            }

            // Runs for both branches, since the picture count is one of the submit conditions.
            updateSubmitEnabled();
        }
    }

    private boolean checkVideo(LocalMedia firstItem) {
        // Integer division truncates to whole seconds. For example, 4999 ms gives 4 and is
        // rejected, while 60999 ms gives 60 and is accepted.
        long duration = firstItem.getDuration() / 1000;
        if (duration > 60) {
            showToast("视频时长不能超过60秒");
            return false;
        } else if (duration < 5) {
            showToast("视频时长不能小于5秒");
            return false;
        } else {
            extractVideoCover(firstItem.getPath());
            return true;
        }
    }

    /**
     * A file larger than 500 MiB only shows a toast and returns, so no video info is set for it.
     */
    private void extractVideoCover(String filePath) {
        long length = FileUtils.getFileLength(filePath);
        if (length > 500L * 1024 * 1024) { // 检查上传视频的大小
            showToast("视频大小不能超过500M");
            return;
        }
        addDisposable(
                Observable.just(filePath)
                        .subscribeOn(Schedulers.io())
                        .map((String v) -> {
                            // Runs on the io thread. It stores the duration text, grabs a frame at
                            // the retriever's default time and releases the retriever before the
                            // file write.
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(v);
                            videoDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            Bitmap firstFrame = mmr.getFrameAtTime();
                            mmr.release();

                            // Always the same file name in the external cache, so each new video's
                            // cover replaces the previous one.
                            String bitmapPath = getContext().getExternalCacheDir().getPath() + "/cache_1.png";
                            File bitmapFile = new File(bitmapPath);
                            if (bitmapFile.exists()) {
                                bitmapFile.delete();
                            }
                            byte[] bitmapData = BitmapUtils.bitmap2Bytes(firstFrame, Bitmap.CompressFormat.PNG);
                            FileSaveUtil.writeFileFromBytes(bitmapPath, bitmapData);
                            Map<String, String> map = new HashMap<>(1);
                            map.put("bitmapPath", bitmapPath);
                            return map;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Map<String, String> v) -> {
                            // The duration in milliseconds is divided by 1000 and intValue keeps
                            // the whole part. For example, "12345" gives 12, and an empty duration
                            // gives 0. Errors anywhere in the chain are only logged.
                            setVideoInfo(filePath, StringUtils.isEmpty(videoDuration) ? 0 : BigDecimalUtils.divide(videoDuration, "1000").intValue(), FileUtils.getFileLength(filePath), v.get("bitmapPath"));
                        }, Timber::i)
        );
    }

    /**
     * Replaces any earlier video; the file size is narrowed to int when stored.
     */
    private void setVideoInfo(String videoPath, int videoTimeLength, long videoSize, String coverPath) {
        videoVo = null;
        videoVo = new ComposeScheduleReq.VideoVosBean();
        videoVo.setVideoSize((int) videoSize);
        videoVo.setVideoTimeLength(videoTimeLength);
        videoVo.setVideoPath(videoPath);
        videoVo.setCoverPath(coverPath); // 截图
    }

    @Override
    public void showAuthorSuccess(StsAuthorResp.DataBean value) {
    }

    @Override
    public void showAuthorFailed(String msg) {

    }

    /**
     * Checks run in order and stop at the first failure with its toast: a compose already running,
     * the title, at least one real picture, the address, a positive price, then the time. Only
     * after all of them does the request get filled.
     */
    private void submit() {
        if (scheduleService != null && scheduleService.isComposing()) {
            showToast("您还有行程在发布中，请稍候发布");
            return;
        }
        String title = etTitle.getText().toString();
        if (StringUtils.isEmpty(title)) {
            showToast("请填写标题");
            return;
        }

        String content = etContent.getText().toString();
        List<ComposeScheduleReq.PictureVosBean> pictureVos = new ArrayList<>();
        for (AddImageBean image : images) {
            if (image.isAdd() || image.isVideo() || image.isAddCover()) {
                continue;
            }
            ComposeScheduleReq.PictureVosBean pictureVosBean = new ComposeScheduleReq.PictureVosBean();
            pictureVosBean.setPath(image.getPath());
            pictureVosBean.setImgUrl(image.getUrl());
            // The thumbnail URL is the image URL with OSS resize parameters appended for a
            // 180-pixel-wide fit.
            pictureVosBean.setIconUrl(image.getUrl() + "?x-oss-process=image/resize,m_mfit,w_180");
            pictureVos.add(pictureVosBean);
        }
        if (pictureVos.size() <= 0) {
            showToast("请添加图片");
            return;
        }

        if (StringUtils.isEmpty(tvAddress.getText().toString())) {
            showToast("请选择地址");
            return;
        }

        String originalPrice = etPrice.getText().toString();
        if (StringUtils.isEmpty(originalPrice) || !BigDecimalUtils.greaterThan(new BigDecimal(originalPrice), BigDecimalUtils.zero)) {
            showToast("请填写价格");
            return;
        }

        String totalNumber = etNumber.getText().toString();
        // An empty, below-1 or 999999-and-above head count becomes 999999. For example, "0" and
        // "1000000" both become 999999, and "20" stays 20.
        if (StringUtils.isEmpty(totalNumber) || Integer.valueOf(totalNumber) < 1 || Integer.valueOf(totalNumber) >= 999999) {
            totalNumber = String.valueOf(999999);
        }
        ComposeScheduleReq request = getRequest();
        String timeType = request.getTimeType();
        Integer timeSpan = request.getTimeSpan();
        // The time type and span carry the defaults from onViewCreated, so this normally fails
        // only when a loaded detail lacked them.
        if (StringUtils.isEmpty(timeType) || timeSpan == null || timeSpan < 0) {
            showToast("请选择时间");
            return;
        }
        // A fixed date chosen earlier may have passed while the form stayed open, so it is checked
        // against now again here.
        if (StringUtils.equals("4", timeType)
                && DateUtils.toMillis(request.getStartDate(), DateUtils.DEFAULT_FORMAT) <= Calendar.getInstance().getTimeInMillis()) {
            showToast("日期不能小于当前时间");
            return;
        }

        // Tags are written into the request before the remaining fields, and only if the picker is
        // attached with a non-empty selection.
        fillTags();
        request.setUnitPrice(new BigDecimal(originalPrice));
        request.setTitle(title);
        request.setScheduleDetail(content);
        request.setTotalNumber(Integer.valueOf(totalNumber));
        request.setPricingType("1");
        request.setScheduleType("1");
        request.setStarId(AppStateManager.getInstance().getUserInfo().getUserCode());
        request.setPictureVos(pictureVos);
        // At most one video is sent; without one, any video list from a draft is cleared.
        if (videoVo != null) {
            List<ComposeScheduleReq.VideoVosBean> videoVos = new ArrayList<>();
            videoVos.add(videoVo);
            request.setVideoVos(videoVos);
        } else {
            request.setVideoVos(null);
        }

        // The preference defaults to true, so the background-upload notice appears on the first
        // publish only.
        if (!PrefsUtils.getInstance().getBoolean("compose_remind", true)) {
            publish(request);
        } else {
            // The flag is cleared before the dialog shows. The checkbox starts ticked, and
            // unticking it stores true again so the notice returns next time. Publishing happens
            // only on the positive button.
            PrefsUtils.getInstance().put("compose_remind", false);
            new MaterialDialog.Builder(getContext())
                    .title("温馨提示")
                    .content("由于上传图片或视频文件过大,为了您宝贵时间无需在此页面等待,将进行后台自动上传!")
                    .checkBoxPrompt("下次不显示", true,
                            (dialog, isChecked) -> PrefsUtils.getInstance().put("compose_remind", !isChecked))
                    .positiveText("知道了")
                    .onPositive((dialog, which) -> publish(request))
                    .show();
        }
    }

    /**
     * Maps each picked tag to a TagsVosBean with type "2". An empty or missing selection leaves
     * whatever tag list the request already held, such as one from a draft.
     */
    private void fillTags() {
        ComposeScheduleReq request = getRequest();
        if (tagsFragment != null && tagsFragment.isAdded()) { // 检查标签
            List<TagBean> result = tagsFragment.getSelectedTags();
            if (result != null && !result.isEmpty()) {
                List<ComposeScheduleReq.TagsVosBean> tagsVos = new ArrayList<>();
                for (TagBean tagBean : result) {
                    ComposeScheduleReq.TagsVosBean tagsVosBean = new ComposeScheduleReq.TagsVosBean();
                    tagsVosBean.setTagName(tagBean.getName());
                    tagsVosBean.setType("2");
                    tagsVos.add(tagsVosBean);
                }
                request.setTagsVos(tagsVos);
            }
        }
    }

    private void publish(ComposeScheduleReq request) {
        // Saving is turned off before finish so the pause it causes does not rewrite the draft
        // that is cleared next.
        shouldSaveDraft = false;
        getActivity().finish();
        PrefsUtils.getInstance("spcache").put("cache_edit_compose_draft", "");
        // The request leaves this screen here; the fragment keeps no further link to the publish.
        ComposeScheduleService.start(getContext(), request);
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is kept so submit can ask isComposing; a disconnect leaves the last
            // binder in place.
            scheduleService = (ComposeScheduleService.ComposeScheduleBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * Shared by the draft path and the loaded-detail path. The passed object becomes the request,
     * so fields the form does not show (id, city, coordinates, cover flags) pass through untouched
     * to submit.
     */
    private void fillFromDraft(ComposeScheduleReq request) {
        // Set first so a location fix arriving while the form fills cannot replace the drafted
        // address.
        isDraftLoaded = true;
        this.request = request;
        String draftTitle = request.getTitle();
        BigDecimal draftOriginalPrice = request.getUnitPrice();
        String draftContent = request.getScheduleDetail();
        String draftAddressDetail = request.getAddressDetails();
        Integer draftNumber = request.getTotalNumber();

        etTitle.setText(draftTitle);
        if (draftOriginalPrice != null) {
            etPrice.setText(BigDecimalUtils.formatUpToTwo(draftOriginalPrice));
        }
        etContent.setText(draftContent);
        tvAddress.setText(draftAddressDetail);
        // A null count leaves the field as it is; an out-of-range count empties it.
        setTotalNumber(draftNumber);

        Integer draftTimeSpan = request.getTimeSpan();
        String draftTimeType = request.getTimeType();
        Date startDate = DateUtils.toDate(request.getStartDate(), DateUtils.DEFAULT_FORMAT);
        // The label is derived from the type code, and for type "4" the parsed start date is shown
        // instead.
        applyTimeType(draftTimeType, getTimeTypeName(draftTimeType), startDate);
        // A missing span falls back to the 60-minute default.
        applyTimeSpan(draftTimeSpan == null ? 1 * 60 : draftTimeSpan);

        List<ComposeScheduleReq.TagsVosBean> tagsVos = request.getTagsVos();
        if (tagsVos != null && !tagsVos.isEmpty()) {
            List<TagBean> tagBeans = new ArrayList<>();
            for (ComposeScheduleReq.TagsVosBean tagsVos1 : tagsVos) {
                TagBean tagBean = new TagBean();
                tagBean.setName(tagsVos1.getTagName());
                tagBean.setFromUser(false);
                tagBean.setAdd(false);
                tagBeans.add(tagBean);
            }
            // Draft tags go in front of any existing ones and are pushed to the picker if it is
            // already attached; otherwise the delayed picker creation picks them up.
            selectedTags.addAll(0, tagBeans);
            syncTagsToPicker();
        }

        List<AddImageBean> itemsToAdd = new ArrayList<>();
        List<ComposeScheduleReq.PictureVosBean> pictureVos = request.getPictureVos();
        if (pictureVos != null && !pictureVos.isEmpty()) {
            for (ComposeScheduleReq.PictureVosBean pictureVo : pictureVos) {
                AddImageBean imageBean = new AddImageBean();
                imageBean.setAdd(false);
                imageBean.setPath(pictureVo.getPath());
                imageBean.setUrl(pictureVo.getImgUrl());
                itemsToAdd.add(imageBean);
            }

            // Pictures are prepended, so they sit before the add placeholder and any media added
            // later.
            images.addAll(0, itemsToAdd);
            rvImage.getAdapter().notifyDataSetChanged();
        }

        List<ComposeScheduleReq.VideoVosBean> videoVos = request.getVideoVos();
        if (videoVos != null && !videoVos.isEmpty()) {
            videoVo = videoVos.get(0);
            // 添加视频封面占位符
            if (images.indexOf(addPlaceholder) == 0) {
                images.add(0, addCoverPlaceholder);
            }
            int index = images.indexOf(addPlaceholder);
            AddImageBean value = new AddImageBean();
            value.setVideo(true);
            // The tile shows the remote cover URL when present and falls back to the local cover
            // path from a draft.
            value.setPath(StringUtils.isEmpty(videoVo.getCoverUrl()) ? videoVo.getCoverPath() : videoVo.getCoverUrl());
            // The video tile goes right before the add placeholder, after all pictures.
            images.add(index, value);
            rvImage.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Counts from 1 to 999998 are shown. Others, including the 999999 that submit substitutes for
     * "no limit", show an empty field.
     */
    private void setTotalNumber(Integer draftNumber) {
        if (draftNumber != null) {
            if (draftNumber > 0 && draftNumber < 999999) {
                etNumber.setText(String.valueOf(draftNumber));
            } else {
                etNumber.setText("");
            }
        }
    }

    /**
     * Only pushes when the picker is attached; before the delayed add, the list is picked up
     * through newInstance instead.
     */
    private void syncTagsToPicker() {
        if (tagsFragment != null && tagsFragment.isAdded()) {
            tagsFragment.setSelectedTags(selectedTags);
        }
    }

    /**
     * Builds the same fields as submit but skips all validation, so partial forms are kept. The
     * result is stored as JSON under the key newInstanceFromDraft reads.
     */
    private void saveDraft() {
        if (shouldSaveDraft) {
            String title = etTitle.getText().toString();
            String originalPrice = etPrice.getText().toString();
            String content = etContent.getText().toString();
            String totalNumber = etNumber.getText().toString();

            ComposeScheduleReq request = getRequest();
            if (!StringUtils.isEmpty(originalPrice)) {
                // The price text must parse as a decimal here, because new BigDecimal throws on
                // text it cannot parse.
                request.setUnitPrice(new BigDecimal(originalPrice));
            } else {
                request.setUnitPrice(null);
            }
            request.setTitle(title);
            request.setScheduleDetail(content);
            if (!StringUtils.isEmpty(totalNumber)) {
                request.setTotalNumber(Integer.valueOf(totalNumber));
            } else {
                request.setTotalNumber(null);
            }
            request.setPricingType("1");
            request.setScheduleType("1");
            request.setStarId(AppStateManager.getInstance().getUserInfo().getUserCode());
            List<ComposeScheduleReq.PictureVosBean> pictureVos = new ArrayList<>();
            for (AddImageBean image : images) {
                if (image.isAdd() || image.isVideo() || image.isAddCover()) {
                    continue;
                }
                ComposeScheduleReq.PictureVosBean pictureVosBean = new ComposeScheduleReq.PictureVosBean();
                pictureVosBean.setPath(image.getPath());
                pictureVosBean.setImgUrl(image.getUrl());
                pictureVosBean.setIconUrl(image.getUrl() + "?x-oss-process=image/resize,m_mfit,w_180");
                pictureVos.add(pictureVosBean);
            }
            request.setPictureVos(pictureVos);
            if (videoVo != null) {
                List<ComposeScheduleReq.VideoVosBean> videoVos = new ArrayList<>();
                videoVos.add(videoVo);
                request.setVideoVos(videoVos);
            } else {
                request.setVideoVos(null);
            }
            fillTags();
            String requestContent = JsonUtils.toJson(request);
            PrefsUtils.getInstance("spcache").put("cache_edit_compose_draft", requestContent);
        }
    }

    /**
     * Receives the loaded schedule detail (an overload with a different parameter type from the
     * StsView callback). It closes the loading views opened in onViewCreated, converts the detail
     * into a ComposeScheduleReq and reuses fillFromDraft to fill the form.
     */
    @Override
    public void showAuthorSuccess(ScheduleDetailResp2.DataBean dataBean) {
        stateLayout.hide();
        DialogManager.getInstance().dismissAll();
        ComposeScheduleReq composeReq = new ComposeScheduleReq();
        // For a resend the id is left unset, so the published request carries no existing schedule
        // id.
        if (!isResend) {
            composeReq.setId(dataBean.getId());
        }
        composeReq.setLatitude(dataBean.getLatitude());
        composeReq.setLongitude(dataBean.getLongitude());
        composeReq.setTitle(dataBean.getTitle());
        composeReq.setScheduleDetail(dataBean.getScheduleDetail());
        composeReq.setCityName(dataBean.getCityName());
        List<PictureBean> pictures = dataBean.getPicture();
        if (pictures != null && !pictures.isEmpty()) {
            List<ComposeScheduleReq.PictureVosBean> pictureVos = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                PictureBean pictureBean = pictures.get(i);
                ComposeScheduleReq.PictureVosBean pictureVo = new ComposeScheduleReq.PictureVosBean();
                pictureVo.setImgUrl(pictureBean.getImgUrl());
                pictureVo.setIconUrl(pictureBean.getIconUrl());
                pictureVo.setImgSize(pictureBean.getImgSize());
                // The first picture gets isCover "1", matching the grid, where position 0 is
                // labelled as the cover.
                if (i == 0) { // 默认第一张图作为封面
                    pictureVo.setIsCover("1");
                }
                pictureVos.add(pictureVo);
            }
            composeReq.setPictureVos(pictureVos);
        }
        composeReq.setAddressDetails(dataBean.getAddressDetails());
        // The original price text from the detail becomes the unit price and is shown with at most
        // two decimals by fillFromDraft.
        composeReq.setUnitPrice(new BigDecimal(dataBean.getPriceInfo().getOriginalPrice()));
        composeReq.setTotalNumber(dataBean.getTotalNumber());

        composeReq.setTypeName(getTimeTypeName(dataBean.getTimeType()));
        composeReq.setTimeSpan(dataBean.getTimeSpan());
        composeReq.setTimeType(dataBean.getTimeType());
        // The detail's start date is stored in DEFAULT_FORMAT so fillFromDraft and submit can
        // parse it with the same pattern.
        composeReq.setStartDate(DateUtils.format(dataBean.getStartDate(), DateUtils.DEFAULT_FORMAT));

        List<UserTagsResponseVoBean> userTagsResponseVo = dataBean.getUserTagsResponseVo();
        if (userTagsResponseVo != null && !userTagsResponseVo.isEmpty()) {
            List<ComposeScheduleReq.TagsVosBean> tagsVos = new ArrayList<>();
            for (int i = 0; i < userTagsResponseVo.size(); i++) {
                UserTagsResponseVoBean tag = userTagsResponseVo.get(i);
                ComposeScheduleReq.TagsVosBean tagsVosBean = new ComposeScheduleReq.TagsVosBean();
                // Only tag names are copied; these entries carry no type, unlike those built by
                // fillTags.
                tagsVosBean.setTagName(tag.getTagsName());
                tagsVos.add(tagsVosBean);
            }
            composeReq.setTagsVos(tagsVos);
        }
        List<VideoBean> videoList = dataBean.getVideo();
        if (videoList != null && !videoList.isEmpty()) {
            VideoBean videoBean = videoList.get(0);
            List<ComposeScheduleReq.VideoVosBean> videoVos = new ArrayList<>();
            ComposeScheduleReq.VideoVosBean videoVosBean = new ComposeScheduleReq.VideoVosBean();
            videoVosBean.setTitle(videoBean.getTitle());
            videoVosBean.setVideoSize(videoBean.getVideoSize());
            videoVosBean.setVideoTimeLength(videoBean.getVideoTimeLength());
            videoVosBean.setCoverUrl(videoBean.getCoverUrl());
            videoVosBean.setIconUrl(videoBean.getIconUrl());
            videoVosBean.setVideoUrl(videoBean.getVideoUrl());
            videoVos.add(videoVosBean);
            composeReq.setVideoVos(videoVos);
        }
        // From here on the loaded schedule behaves like a draft, including isDraftLoaded blocking
        // location updates.
        fillFromDraft(composeReq);
    }

    /**
     * Maps codes "1" to "3" to their labels; any other code, including "4", yields an empty name
     * because the fixed date is shown instead.
     */
    @NonNull
    private String getTimeTypeName(String timeType) {
        String typeName = "";
        switch (timeType) {
            case "1":
                typeName = "可协商";
                break;
            case "2":
                typeName = "周末";
                break;
            case "3":
                typeName = "工作日";
                break;
        }
        return typeName;
    }

    /**
     * Shows the error both in the state layout and in a dialog, and closes the loading dialog
     * opened for the detail load.
     */
    @Override
    public void onDetailFailed(String msg) {
        stateLayout.showError(msg);
        DialogManager.getInstance().dismissAll();
        showMessageDialog(msg);
    }
}
