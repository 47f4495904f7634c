// Stand-in for Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest) and its builder: keeps the test devices and gender.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only test devices and gender, and its emulator id is a plain word, not the real library's
 * value.
 */
public final class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int GENDER_UNKNOWN = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;

	private final List<String> testDevices;
	private final int gender;

	private AdRequest(Builder builder) {
		testDevices = new ArrayList<String>(builder.testDevices);
		gender = builder.gender;
	}

	@Override
	public String toString() {
		return "AdRequest gender " + gender + ", test devices " + testDevices;
	}

	public static final class Builder {
		private final List<String> testDevices = new ArrayList<String>();
		private int gender = GENDER_UNKNOWN;

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public Builder setGender(int gender) {
			this.gender = gender;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
