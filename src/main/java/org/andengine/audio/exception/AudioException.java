package org.andengine.audio.exception;

import org.andengine.util.exception.AndEngineRuntimeException;

/**
 * Unchecked exception for audio errors. It declares no constructors, so it is created only through
 * the implicit no-argument one.
 */
public class AudioException
  extends AndEngineRuntimeException
{}
