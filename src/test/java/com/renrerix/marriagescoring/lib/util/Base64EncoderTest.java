package com.renrerix.marriagescoring.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Base64;

public class Base64EncoderTest {

	// Encodes count bytes, high bit set in most of them, and checks that the text decodes back.
	private static String encodeAndDecodeBack(int count) {
		byte[] data = new byte[count];
		for (int i = 0; i < count; i++) {
			data[i] = (byte) (250 - i * 37);
		}
		String encoded = new Base64Encoder().encode(data);
		assertArrayEquals(data, Base64.getMimeDecoder().decode(encoded));
		return encoded;
	}

	// 1 and 2 bytes give one padded group and no line break; 58 bytes give a full line of 76
	// characters, then the last byte alone in a padded group on the next line.
	@Test
	public void decodesBackWherePaddingAndLinesDiffer() {
		String one = encodeAndDecodeBack(1);
		assertEquals(4, one.length());
		assertTrue(one.endsWith("=="));

		String two = encodeAndDecodeBack(2);
		assertEquals(4, two.length());
		assertTrue(two.endsWith("="));
		assertFalse(two.endsWith("=="));

		String[] lines = encodeAndDecodeBack(58).split("\r?\n");
		assertEquals(2, lines.length);
		assertEquals(76, lines[0].length());
		assertEquals(4, lines[1].length());
		assertTrue(lines[1].endsWith("=="));
	}
}
