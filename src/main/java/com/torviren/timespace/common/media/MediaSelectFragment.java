/*
 * Hosts a two-page media picker, with images on page 0 and videos on page 1, each a
 * PictureSelector2 built from its own PictureSelectionConfig, plus a strip of selected items and a
 * confirm button. onViewCreated either builds the pager at once or first runs an entry animation
 * whose end calls initPicker, so on that path the pager and limits exist only after the animation.
 * Selection changes arrive as RxBus events in eventBus, which copies them into selectedMedias,
 * refreshes the strip and locks paging while anything is selected. Deleting from the strip posts
 * an event back on the same bus, and bus registration lasts from onCreateView to onDestroyView.
 */
package com.torviren.timespace.common.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.CustomScrollViewPager;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MediaSelectFragment extends BaseAppFragment {
    @BindView(R.id.vp)
    CustomScrollViewPager vp;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.flPreviewSelected)
    FrameLayout flPreviewSelected;
    @BindView(R.id.ivCenter)
    ImageView ivCenter;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    /**
     * Page 0 of the pager; its config allows only images, at least one and at most
     * maxPictureCount.
     */
    private PictureSelector2 pictureSelector;
    /**
     * Page 1; its config allows only videos, up to maxVideoCount.
     */
    private PictureSelector2 videoPictureSelector;
    private int maxPictureCount;
    private int maxVideoCount;
    /**
     * Latest selection received from the bus. The preview adapter wraps this same list, so it is
     * always refilled in place with clear and addAll and never replaced.
     */
    private List<LocalMedia> selectedMedias = new ArrayList<>();

    Unbinder unbinder;

    /**
     * The limits and flag go into the arguments bundle so a recreated fragment reads the same
     * values. At least one limit must be above zero or initPicker throws, and enableAnim picks the
     * animated start in onViewCreated.
     */
    public static MediaSelectFragment newInstance(int maxPictureCount, int maxVideoCount, boolean enableAnim) {
        MediaSelectFragment instance = new MediaSelectFragment();
        Bundle args = new Bundle();
        args.putInt("maxPicture", maxPictureCount);
        args.putInt("maxVideo", maxVideoCount);
        args.putBoolean("anim_enable", enableAnim);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The guard keeps a second onCreateView on the same instance from registering twice;
        // onDestroyView undoes the registration.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With animation, initPicker runs only from the end listener of playCenterImageAnimation;
        // without it the center image is hidden and the picker is built at once.
        boolean enableAnim = getArguments().getBoolean("anim_enable", false);
        if (enableAnim) {
            playEnterAnimation();
        } else {
            ivCenter.setVisibility(View.GONE);
            initPicker();
        }
    }

    private void initPicker() {
        Bundle arguments = getArguments();
        maxPictureCount = arguments.getInt("maxPicture");
        maxVideoCount = arguments.getInt("maxVideo");
        ((BaseMvpActivity) getActivity()).setSwipeBackEnable(false);
        PictureSelectionConfig config = new PictureSelectionConfig();
        PictureSelectionConfig config2 = new PictureSelectionConfig();
        // reset is fetched with getDeclaredMethod and made accessible, so it runs even if it is
        // not public, putting each fresh config into its default state before the fields below are
        // set. Any reflection failure is only printed, and the configs keep their constructor
        // values.
        try {
            Method reset = config.getClass().getDeclaredMethod("reset");
            Method reset2 = config2.getClass().getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset2.setAccessible(true);
            reset.invoke(config);
            reset2.invoke(config2);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        config.mimeType = PictureMimeType.ofImage();
        config.maxSelectNum = maxPictureCount;
        config.minSelectNum = 1;
        config.themeStyleId = R.style.picture_white_style;
        // Each selector gets its own config, so the image and video limits stay independent.
        pictureSelector = PictureSelector2.create(config);
        config2.mimeType = PictureMimeType.ofVideo();
        config2.maxSelectNum = maxVideoCount;
        config2.themeStyleId = R.style.picture_white_style;
        videoPictureSelector = PictureSelector2.create(config2);
        // The pager has exactly two fixed pages. getItem hands back the selectors already created
        // above rather than new fragments, and any other position throws.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return pictureSelector;
                    case 1:
                        return videoPictureSelector;
                    default:
                        throw new UnsupportedOperationException();
                }
            }
        });

        // Titles are given in page order, image then video, and must stay in step with getItem.
        new IndicatorBuilder(getContext())
                .setTitles("相册", "视频")
                .setIndicatorMode(2)
                .setLineHeight((float) DensityUtils.dp2px(3.0F))
                .setNormalColor(R.color.black_4A4A4A)
                .setSelectedColor(R.color.colorAccent)
                .setIndicatorColor(R.color.colorAccent)
                .setNormalTextSize(15.0F)
                .setSelectedTextSize(15.0F)
                .setAdjustMode(true)
                .setKeepPadding(false)
                .build()
                .bindWithPager(indicator,vp);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The pager is locked while anything is selected, so the type of the first selected item
        // decides which selector confirms. With an empty selection the click does nothing.
        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (selectedMedias.size() > 0) {
                    LocalMedia localMedia = selectedMedias.get(0);
                    if (localMedia.getMimeType() == PictureMimeType.ofImage()) {
                        pictureSelector.confirm();
                    } else if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                        videoPictureSelector.confirm();
                    }
                }
            }
        });

        // At least one limit must be positive. With no videos allowed the pager stays on page 0
        // and the tabs hide; with no pictures it moves to page 1, locks and hides the tabs. For
        // example, picture 9 and video 0 gives an image-only picker with no tabs, and 0 and 0
        // throws.
        if (maxVideoCount > 0 || maxPictureCount > 0) {
            if (maxVideoCount <= 0) {
                vp.setScrollable(false);
                indicator.setVisibility(View.GONE);
            }
            if (maxPictureCount <= 0) {
                vp.setCurrentItem(1);
                vp.setScrollable(false);
                indicator.setVisibility(View.GONE);
            }
        } else {
            throw new UnsupportedOperationException("传入的参数有误");
        }
    }

    /**
     * Runs on the main thread. Codes 2701 and 2774 both carry the whole current selection in
     * event.medias, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity event) {
        switch (event.what) {
            case 2701:
            case 2774:
                List<LocalMedia> lists = event.medias;
                if (lists != null && lists.size() > 0) {//有选中图片
                    // The adapter is created on the first non-empty selection and is only notified
                    // afterwards, because it already wraps selectedMedias.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter == null) {
                        selectedMedias.clear();
                        selectedMedias.addAll(lists);
                        recyclerView.setAdapter(createPreviewAdapter(selectedMedias));
                    } else {
                        selectedMedias.clear();
                        selectedMedias.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }
                    flPreviewSelected.setVisibility(View.VISIBLE);
                    LocalMedia localMedia = selectedMedias.get(0);
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("确认");
                    // Only images show a count. For example, 3 selected with a limit of 9 gives
                    // the label followed by a bold 3/9, while videos keep the plain label.
                    if (localMedia.getMimeType() == PictureMimeType.ofImage()) {//图片
                        spanUtils.bold().append(selectedMedias.size() + "/" + pictureSelector.getConfig().maxSelectNum);
                    }
                    tvConfirm.setText(spanUtils.create());
                    // Swiping stays locked until the selection is empty again. The else branch
                    // unlocks it only when both pages are enabled, so a single-page picker stays
                    // locked.
                    vp.setScrollable(false);
                    break;
                } else {//无选中图片 隐藏预览
                    flPreviewSelected.setVisibility(View.GONE);
                    if (maxVideoCount > 0 && maxPictureCount > 0) {
                        vp.setScrollable(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The list passed in is selectedMedias itself, so a delete in this strip changes the
     * fragment's selection directly.
     */
    private BaseAdapter2<LocalMedia> createPreviewAdapter(List<LocalMedia> medias) {
        return new BaseAdapter2<LocalMedia>(getContext(), medias, R.layout.item_select_image_preview) {
            @Override
            public void convert(BaseViewHolder holder, LocalMedia data) {
                LocalMedia media = data;
                ImageView ivImage = (ImageView) holder.findView(R.id.image);
                // Clearing first drops any load still bound to a recycled row before the new path
                // loads into it.
                ImageLoader.with(MediaSelectFragment.this.asFragment()).clear(ivImage);
                ImageLoader.with(MediaSelectFragment.this.asFragment()).load(media.getPath()).into(ivImage);
                holder.findView(R.id.ivDelete).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        media.setChecked(false);
                        // The index is read before removal, because afterwards indexOf would give
                        // -1 and notifyItemRemoved would get a wrong position. Event 2711 then
                        // carries the remaining list and the item's position.
                        int indexOf = medias.indexOf(media);
                        medias.remove(media);
                        notifyItemRemoved(indexOf);
                        RxBus.getDefault().post(new EventEntity(2711, medias, media.position));
                    }
                });
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before the views are unbound, so no later bus event reaches eventBus
        // while the view fields are null.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    private void playEnterAnimation() {
        // On Lollipop and later, the shared-element enter transition drives the sequence: its end
        // plays the center image animation, which then builds the picker. Older versions play that
        // animation directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().setTheme(R.style.Theme_ActivityDialogStyle);
            setupEnterTransition();
            setupReturnTransition();
        } else {
            playCenterImageAnimation();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterTransition() {
        Transition transition = TransitionInflater.from(getContext()).inflateTransition(R.transition.changebounds_with_arcmotion);
        // The listener removes itself on end so it fires only once. It then plays the center
        // animation and installs a new return Fade with a fresh listener.
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                //放大图片动画
                transition.removeListener(this);
                playCenterImageAnimation();
                //退出动画
                setupReturnTransition();
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
        getActivity().getWindow().setSharedElementEnterTransition(transition);
    }

    //播放中间图片动画
    private void playCenterImageAnimation() {
        // Over 250 ms the center image fades from 0.8 to 0 while growing to three times its size.
        // The end listener resets the scale to 1 but leaves alpha at 0, then calls initPicker,
        // which on the animated path is the only call that builds the picker.
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(ivCenter, View.ALPHA, 0.8f, 0.f);
        ObjectAnimator xAnimation = ObjectAnimator.ofFloat(ivCenter, View.SCALE_X, 1f, 3f);
        ObjectAnimator yAnimation = ObjectAnimator.ofFloat(ivCenter, View.SCALE_Y, 1f, 3f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivCenter.setAlpha(0f);
                ivCenter.setScaleX(1f);
                ivCenter.setScaleY(1f);
                initPicker();
            }
        });
        animatorSet.playTogether(alphaAnimation, xAnimation, yAnimation);
        animatorSet.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupReturnTransition() {
        // The window's return transition is a 300 ms fade after a 300 ms delay. When it starts,
        // the center image becomes opaque again and rootView closes in a circle; the listener
        // removes itself so this happens once.
        Fade fade = new Fade();
        getActivity().getWindow().setReturnTransition(fade);
        fade.setDuration(300);
        fade.setStartDelay(300);
        fade.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                ivCenter.setAlpha(1f);
                transition.removeListener(this);
                revealAndHide(rootView);
            }

            @Override
            public void onTransitionEnd(Transition transition) {

            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    //圆形过度
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealAndHide(final View view) {
        // The circle is centred on the midpoint of the view's left/right and top/bottom and
        // shrinks from a radius equal to the view width down to 0 over 300 ms. For example, a 1080
        // px wide view at left 0 gives a centre x of 540 and a start radius of 1080. The view is
        // made INVISIBLE at the end so it stays hidden once the clip is gone.
        int cx = (view.getLeft() + view.getRight()) / 2;
        int cy = (view.getTop() + view.getBottom()) / 2;
        int finalRadius = view.getWidth();
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
            }
        });
        anim.setDuration(300);
        anim.start();
    }
}
