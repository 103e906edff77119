package com.fenralia.app.newsmodule.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the browse history list: a day header or an entry.
 */
public class HistorySectionBean extends SectionEntity<HistoryBeanResult.MetaBean> {

    public HistorySectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HistorySectionBean(HistoryBeanResult.MetaBean item) {
        super(item);
    }
}
