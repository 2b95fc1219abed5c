/*
 * Exposes CustomLockView as a Weex component. The host view is inflated from a layout, colour
 * props are parsed and forwarded to the lock view, and JS methods register a completion callback,
 * clear the pattern or show an error state. initComponentHostView must run before any prop or
 * method, since each of them goes through lockView.
 */
package com.example.locktool;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class LockModuleView extends WXComponent<View> {

    private WXSDKInstance mWXSDKInstance;

    private View mLayout;

    private CustomLockView lockView;


    public LockModuleView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        mWXSDKInstance = instance;
    }

    public LockModuleView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        mWXSDKInstance = instance;
    }

    @Override
    protected View initComponentHostView(Context context) {
        mLayout = LayoutInflater.from(context).inflate(R.layout.fragment_lock,null);
        // findViewById returns null if the inflated layout has no view with this id, and every
        // later prop and method would then fail.
        lockView = mLayout.findViewById(R.id.l_lock_view);
        return mLayout;
    }

    @WXComponentProp(name = "normalColor")
    public void showNormalColor(String normalColor) {

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
        // "rgb(0, 0, 0)" or a named colour with a typo. Such a value keeps the current colour.
        try {
            lockView.setNormalColor(Color.parseColor(normalColor));
        } catch (IllegalArgumentException ignored) {
        }
    }

    @WXComponentProp(name = "selectColor")
    public void showSelectColor(String selectColor) {
        try {
            lockView.setSelelctColor(Color.parseColor(selectColor));
        } catch (IllegalArgumentException ignored) {
        }
    }

    @WXComponentProp(name = "errorColor")
    public void showErrorColor(String errorColor) {
        try {
            lockView.setErrorColor(Color.parseColor(errorColor));
        } catch (IllegalArgumentException ignored) {
        }
    }

    @JSMethod(uiThread = true)
    public void lockVerifyListener(final JSCallback callback) {

        // Each call replaces the previous listener; invokeAndKeepAlive keeps the JS callback
        // usable, so every finished gesture reports its digit string.
        lockView.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(String mPassword) {
                if (callback != null){
                    callback.invokeAndKeepAlive(mPassword);
                }
            }
        });

    }
    @JSMethod(uiThread = true)
    public void rest(){
        lockView.clearCurrent();
    }
    @JSMethod(uiThread = true)
    public void showErrorState(){
        lockView.error();
        // The error marks stay visible for 1000 ms before the path is cleared; the Handler binds
        // to the UI thread this method runs on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rest();
            }
        },1000);

    }

}
