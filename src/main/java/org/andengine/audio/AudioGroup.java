package org.andengine.audio;

/**
 * A group of audio entities with one master volume.
 */
public abstract interface AudioGroup<T extends AudioEntity>
{
  /**
   * One volume for the whole group of T entities.
   */
  public abstract float getVolume();
}
