/*
 * Tells the MVP library how to supply AssetManagementFragment's single presenter.
 * getPresenterFields returns one binding. Its providePresenter builds a new
 * MineAssetListPresenter, and its bind casts the fragment and presenter and stores the presenter
 * in mineAssetListPresenter, the field loadAssets uses.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;

import java.util.ArrayList;
import java.util.List;

public class AssetManagementFragmentPresenterBinder extends PresenterBinder<AssetManagementFragment> {

    @Override
    public List<PresenterField<AssetManagementFragment>> getPresenterFields() {
        List<PresenterField<AssetManagementFragment>> presenterBindings = new ArrayList<>(1);

        presenterBindings.add(new MineAssetListPresenterBinding());
        return presenterBindings;
    }

    public class MineAssetListPresenterBinding extends PresenterField {

        public MineAssetListPresenterBinding() {
            // The type is LOCAL with no presenter id. MineAssetListPresenter is the class
            // setPresenter casts to, so the two must match.
            super("mMineAssetListPresenter", PresenterType.LOCAL, null, MineAssetListPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            setPresenter((AssetManagementFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegated) {
            // Returns a fresh presenter on every call; the fragment argument is only cast, never
            // read.
            return createPresenter((AssetManagementFragment) delegated);
        }

        public void setPresenter(AssetManagementFragment target, MvpPresenter presenter) {
            target.mineAssetListPresenter = (MineAssetListPresenter) presenter;

        }

        public MvpPresenter<?> createPresenter(AssetManagementFragment delegated) {
            return new MineAssetListPresenter();
        }
    }
}
