/*
 * Reaches into the app class loader's internal path list by reflection to find classes, list dex
 * files and append dex and native-library paths. Each helper first reads the pathList field
 * declared on BaseDexClassLoader, then picks internal members by API level. Android O and later
 * use addDexPath, addNativePath and getDexPaths; Lollipop up to O rebuilds the element arrays
 * directly. Failures are swallowed and show up as null, an empty list or false.
 */
package patch;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.system.OsConstants;
import android.system.StructStat;
import android.text.TextUtils;

import dalvik.system.DexFile;

import reflect.ReflectUtils;
import app.ContextHolder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SystemHookUtils {

    private static final String TAG = "SystemHookUtils";


    public static final String BASE_DEX_CLASS_LOADER = "dalvik.system.BaseDexClassLoader";
    public static final String LIBRARY_PATH_PROP = "java.library.path";
    public static final String LIBCORE_CLASS = "libcore.io.Libcore";
    public static final String FIELD_PATH_LIST = "pathList";
    public static final String METHOD_ADD_DEX_PATH = "addDexPath";
    public static final String METHOD_ADD_NATIVE_PATH = "addNativePath";
    public static final String METHOD_MAKE_PATH_ELEMENTS = "makePathElements";
    public static final String METHOD_MAKE_DEX_ELEMENTS = "makeDexElements";
    public static final String FIELD_NATIVE_LIB_DIRS = "nativeLibraryDirectories";
    public static final String FIELD_NATIVE_LIB_PATH_ELEMENTS = "nativeLibraryPathElements";
    public static final String METHOD_GET_DEX_PATHS = "getDexPaths";
    public static final String METHOD_STAT = "stat";
    public static final String METHOD_FIND_CLASS = "findClass";
    public static final String FIELD_OS = "os";
    public static final String FIELD_DEX_ELEMENTS = "dexElements";
    public static final String FIELD_DEX_FILE = "dexFile";


    /**
     * Searches the app loader's path list for className, passing an empty list to collect
     * suppressed exceptions; any reflection failure gives null.
     */
    public static Class findClass(String className) {
        try {
            Context appContext = ContextHolder.getInstance().getContext();
            Class baseClassLoaderClass = Class.forName(BASE_DEX_CLASS_LOADER);
            Object pathListObj = ReflectUtils.getDeclaredField(appContext.getClassLoader(), baseClassLoaderClass, FIELD_PATH_LIST);
            return (Class) ReflectUtils.invoke(pathListObj, METHOD_FIND_CLASS, className, new ArrayList<File>());
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * On O and later a new DexFile is opened for each dex path; before O the dexFile already held
     * by each element is reused. A failure part-way returns the files collected so far.
     */
    public static List<DexFile> getDexFiles(ClassLoader classLoader) {
        List<DexFile> dex = new ArrayList<>();
        try {
            Class baseClassLoaderClass = Class.forName(BASE_DEX_CLASS_LOADER);
            Object pathListObj = ReflectUtils.getDeclaredField(classLoader, baseClassLoaderClass, FIELD_PATH_LIST);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List<String> dexPath = (List<String>) ReflectUtils.invoke(pathListObj, METHOD_GET_DEX_PATHS);
                if (dexPath != null) {
                    for (int i = 0; i < dexPath.size(); i++) {
                        String path = dexPath.get(i);
                        dex.add(new DexFile(path));
                    }
                }
            } else {
                Object[] dexElements = (Object[]) ReflectUtils.getField(pathListObj, FIELD_DEX_ELEMENTS);
                if (dexElements != null && dexElements.length > 0) {
                    for (int i = 0; i < dexElements.length; i++) {
                        DexFile dexFile = (DexFile) ReflectUtils.getField(dexElements[i], FIELD_DEX_FILE);
                        String path = dexFile.getName();
                        dex.add(dexFile);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return dex;
    }

    /**
     * New elements built from dexPath are placed ahead of the existing dexElements, so classes in
     * the added files are found first. The given native directories come before the system library
     * directories. Before M they go straight into nativeLibraryDirectories; from M on they are
     * wrapped into path elements.
     */
    private static void addPathsLegacy(Object loader, String dexPath, String nativePath, File dir)
            throws IllegalAccessException, NoSuchFieldException,
            InvocationTargetException {
        ArrayList<IOException> suppressedExceptions = new ArrayList<>();
        ReflectUtils.setField(loader, FIELD_DEX_ELEMENTS,
                concatArrays(
                        ReflectUtils.invoke(loader, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? METHOD_MAKE_PATH_ELEMENTS : METHOD_MAKE_DEX_ELEMENTS,
                                splitPaths(dexPath, false), dir, suppressedExceptions),
                        ReflectUtils.getField(loader, FIELD_DEX_ELEMENTS)));

        if (!TextUtils.isEmpty(nativePath)) {
            List<File> nativeDirs = splitPaths(nativePath, false);
            // Only entries of java.library.path that stat as directories are kept.
            List<File> systemNativeDirs = splitPaths(System.getProperty(LIBRARY_PATH_PROP), true);
            List<File> allNativeDirs = new ArrayList<>(nativeDirs);
            allNativeDirs.addAll(systemNativeDirs);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ReflectUtils.setField(loader, FIELD_NATIVE_LIB_DIRS, allNativeDirs.toArray(new File[0]));
                return;
            }
            ReflectUtils.setField(loader, FIELD_NATIVE_LIB_PATH_ELEMENTS,
                    ReflectUtils.invoke(loader, METHOD_MAKE_PATH_ELEMENTS, allNativeDirs, null, suppressedExceptions));
        }
    }

    /**
     * Creates the DEX_DIR optimized directory if missing, then extends the app's own loader in
     * place. It returns false before Lollipop or on any exception. On O and later the native path
     * is added as a one-element list.
     */
    private static boolean installPaths(String dexPath, String nativePath) {
        try {
            File patchFile = new File(ContextHolder.getInstance().getContext().getFilesDir() + File.separator + PatchLoader.DEX_DIR);
            if (!patchFile.exists()) {
                patchFile.mkdirs();
            }

            ClassLoader contextClassLoader = ContextHolder.getInstance().getContext().getClassLoader();
            Class baseClassLoaderClass = Class.forName(BASE_DEX_CLASS_LOADER);
            Object pathListFieldObj = ReflectUtils.getDeclaredField(contextClassLoader, baseClassLoaderClass, FIELD_PATH_LIST);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ReflectUtils.invoke(pathListFieldObj, METHOD_ADD_DEX_PATH, dexPath, patchFile);
                if (!TextUtils.isEmpty(nativePath)) {
                    List<String> nativeDirs = new ArrayList<>();
                    nativeDirs.add(nativePath);
                    ReflectUtils.invoke(pathListFieldObj, METHOD_ADD_NATIVE_PATH, nativeDirs);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addPathsLegacy(pathListFieldObj, dexPath, nativePath, patchFile);
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The result takes array2's component type and holds array1's elements first, so arrays of 2
     * and 3 give one of 5 with array1's two at the start.
     */
    private static Object concatArrays(Object array1, Object array2) {
        Class<?> arrayClass = array2.getClass().getComponentType();
        int size1 = Array.getLength(array1);
        int size2 = Array.getLength(array2);
        Object result = Array.newInstance(arrayClass, Array.getLength(array1) + Array.getLength(array2));
        System.arraycopy(array1, 0, result, 0, size1);
        System.arraycopy(array2, 0, result, size1, size2);

        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static List<File> splitPaths(String searchPath, boolean directoriesOnly) {
        List<File> paths = new ArrayList<>();

        if (searchPath != null) {
            // "/a:/b" yields two entries. With directoriesOnly, each is checked through the
            // Libcore os stat call, and non-directories or paths whose stat fails are skipped.
            for (String path : searchPath.split(File.pathSeparator)) {
                if (directoriesOnly) {
                    try {
                        Object libcore = ReflectUtils.getStaticField(LIBCORE_CLASS, FIELD_OS);
                        StructStat stat = (StructStat) ReflectUtils.invoke(libcore,
                                METHOD_STAT, path);
                        if (!OsConstants.S_ISDIR(stat.st_mode)) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
                paths.add(new File(path));
            }
        }
        return paths;
    }
}
