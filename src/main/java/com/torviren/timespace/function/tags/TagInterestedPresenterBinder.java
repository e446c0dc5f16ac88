/*
 * Tells the MVP library how to create and attach the single presenter of TagInterestedFragment.
 * getPresenterFields returns one binding. The library calls that binding's providePresenter to
 * build a TagInterestPresenter, then calls bind to store it in the fragment's presenter field.
 */
package com.torviren.timespace.function.tags;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import com.torviren.timespace.presenter.tag.TagInterestPresenter;

import java.util.ArrayList;
import java.util.List;

public class TagInterestedPresenterBinder extends PresenterBinder<TagInterestedFragment> {

	@Override
	public List<PresenterField<TagInterestedFragment>> getPresenterFields() {
		List<PresenterField<TagInterestedFragment>> presenterBindings = new ArrayList<>(1);
		presenterBindings.add(new InterestedPresenterBinding());
		return presenterBindings;
	}

	public class InterestedPresenterBinding extends PresenterField<TagInterestedFragment> {

		public InterestedPresenterBinding() {
			// Registers the presenter under the name "interestedPresenter" as a LOCAL presenter
			// with no custom tag.
			super("interestedPresenter", PresenterType.LOCAL, null, TagInterestPresenter.class);
		}

		@Override
		public void bind(TagInterestedFragment target, MvpPresenter presenter) {
			// The cast holds because providePresenter only ever creates TagInterestPresenter
			// instances.
			target.presenter = (TagInterestPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(TagInterestedFragment delegate) {
			return new TagInterestPresenter();
		}

	}

}
