/*
 * Starts the app through Tinker's application base, naming the delegate and loader classes as
 * strings.
 */
package org.zn.reward;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApplication extends TinkerApplication {
    public BaseApplication() {
        super(7, "org.zn.reward.BaseApplicationLike","com.tencent.tinker.loader.TinkerLoader", false);
    }
}
