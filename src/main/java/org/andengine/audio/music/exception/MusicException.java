/*
 * Audio exception subtype for music errors, with no members of its own.
 */
package org.andengine.audio.music.exception;

import org.andengine.audio.exception.AudioException;

public class MusicException
  extends AudioException
{}
