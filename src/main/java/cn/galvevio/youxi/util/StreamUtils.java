/*
 * Small stream helpers: a buffered copy, a read of the whole stream into a byte array, and close
 * calls that accept null and print rather than throw an IOException.
 */
package cn.galvevio.youxi.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    // Copies until end of stream; neither stream is closed here.
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks, writing only the count actually read, so a short final read
        // is not padded.
        byte[] b = new byte[1024];
        while (true) {
            int read = in.read(b);
            if (read < 0) {
                return;
            }
            out.write(b, 0, read);
        }
    }

    public static void closeOutput(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while (true) {
            // Reads one byte per call until -1; the input is not closed and its whole content is
            // held in memory.
            int value = input.read();
            if (value == -1) {
                byte[] result = output.toByteArray();
                output.close();
                return result;
            }
            output.write(value);
        }
    }

    public static void closeInput(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
