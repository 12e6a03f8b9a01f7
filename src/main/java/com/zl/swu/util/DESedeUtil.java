/*
 * Wraps JCE ciphers. encrypt and decrypt use DESede in CBC mode with PKCS5 padding, with the
 * random IV stored in front of the ciphertext. The RSA pair takes X.509 public and PKCS#8 private
 * key bytes. get3DES chains a fresh DESede key, encryption and Base64 output. The DESede methods
 * print errors and return null, while the RSA methods throw.
 */
package com.zl.swu.util;

import android.content.Context;
import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.zl.swu.app.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class DESedeUtil {
	private static final String KEY_ALGORITHM = "DESede";
	private static final String CIPHER_ALGORITHM = "DESede/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 8;

	/**
	 * 转换密钥
	 */
	private static Key toKey(byte[] key) throws Exception {
		// 生成密钥
		return new SecretKeySpec(key, KEY_ALGORITHM);
	}

	/**
	 * 加密，失败时返回null；结果以CBC的8字节随机IV开头，decrypt从中取回
	 */
	public static byte[] encrypt(byte[] data, byte[] key){
		try{
			Key k = toKey(key);
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, k);
			byte[] sealed = cipher.doFinal(data);
			// Output layout is IV, then ciphertext. For example, 10 input bytes pad to 16
			// ciphertext bytes, so the result is 8 + 16 = 24 bytes.
			return ByteBuffer.allocate(IV_LENGTH + sealed.length).put(cipher.getIV()).put(sealed).array();
		}catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解密encrypt的结果（IV在前），失败时返回null
	 */
	public static byte[] decrypt(byte[] data, byte[] key){
		try{
			Key k = toKey(key);
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			// The first IV_LENGTH bytes are taken as the IV and the rest as ciphertext. Null
			// input, or input shorter than 8 bytes, throws inside the try and yields null.
			cipher.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(data, 0, IV_LENGTH));
			return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		}catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 生成密钥
	 */

	public static byte[] initKey(){
		KeyGenerator kg = null;
		try {
			kg = KeyGenerator.getInstance("ZWU0YWNlNjU2YTVlNGVlYWE2N2JhZmJl");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		// 初始化密钥长度
		kg.init(168);
		SecretKey secretKey = kg.generateKey();
		return secretKey.getEncoded();
	}

	/**
	 * RSA算法
	 */
	public static final String RSA = "RSA";// 获取密钥算法 RSA
	/**
	 * PKCS#1 v1.5 padding caps each call at the key size in bytes minus 11, for example 245 bytes
	 * with a 2048-bit key. Longer input throws.
	 */
	public static final String TRANSFORMATION = "RSA/None/PKCS1Padding";
	/**
	 * RSA算法公钥加密
	 *
	 * @param dataBytes
	 *            待加密的数据
	 * @param keyBytes
	 *            RSA算法公钥的字节数组
	 * @return 加密后的字节数组数据
	 * @throws Exception
	 */
	public static byte[] encryptByPublicKey(byte[] dataBytes, byte[] keyBytes) throws Exception {
		// 取得公钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		// keyBytes must be an X.509 SubjectPublicKeyInfo encoding. Any other format makes
		// generatePublic throw to the caller.
		KeyFactory keyFactory = KeyFactory.getInstance(RSA);
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
		Cipher cp = Cipher.getInstance(TRANSFORMATION);
		cp.init(Cipher.ENCRYPT_MODE, publicKey);
		return cp.doFinal(dataBytes);
	}

	/**
	 * 对用公钥加密后的数据进行解密
	 *
	 * @param encryptedDataBytes
	 *            用公钥加密后的数据
	 * @param keyBytes
	 *            RSA算法的私钥字节数组
	 * @return 解密后的数据
	 * @throws Exception
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedDataBytes, byte[] keyBytes) throws Exception {
		// Expects PKCS#8 bytes. A wrong format or a mismatched key throws to the caller.
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA);
		PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(encryptedDataBytes);
	}

	/**
	 * The DESede key is generated for each call and is neither returned nor stored. The string is
	 * encoded with the platform default charset. Base64.DEFAULT adds line breaks and a trailing
	 * newline.
	 */
	public static String get3DES(Context context, String rawString) {
		// 生成原始数据的字节数组
		byte[] rawData = rawString.getBytes();

		// 初始化3DES密钥
		byte[] deSkey = initKey();

		// 加密
		rawData = encrypt(rawData, deSkey);
		Logger.d("2-------------->" + new String(Base64.encode(rawData, Base64.DEFAULT)));

		// 读取公钥，用RSA加密数据，加密结果未被使用
		InputStream pub = context.getResources().openRawResource(R.raw.deskey);
		// Reads the whole raw resource into memory. Close errors are only printed.
		byte[] publicKeyR = input2byte(pub);
		try {
			pub.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.d("321312-------------->" + new String(publicKeyR));

		try{
			encryptByPublicKey(rawData, publicKeyR);
		}catch (Exception e) {
			e.printStackTrace();
		}

		return new String(Base64.encode(rawData, Base64.DEFAULT));
	}

	/**
	 * Reads in 4096-byte chunks to end of stream and decodes as UTF-8. The caller keeps ownership
	 * of in and must close it.
	 */
	public static String inputStreamToString(InputStream in) throws Exception{

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = in.read(data, 0, 4096)) != -1)
			outStream.write(data, 0, count);

		return new String(outStream.toByteArray(), "utf-8");
	}

	/**
	 * Copies in 100-byte chunks until read returns 0 or -1. An IOException stops the copy and
	 * returns the bytes read so far. The stream is not closed here.
	 */
	public static final byte[] input2byte(InputStream inStream){
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		try {
			while ((rc = inStream.read(buff, 0, 100)) > 0) {
				swapStream.write(buff, 0, rc);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		return swapStream.toByteArray();
	}
}
