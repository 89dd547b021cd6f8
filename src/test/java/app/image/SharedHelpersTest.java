/*
 * Exercises three app helpers under Robolectric. It covers Validator's phone and email checks and
 * the toasts checkPhone shows, and ImageLoader.compressToFile halving the width of a square and of
 * a narrow, tall photo. It also checks that BottomCropTransformation gives back a bitmap that has
 * not been recycled when the source already has the target shape.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void validatorChecksPhoneAndEmail() {
        Validator v = Validator.getInstance();
        // An 11-digit number starting with 1 passes; ten digits or a leading 2 fail.
        assertTrue(v.isPhone("13800000001"));
        assertFalse(v.isPhone("1380000000"));
        assertFalse(v.isPhone("23800000001"));
        assertTrue(v.isEmailOrPhone("learner@edu.example"));
        assertTrue(v.isEmailOrPhone("13800000001"));
        // An address whose domain has no dot is rejected.
        assertFalse(v.isEmailOrPhone("learner@edu"));

        assertTrue(v.checkPhone("13800000001", context));
        // A string of one space counts as empty and shows the empty-number toast; "138000" is not
        // empty and shows the format toast.
        assertFalse(v.checkPhone(" ", context));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(v.checkPhone("138000", context));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compressedPhotoIsScaledDownWhenSquareOrNarrowAndTall() throws Exception {
        File dir = context.getCacheDir();
        // The two photos are a square of 1600 by 1600 and a narrow, tall one of 600 by 2800.
        for (int[] size : new int[][]{{1600, 1600}, {600, 2800}}) {
            File photo = new File(dir, "photo.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(size[0], size[1], Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The photo is written again each round under the same name, and compressToFile's
            // output goes into the same cache directory.
            File compressed = ImageLoader.getInstance().compressToFile(false, dir.getPath(), photo.getPath());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(compressed.getPath(), bounds);
            // inJustDecodeBounds reads only the size, so the check expects widths of 800 and 300
            // without decoding any pixels.
            assertEquals(size[0] / 2, bounds.outWidth);
        }
    }

    @Test
    public void bottomCropOfAnImageOfTheTargetShapeIsNotRecycled() {
        // copy with isMutable false gives an immutable 600 by 200 bitmap, the same 3:1 shape as
        // the 300 by 100 target.
        Bitmap source = Bitmap.createBitmap(600, 200, Bitmap.Config.RGB_565).copy(Bitmap.Config.RGB_565, false);
        // BottomCropTransformation is an inner class, so it is created through the ImageLoader
        // instance with .new.
        assertFalse(ImageLoader.getInstance().new BottomCropTransformation(300, 100).transform(source).isRecycled());
    }
}
