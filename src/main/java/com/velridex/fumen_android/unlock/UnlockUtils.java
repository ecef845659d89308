/*
 * Runs unlock attempts in the background and maps device replies to unlock status codes.
 * unlockAsync queues a task that checks connectivity, picks a handler based on the connected WiFi
 * network, calls its unlock and reports the result to the listener. LanUnlock calls back into
 * handleMicroTypeUnlock or handleABTypeUnlock depending on the SSID prefix.
 */
package com.velridex.fumen_android.unlock;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.unlock.util.MicroDevice;
import com.velridex.fumen_android.unlock.util.ResultProtocol;
import com.velridex.fumen_android.wifi.WiFiScaner;
import com.velridex.library.util.L;
import com.velridex.library.util.NetworkUtils;
import com.velridex.library.util.StringUtils;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UnlockUtils {
    /**
     * A single worker thread, so overlapping unlock requests run one after another in submission
     * order.
     */
    private static final ExecutorService mUnlockExecutorService = Executors.newSingleThreadExecutor();

    /***
     * 异步开锁
     *
     * @param phone  手机号码，绑定在授权码上的隐式登录的手机号
     * @param ssid   授权码时，返回的ssid
     */
    public static Future<?> unlockAsync(final String phone, final String ssid, final boolean checkSSID, final UnlockHandle.OnUnlockListener onUnlockListener)
    {
		// The listener is invoked on the executor thread, not the main thread, so any UI work in
		// it must be posted. The returned Future lets the caller cancel an attempt that is still
		// queued.
		return mUnlockExecutorService.submit(new Runnable()
        {
			@Override
			public void run() {
				// With no connection the result is UNLOCK_NOT_NETWORK. When connected but no
				// handler is found, for example off WiFi, the result is RESULT_FAIL.
				if (NetworkUtils.isConnected()) {//没有网络，不开锁
					UnlockHandle unlockHandle = getUnlockHandleByNetwork(phone,ssid,checkSSID);
					if (unlockHandle != null)
                    {
						UnlockHandle.UnlockResult unlockResult = unlockHandle.unlock();
						if(onUnlockListener!=null)
						{
							onUnlockListener.onResult(unlockResult);
						}

					} else
                    {
                        if(onUnlockListener!=null)
                        {
                            onUnlockListener.onResult(UnlockHandle.RESULT_FAIL);
                        }

                    }
				}else{
                    if(onUnlockListener!=null)
                    {
						onUnlockListener.onResult(UnlockHandle.UnlockResult.create(UnlockHandle.UNLOCK_NOT_NETWORK));
                    }
                }

			}
		});
    }


    /***
     * 根据授权码当前ssid 生成开锁handle
     *
     * @param phone 　手机号（授权绑定的号码）
     * @param ssid  　授权码ssid
     * @param checkSSID 是否校验
     * @return  开锁处理器handle
     */
    private static UnlockHandle getUnlockHandleByNetwork(String phone, String ssid, boolean checkSSID) {
		UnlockHandle unlockHandle = null;
		// Only a WiFi connection yields a handler; any other connection returns null.
		if (NetworkUtils.isWiFiConnected()) {
			Context context = App.getAppContext();
			WifiManager wm = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			if (wi!=null) {
				String wifi = WiFiScaner.getFormatSsid(wi);
                // JZG networks take the local LAN path. Any other WiFi gets OuterNetUnlock, whose
                // unlock returns RESULT_FAIL.
                if(WiFiScaner.isJZGWiFiConnected(wifi)){
                    unlockHandle = new LanUnlock(phone, ssid, wifi, checkSSID);
                    L.d("已连接JZG wifi :" + wifi);
                }else{
                    unlockHandle = new OuterNetUnlock(phone,ssid);
                    L.d("连接wifi，非JZG wifi，外网开锁");
                }

			}
		}
		return unlockHandle;
	}



    /***
     * 处理微型机开锁
     *
     * @param phone  手机号
     * @return  开锁状态
     */
    public static int handleMicroTypeUnlock(String phone) {
        // Starts as UNLOCK_ERROR and changes only on a successful reply or the "9301" code.
        int status = UnlockHandle.UNLOCK_ERROR;
        if (StringUtils.isBlank(phone))
            return status;


        ResultProtocol rp = MicroDevice.getUnlockResultProtocol(phone);
        boolean success = false;
        if (rp != null) {
            if (rp.success()) {
                success = true;
            } else {
                String errorCode = rp.code;
                // Reply code "9301" maps to UNLOCK_ERROR_AUTHORITY. Any other failure code, or no
                // reply at all, leaves UNLOCK_ERROR.
                if("9301".equals(errorCode)){
                    status = UnlockHandle.UNLOCK_ERROR_AUTHORITY;
                    L.w("BP: micro open fail by error authority");
                }else{
                    L.w("BP: micro open fail case of unknow");
                }
            }
        } else {
            L.w(String.format(Locale.CHINA, "BP: micro open fail case of unknow, flag: %1$d", -999));
        }

        if (success)
            status = UnlockHandle.UNLOCK_SUCCESS;

        return status;
    }






    /***
     * 处理A型&B型开锁
     *
     * @param phone 手機號
     * @return 处理結果
     */
    public static int handleABTypeUnlock(String phone) {
        int status = UnlockHandle.UNLOCK_ERROR;
        if (StringUtils.isBlank(phone))
            return status;
		return status;
    }

}
