/* Stand-in for the Weex SDK (no registry here serves it): only what this project and its example call. */
package com.taobao.weex.bridge;

/** A script function handed to a component method. */
public interface JSCallback {

    /** Calls the script function with data and keeps it for later calls. */
    void invokeAndKeepAlive(Object data);
}
