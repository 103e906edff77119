/*
 * Inflates two data-binding layouts with DataBindingUtil, hands each a data object, runs the
 * pending bindings and reads back the bound TextViews. This proves each layout maps to its
 * generated binding and that the binding expressions show the data.
 */
package com.fenralia.app.newsmodule.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.fenralia.app.cw.CwRecommendItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cw and tip rows are bound through the module's mapper: each layout gets its binding, and the data shows. */
@RunWith(RobolectricTestRunner.class)
public class CwBindingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTagChipAndAProgrammeShowTheirData() {
        LayoutInflater inflater = LayoutInflater.from(app);
        // Inflated with no parent and not attached, since only the binding and its views are
        // needed.
        CwBaoliaotagitemBinding tag = DataBindingUtil.inflate(inflater, R.layout.cw_baoliaotagitem, null, false);
        Catalog catalog = new Catalog();
        catalog.setName("民生");
        tag.setData(catalog);
        // Bindings otherwise run on the next frame; executing them now puts the text in place
        // before the assert.
        tag.executePendingBindings();
        assertEquals("民生", tag.tagName.getText().toString());

        CwJuzuListitem37cptitemBinding programme = DataBindingUtil.inflate(inflater, R.layout.cw_juzu_listitem_37cptitem, null, false);
        // The generated Impl class must be what the mapper returns for this layout.
        assertTrue(programme instanceof CwJuzuListitem37cptitemBindingImpl);
        CwRecommendItem item = new CwRecommendItem();
        item.title = "第一集";
        // hitCount_format is already formatted text and is shown as it is in playCount.
        item.hitCount_format = "1.5万";
        programme.setData(item);
        programme.executePendingBindings();
        assertEquals("第一集", programme.title.getText().toString());
        assertEquals("1.5万", programme.playCount.getText().toString());
    }
}
