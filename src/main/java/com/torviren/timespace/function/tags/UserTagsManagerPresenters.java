/*
 * Gives a UserTagsManagerFragment the same pair of presenter fields that the tag-select binder
 * gives its fragment. It uses the same names, classes and LOCAL type, so both fragments get a
 * TagsListPresenter in basePresenter and a UserTagsPresenter in tagPresenter. getPresenterFields
 * lists the two fields, providePresenter creates each presenter, and bind writes it into the
 * fragment.
 */
package com.torviren.timespace.function.tags;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.tag.TagsListPresenter;
import com.torviren.timespace.presenter.tag.UserTagsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态绑定类，将Fragment中使用的Presenter与Fragment绑定在一起
 * <br/>
 * binding presenter class
 */
public class UserTagsManagerPresenters extends PresenterBinder<UserTagsManagerFragment> {
	
	@Override
	public List<PresenterField<UserTagsManagerFragment>> getPresenterFields() {
		// One entry per presenter field declared below, in the order the library handles them.
		List<PresenterField<UserTagsManagerFragment>> binders = new ArrayList<>(2);
		
		binders.add(new UserTagsManagerSelectBinding());
		binders.add(new UserTagsManagerUserTagBinding());
		
		return binders;
	}
	
	/**
	 * Fragment中使用的Presenter与Fragment的绑定类
	 * <br/>
	 * Binder class for presenter and fragment
	 */
	public class UserTagsManagerSelectBinding extends PresenterField<UserTagsManagerFragment> {
		
		public UserTagsManagerSelectBinding() {
			// This uses the same field name as the tag-select binder; the two are told apart only
			// by the fragment type they bind.
			super("tagsSelectPresenter", PresenterType.LOCAL, null, TagsListPresenter.class);
		}
		
		@Override
		public void bind(UserTagsManagerFragment target, MvpPresenter presenter) {
			// The cast relies on providePresenter returning a TagsListPresenter for this field.
			target.basePresenter = (TagsListPresenter) presenter;
		}
		
		@Override
		public MvpPresenter<?> providePresenter(UserTagsManagerFragment target) {
			// Returns a fresh instance each time; the target fragment is not used.
			return new TagsListPresenter();
		}
	}
	/**
	 * Fragment中使用的Presenter与Fragment的绑定类
	 * <br/>
	 * Binder class for presenter and fragment
	 */
	public class UserTagsManagerUserTagBinding extends PresenterField<UserTagsManagerFragment> {
		
		public UserTagsManagerUserTagBinding() {
			super("userTagPresenter", PresenterType.LOCAL, null, UserTagsPresenter.class);
		}
		
		@Override
		public void bind(UserTagsManagerFragment target, MvpPresenter presenter) {
			// Fills tagPresenter; a wrong presenter class here fails with ClassCastException.
			target.tagPresenter = (UserTagsPresenter) presenter;
		}
		
		@Override
		public MvpPresenter<?> providePresenter(UserTagsManagerFragment target) {
			return new UserTagsPresenter();
		}
	}
}
