/*
 * Turns the data array of a successful response into CatalogItem entries, one for each Navigate
 * built by ServerAppConfigInfo.handleNavigate. The context field must be set before readFromJson
 * is called, because it is handed to handleNavigate. It is cleared afterwards, but only on
 * success.
 */
package com.fenralia.app.newsmodule.model;

import android.content.Context;

import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigateListReceiver extends BaseMessageReceiver {
	public Context context;
	/**
	 * Never cleared here, so calling readFromJson twice on one receiver appends a second set of
	 * catalogs.
	 */
	public ArrayList<CatalogItem> catalogs = new ArrayList<>();

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);
		if (state) {
			JSONArray array = json.optJSONArray("data");
			AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo = new AppFactoryGlobalConfig.ServerAppConfigInfo();
			serverAppConfigInfo.handleNavigate(array, context, false);
			for (int i = 0; i < serverAppConfigInfo.getNavigates().size(); i++) {
				Navigate navigate = serverAppConfigInfo.getNavigates().get(i);
				CatalogItem catalogItem = AppModuleUtils.getNavigateArgs(navigate);
				catalogItem.setNavigate(navigate);
				// Child categories are converted only when present; otherwise the item's children
				// stay as getNavigateArgs returned them.
				if (navigate.getCategoryChildren() != null && navigate.getCategoryChildren().size() > 0) {
					catalogItem.setCatalogItems(AppModuleUtils.getCatalogChildren(navigate.getCategoryChildren()));
				}
				catalogs.add(catalogItem);
			}
			context = null;
		}
	}
}
