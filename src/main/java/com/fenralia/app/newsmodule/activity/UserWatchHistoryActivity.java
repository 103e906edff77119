/*
 * Lists the user's read-news history in an expandable list grouped by date. The nested fragment
 * reloads on every resume. A background task reads the stored read items, parses each into an
 * ArticleItem and buckets them by a date label taken from its play record. It then reverses both
 * the bucket order and each bucket's items before handing titles and lists to setData on the main
 * thread. setData either shows the empty tip or builds the adapter, expands every non-empty group
 * and opens a tapped item through NewsItemClickUtils. The host activity sets its title from the
 * "title" extra and returns true from whenOfflineFinishPage.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.watchhistory.DiffrentDateWatchAdaptorX;
import com.fenralia.app.newsmodule.model.DiffrentDateWatchData;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Executors;

//看过
public class UserWatchHistoryActivity extends BaseBackActivity {
	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_watchlist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}
	
	@Override
	protected boolean whenOfflineFinishPage() {
		return true;
	}
	
	public static class UserWatchHistoryFragment extends BaseNavigateFragment {

		
		ExpandableListView watchHistoryList;
		View emptyTips;

		@Override
		public int getLayoutResID() {
			return R.layout.aappfactory_fragment_watchlist;
		}

		@Override
		public void initView() {
			watchHistoryList = (ExpandableListView) Utility.findViewById(mRootView, R.id.watchHistoryList);
			emptyTips = Utility.findViewById(mRootView, R.id.emptyTips);
			
			// 点击一级列表不折叠, 恒返回true
			watchHistoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					return true;
				}
			});
			loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
			// The loading state stays until setData replaces it with the list or with the
			// no-content state.
			showStateView("loading",false);
		}

		@Override
		public void onResume() {
			super.onResume();

			// Reloading on each resume picks up items read while this screen was hidden. Each call
			// starts a new task on a newly created cached thread pool.
			getWathcHistory();
		}

		protected void getWathcHistory() {
			new AsyncTask<Void, Void, Void>() {
				// These collections are filled in doInBackground and only read in onPostExecute,
				// which runs afterwards on the main thread.
				ArrayList<String> parentTitle = new ArrayList<String>();
				LinkedHashMap<String, List<ArticleItem>> childData = new LinkedHashMap<String, List<ArticleItem>>();

				@Override
				protected Void doInBackground(Void... params) {
					List<CollectionUtils.ReadNewsItem> list = CollectionUtils.getReadNewsItems(getActivity());

					LinkedHashMap<String, List<ArticleItem>> itemsByDate = new LinkedHashMap<String, List<ArticleItem>>();
					
					for (CollectionUtils.ReadNewsItem readNewsItem : list) {

						ArticleItem articleItem = ArticleItem.parse(readNewsItem.newsContent);
						articleItem.setCmsCustomStyle(null);
						// extendField holds the serialized play record, and after parsing it is
						// overwritten with just the play time. The +"" turns a null field into the
						// string "null" before it is parsed.
						VideoPlayHistory play = VideoPlayHistory.parse(articleItem.extendField+"");
						articleItem.extendField = play.time;
						// Items whose dates map to the same label share one bucket. LinkedHashMap
						// keeps the buckets in the order their first item came out of storage.
						String time = DateParse.individualTime2(play.date, null,getActivity());

						List<ArticleItem> l = itemsByDate.get(time);
						if (l == null) {
							l = new ArrayList<ArticleItem>();
							itemsByDate.put(time, l);
						}

						l.add(articleItem);
					}

					ArrayList<DiffrentDateWatchData> dateGroups = new ArrayList<DiffrentDateWatchData>();

					{
						parentTitle.clear();
						childData.clear();

						List<Map.Entry<String, List<ArticleItem>>> keys = new ArrayList<Map.Entry<String, List<ArticleItem>>>(itemsByDate.entrySet());
						// Walks the buckets from last to first, so stored labels A, B, C become
						// groups C, B, A. Each bucket's list is then reversed in place, which
						// flips the item order inside every group too.
						for (ListIterator<Map.Entry<String, List<ArticleItem>>> it = keys.listIterator(keys.size()); it.hasPrevious();) {
							Map.Entry<String, List<ArticleItem>> item = it.previous();
							String itemKey = item.getKey();

							DiffrentDateWatchData data = new DiffrentDateWatchData();
							data.date = itemKey;
							data.wacthData = item.getValue();

							// 链表的反向构造.
							Collections.reverse(data.wacthData);

							dateGroups.add(data);

							parentTitle.add(itemKey);
							childData.put(itemKey, data.wacthData);
						}

					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// 设置数据
					setData(parentTitle, childData);
				}

			}.executeOnExecutor(Executors.newCachedThreadPool());
		}

		// 设置表格数据
		protected void setData(ArrayList<String> parentTitle, LinkedHashMap<String, List<ArticleItem>> childData) {
			
			// The task can finish after the fragment has lost its activity. In that case no views
			// or resources are touched.
			if (getActivity() == null) 
			{
				return;
			}
			
			// Both collections are filled together in the same loop, so they are empty together.
			// Either one being empty shows the empty tip and the no-content state.
			if (parentTitle.size() == 0 ||childData.size() == 0 ) {
				emptyTips.setVisibility(View.VISIBLE);
				showStateView("noContent", false);
			}else 
			{
				closeStateView();
				emptyTips.setVisibility(View.GONE);

				final DiffrentDateWatchAdaptorX diffrentDateWatchAdaptorX = new DiffrentDateWatchAdaptorX(parentTitle, childData,
						getActivity());
				
				watchHistoryList.setAdapter(diffrentDateWatchAdaptorX);

				// 设置组默认打开
				for (int i = 0; i < diffrentDateWatchAdaptorX.getGroupCount(); i++) {
					if (diffrentDateWatchAdaptorX.getChildrenCount(i) > 0) {
						watchHistoryList.expandGroup(i);
					}
				}

				// 点击子标题响应.
				watchHistoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

						ArticleItem articleItem = diffrentDateWatchAdaptorX.getChild(groupPosition, childPosition);

						// Builds a fresh catalog for the opened item, with the item's cid as its
						// id and the history string as its name.
						CatalogItem ca = new CatalogItem();
						ca.setId("" + articleItem.getCid());
						ca.setCatname(getResources().getString(R.string.mywatch_hostory));

						NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, ca);
						// Returning false leaves the click unconsumed by this listener.
						return false;
					}
				});
			}
		}

	}

}
