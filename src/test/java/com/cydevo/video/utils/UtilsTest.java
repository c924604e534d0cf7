/*
 * Covers helpers in com.cydevo.video.utils using Robolectric's simulated storage and preferences:
 * MediaFileUtils naming output files and deleting a folder tree, and DrawerHintCounter limiting
 * how often the drawer hint shows.
 */
package com.cydevo.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void mediaFilesAreNamedByTypeInPicturesCydevo() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cydevo");
        // Type 1 gives an image path and type 2 a video path; any other type, such as 3, gives
        // null.
        File image = MediaFileUtils.getOutputMediaFile(1);
        File video = MediaFileUtils.getOutputMediaFile(2);

        assertEquals(folder, image.getParentFile());
        // Names carry eight digits, an underscore and six digits between the type prefix and the
        // extension.
        assertTrue(image.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(folder, video.getParentFile());
        assertTrue(video.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        assertNull(MediaFileUtils.getOutputMediaFile(3));
    }

    @Test
    public void deleteRecursiveRemovesAFolderWithItsContents() throws Exception {
        // A name with the current time under the app's cache directory keeps runs from colliding.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "del" + System.currentTimeMillis());
        new File(dir, "sub").mkdirs();
        new File(dir, "a.mp4").createNewFile();
        new File(dir, "sub/b.jpg").createNewFile();

        // The folder holds a file and a nonempty subfolder, so success means nested contents were
        // removed before the folder itself.
        assertTrue(MediaFileUtils.deleteRecursive(dir));
        assertFalse(dir.exists());
    }

    @Test
    public void drawerHintShowsFiveTimesThenNoMore() {
        Context context = RuntimeEnvironment.getApplication();
        // The count persists across calls with the same context: five calls return true, and the
        // sixth and later return false.
        for (int i = 0; i < 5; i++) {
            assertTrue(DrawerHintCounter.shouldShowDrawerHint(context));
        }
        assertFalse(DrawerHintCounter.shouldShowDrawerHint(context));
        assertFalse(DrawerHintCounter.shouldShowDrawerHint(context));
    }
}
