package com.sytetro.wallpaper.halloween;

public class MathUtil {

	public static float difference(float a, float b) {
		return Math.abs(a - b);
	}

	// maps part of whole onto the same share of target
	public static float proportion(float whole, float part, float target) {
		return part * target / whole;
	}

	public static float upperBound(float a, float b) {
		return Math.max(a, b);
	}

	public static float lowerBound(float a, float b) {
		return Math.min(a, b);
	}
}
