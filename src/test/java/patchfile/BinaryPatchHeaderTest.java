package patchfile;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BinaryPatchHeaderTest {
    @Test
    public void shortHeaderMissingDiffSizeAndLongTagAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> new BinaryPatchHeader(new byte[19]));
        BinaryPatchHeader header = new BinaryPatchHeader(new byte[20]);
        assertThrows(IllegalStateException.class, header::getPatchSize);
        assertThrows(IllegalArgumentException.class, () -> header.setTag("zenleren2"));
        assertThrows(IllegalArgumentException.class, () -> new PatchReader(new byte[]{1, 5, 0, 'a'}).next());
    }
}
