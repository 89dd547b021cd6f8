/*
 * Checks that BuildProp reads build.prop from the system root directory. A Robolectric shadow
 * redirects Environment.getRootDirectory to a temporary folder, the test writes a small properties
 * file there, and then BuildProp.getInstance reads it back.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BuildPropTest.RootDirectory.class)
public class BuildPropTest {
    /** Puts the system root directory (where build.prop lives) in a test folder. */
    @Implements(Environment.class)
    public static class RootDirectory extends ShadowEnvironment {
        /**
         * Static because the shadowed method is static; the test sets it before anything asks for
         * the root directory.
         */
        static File root;

        @Implementation
        protected static File getRootDirectory() {
            return root;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheSystemBuildProp() throws Exception {
        RootDirectory.root = folder.getRoot();
        // The first line starts with '#', so the file defines only two properties.
        Files.write(new File(folder.getRoot(), "build.prop").toPath(),
                "# build\nro.product.model=Pixel 9\nro.build.version.sdk=35\n".getBytes(StandardCharsets.ISO_8859_1));

        // Called only after the root and the file are in place, because the values come from the
        // redirected directory.
        BuildProp props = BuildProp.getInstance();

        assertEquals("Pixel 9", props.getProperty("ro.product.model"));
        // Two entries, because the '#' line counts as none.
        assertEquals(2, props.size());
        // A key that is missing returns the default that was passed in.
        assertEquals("none", props.getPropertyOrDefault("ro.missing", "none"));
    }
}
