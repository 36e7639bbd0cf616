/*
 * Stand-in for the DDPush client library (org.ddpush.im.v1.client.appuser): a UDP client that sends
 * a heartbeat to the push server every few seconds and hands each packet it receives to
 * onPushMessage, answering it with an acknowledgement. Packets to the server are version (1 byte,
 * = 1), app id (1), command (1: 0 = heartbeat, else the acknowledged command), client uuid (16),
 * content length (2) and content. Written from this app's callers.
 */
package org.ddpush.im.v1.client.appuser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public abstract class UDPClientBase {
    public static final int VERSION = 1;
    public static final int CMD_HEARTBEAT = 0;

    private final byte[] uuid;
    private final int appId;
    private final String serverAddress;
    private final int serverPort;
    private volatile int heartbeatSeconds = 50;
    private final AtomicLong sentPackets = new AtomicLong();
    private final AtomicLong receivedPackets = new AtomicLong();
    private volatile DatagramSocket socket;
    private volatile boolean running;
    private Thread receiver;
    private Thread heartbeat;

    public UDPClientBase(byte[] uuid, int appId, String serverAddress, int serverPort) {
        if (uuid == null || uuid.length != 16) {
            throw new IllegalArgumentException("uuid must be 16 bytes");
        }
        this.uuid = uuid.clone();
        this.appId = appId;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
    }

    /** Whether the device can reach the network now; no heartbeat is sent while it cannot. */
    public abstract boolean hasNetworkConnection();

    /** Called when the client has nothing more to do for now, so the device may sleep. */
    public abstract void trySystemSleep();

    public abstract void onPushMessage(Message message);

    public void setHeartbeatInterval(int seconds) {
        if (seconds > 0) {
            heartbeatSeconds = seconds;
        }
    }

    public long getSentPackets() {
        return sentPackets.get();
    }

    public long getReceivedPackets() {
        return receivedPackets.get();
    }

    public synchronized void start() throws Exception {
        if (running) {
            return;
        }
        socket = new DatagramSocket();
        socket.connect(new InetSocketAddress(serverAddress, serverPort));
        socket.setSoTimeout(1000);
        running = true;
        receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                receiveLoop();
            }
        }, "ddpush-receive");
        heartbeat = new Thread(new Runnable() {
            @Override
            public void run() {
                heartbeatLoop();
            }
        }, "ddpush-heartbeat");
        receiver.setDaemon(true);
        heartbeat.setDaemon(true);
        receiver.start();
        heartbeat.start();
    }

    public synchronized void stop() throws Exception {
        running = false;
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
        if (heartbeat != null) {
            heartbeat.interrupt();
        }
        if (receiver != null) {
            receiver.interrupt();
        }
    }

    private void heartbeatLoop() {
        while (running) {
            if (hasNetworkConnection()) {
                send(CMD_HEARTBEAT);
            }
            trySystemSleep();
            try {
                Thread.sleep(heartbeatSeconds * 1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void receiveLoop() {
        byte[] buffer = new byte[2048];
        while (running) {
            DatagramSocket s = socket;
            if (s == null) {
                return;
            }
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                s.receive(packet);
                Message message = new Message(Arrays.copyOf(packet.getData(), packet.getLength()));
                if (!message.checkFormat()) {
                    continue;
                }
                receivedPackets.incrementAndGet();
                send(message.getCmd());
                onPushMessage(message);
                trySystemSleep();
            } catch (SocketTimeoutException e) {
                // no packet this second; look at running again
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                // a bad packet is dropped
            }
        }
    }

    private void send(int cmd) {
        DatagramSocket s = socket;
        if (s == null) {
            return;
        }
        byte[] out = new byte[3 + uuid.length + 2];
        out[0] = (byte) VERSION;
        out[1] = (byte) appId;
        out[2] = (byte) cmd;
        System.arraycopy(uuid, 0, out, 3, uuid.length);
        try {
            s.send(new DatagramPacket(out, out.length));
            sentPackets.incrementAndGet();
        } catch (IOException e) {
            // the next heartbeat tries again
        }
    }
}
