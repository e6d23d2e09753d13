/*
 * Writes a string to a file as AES-CBC ciphertext and reads it back. encryptFile puts a random
 * 16-byte IV in front of the encrypted UTF-8 bytes, and decryptFileToString splits that IV off
 * again. Both directions build their cipher with the same key derivation. I/O and cipher failures
 * return false or null instead of throwing.
 */
package jp.co.pelvalix.swc.security.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文字列を暗号化してファイルに保存し、ファイルを復号して文字列に戻す。<br>
 * AES（CBC、PKCS5パディング）で暗号化し、ファイルの先頭16バイトに初期化ベクトルを置く。文字列はUTF-8。
 */
public class EncryptionApp {

	/** 鍵の元になる語 */
	private static final String KEY_SEED = "jp.co.pelvalix.swc.security.crypto.EncryptionApp";
	/** 変換 */
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/** 初期化ベクトルの長さ */
	private static final int IV_LENGTH = 16;

	/**
	 * 文字列を暗号化してファイルに書く。
	 * @param text 文字列
	 * @param path ファイルのパス
	 * @return 成否
	 */
	public static boolean encryptFile(String text, String path) {
		OutputStream out = null;
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			// A fresh IV on each call means the same text gives different files. With PKCS5
			// padding, "abc" (3 bytes) becomes one 16-byte block, so the file is 32 bytes.
			byte[] data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes("UTF-8"));
			out = new FileOutputStream(path);
			out.write(iv);
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} catch (GeneralSecurityException e) {
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * ファイルを復号して文字列にする。
	 * @param path ファイルのパス
	 * @return 文字列（ファイルがない、または復号できない場合はnull）
	 */
	public static String decryptFileToString(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			byte[] all = bytes.toByteArray();
			// Valid output is the IV plus at least one cipher block, so a file of 16 bytes or
			// fewer is rejected. Wrong padding surfaces as a GeneralSecurityException and also
			// gives null.
			if (all.length <= IV_LENGTH) {
				return null;
			}
			byte[] iv = Arrays.copyOf(all, IV_LENGTH);
			byte[] data = cipher(Cipher.DECRYPT_MODE, iv).doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		} catch (GeneralSecurityException e) {
			return null;
		} finally {
			close(in);
		}
	}

	private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException, IOException {
		// The key is the first 16 bytes of a SHA-256 digest, which gives AES-128, and it is the
		// same on every call.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// 無処理
			}
		}
	}
}
