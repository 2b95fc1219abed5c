/* Stand-in for the Weex SDK (no registry here serves it): only what this project and its example call. */
package com.taobao.weex.ui.component;

/** The type of a component's parent container; nothing of it is called here. */
public class WXVContainer {
}
