/* Stand-in for the Wi-Fi door access point (port 8001 of its AP in unlock/util/MicroDevice.java): a TCP
   listener on 127.0.0.1 that reads one command frame, checks its BCC and answers one reply frame.
   Frame: 0x02 | code (2 bytes) | content length (2 bytes) | content | BCC (XOR of code..content) | 0x03.
   Commands: 3301 get name -> 9000 + the name (UTF-8); 3320 unlock (content: phone as a 10-byte number)
   -> 9000 if the phone is allowed, else 9301 (no authority); a bad frame or BCC -> 9302. */
package fumenserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DoorAccessPoint {
    public static final String OK = "9000", REFUSED = "9301", BAD_FRAME = "9302";
    private static final int STX = 0x02, ETX = 0x03;

    private final ServerSocket socket;
    private final String name;
    private final Set<String> allowed = new HashSet<>();
    private final List<String> unlocks = new ArrayList<>();

    private DoorAccessPoint(String name) throws IOException {
        this.name = name;
        socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "door-access-point");
        t.setDaemon(true);
        t.start();
    }

    public static DoorAccessPoint start(String name) {
        try {
            return new DoorAccessPoint(name);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the door access point", e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Lets this phone unlock the door. */
    public synchronized void allow(String phone) {
        allowed.add(Long.toString(Long.parseLong(phone)));
    }

    /** Phones of the unlock commands the door accepted, in order. */
    public synchronized List<String> unlocks() {
        return new ArrayList<>(unlocks);
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                s.setSoTimeout(5000);
                byte[] reply = answer(readFrame(s.getInputStream()));
                s.getOutputStream().write(reply);
                s.getOutputStream().flush();
            } catch (IOException e) {
                if (!socket.isClosed()) System.out.println("[door] " + e);
            }
        }
    }

    /** Reads STX, code, length, content, BCC and ETX; returns the frame or null when it is malformed. */
    private static byte[] readFrame(InputStream in) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int b = in.read();
        if (b != STX) return null;
        frame.write(b);
        byte[] head = in.readNBytes(4);
        if (head.length < 4) return null;
        frame.write(head);
        int length = ((head[2] & 0xff) << 8) | (head[3] & 0xff);
        byte[] rest = in.readNBytes(length + 2);
        if (rest.length < length + 2) return null;
        frame.write(rest);
        return frame.toByteArray();
    }

    synchronized byte[] answer(byte[] frame) {
        if (frame == null || frame[frame.length - 1] != ETX || bcc(frame, 1, frame.length - 2) != frame[frame.length - 2]) {
            return frame(BAD_FRAME, new byte[0]);
        }
        String code = String.format("%02x%02x", frame[1], frame[2]);
        byte[] content = new byte[frame.length - 7];
        System.arraycopy(frame, 5, content, 0, content.length);
        if ("3301".equals(code)) return frame(OK, name.getBytes(StandardCharsets.UTF_8));
        if ("3320".equals(code)) {
            long phone = 0;
            for (byte c : content) phone = (phone << 8) | (c & 0xff);
            String digits = Long.toString(phone);
            if (content.length > 0 && allowed.contains(digits)) {
                unlocks.add(digits);
                return frame(OK, new byte[0]);
            }
            return frame(REFUSED, new byte[0]);
        }
        return frame(BAD_FRAME, new byte[0]);
    }

    private static byte[] frame(String code, byte[] content) {
        byte[] f = new byte[content.length + 7];
        f[0] = STX;
        f[1] = (byte) Integer.parseInt(code.substring(0, 2), 16);
        f[2] = (byte) Integer.parseInt(code.substring(2, 4), 16);
        f[3] = (byte) (content.length >> 8);
        f[4] = (byte) content.length;
        System.arraycopy(content, 0, f, 5, content.length);
        f[f.length - 2] = bcc(f, 1, f.length - 2);
        f[f.length - 1] = ETX;
        return f;
    }

    /** XOR of bytes [from, to). */
    private static byte bcc(byte[] bytes, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) x ^= bytes[i];
        return x;
    }
}
