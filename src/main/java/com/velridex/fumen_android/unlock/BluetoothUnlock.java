/*
 * Converts between the app's device records and the Bluetooth SDK's LibDevModel, and builds
 * electronic key strings. toSN and toVSN strip or add a leading "V" on serial numbers. getLibDev
 * copies a DeviceModel field by field, stripping that "V" from the serial.
 */
package com.velridex.fumen_android.unlock;

import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.library.util.StringUtils;
import com.intelligoo.sdk.LibDevModel;

import java.util.Locale;

public class BluetoothUnlock
{
    /***
     * 根据设备序列号 和 物理卡号 生成电子钥匙号
     */
    public static String toEKey(String sn,String cardno)
    {
        if(StringUtils.isBlank(sn) || StringUtils.isBlank(cardno))
            return null;

        // Joins the serial, a fixed run of zeros, the card number zero-padded to ten digits, then
        // "1000"; card "123" becomes "0000000123". Locale.CHINA keeps the digits ASCII.
        return String.format("%s0000000000000000000000%s1000",sn, String.format(Locale.CHINA,"%010d", StringUtils.toLong(cardno)));
    }

    public static LibDevModel getLibDev(DeviceModel device)
	 {
		 LibDevModel libdev = new LibDevModel();
		 libdev.devSn = toSN(device.getDevSn());
		 libdev.devMac = device.getDevMac();
		 libdev.devType = device.getDevType();
		 libdev.eKey = device.geteKey();
		 libdev.cardno = device.getCardno();
		 return libdev;
	 }

	 public static String toSN(String vsn)
	 {
		 // The check ignores case, so "V123" and "v123" both become "123"; blank or unprefixed
		 // values pass through unchanged.
		 if(!StringUtils.isBlank(vsn) && vsn.toUpperCase().startsWith("V"))
		 {
			 return StringUtils.substring(vsn,1);
		 }
		 return vsn;
	 }

	 public static String toVSN(String sn)
	 {
		 // "123" becomes "V123", while "v123" is left as it is because the check ignores case.
		 if(!StringUtils.isBlank(sn) && !sn.toUpperCase().startsWith("V"))
		 {
			 return String.format("V%s",sn);
		 }
		 return sn;
	 }

}
