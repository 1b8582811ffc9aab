/*
 * Callbacks reporting an image load's result: bitmap with directory, or failure path.
 */
package net.cybevex.example.imageacquire;

import android.graphics.Bitmap;

import java.io.File;

public interface OnImageAcquire {
	void LoadOk(File dir, Bitmap image);

	void LoadFail(String dir);
}
