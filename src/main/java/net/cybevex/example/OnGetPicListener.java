/*
 * Declares two ways to obtain a Bitmap: camera or media.
 */
package net.cybevex.example;

import android.graphics.Bitmap;

public interface OnGetPicListener {
	public Bitmap getPicFromCamera();

	public Bitmap getPicFromMedia();
}
