/*
 * Turns bracketed three-digit codes such as "[012]" in text into inline image spans backed by
 * drawables named "small_" plus the digits, found at runtime by name in the app's package.
 * matchString scans a whole string for every such code, while convertEmoji builds one code from a
 * numeric index and places a single span at a caller-given offset. Both use the same three-digit
 * naming, so an index maps to the same drawable as its bracketed code.
 */
package net.cybevex.example.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiMatcher {
	/**
	 * 对表情URL的匹配
	 *
	 * @param mContext
	 * @param str
	 * @return
	 */
	public static SpannableString matchString(Context mContext, String str) {
		SpannableString ss = new SpannableString(str);
		Pattern pattern = Pattern.compile("\\[\\d{3}\\]");
		Matcher matcher = pattern.matcher(ss);
		// When no bitmap can be decoded for a code, the code is left in the text as plain
		// characters.
		while (matcher.find()) {
			String key = matcher.group();// 获取表情URL匹配前缀

			// Strips the brackets, so "[012]" gives "012".
			String name = key.substring(1, 4);
			// 获取到表情名称
			Bitmap bitmap = BitmapFactory.decodeResource(
					mContext.getResources(),
					mContext.getResources().getIdentifier("small_" + name, "drawable",
							mContext.getPackageName()));
			if (bitmap == null) {
				continue;
			}
			// Matched images are scaled to 60×60 pixels, larger than the 45×45 used by
			// convertEmoji.
			bitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
			ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
			ss.setSpan(imageSpan, matcher.start(),
					key.length() + matcher.start(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/**
	 * 转换表情URL
	 *
	 * @param mContext
	 * @param insertPosition
	 * @param content
	 * @param currentPosition
	 * @return
	 */
	public static SpannableString convertEmoji(Context mContext, int insertPosition,
	                                           String content, int currentPosition) {
		String name;
		// Pads the index to three digits so it matches the resource names: 7 gives "007", 42 gives
		// "042" and 123 stays "123".
		if (currentPosition < 10) {
			name = "00" + currentPosition;
		} else if (currentPosition < 100) {
			name = "0" + currentPosition;
		} else {
			name = currentPosition + "";
		}
		Bitmap bitmap = BitmapFactory.decodeResource(
				mContext.getResources(),
				mContext.getResources().getIdentifier("small_" + name, "drawable",
						mContext.getPackageName()));
		// With brackets added the code is five characters, so content must hold it at
		// insertPosition for the span to cover exactly that text.
		name = "[" + name + "]";
		bitmap = Bitmap.createScaledBitmap(bitmap, 45, 45, true);
		ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
		SpannableString spannable = new SpannableString(content);
		spannable.setSpan(imageSpan, insertPosition, insertPosition + name.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
}
