/*
 * Resets the stub server and points the data layer at the application before each test, then asks
 * MemberUtils about users 502 and 501. fetch starts the member request and polls the main looper
 * until a callback answers, expecting exactly one answer, success or failure.
 */
package com.fenralia.app.newsmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The membership check answers from the member's paid time on the server. */
@RunWith(RobolectricTestRunner.class)
public class MemberUtilsTest {

    @Before
    public void setUp() {
        StubServer.reset();
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
    }

    private static Object fetch(String userId) throws InterruptedException {
        List<Object> heard = new ArrayList<>();
        MemberUtils.getInstance(userId).getMemberInfo(new MemberUtils.MemberInfoCallback() {
            @Override
            public void onFailed(Object e) {
                heard.add("fail:" + e);
            }

            @Override
            public void onSuccess(MemberInfo memberInfo) {
                heard.add(memberInfo);
            }
        }, true);
        // Up to 200 rounds of 20 ms, about four seconds; the loop stops as soon as either callback
        // has added something.
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failure is recorded as a string, so the MemberInfo cast in the caller throws if the
        // request failed.
        assertEquals(1, heard.size());
        return heard.get(0);
    }

    @Test
    public void aPaidMemberIsAMemberAndAReaderIsNot() throws Exception {
        MemberInfo paid = (MemberInfo) fetch("502");
        assertTrue(paid.getIs_vip());
        assertTrue(paid.getVip_time() > System.currentTimeMillis());
        boolean[] member = new boolean[1];
        // The array lets the lambda write the result, and it is asserted straight after the call,
        // so isMember must answer before returning once getMemberInfo has loaded that member.
        MemberUtils.getInstance("502").isMember(isMember -> member[0] = isMember, "502");
        assertTrue(member[0]);

        MemberInfo reader = (MemberInfo) fetch("501");
        assertFalse(reader.getIs_vip());
        MemberUtils.getInstance("501").isMember(isMember -> member[0] = isMember, "501");
        assertFalse(member[0]);
    }
}
