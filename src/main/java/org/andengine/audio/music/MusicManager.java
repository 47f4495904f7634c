/*
 * Specialises the base audio group to Music entities and adds no members of its own.
 */
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioGroup;

public class MusicManager
  extends BaseAudioGroup<Music>
{}
