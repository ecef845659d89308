/*
 * Carries one request and reply with the door device. A CommandProtocol is turned into bytes and
 * written to a new TCP socket, and the reply frame is read by its length field and passed to
 * ResultProtocol.parse. getData blocks; pullData runs it on a worker thread and posts the result
 * back to the main looper. The hex helpers convert between the protocol's hex text and raw bytes
 * in both directions.
 */
package com.velridex.fumen_android.unlock.util;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;

/**
 * Talks to the door device over TCP: sends one command frame and reads one reply frame.
 */
public class BinaryUtils {
    /**
     * Applied to the connect and to every blocking read, so a silent device makes the exchange
     * give up after about five seconds per step.
     */
    private static final int TIMEOUT_MS = 5000;

    private BinaryUtils() {
    }

    public interface OnBinaryPulledListener {
        /**
         * Called on the main thread; result is null when the device could not be reached or its
         * reply was not a valid frame.
         */
        void onPulled(ResultProtocol result);
    }

    /**
     * Blocking: call it off the main thread. Returns null on any network or framing error.
     */
    public static ResultProtocol getData(String host, int port, CommandProtocol protocol) {
        // A new socket is used for each exchange, and the finally block always closes it, whether
        // the exchange succeeds or fails.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(protocol.toBytes());
            out.flush();

            DataInputStream in = new DataInputStream(socket.getInputStream());
            // Five bytes cover STX, the two-byte code and the two-byte length, which is enough to
            // know how much more to read.
            byte[] head = new byte[5];
            in.readFully(head);
            // Big-endian content length: bytes 0x00 and 0x05 at indices 3 and 4 give 5.
            int length = ((head[3] & 0xff) << 8) | (head[4] & 0xff);
            // The whole frame is the head, the content, one BCC byte and one ETX byte. For
            // example, length 5 gives 5 + 5 + 2 = 12 bytes.
            byte[] frame = new byte[5 + length + 2];
            System.arraycopy(head, 0, frame, 0, 5);
            // readFully waits for exactly the rest of the frame. A stream that ends early throws
            // EOFException, an IOException, so the result is null.
            in.readFully(frame, 5, length + 2);
            return ResultProtocol.parse(frame);
        } catch (IOException e) {
            // Connect, write, timeout and short-read failures all end here as null. A frame that
            // arrives but fails its checks also yields null, from parse.
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * {@link #getData} on a background thread; the listener gets the result on the main thread.
     */
    public static void pullData(final String host, final int port, final CommandProtocol protocol,
                                final OnBinaryPulledListener listener) {
        // The Handler is bound to the main looper and created on the calling thread before the
        // worker starts.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null listener, the exchange still happens but the result is dropped.
                final ResultProtocol result = getData(host, port, protocol);
                if (listener != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPulled(result);
                        }
                    });
                }
            }
        }, "binary-pull").start();
    }

    public static byte[] hexToBytes(String hex) {
        // Two hex characters per byte; an odd trailing character is dropped.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed in base 16, and a pair that is not hex becomes 0 through
            // Maths.valueOf's default.
            bytes[i] = (byte) Maths.valueOf(hex.substring(i * 2, i * 2 + 2), 0, 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from printing sign-extended. For example,
            // (byte) -1 becomes "ff".
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
