/*
 * Reads a bundled asset or any stream fully into a UTF-8 string; readAll is shared with the HTTP
 * fetch.
 */
package com.welrovan.phone.screen.gold.theme;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

	// The named asset's text, read as UTF-8; null when it can't be read.
	public static String readAsset(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			return readAll(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1, then decodes all bytes at once, so a
	 * multibyte character split across chunks still decodes; the caller closes the stream.
	 */
	static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
