/*
 * Base type for unlock strategies, together with the shared result codes. Subclasses implement
 * unlock, which runs synchronously and returns an UnlockResult carrying one of the codes below.
 * OnUnlockListener is how asynchronous callers receive that result.
 */
package com.velridex.fumen_android.unlock;

public abstract class UnlockHandle {
    /**
     * Zero means plain failure, one means success, and negative values name specific failure
     * causes.
     */
    public static final int UNLOCK_ERROR = 0;//开锁失败
    public static final int UNLOCK_SUCCESS = 1;//开锁成功
    public static final int UNLOCK_WIFI_UNMATCH = -1;//WIFI不合格
    public static final int UNLOCK_ADD_WIFI_ERROR = -2;//添加wifi失败；
    public static final int UNLOCK_NOT_NETWORK = -3;//没联网
    public static final int UNLOCK_BY_LAN = -4;//主机未提供上网
    public static final int UNLOCK_ERROR_AUTHORITY = -6;//开锁权限不足

    public static final int UNLOCK_INTERRUPT = -10;//未配置开关；配置错误；电池低电或者欠压
    public static final int UNLOCK_TO_LOGIN = -11;//需要账号密码授权登录
    public static final int UNLOCK_UNMATCH_JZG_WIFI = -12;//不是JZG打头的wifi
    public static final int UNLOCK_NO_GATE = -13;//闸机不在线或者未配置
    /**
     * Shared instances with an empty message, reused for the common outcomes instead of creating
     * new results.
     */
    public static final UnlockResult RESULT_SUCCESS = UnlockResult.create(UNLOCK_SUCCESS);
    public static final UnlockResult RESULT_FAIL = UnlockResult.create(UNLOCK_ERROR);

    public interface OnUnlockListener {
        void onResult(UnlockResult result);
    }


    /**
     * 一次开锁结果
     */
    public static final class UnlockResult {
        public String message;
        public int result;

        private UnlockResult(int result, String message) {
            this.result = result;
            this.message = message;
        }

        public static UnlockResult create(int result) {
            // The message defaults to an empty string rather than null.
            return new UnlockResult(result, "");
        }

        public static UnlockResult create(int result, String message) {
            return new UnlockResult(result, message);
        }
    }


    /**
     * A blocking call; UnlockUtils invokes it on its background executor thread.
     */
    public abstract UnlockResult unlock();
}
