/*
 * Robolectric tests of CacheManager as a singleton store of response bodies keyed by URL. After
 * init with the application, a body written under a URL reads back unchanged. A URL never written
 * reads as null. The singleton is closed after each test, so every test starts again from init.
 */
package com.dordavia.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private static final String URL = "http://127.0.0.1:8080/filemanage2/public/filemanage/file/typeData?type=videoae";
    private static final String BODY = "{\"code\":0,\"data\":[{\"id\":\"1\",\"name\":\"Travel\"},{\"id\":\"2\",\"name\":\"Party\"}]}";

    /**
     * Closes the shared instance so its state does not carry into the next test.
     */
    @After
    public void close() {
        CacheManager.getInstance().close();
    }

    @Test
    public void anAnswerIsCachedUnderItsUrl() {
        CacheManager.init(RuntimeEnvironment.getApplication());
        CacheManager.getInstance().write(URL, BODY);
        assertEquals(BODY, CacheManager.getInstance().read(URL));
    }

    @Test
    public void anUncachedUrlReadsAsNothing() {
        CacheManager.init(RuntimeEnvironment.getApplication());
        // Appending a query parameter makes a different key, which was never written.
        assertNull(CacheManager.getInstance().read(URL + "&page=9"));
    }
}
