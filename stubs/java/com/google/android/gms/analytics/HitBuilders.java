// Stand-in for Analytics' HitBuilders (com.google.android.gms.analytics.HitBuilders): each builder makes a hit as a map of its fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds maps with plain keys such as type and category, and fatal as true or false; the real
 * builders use Measurement Protocol parameter keys instead.
 */
public class HitBuilders {
	static class HitBuilder {
		final Map<String, String> hit = new HashMap<String, String>();

		HitBuilder(String type) {
			hit.put("type", type);
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}

	public static class AppViewBuilder extends HitBuilder {
		public AppViewBuilder() {
			super("screenview");
		}
	}

	public static class TimingBuilder extends HitBuilder {
		public TimingBuilder() {
			super("timing");
		}

		public TimingBuilder setCategory(String category) {
			hit.put("category", category);
			return this;
		}

		public TimingBuilder setValue(long value) {
			hit.put("value", String.valueOf(value));
			return this;
		}

		public TimingBuilder setVariable(String variable) {
			hit.put("variable", variable);
			return this;
		}
	}

	public static class EventBuilder extends HitBuilder {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			hit.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			hit.put("label", label);
			return this;
		}
	}

	public static class ExceptionBuilder extends HitBuilder {
		public ExceptionBuilder() {
			super("exception");
		}

		public ExceptionBuilder setDescription(String description) {
			hit.put("description", description);
			return this;
		}

		public ExceptionBuilder setFatal(boolean fatal) {
			hit.put("fatal", String.valueOf(fatal));
			return this;
		}
	}
}
