/*
 * Static helpers for the patch loader: little-endian int conversion, stream copying, reading a
 * byte range at an offset, gunzip, creating a file that replaces any existing one, and mapping ABI
 * names to and from numeric codes. File helpers close their streams in finally blocks and ignore
 * errors from close.
 */
package patch;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class PatchUtils {

    private static final String TAG = "PatchUtils";

    /**
     * Reads four bytes from off, lowest first: 01 00 00 00 gives 1, and FF FF FF FF gives -1.
     * off+3 must be inside the array.
     */
    public static int readIntLE(byte[] bs, int off) {
        int n = bs[off] & 0xff;
        n |= (bs[off + 1] & 0xff) << 8;
        n |= (bs[off + 2] & 0xff) << 16;
        n |= (bs[off + 3] & 0xff) << 24;
        return n;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static void copyStreamToFile(File outFile, InputStream inputStream) throws IOException {
        FileOutputStream outputStream = null;
        try {

            outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];

            int count;

            // Copying stops when read returns 0 or -1; both streams are closed afterwards,
            // including the caller's input stream.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush();
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {

            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Any existing file at the path is deleted first, so the result is a new empty file; missing
     * parent directories are created; null comes back on IOException.
     */
    public static File createFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        try {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unmatched names get 1. These codes are not the ones codeToAbi reads, so the two methods are
     * not inverses.
     */
    public static int abiToCode(String abi) {
        final int NONE = 1;
        final int ARMEABI = 2;
        final int ARMEABIV7A = 3;
        final int ARM64V8A = 4;

        if (abi.equals("armeabi"))
            return ARMEABI;

        if (abi.equals("armeabi-v7a"))
            return ARMEABIV7A;

        if (abi.equals("arm64-v8a"))
            return ARM64V8A;

        return NONE;
    }

    /**
     * Explicit ABIs take precedence over the device's. Otherwise API 21 and later use
     * SUPPORTED_ABIS and older devices the two legacy fields. The list is comma-joined and passed
     * to matchAbi.
     */
    public static String getAbi(String... externalAbis) {
        StringBuilder abiBuilder = new StringBuilder();
        String[] abis;

        if (externalAbis != null && externalAbis.length > 0) {
            for (String abi : externalAbis) {
                abiBuilder.append(abi);
                abiBuilder.append(',');
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{
                        Build.CPU_ABI, Build.CPU_ABI2
                };
            }
            for (String abi : abis) {
                abiBuilder.append(abi);
                abiBuilder.append(',');
            }
        }

        return matchAbi(abiBuilder);
    }

    /**
     * Substring tests run in preference order. "armeabi-v7a" contains "armeabi", so the v7a test
     * must come before the armeabi one. With no match the result falls back to armeabi-v7a.
     */
    public static String matchAbi(StringBuilder abis) {
        if (abis.toString().contains("arm64-v8a")) {
            return "arm64-v8a";
        } else if (abis.toString().contains("armeabi-v7a")) {
            return "armeabi-v7a";
        } else if (abis.toString().contains("armeabi")) {
            return "armeabi";
        } else if (abis.toString().contains("x86")) {
            return "x86";
        } else {
            return "armeabi-v7a";
        }
    }

    public static void readAt(File path, long offset, byte[] buffer) throws IOException {

        FileInputStream stream = null;

        try {
            stream = new FileInputStream(path);
            // A short skip is treated as end of file; readFully then throws EOFException if fewer
            // than buffer.length bytes remain.
            if (stream.skip(offset) != offset) throw new EOFException();
            new DataInputStream(stream).readFully(buffer);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Any decoding error gives null instead of an exception, so callers must handle null.
     */
    public static byte[] gunzip(byte[] data) {
        try {
            ByteArrayOutputStream out;
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            final GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            out = new ByteArrayOutputStream();
            int n;
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }

            return out.toByteArray();
        } catch (Exception ignored) {
            return null;
        }

    }

    /**
     * Buffers are written back to back in argument order, for example a header followed by a body.
     */
    public static void writeFile(File path, boolean append, byte[]... buffers) throws IOException {

        FileOutputStream stream = null;

        try {
            stream = new FileOutputStream(path, append);

            for (byte[] b : buffers) {
                stream.write(b);
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {

                }
            }
        }
    }

    public static String codeToAbi(byte code) {
        final byte arm = 1;
        final byte armv7a = 2;
        final byte arm64v8a = 3;
        final byte x86 = 4;
        switch (code) {
            case arm:
                return "armeabi";
            case armv7a:
                return "armeabi-v7a";
            case arm64v8a:
                return "arm64-v8a";
            case x86:
                return "x86";
            default:
                return null;
        }
    }

    /**
     * Inverse of readIntLE: the lowest byte comes first, so 258 becomes 02 01 00 00.
     */
    public static byte[] intToBytes(int value) {
        byte[] ret = new byte[4];
        ret[0] = (byte) (value & 0xFF);
        ret[1] = (byte) ((value & 0xFF00) >> 8);
        ret[2] = (byte) ((value & 0xFF0000) >> 16);
        ret[3] = (byte) ((value & 0xFF000000) >> 24);
        return ret;
    }
}
