/*
 * Builds command protocols for a device at the host and port given by Constant, and sends them
 * through BinaryUtils. Results are either returned as a ResultProtocol or requested with a
 * listener passed to pullData. One command code reads the device name with empty content. The
 * other unlocks, with the phone number encoded into its content.
 */
package com.velridex.fumen_android.unlock.util;

import com.velridex.fumen_android.config.Constant;
import com.velridex.library.util.StringUtils;

public class MicroDevice {
    private static final String CODE_GET_NAME = "3301";
    private static final String CODE_UNLOCK = "3320";

    public static void pullNameResultProtocol(final BinaryUtils.OnBinaryPulledListener onBinaryPulledListener) {
        BinaryUtils.pullData(Constant.getWifiApHost(), Constant.getWifiApPort(), new CommandProtocol(CODE_GET_NAME), onBinaryPulledListener);
    }

    public static ResultProtocol getUnlockResultProtocol(final String phone) {
        return BinaryUtils.getData(Constant.getWifiApHost(), Constant.getWifiApPort(), createUnlockCommandProtocol(phone));
    }

    /**
     * Each call makes a new anonymous CommandProtocol that captures phone and supplies its content
     * by overriding fittedContent.
     */
    private static CommandProtocol createUnlockCommandProtocol(final String phone) {
        return new CommandProtocol(CODE_UNLOCK) {

            @Override
            public String fittedContent() {
                final StringBuilder sb = new StringBuilder();
                if (StringUtils.isNotBlank(phone)) {
                    // phone number as zero-padded 20-digit hex
                    final long longValue = Maths.valueOf(phone, 0L, 10);
                    // A value of 255 formats as eighteen zeros followed by ff, and a blank phone
                    // leaves the content empty.
                    final String content = String.format("%020x", longValue);
                    if (StringUtils.isNotBlank(content)) {
                        sb.append(content);
                    }
                }

                return sb.toString();
            }
        };
    }

    public static void pullUnlockResultProtocol(final String phone, final BinaryUtils.OnBinaryPulledListener onBinaryPulledListener) {
        BinaryUtils.pullData(Constant.getWifiApHost(), Constant.getWifiApPort(), createUnlockCommandProtocol(phone), onBinaryPulledListener);
    }
}
