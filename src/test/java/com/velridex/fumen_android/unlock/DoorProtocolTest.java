/*
 * Checks the door protocol helpers against hand-built frames. A command frame is 02, the code, a
 * four-hex-digit content length in bytes, the content, a BCC byte and 03. A reply is accepted only
 * when its BCC matches.
 */
package com.velridex.fumen_android.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velridex.fumen_android.unlock.util.BCC;
import com.velridex.fumen_android.unlock.util.BinaryUtils;
import com.velridex.fumen_android.unlock.util.CommandProtocol;
import com.velridex.fumen_android.unlock.util.ResultProtocol;

import org.junit.Test;

/** The Wi-Fi door protocol's framing, BCC checksum and reply parsing. */
public class DoorProtocolTest {

    @Test
    public void commandFrameCarriesCodeLengthContentAndBcc() {
        CommandProtocol unlock = new CommandProtocol("3320") {
            @Override
            public String fittedContent() {
                return "0000000000034a5bd2c1";
            }
        };
        // XOR of 33 20 00 0a 00 00 00 00 00 03 4a 5b d2 c1
        int bcc = 0x33 ^ 0x20 ^ 0x00 ^ 0x0a ^ 0x03 ^ 0x4a ^ 0x5b ^ 0xd2 ^ 0xc1;
        assertEquals("02" + "3320" + "000a" + "0000000000034a5bd2c1" + String.format("%02x", bcc) + "03", unlock.toHex());
        // With no content the length is 0000 and the BCC is 0x33 ^ 0x01 = 0x32, which the next
        // line also checks.
        assertEquals("02" + "3301" + "0000" + "32" + "03", new CommandProtocol("3301").toHex());
        assertEquals((byte) 0x32, BCC.encrypt("3301" + "0000"));
    }

    @Test
    public void replyIsParsedOnlyWithItsChecksum() {
        // BCC d0 is 0x90 ^ 0x00 ^ 0x00 ^ 0x01 ^ 0x41.
        ResultProtocol ok = ResultProtocol.parse(BinaryUtils.hexToBytes("02" + "9000" + "0001" + "41" + "d0" + "03"));
        assertTrue(ok.success());
        assertEquals("41", ok.content);
        // Here the BCC is 0x93 ^ 0x01 = 0x92.
        ResultProtocol refused = ResultProtocol.parse(BinaryUtils.hexToBytes("02" + "9301" + "0000" + "92" + "03"));
        assertFalse(refused.success());
        assertEquals("9301", refused.code);
        // This is the same frame as ok but with BCC 00 instead of d0, so parse gives null.
        assertNull(ResultProtocol.parse(BinaryUtils.hexToBytes("02" + "9000" + "0001" + "41" + "00" + "03")));
    }
}
