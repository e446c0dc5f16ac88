/*
 * Tells the Moxy framework which presenters ProductDetailFragment uses and how to create and
 * inject them. getPresenterFields returns six PresenterField entries, each pairing a tag and the
 * LOCAL presenter type with a presenter class. The framework calls providePresenter when it needs
 * an instance, and it calls bind to assign the instance it holds to the matching fragment field.
 * Every entry builds its presenter with a no-argument constructor and ignores the fragment passed
 * in. Each bind casts without a check, so a presenter of another class under the same tag would
 * throw a ClassCastException.
 */
package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.list.ProductPresenter;
import com.torviren.timespace.presenter.star.StarStockPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPresenterBinder extends PresenterBinder<ProductDetailFragment> {

    @Override
    public List<PresenterField<ProductDetailFragment>> getPresenterFields() {
        // The capacity matches the six fields added below; a new binder must be added here and
        // needs a matching field on the fragment.
        List<PresenterField<ProductDetailFragment>> presenters = new ArrayList<>(6);
        presenters.add(new ProductInfoPresenterBinder());
        presenters.add(new ProductBuyInPresenterBinder());
        presenters.add(new KeyPresenterBinder());
        presenters.add(new MineAssetListPresenterBinder());
        presenters.add(new CheckPayPasswordPresenterBinder());
        presenters.add(new MarketPresenterBinder());
        return presenters;
    }

    /**
     * Tag mProductInfoPresenter; a ProductPresenter is injected into productDetailPresenter.
     */
    public class ProductInfoPresenterBinder extends PresenterField<ProductDetailFragment> {
        public ProductInfoPresenterBinder() {
            // The null argument is the presenter id, so no custom id is given for this LOCAL
            // presenter; the other binders pass null the same way.
            super(
                    "mProductInfoPresenter",
                    PresenterType.LOCAL,
                    null,
                    ProductPresenter.class);
        }

        @Override
        public void bind(ProductDetailFragment productDetailFragment, MvpPresenter masterPresenter) {
            productDetailFragment.productDetailPresenter = (ProductPresenter)masterPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductDetailFragment productDetailFragment) {
            return new ProductPresenter();
        }

    }

    /**
     * Tag mProductBuyInPresenter; the ProductPayPresenter is stored in the fragment's payHelper
     * field.
     */
    public class ProductBuyInPresenterBinder extends PresenterField<ProductDetailFragment> {
        public ProductBuyInPresenterBinder() {
            super(
                    "mProductBuyInPresenter",
                    PresenterType.LOCAL,
                    null,
                    ProductPayPresenter.class);
        }

        @Override
        public void bind(ProductDetailFragment productDetailFragment, MvpPresenter masterPresenter) {
            productDetailFragment.payHelper = (ProductPayPresenter)masterPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductDetailFragment productDetailFragment) {
            return new ProductPayPresenter();
        }

    }

    /**
     * Tag keyPresenter; the KeyPresenter is assigned to the fragment's stockPresenter field, so
     * the tag and the field name differ here.
     */
    public class KeyPresenterBinder extends PresenterField<ProductDetailFragment> {
        public KeyPresenterBinder() {
            super(
                    "keyPresenter",
                    PresenterType.LOCAL,
                    null,
                    KeyPresenter.class);
        }

        @Override
        public void bind(ProductDetailFragment productDetailFragment, MvpPresenter masterPresenter) {
            productDetailFragment.stockPresenter = (KeyPresenter)masterPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductDetailFragment productDetailFragment) {
            return new KeyPresenter();
        }

    }

    /**
     * Tag mMineAssetListPresenter; a MineAssetListPresenter is injected into assetPresenter.
     */
    public class MineAssetListPresenterBinder extends PresenterField<ProductDetailFragment> {
        public MineAssetListPresenterBinder() {
            super(
                    "mMineAssetListPresenter",
                    PresenterType.LOCAL,
                    null,
                    MineAssetListPresenter.class);
        }

        @Override
        public void bind(ProductDetailFragment productDetailFragment, MvpPresenter masterPresenter) {
            productDetailFragment.assetPresenter = (MineAssetListPresenter)masterPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductDetailFragment productDetailFragment) {
            return new MineAssetListPresenter();
        }

    }

    /**
     * Tag mCheckPayPasswordPresenter; the PayPasswordCheckPresenter goes into payPresenter.
     */
    public class CheckPayPasswordPresenterBinder extends PresenterField<ProductDetailFragment> {
        public CheckPayPasswordPresenterBinder() {
            super(
                    "mCheckPayPasswordPresenter",
                    PresenterType.LOCAL,
                    null,
                    PayPasswordCheckPresenter.class);
        }

        @Override
        public void bind(ProductDetailFragment productDetailFragment, MvpPresenter masterPresenter) {
            productDetailFragment.payPresenter = (PayPasswordCheckPresenter)masterPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductDetailFragment productDetailFragment) {
            return new PayPasswordCheckPresenter();
        }

    }

    /**
     * Tag mIsMarketPresenter; a StarStockPresenter goes into creditPresenter.
     */
    public class MarketPresenterBinder extends PresenterField<ProductDetailFragment> {
        public MarketPresenterBinder() {
            super(
                    "mIsMarketPresenter",
                    PresenterType.LOCAL,
                    null,
                    StarStockPresenter.class);
        }

        @Override
        public void bind(ProductDetailFragment productDetailFragment, MvpPresenter masterPresenter) {
            productDetailFragment.creditPresenter = (StarStockPresenter)masterPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductDetailFragment productDetailFragment) {
            return new StarStockPresenter();
        }
    }

}
