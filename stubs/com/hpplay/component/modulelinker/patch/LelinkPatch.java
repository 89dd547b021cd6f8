/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served. The real merge is the SDK's native binary-diff patcher, which can't be had: this one
 * refuses, so PatchLoader keeps the patch it has.
 */
package com.hpplay.component.modulelinker.patch;

public class LelinkPatch {
    public static void mergePatch(String oldPath, String diffPath, String outPath) {
        throw new UnsupportedOperationException("patch merging needs the casting SDK's native library");
    }
}
