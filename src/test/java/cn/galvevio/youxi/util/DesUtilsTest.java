/*
 * Round-trips a pipe-separated entry through DesUtils hex encryption and checks that only the same
 * key restores it.
 */
package cn.galvevio.youxi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesUtilsTest {
	@Test
	public void savedAccountEntryDecryptsOnlyWithItsKey() {
		String entry = "token123|10086|1700000000000";
		String hex = DesUtils.encryptToHex("abcdefgh12345678", entry.getBytes());
		assertNotEquals(entry, hex);
		assertEquals(entry, DesUtils.decryptHex("abcdefgh12345678", hex));
		// A different key is expected to yield some other string, not to throw.
		assertNotEquals(entry, DesUtils.decryptHex("hgfedcba12345678", hex));
	}
}
