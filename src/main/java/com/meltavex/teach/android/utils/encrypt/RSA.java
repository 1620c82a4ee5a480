/*
 * Holds the server-issued RSA public key and communication parameter, and encrypts strings with
 * them. initAsync, or init without a callback, requests the key and stores e, n and rkey in static
 * fields. encrypt builds a public key from the hex-encoded n and e and returns the ciphertext as
 * lowercase hex. It therefore depends on an earlier successful initialization having filled n and
 * e.
 */
package com.meltavex.teach.android.utils.encrypt;

import android.text.TextUtils;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RSA {

	/**
	 * 服务器返回的通讯参数
	 */
	public static String rkey = null;

	/**
	 * 服务器返回的公钥 - 公用的取幂因子
	 */
	public static String e = null;
	/**
	 * 服务器返回的公钥 - 模数
	 */
	public static String n = null;
	
	private static String result = null;
	
	public static String getRkey() {
		return rkey;
	}
	
	/**
	 * 加密初始化完成后的回调接口
	 *
	 */
	public static interface IInitStatusListener {
		public void onInitFinished(boolean finished);
	}
	
	/**
	 * 异步初始化，连接服务端获取rsakey并返回是否成功
	 */
	public static void initAsync(final IInitStatusListener listener, final boolean showError) {
		ServiceProvider.getEncryptKey(new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue reponse) {
				// Every failure path reports false to a listener, if present, and leaves the
				// previous key values in place.
				if (!(reponse instanceof JsonObject)) {
					if (listener != null) {
						listener.onInitFinished(false);
					}
					return;
				}
	            JsonObject re = (JsonObject)reponse;
	            if (!ServiceError.handleResponse(re, showError)) {
					if (listener != null) {
						listener.onInitFinished(false);
					}
	                return;
	            }
	            
	            // All three fields are overwritten from the response, but success is judged on
	            // rkey alone.
	            JsonObject data = re.getJsonObject("data");
	            RSA.e = data.getString("e");
	            RSA.n = data.getString("n");
	            RSA.rkey = data.getString("rkey");
	            
	            if (listener != null) {
	    			listener.onInitFinished(!TextUtils.isEmpty(RSA.rkey));
	            }
			}
		});
	}
	
	public static String encrypt(String content) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// "RSA" alone leaves mode and padding to the provider's defaults, and getBytes uses the
		// platform default charset.
		Cipher cipher = Cipher.getInstance("RSA");    
		cipher.init(Cipher.ENCRYPT_MODE, buildPublicKey(n, e));
		return toHex(cipher.doFinal(content.getBytes()));
	}
	
	/**
	 * 初始化（不带回调）
	 */
	public static void init() {
		initAsync(null, false);
	}
	
	private static String toHex(byte input[]) {   
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < input.length; i++) {
			// Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair; e.g.
			// byte 0x0A gives 10+256=266, "10a", then "0a".
			buff.append(Integer.toString((input[i] & 0xff) + 0x100, 16).substring(1));
		}
		return buff.toString();   
	}
	
	private static RSAPublicKey buildPublicKey(String modulus, String publicExponent) {
		// 取得公钥。
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	    	// Both the modulus and the exponent strings are parsed as base-16.
	    	RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(publicExponent, 16));
	    	try {
	    		return (RSAPublicKey)keyFactory.generatePublic(publicKeySpec);
	    	} catch (InvalidKeySpecException ex) {
	    		throw new Exception(ex.getMessage());
	    	}
		} catch (Throwable ex) {
			// Every failure, checked or not, is rethrown unchanged without being declared, so
			// callers of encrypt can receive exceptions its signature does not list.
			throw sneakyThrow(ex);
		}
	}
	
	// 不声明受检异常，将异常原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked under erasure, so any Throwable passes through; the
		// RuntimeException return type only lets callers write "throw sneakyThrow(ex)".
		throw (T) thrown;
	}
	
}
