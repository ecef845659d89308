/*
 * Base for the main tab fragments: it consumes the back key and finishes the host activity only on
 * a second press within two seconds.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.util.ToastUtils;

public abstract class BaseMainFragment<P extends BasePresenter> extends BaseFragment<P> {
    //连续按两次返回键就退出
    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0L;

    @Override
    public boolean onBackPressedSupport() {
        // TOUCH_TIME starts at 0, so the first press always shows the toast. A press at time t
        // stores t; a second press at t+1500 ms finishes the activity.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            ToastUtils.showShort(R.string.press_again_exit);
        }
        return true;
    }
}
