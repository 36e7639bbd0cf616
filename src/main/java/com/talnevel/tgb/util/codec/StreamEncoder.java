/*
 * Encodes a byte stream into text line by line, with subclasses deciding how each atom is written.
 * encode reads blocks of up to getBytesPerLine bytes, calls encodeBlockHeader, splits each block
 * into atoms for encodeAtom and ends each full line with endLine. A short or empty read finishes
 * with encodeEnd. beginEncoding must run first, because endLine prints through the printStream it
 * creates.
 */
package com.talnevel.tgb.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class StreamEncoder {
    protected PrintStream printStream;

    protected abstract int getBytesPerLine();

    protected abstract int getBytesPerAtom();

    protected abstract void encodeAtom(OutputStream outStream, byte data[],
                                       int offset, int len) throws IOException;

    protected void encodeBlockHeader(OutputStream outStream, int len) {
    }

    protected void encodeEnd(OutputStream outStream) {
    }

    protected void beginEncoding(OutputStream outStream) {
        printStream = new PrintStream(outStream);
    }

    protected void endLine(OutputStream outStream) {
        printStream.println();
    }

    /**
     * Fills the buffer until it is full or the stream ends, and returns the count, which is 0 at
     * stream end.
     */
    protected int readBlock(InputStream inStream, byte buffer[])
            throws IOException {
        int totalBytes = 0;

        for (totalBytes = 0; totalBytes < buffer.length; totalBytes++) {
            int b = inStream.read();
            if (b == -1) {
                break;
            }
            buffer[totalBytes] = (byte) b;
        }

        return totalBytes;
    }

    public void encode(InputStream inStream, OutputStream outStream)
            throws IOException {
        byte tmpbuffer[] = new byte[getBytesPerLine()];
        int blockLen;

        beginEncoding(outStream);

        while ((blockLen = readBlock(inStream, tmpbuffer)) != 0) {
            encodeBlockHeader(outStream, blockLen);
            for (int i = 0; i < blockLen; i += getBytesPerAtom()) {
                if (i + getBytesPerAtom() <= blockLen) {
                    encodeAtom(outStream, tmpbuffer, i, getBytesPerAtom());
                } else {
                    // The last atom of a block may be partial; for a 5-byte block with 3-byte
                    // atoms, i is 3 and len is 2.
                    encodeAtom(outStream, tmpbuffer, i, (blockLen) - i);
                }
            }

            // A short block is the last one and gets no endLine. For example, 100 bytes at 57 per
            // line gives one full line and then 43 bytes. With 114 bytes, both lines end with
            // endLine and the next read returns 0.
            if (blockLen < getBytesPerLine()) {
                break;
            }

            endLine(outStream);
        }

        encodeEnd(outStream);
    }

    public String encodeToString(byte data[]) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try {
            encode(bais, baos);
            // The output is read back as ISO-8859-1, and any failure becomes an Error.
            return baos.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

}
