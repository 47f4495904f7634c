/*
 * Contract for a sound object that reacts to master volume changes, can be stopped, and can be
 * released.
 */
package org.andengine.audio;

public abstract interface AudioEntity
{
  public abstract void onMasterVolumeChanged(float masterVolume);
  
  public abstract void stop();
  
  public abstract void release();
}
