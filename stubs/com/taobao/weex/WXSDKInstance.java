/* Stand-in for the Weex SDK (no registry here serves it): only what this project and its example call. */
package com.taobao.weex;

import android.content.Context;

/** The page instance: made on a Context, which its components draw in. */
public class WXSDKInstance {

    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
