/*
 * Encodes one group of one to three bytes as four Base64 characters, padding with '=' for each
 * missing byte. Example: the single byte 0x4D gives 0x4D>>>2 = 19, which is 'T', then
 * (0x4D<<4)&0x30 = 16, which is 'Q', and then "==".
 */
package com.renrerix.marriagescoring.lib.util;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Encoder extends BaseEncoder {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	protected void encodeBuffer(OutputStream outputStream, byte[] data, int offset, int length) throws IOException {
		int b0 = data[offset] & 0xff;
		int b1 = length > 1 ? data[offset + 1] & 0xff : 0;
		int b2 = length > 2 ? data[offset + 2] & 0xff : 0;
		outputStream.write(ALPHABET[b0 >>> 2]);
		outputStream.write(ALPHABET[((b0 << 4) & 0x30) | (b1 >>> 4)]);
		outputStream.write(length > 1 ? ALPHABET[((b1 << 2) & 0x3c) | (b2 >>> 6)] : '=');
		outputStream.write(length > 2 ? ALPHABET[b2 & 0x3f] : '=');
	}
}
