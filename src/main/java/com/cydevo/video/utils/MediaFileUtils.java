package com.cydevo.video.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFileUtils {

	// type 1 creates an image file, type 2 a video file; any other type yields null
	public static File getOutputMediaFile(int type) {

		File mediaFile = null;

		// Files go in a "Cydevo" folder under the shared Pictures directory. On failure to create
		// it the method returns null.
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cydevo");
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Logger.log("failed to create directory");
		} else {

			// Names have one-second resolution, so two calls of the same type within a second
			// return the same path.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String timeStamp = df.format(new Date());

			Logger.log("The Path: " + mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");

			if (type == 1) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
			} else if (type == 2) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
			}

		}

		return mediaFile;
	}

	/**
	 * Children are deleted first because a directory must be empty before it can be deleted. A
	 * child's failure is ignored, so the result reflects only the top-level delete.
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (String child : fileOrDirectory.list()) {
				if (!deleteRecursive(new File(fileOrDirectory, child))) {

				}

			}
		}

		return fileOrDirectory.delete();
	}

}
