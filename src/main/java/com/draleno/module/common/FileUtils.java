/*
 * Stream and file helpers that copy bytes between streams, read and write whole files as strings
 * in a charset, copy and delete files, and close streams quietly. Reading and writing both go
 * through copy. Each method that opens streams closes them with closeQuietly in a finally block.
 * Most failures are logged and turned into return values, but copy and copyFile rethrow.
 */
package com.draleno.module.common;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {

	private static Logger logger = LoggerFactory.getLogger("FileHelper");

	public static long copy(final InputStream input, final OutputStream output)
			throws IOException {
		return copy(input, output, 1024);
	}

	/**
	 * Returns the byte count, or -1 when either stream is null; it flushes the output, but closing
	 * both streams stays the caller's job.
	 */
	public static long copy(final InputStream input, final OutputStream output,
			final int buffer_size) throws IOException {
		if (input == null || output == null)
			return -1;

		try {
			long count = 0;
			int n;
			byte[] buffer = new byte[buffer_size];
			while (-1 != (n = input.read(buffer))) {
				output.write(buffer, 0, n);
				count += n;
			}
			output.flush();
			return count;
		} catch (final IOException e) {
			throw e;
		}
	}

	/**
	 * Same loop as copy, but it reuses the caller's buffer and does no null check or flush.
	 */
	private static long copyWithBuffer(final InputStream input,
			final OutputStream output, byte[] buffer) throws IOException {
		long total = 0;
		int currentRead;
		while (-1 != (currentRead = input.read(buffer))) {
			output.write(buffer, 0, currentRead);
			total += currentRead;
		}
		return total;
	}

	public static File getExternalPackageDir(@NonNull Context context) {
		// Builds a path of the form external storage, then package name, then separator; the
		// directory is not created here.
		File external = Environment.getExternalStorageDirectory();
		String package_name = "";
		try {
			package_name = context.getApplicationInfo().packageName;
		} catch (final Exception e) {

		}
		StringBuilder sb = new StringBuilder();
		sb.append(File.separator);
		sb.append(package_name);
		sb.append(File.separator);
		return new File(external, sb.toString());
	}

	/**
	 * Returns null when the file is null or missing and an empty string on any I/O error; an
	 * unknown charset also ends there, because UnsupportedEncodingException is an IOException.
	 */
	public static String readFileToString(File file, String charset) {
		String content = null;
		if (file != null && file.exists()) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			FileInputStream fileIS = null;
			try {
				fileIS = new FileInputStream(file);
				copy(fileIS, baos);
				content = baos.toString(charset);
			} catch (FileNotFoundException e) {
				logger.warn("FileNotFoundException", e);
				content = "";
			} catch (IOException e) {
				logger.warn("IOException", e);
				content = "";
			} finally {
				closeQuietly(fileIS);
				closeQuietly(baos);
			}
		}

		return content;
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	public static void deleteFile(final File filename) {
		if (filename != null && filename.exists()) {
			// File.delete() fails on a non-empty directory, so the shell rm -Rf covers that case;
			// the process is started but not waited on, and its errors are ignored.
			if (!filename.delete()) {
				try {
					// pass the path as one argument so spaces in it are not split
					Runtime.getRuntime().exec(new String[]{
							"rm", "-Rf", filename.getAbsolutePath()});
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Overwrites dest; I/O errors reach the caller after both streams are closed.
	 */
	public static void copyFile(final File src, final File dest)
			throws IOException {
		InputStream fileIS = null;
		FileOutputStream fileOS = null;
		try {
			fileIS = new FileInputStream(src);
			fileOS = new FileOutputStream(dest);
			final byte[] buffer = new byte[4096];
			copyWithBuffer(fileIS, fileOS, buffer);
		} catch (final IOException e) {
			throw e;
		} finally {
			closeQuietly(fileIS);
			closeQuietly(fileOS);
		}
	}

	/**
	 * Returns true only once the whole string has been written; a null file or an empty content or
	 * charset returns false and writes nothing, and missing parent directories are created first.
	 */
	public static boolean writeStringToFile(File file, String content,
											String charset) {
		boolean result = false;
		if (file != null && !TextUtils.isEmpty(content)
				&& !TextUtils.isEmpty(charset)) {

			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}

			InputStream is = null;
			FileOutputStream os = null;
			try {
				is = new ByteArrayInputStream(content.getBytes(charset));
				// Passing false truncates the file, so its existing contents are replaced.
				os = new FileOutputStream(file, false);
				copy(is, os);
				result = true;
			} catch (UnsupportedEncodingException e) {
				logger.warn("UnsupportedEncodingException", e);
			} catch (FileNotFoundException e) {
				logger.warn("FileNotFoundException", e);
			} catch (IOException e) {
				logger.warn("IOException", e);
			} finally {
				closeQuietly(is);
				closeQuietly(os);
			}
		}
		return result;
	}

}
