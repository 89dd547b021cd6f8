/*
 * Checks that PatchLoader unpacks patches it finds among the app's assets and builds its class
 * loader from them. patchFile builds a patch in memory: a 20-byte little-endian header followed by
 * a gzip stream holding one dex entry and one library entry. The test puts two patches into a zip
 * served through a reflectively built AssetManager and puts a third on a relative sdcard path. It
 * then loads with that context and checks which files landed under the files directory.
 */
package patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import dalvik.system.DexClassLoader;

@RunWith(RobolectricTestRunner.class)
public class PatchLoaderTest {
    private static final byte[] DEX = {0x64, 0x65, 0x78, 0x0a, 1, 2, 3};
    private static final byte[] LIB = {0x7f, 0x45, 0x4c, 0x46};

    /** A patch file: 20-byte header, then the gzipped entries (see patchfile.BinaryPatchHeader). */
    static byte[] patchFile(String tag, String dexName) throws Exception {
        // The 200-byte buffer bounds the entries at 36 bytes plus the dex name, so a name over 164
        // characters throws BufferOverflowException. The length is written as a char count, which
        // matches the UTF-8 bytes only for ASCII names.
        ByteBuffer entries = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
        entries.put((byte) 1).putShort((short) dexName.length()).put(dexName.getBytes(StandardCharsets.UTF_8));
        entries.putInt(DEX.length).put(DEX);
        // The library entry (type 2) carries an int, 3, after its name, and the test expects the
        // library under jni/3/.
        entries.put((byte) 2).putShort((short) 7).put("libx.so".getBytes(StandardCharsets.UTF_8)).putInt(3);
        entries.putInt(LIB.length).put(LIB);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(entries.array(), 0, entries.position());
        }
        ByteBuffer file = ByteBuffer.allocate(20 + zipped.size()).order(ByteOrder.LITTLE_ENDIAN);
        // The tag starts at offset 0, a 3 goes at offset 8 and a 1 at offset 11, then the gzip
        // length at 12 and a 1 at 16. Unwritten bytes stay zero, so the five-letter tag "other" is
        // zero-padded to eight bytes.
        file.put(tag.getBytes(StandardCharsets.US_ASCII)).position(8);
        file.put((byte) 3).position(11);
        file.put((byte) 1).putInt(zipped.size()).putInt(1).put(zipped.toByteArray());
        return file.array();
    }

    @Test
    public void patchFromAssetsIsUnpackedAndLoadedAndAWrongTagIsSkipped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "patches.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/hppatchs/good.patch"));
            out.write(patchFile("zenleren", "plugin.dex"));
            out.putNextEntry(new ZipEntry("assets/hppatchs/other.patch"));
            out.write(patchFile("other", "skipped.dex"));
        }
        // The AssetManager constructor and addAssetPath are hidden from the public SDK API, hence
        // the reflection. The wrapper below hands this manager to the loader.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Context context = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };

        File shared = new File("sdcard/loadtest/shared.patch");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), patchFile("zenleren", "shared.dex"));
        ClassLoader loader;
        // Loading runs inside try so the sdcard file is always deleted. File.delete removes each
        // parent folder only if it is empty.
        try {
            loader = new PatchLoader().loadClassLoader(context, "arm64-v8a");
        } finally {
            shared.delete();
            shared.getParentFile().delete();
            shared.getParentFile().getParentFile().delete();
        }

        File component = new File(app.getFilesDir(), "hp_patch_load/component");
        // The correctly tagged asset patch is unpacked. The wrongly tagged one and the sdcard one
        // leave no dex, even though the sdcard one carries the right tag.
        assertArrayEquals(DEX, Files.readAllBytes(new File(component, "plugin.dex").toPath()));
        assertArrayEquals(LIB, Files.readAllBytes(new File(component, "jni/3/libx.so").toPath()));
        assertFalse(new File(component, "skipped.dex").exists());
        assertFalse(new File(component, "shared.dex").exists());
        assertTrue(loader instanceof DexClassLoader);
        assertEquals(context.getClassLoader(), loader.getParent());
    }
}
