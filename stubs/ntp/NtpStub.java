package ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the NTP hosts: a small SNTP responder on this machine (UDP, loopback, a free port) that answers
 * each request from its own clock plus a given offset, so that a sync is visible.
 */
public class NtpStub {
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final long offsetMs;
    private final Thread thread;

    public NtpStub(long offsetMs) throws SocketException {
        this.offsetMs = offsetMs;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        thread = new Thread(this::serve, "ntp-stub");
        thread.setDaemon(true);
        thread.start();
    }

    /** The host setting that points the SDK's clock at this responder: {@code 127.0.0.1:<port>}. */
    public String host() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = System.currentTimeMillis() + offsetMs;
                ByteBuffer answer = ByteBuffer.allocate(48);
                answer.put(0, (byte) ((3 << 3) | 4));          // leap 0, version 3, mode 4 (server)
                answer.put(1, (byte) 1);                        // stratum 1
                answer.put(12, (byte) 'L').put(13, (byte) 'O').put(14, (byte) 'C').put(15, (byte) 'L');
                writeTime(answer, 16, received);
                answer.putLong(24, ByteBuffer.wrap(buffer).getLong(40)); // originate = the client's transmit time
                writeTime(answer, 32, received);
                writeTime(answer, 40, System.currentTimeMillis() + offsetMs);
                socket.send(new DatagramPacket(answer.array(), 48, request.getSocketAddress()));
                System.out.println("[ntp] answered " + request.getSocketAddress() + " with offset " + offsetMs + " ms");
            } catch (IOException e) {
                if (!socket.isClosed()) System.out.println("[ntp] " + e);
            }
        }
    }

    private static void writeTime(ByteBuffer buffer, int offset, long posixMs) {
        long seconds = posixMs / 1000 + SECONDS_1900_TO_1970;
        long fraction = (posixMs % 1000) * 0x100000000L / 1000;
        buffer.putInt(offset, (int) seconds).putInt(offset + 4, (int) fraction);
    }
}
