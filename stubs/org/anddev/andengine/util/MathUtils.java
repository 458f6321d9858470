/* Stand-in for the AndEngine GLES1 fork that the wallpaper was built on (served by no registry): random helpers; both ends of a range can come out. */
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	private static final Random RANDOM = new Random();

	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}

	public static int randomSign() {
		return RANDOM.nextBoolean() ? 1 : -1;
	}
}
