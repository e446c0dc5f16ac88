/*
 * Supplies the MVP library with the two presenter fields of a TagsSelectFragment.
 * getPresenterFields returns one field per presenter. For each field, providePresenter builds a
 * new instance and bind stores it in the fragment's field. Both fields are LOCAL with a null tag,
 * and each is named by the string passed to its PresenterField constructor.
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
public class TagsSelectFragmentPresenters extends PresenterBinder<TagsSelectFragment> {
	
	@Override
	public List<PresenterField<TagsSelectFragment>> getPresenterFields() {
		// The capacity of 2 matches the two fields added below, and the library receives them in
		// this order.
		List<PresenterField<TagsSelectFragment>> binders = new ArrayList<>(2);
		
		binders.add(new TagsSelectPresenterBinding());
		binders.add(new TagsSelectUserTagBinding());
		
		return binders;
	}
	
	/**
	 * Fragment中使用的Presenter与Fragment的绑定类
	 * <br/>
	 * Binder class for presenter and fragment
	 */
	public class TagsSelectPresenterBinding extends PresenterField<TagsSelectFragment> {
		
		public TagsSelectPresenterBinding() {
			// The presenter class given here must match what providePresenter returns, because
			// bind casts to it.
			super("tagsSelectPresenter", PresenterType.LOCAL, null, TagsListPresenter.class);
		}
		
		@Override
		public void bind(TagsSelectFragment target, MvpPresenter presenter) {
			// If the library passes a presenter of another class, this cast throws
			// ClassCastException.
			target.basePresenter = (TagsListPresenter) presenter;
		}
		
		@Override
		public MvpPresenter<?> providePresenter(TagsSelectFragment target) {
			// Creates a new presenter on each call and ignores the target, so nothing is shared
			// between fragments here.
			return new TagsListPresenter();
		}
	}
	/**
	 * Fragment中使用的Presenter与Fragment的绑定类
	 * <br/>
	 * Binder class for presenter and fragment
	 */
	public class TagsSelectUserTagBinding extends PresenterField<TagsSelectFragment> {
		
		public TagsSelectUserTagBinding() {
			// The name and class differ from the other field, so the fragment gets two separate
			// presenters.
			super("userTagPresenter", PresenterType.LOCAL, null, UserTagsPresenter.class);
		}
		
		@Override
		public void bind(TagsSelectFragment target, MvpPresenter presenter) {
			// Sets tagPresenter, the second presenter field, next to basePresenter set by the
			// binding above.
			target.tagPresenter = (UserTagsPresenter) presenter;
		}
		
		@Override
		public MvpPresenter<?> providePresenter(TagsSelectFragment target) {
			return new UserTagsPresenter();
		}
	}
}
