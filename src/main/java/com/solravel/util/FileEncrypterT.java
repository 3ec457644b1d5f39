package com.solravel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede) encryption of the stored attachment files.
 */
public class FileEncrypterT {

	private static final byte[] KEY = "oa.attachment.file.key24".getBytes();

	/**
	 * Writes the encrypted file beside the given one, named file + ".tdes".
	 */
	public void encrypt(File file) throws IOException {
		crypt(Cipher.ENCRYPT_MODE, file, file.getAbsolutePath() + ".tdes");
	}

	/**
	 * Writes the plain bytes of the encrypted file to target.
	 */
	public void decrypt(File file, String target) throws IOException {
		crypt(Cipher.DECRYPT_MODE, file, target);
	}

	private void crypt(int mode, File source, String target) throws IOException {
		Cipher cipher;
		try {
			cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(source);
		OutputStream out = new CipherOutputStream(new FileOutputStream(target), cipher);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
