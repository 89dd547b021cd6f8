/*
 * Copies patch files into app storage, splits them into component dex files and native libraries,
 * and builds a class loader over the result. loadClassLoader drives the flow: it initialises the
 * preference store and calls prepareDir, which copies patches from a load-test directory or the
 * bundled assets and hands each one to parseFile. parseFile reads a fixed-size header, gunzips the
 * body if flagged, and lets mergeWithOld swap in a newer merged patch from the update directory.
 * applyEntries then writes each entry under the component directory. Two preference flags record
 * whether files were copied and parsed.
 */
package patch;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.component.modulelinker.patch.LelinkPatch;

import dalvik.system.DexClassLoader;

import patchfile.BinaryPatchHeader;
import patchfile.PatchHeader;
import patchfile.PatchReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PatchLoader {

    private static final String TAG = "PatchParser";
    private static final String TAG_ZENLEREN = "zenleren";
    private static final String TAG_LPATCH = "lpatch";

    private static final String DIR_HPPATCHS = "hppatchs";
    private static final String DIR_PATCH_LOAD = "hp_patch_load";
    private static final String DIR_UPDATE = "hp_update";
    private static final String DIR_PATCH_MERGE = "hp_patch_merge";
    private static final String DIR_COMPONENT = "component";
    public static final String DEX_DIR = "/hpplay/dex/";

    private static final String EXT_DEX = "dex";
    private static final String EXT_JNI = "jni";
    private static final String DIR_LOADTEST = "loadtest";
    private static final String KEY_NOT_FIRST_LOAD = "not_first_load";
    private static final String KEY_IS_PARSED = "is_parsed";

    /**
     * Set on every loadClassLoader call from PatchUtils.getAbi; it names the native-library
     * subdirectory handed to the class loader.
     */
    public static String abi;

    private String prepareDir(Context context) {
        try {
            String[] patchNames = context.getAssets().list(DIR_HPPATCHS);
            String patchsDirPath = context.getFilesDir().getAbsolutePath() + File.separator + DIR_HPPATCHS;
            File patchParseDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + DIR_PATCH_LOAD);
            File updateDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + DIR_UPDATE);
            patchParseDir.listFiles();
            File loadTestDir = new File(context.getFilesDir(), DIR_LOADTEST);

            //总是重新拷贝最新的patch文件
            PreferenceStore.getInstance().putBoolean(KEY_NOT_FIRST_LOAD, false);
            // Clearing this flag too means the shortcut that reuses earlier parse output is not
            // taken in this call, so parseDir runs whenever patch files exist.
            PreferenceStore.getInstance().putBoolean(KEY_IS_PARSED, false);

            //尚未准备过patch文件,则进行patch文件拷贝
            if (!PreferenceStore.getInstance().getBoolean(KEY_NOT_FIRST_LOAD, false)) {
                // Files in the load-test directory take priority; when it holds any file, no
                // bundled asset is copied.
                if (loadTestDir.exists() && loadTestDir.listFiles() != null && loadTestDir.listFiles().length > 0) {
                    for (int i = 0; i < loadTestDir.listFiles().length; i++) {
                        // createFile deletes any same-named file first, so each copy replaces the
                        // earlier one; a null result skips that file.
                        File file = PatchUtils.createFile(patchsDirPath + File.separator + loadTestDir.listFiles()[i].getName());
                        if (null != file) {
                            PatchUtils.copyStreamToFile(file, new FileInputStream(loadTestDir.listFiles()[i]));
                        }
                    }
                } else {
                    if (patchNames != null && patchNames.length > 0) {
                        for (int i = 0; i < patchNames.length; i++) {
                            File file = PatchUtils.createFile(patchsDirPath + File.separator + patchNames[i]);
                            if (null != file) {
                                PatchUtils.copyStreamToFile(file, context.getAssets().open(DIR_HPPATCHS + File.separator + patchNames[i]));
                            }
                        }
                    }
                }

                //表示非第一次准备patch文件了
                PreferenceStore.getInstance().putBoolean(KEY_NOT_FIRST_LOAD, true);
            }
            File[] updateFilesArray = updateDir.listFiles();
            //已解析过patch包且updateDir下没有差量包时,直接使用已解析的结果
            if (PreferenceStore.getInstance().getBoolean(KEY_IS_PARSED, false) && (updateFilesArray == null || updateFilesArray.length <= 0)) {
                return patchParseDir.getAbsolutePath();
            }
            File hppatchsDir = new File(patchsDirPath);
            // Parsing runs only if the working patch directory holds at least one file; otherwise
            // null is returned and loadClassLoader gives up.
            File[] temps = hppatchsDir.listFiles();

            if (temps != null && temps.length > 0) {
                parseDir(hppatchsDir, patchParseDir);
                return patchParseDir.getAbsolutePath();
            }
            return null;
        } catch (IOException ignored) {
            // Any I/O failure while listing or copying makes the whole preparation return null.
            return null;
        }
    }

    /**
     * Walks the decoded entries until next() returns a non-positive type or there is no current
     * entry. Dex entries go to component/<name>, native entries to component/jni/<abi
     * code>/<name>, where the abi code is the integer read from the entry. An unknown type ends
     * the walk but still counts as success; only an exception returns false.
     */
    private boolean applyEntries(byte[] data, File baseDir) {
        try {
            PatchReader reader = new PatchReader(data);
            while (true) {
                int type = reader.next();
                if (type <= 0 || reader.current() == null)
                    return true;

                //组件dex文件
                if (type == PatchReader.TYPE_DEX) {
                    final String cname = reader.readComponentName();
                    //写入patch之后生成patch的classes.dex文件
                    File patch = PatchUtils.createFile(baseDir.getAbsolutePath() + File.separator + DIR_COMPONENT + File.separator + cname);
                    PatchUtils.writeFile(patch, false, reader.getData());
                }
                //JNI文件
                else if (type == PatchReader.TYPE_JNI) {
                    final String name = reader.readName();
                    final int abi = reader.readJniAbi();//platform abi
                    //写入jni文件
                    File patch = PatchUtils.createFile(baseDir.getAbsolutePath() + File.separator + DIR_COMPONENT
                            + File.separator + EXT_JNI + File.separator + abi + File.separator + name);
                    PatchUtils.writeFile(patch, false, reader.getData());
                } else {
                    break;
                }
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    /**
     * Returns false without writing anything when the header tag does not end with TAG_ZENLEREN or
     * a read fails. The body length comes from the header and the body starts right after
     * BinaryPatchHeader.SIZE bytes. parseDir ignores the result.
     */
    private boolean parseFile(File patch, File baseDir) {
        try {
            //read header
            byte[] temp = new byte[BinaryPatchHeader.SIZE];
            PatchUtils.readAt(patch, 0, temp);
            PatchHeader header = new BinaryPatchHeader(temp);

            if (!header.getTag().endsWith(TAG_ZENLEREN)) {
                return false;
            }

            temp = new byte[header.getSize()];
            PatchUtils.readAt(patch, BinaryPatchHeader.SIZE, temp);
            temp = header.isCompressed() ? PatchUtils.gunzip(temp) : temp;
            //merge with old patch
            temp = mergeWithOld(temp, header.getVersion(), header.getAbiCode(), patch);
            // parse entries
            return applyEntries(temp, baseDir);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Every file is parsed into the same baseDir, so a later file overwrites same-named entries
     * from an earlier one; the parsed flag is set even when some files fail.
     */
    private void parseDir(File dir, File baseDir) {
        //找到patch目录下所有patch文件
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0)
            return;
        //解析每个patch文件
        for (File file : files) {
            parseFile(file, baseDir);
        }

        //已经解析过patch包
        PreferenceStore.getInstance().putBoolean(KEY_IS_PARSED, true);
    }

    /**
     * Searches DIR_UPDATE, two levels above currentFile, for a file whose tag equals TAG_LPATCH,
     * whose ABI code matches and whose version is higher than the current one. The first candidate
     * whose merged output has exactly the size its header declares wins: the merged bytes are
     * written over currentFile behind a rewritten header and returned. Otherwise the input data
     * comes back unchanged.
     */
    private byte[] mergeWithOld(byte[] patchData, int oldVersion, int newAbiCode, File currentFile) {
        String tempFileDir = currentFile.getParentFile().getParent();
        File updateDir = new File(tempFileDir + File.separator + DIR_UPDATE);
        if (!updateDir.exists())
            return patchData;
        File[] files = updateDir.listFiles();
        if (files.length <= 0)
            return patchData;
        File newPatch;

        for (File file : files) {
            try {
                byte[] temp = new byte[BinaryPatchHeader.UPDATE_SIZE];
                PatchUtils.readAt(file, 0, temp);
                PatchHeader patchRec = new BinaryPatchHeader(temp);
                if (!patchRec.getTag().equals(TAG_LPATCH)
                        || patchRec.getAbiCode() != newAbiCode
                        || patchRec.getVersion() <= oldVersion) {
                    continue;
                }

                //合并后patch数据的大小
                int newSize = patchRec.getSize();
                temp = new byte[patchRec.getPatchSize()];
                PatchUtils.readAt(file, BinaryPatchHeader.UPDATE_SIZE, temp);
                // The three scratch files in DIR_PATCH_MERGE have fixed names and are recreated
                // for each candidate, so each attempt overwrites the previous one.
                newPatch = PatchUtils.createFile(tempFileDir + File.separator + DIR_PATCH_MERGE + File.separator + "newTemp");
                PatchUtils.writeFile(newPatch, false, temp);
                //老版本dex文件
                File oldPatch = PatchUtils.createFile(tempFileDir + File.separator + DIR_PATCH_MERGE + File.separator + "oldTemp");
                PatchUtils.writeFile(oldPatch, false, patchData);
                File mergePatch = PatchUtils.createFile(tempFileDir + File.separator + DIR_PATCH_MERGE + File.separator + "target");
                //新旧版本merge
                LelinkPatch.mergePatch(oldPatch.getAbsolutePath(), newPatch.getAbsolutePath(), mergePatch.getAbsolutePath());
                // A size mismatch counts as a failed merge and the next update file is tried.
                if (newSize != (int) mergePatch.length()) {
                    continue;
                }

                //新,旧版本merge的结果写入当前patch文件
                final int headSize = BinaryPatchHeader.SIZE;
                byte[] merge = new byte[headSize];
                patchRec.setTag(TAG_ZENLEREN);
                System.arraycopy(patchRec.getBytes(), 0, merge, 0, headSize);
                //patch包保存更新包合并后的结果
                temp = new byte[newSize];
                PatchUtils.readAt(mergePatch, 0, temp);
                //数据压缩状态重置
                merge[headSize - 1 - 8] = 0;
                //保存合并之后的patch数据
                currentFile.delete();
                currentFile.createNewFile();
                PatchUtils.writeFile(currentFile, false, merge, temp);
                return temp;

            } catch (Exception ignored) {
            }
        }
        return patchData;
    }

    /**
     * Returns null when no patch directory was prepared, the component directory is empty or
     * missing, or the optimized directory cannot be created. Subdirectory names ending in dex are
     * joined with File.pathSeparator, so a/dex and b/dex become "a/dex:b/dex". The one ending in
     * jni, plus the chosen ABI, gives the library path. The app's own class loader is the parent.
     */
    public ClassLoader loadClassLoader(Context context, String... externalAbis) {
        PreferenceStore.init(context);
        String patchFilePath = prepareDir(context);
        abi = PatchUtils.getAbi(externalAbis);
        if (TextUtils.isEmpty(patchFilePath))
            return null;
        File oatDir = new File(patchFilePath + File.separator + DIR_COMPONENT);
        File oatDirs[] = oatDir.listFiles();
        if (oatDirs == null || (oatDirs != null && oatDirs.length <= 0)) {
            return null;
        }
        String dexPath = "";
        String jniTempDir = null;
        try {
            for (File dexOrJniDir : oatDirs) {
                if (dexOrJniDir.getName().endsWith(EXT_JNI)) {
                    // If several names end in jni, the last one listed wins.
                    jniTempDir = dexOrJniDir.getAbsolutePath() + File.separator + abi;
                } else if (dexOrJniDir.getName().endsWith(EXT_DEX)) {
                    dexPath = TextUtils.isEmpty(dexPath) ? "" : dexPath + File.pathSeparator;
                    dexPath += dexOrJniDir.getAbsolutePath();
                }
            }

            // Optimized output goes under DEX_DIR in the files directory, the same directory
            // SystemHookUtils.installPaths creates.
            File dexParentDir = new File(context.getFilesDir() + File.separator + DEX_DIR);

            if (!dexParentDir.exists()) {
                if (!dexParentDir.mkdirs()) {
                    return null;
                }
            }

            return new DexClassLoader(dexPath, dexParentDir.getAbsolutePath()/*optimizedDirectory*/, jniTempDir/*libPath*/, context.getClassLoader()/*parent*/);
        } catch (Exception ignored) {
        }
        return null;
    }
}
