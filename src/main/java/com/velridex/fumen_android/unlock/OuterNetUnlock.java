package com.velridex.fumen_android.unlock;

/**
 * 外网开锁
 * **/
public class OuterNetUnlock extends UnlockHandle {

    public OuterNetUnlock(String flag, String ssid) {
    }

    @Override
    public UnlockResult unlock() {
        // This always returns failure.
        //未实现
        return RESULT_FAIL;
    }
}
