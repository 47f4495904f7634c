// Stand-in for the engine's base unchecked exception (org.andengine.util.exception.AndEngineRuntimeException).
package org.andengine.util.exception;

public class AndEngineRuntimeException extends RuntimeException {
}
