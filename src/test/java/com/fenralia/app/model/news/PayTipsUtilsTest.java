/*
 * Calls the Kotlin payTips helper with four price pairs and compares the resulting text: the label
 * and a space go before the title only when one of the prices is a positive number.
 */
package com.fenralia.app.model.news;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay label before a list title: only an article with a price or a member price gets it. */
@RunWith(RobolectricTestRunner.class)
public class PayTipsUtilsTest {

    private static ArticleItem article(String price, String vipPrice) {
        ArticleItem item = new ArticleItem();
        item.setTitle("城市书房开放");
        item.setPrice(price);
        item.setVip_price(vipPrice);
        return item;
    }

    @Test
    public void onlyPaidArticlesGetTheLabel() {
        Context context = RuntimeEnvironment.getApplication();
        // A null or non-numeric price with a member price of zero or empty counts as free; a price
        // of 1.5 alone, or a member price of 0.5 alone, is enough for the label.
        assertEquals("城市书房开放", PayTipsUtilsKt.payTips(article(null, "0"), context, "付费", 12f, 4).toString());
        assertEquals("城市书房开放", PayTipsUtilsKt.payTips(article("abc", ""), context, "付费", 12f, 4).toString());
        assertEquals("付费 城市书房开放", PayTipsUtilsKt.payTips(article("1.5", null), context, "付费", 12f, 4).toString());
        assertEquals("付费 城市书房开放", PayTipsUtilsKt.payTips(article("0", "0.5"), context, "付费", 12f, 4).toString());
    }
}
