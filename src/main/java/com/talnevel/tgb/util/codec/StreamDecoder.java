/*
 * Runs a generic decode loop whose format-specific steps come from subclass hooks. decode calls
 * decodeStart once, then for each line asks readLength for a size, feeds that line to decodeBytes
 * one atom at a time and calls afterLine. The loop ends only when a hook throws
 * EndOfStreamException, which runs decodeEnd. Any other IOException propagates without decodeEnd.
 * decodeBuffer wraps decode for a String input.
 */
package com.talnevel.tgb.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class StreamDecoder {
    /**
     * Return the number of bytes per atom to decode.
     */
    protected abstract int getBytesPerAtom();

    /**
     * Return the maximum number of bytes to decode per output line
     */
    protected abstract int getBytesPerLine();

    protected void decodeStart(PushbackInputStream aStream,
                               OutputStream bStream) {

    }

    protected void decodeEnd(PushbackInputStream aStream, OutputStream bStream) {

    }

    protected void afterLine(PushbackInputStream aStream, OutputStream bStream) {

    }

    /**
     * The default line length is getBytesPerLine; override this to read a length from the stream.
     */
    protected int readLength(PushbackInputStream aStream, OutputStream bStream) {
        return getBytesPerLine();
    }

    /**
     * @exception EndOfStreamException
     */
    protected void decodeBytes(PushbackInputStream aStream,
                               OutputStream bStream, int count) throws IOException {
        // Without an override, decode stops at the first atom of the first line.
        throw new EndOfStreamException();
    }

    /**
     * Returns -1 if no byte was available, otherwise the number of bytes read, which is fewer than
     * length only at stream end.
     */
    protected int readBytes(InputStream inStream, byte tmpBuffer[], int offset,
                            int length) throws IOException {
        for (int i = 0; i < length; i++) {
            int temp = inStream.read();
            if (temp == -1)
                return (i == 0 ? (-1) : i);
            tmpBuffer[i + offset] = (byte) temp;
        }
        return length;
    }

    public void decode(InputStream aStream, OutputStream bStream)
            throws IOException {
        PushbackInputStream in = new PushbackInputStream(aStream);
        decodeStart(in, bStream);

        // decoding stops when an EndOfStreamException is thrown
        try {
            while (true) {
                int A_offset = 0;

                int lineLen = readLength(in, bStream);

                // Decodes full atoms while more than one atom remains; with lineLen 8 and atoms of
                // 4 this decodes once, leaving offset 4 for the final atom below.
                while (A_offset + getBytesPerAtom() < lineLen) {
                    decodeBytes(in, bStream, getBytesPerAtom());
                    A_offset += getBytesPerAtom();
                }

                if (A_offset + getBytesPerAtom() == lineLen) {
                    decodeBytes(in, bStream, getBytesPerAtom());
                } else {
                    // Handles a shorter tail, e.g. 1 byte when lineLen is 57 and offset has
                    // reached 56.
                    decodeBytes(in, bStream, lineLen - A_offset);
                }

                afterLine(in, bStream);
            }
        } catch (EndOfStreamException err) {
            decodeEnd(in, bStream);
        }
    }

    public byte decodeBuffer(String inputString)[] throws IOException {
        byte inputBuffer[] = new byte[inputString.length()];

        // Copies only the low eight bits of each char into the buffer.
        inputString.getBytes(0, inputString.length(), inputBuffer, 0);

        ByteArrayInputStream inStream = new ByteArrayInputStream(inputBuffer);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        decode(inStream, outStream);

        return outStream.toByteArray();
    }
}
