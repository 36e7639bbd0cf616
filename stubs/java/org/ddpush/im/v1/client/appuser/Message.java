/*
 * Stand-in for the DDPush client library (org.ddpush.im.v1.client.appuser): one packet from the push
 * server, laid out as version (1 byte), app id (1), command (1), content length (2, big-endian),
 * content; written from this app's callers (which read the content from offset 5).
 */
package org.ddpush.im.v1.client.appuser;

public class Message {
    public static final int HEADER_LENGTH = 5;

    private final byte[] data;

    public Message(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getCmd() {
        return data != null && data.length > 2 ? data[2] & 0xff : -1;
    }

    public int getContentLength() {
        return data != null && data.length >= HEADER_LENGTH ? ((data[3] & 0xff) << 8) | (data[4] & 0xff) : 0;
    }

    /** A packet is whole when its header is there and the content is as long as it says. */
    public boolean checkFormat() {
        return data != null && data.length >= HEADER_LENGTH && data.length >= HEADER_LENGTH + getContentLength();
    }
}
