/* Stand-in for the Weex SDK (no registry here serves it): only what this project and its example call. */
package com.taobao.weex.ui.action;

/** What a component is made from: its ref in the page and its type name. */
public class BasicComponentData {

    public final String ref;
    public final String type;

    public BasicComponentData(String ref, String type) {
        this.ref = ref;
        this.type = type;
    }
}
