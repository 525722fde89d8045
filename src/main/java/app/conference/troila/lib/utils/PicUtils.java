package app.conference.troila.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Prepares a picked image for sharing as JPEG.
 */
public class PicUtils {

    /**
     * Returns the path of a JPEG copy of the image in the temporary folder, or the image's own path
     * when it is already a JPEG or can't be decoded.
     */
    public static String ImgToJPEG(File image) {
        // Only the extension decides, case ignored; the file's contents are not checked.
        String name = image.getName().toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return image.getPath();
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        // A file that doesn't decode is returned as is.
        if (bitmap == null) return image.getPath();
        try {
            // The copy goes to the java.io.tmpdir folder and stays there until deleteJPG removes
            // it.
            File jpg = File.createTempFile("share", ".jpg");
            OutputStream out = new FileOutputStream(jpg);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closed even when compress throws.
                out.close();
            }
            return jpg.getPath();
        } catch (IOException e) {
            return image.getPath();
        } finally {
            // The bitmap is recycled on every path after a successful decode.
            bitmap.recycle();
        }
    }

    /** Deletes the JPEG copy made by ImgToJPEG; the user's own image is never deleted. */
    public static void deleteJPG(String sourcePath, String jpgPath) {
        // File.equals compares paths, so a jpgPath equal to the source means no copy was made.
        if (jpgPath != null && !new File(jpgPath).equals(new File(sourcePath))) {
            new File(jpgPath).delete();
        }
    }
}
