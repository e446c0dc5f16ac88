/*
 * Pages through a list of media file paths, one child fragment per page, opening at a chosen
 * index. newInstance packs the list, a target id and the start position into the arguments.
 * onViewCreated reads them back and builds a state-saving pager adapter that creates a
 * MessageImageFragment for each path, all with the same target id. Views are bound in onCreateView
 * and released in onDestroyView.
 */
package com.torviren.timespace.function.gallery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;

import java.util.ArrayList;

public class GalleryPreviewFragment extends BaseAppFragment {


    @BindView(R.id.vp)
    PreviewViewPager vp;

    Unbinder unbinder;

    private ArrayList<String> medias;

    public static GalleryPreviewFragment newInstance(ArrayList<String> medias, int position, String targetId) {
        GalleryPreviewFragment f = new GalleryPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("medias", medias);
        bundle.putString("target_id", targetId);
        bundle.putInt("position", position);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_preview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String targetId = getArguments().getString("target_id");
        // The list is kept in a field because the adapter's getItem and getCount read it on every
        // call, so it must be set before setAdapter.
        medias = (ArrayList<String>) getArguments().getSerializable("medias");
        int position = getArguments().getInt("position", 0);
        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // torn down along with it.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                String filePath = medias.get(i);
                MessageImageFragment fragment = MessageImageFragment.newInstance(targetId, filePath);
                return fragment;
            }

            @Override
            public int getCount() {
                return medias.size();
            }
        };
        vp.setAdapter(adapter);
        // Position falls back to 0 when absent; it is applied after setAdapter, because the pager
        // can only select a page once it has an adapter.
        vp.setCurrentItem(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
