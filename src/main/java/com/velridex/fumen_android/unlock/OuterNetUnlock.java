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
        UnlockResult result = RESULT_FAIL;

        //未实现
        return result;
    }
}
