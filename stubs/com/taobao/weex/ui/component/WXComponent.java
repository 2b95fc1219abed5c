/* Stand-in for the Weex SDK (no registry here serves it): only what this project and its example call. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A native component of a page. The host's part is done here as a page needs it: the host view is
 * made once, props are set and methods called by their script names.
 */
public abstract class WXComponent<T extends View> {

    private final WXSDKInstance mInstance;
    private final BasicComponentData mBasicComponentData;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        mInstance = instance;
        mBasicComponentData = basicComponentData;
    }

    protected abstract T initComponentHostView(Context context);

    /** Makes the host view on the instance's context at the first call. */
    public T getHostView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
        return mHost;
    }

    /** Sets the prop named by script, through its {@link WXComponentProp} setter. */
    public void setProperty(String name, Object value) {
        for (Method m : getClass().getMethods()) {
            WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                call(m, value);
                return;
            }
        }
        throw new IllegalArgumentException("no prop " + name + " on " + mBasicComponentData.type);
    }

    /** Calls the {@link JSMethod} method named by script with its arguments. */
    public void invoke(String method, Object... args) {
        for (Method m : getClass().getMethods()) {
            if (m.isAnnotationPresent(JSMethod.class) && m.getName().equals(method)) {
                call(m, args);
                return;
            }
        }
        throw new IllegalArgumentException("no method " + method + " on " + mBasicComponentData.type);
    }

    private void call(Method m, Object... args) {
        try {
            m.invoke(this, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
