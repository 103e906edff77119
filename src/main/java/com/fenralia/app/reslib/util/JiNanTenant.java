package com.fenralia.app.reslib.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.app.reslib.R;

/**
 * Tells the tenants that get Jinan-specific services apart by the app's tenant id.
 */
public class JiNanTenant {

    private static boolean isTenant(Context context, int tenantRes) {
        String tenant = context.getString(tenantRes);
        return !TextUtils.isEmpty(tenant) && tenant.equals(context.getString(R.string.tenantid));
    }

    /** The Jinan city tenant with the live-streaming service. */
    public static boolean isJiNanQunCheng(Context context) {
        return isTenant(context, R.string.core_tenant_jinan_quncheng);
    }

    /** The party-building tenant. */
    public static boolean isParty(Context context) {
        return isTenant(context, R.string.core_tenant_party);
    }
}
