package com.dalderel;

/**
 * Short description of a caught exception for the analytics exception hit: the root cause's class
 * and message, the first frame in the game's own code (else the top frame) and the thread name.
 */
public class ExceptionDescriber {

	public String getDescription(String threadName, Throwable t) {
		Throwable cause = t;
		// Walks to the root cause. The self-check keeps a cause that returns itself from looping
		// forever.
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		StackTraceElement[] trace = cause.getStackTrace();
		// An empty trace gives no location at all.
		StackTraceElement frame = trace.length > 0 ? trace[0] : null;
		for (StackTraceElement element : trace) {
			if (element.getClassName().startsWith("com.dalderel")) {
				frame = element;
				break;
			}
		}
		String description = cause.getClass().getSimpleName();
		if (cause.getMessage() != null) {
			description += " (" + cause.getMessage() + ")";
		}
		if (frame != null) {
			// Simple class name only: a frame in com.dalderel.BattleLog.log gives "
			// @BattleLog.log:" and its line.
			description += " @" + frame.getClassName().substring(frame.getClassName().lastIndexOf('.') + 1)
					+ "." + frame.getMethodName() + ":" + frame.getLineNumber();
		}
		return description + " {" + threadName + "}";
	}
}
