package org.andengine.audio;

import org.andengine.audio.exception.AudioException;

/**
 * Base audio entity that keeps per-channel volume and its owning group, and guards use after
 * release. Each operation first calls checkNotReleased. Once released is set, that call hands off
 * to the subclass's onReleasedAccess, so each subclass decides what happens; Music throws. The
 * base play, stop, setLooping and onMasterVolumeChanged only run the guard, and subclasses add the
 * real playback work after calling super.
 */
public abstract class BaseAudioEntity
  implements AudioEntity
{
  /**
   * Both channels start at 1.0, full volume.
   */
  protected float leftVolume = 1.0F;
  protected float rightVolume = 1.0F;
  private boolean released;
  private final AudioGroup<? extends AudioEntity> group;
  
  public BaseAudioEntity(AudioGroup<? extends AudioEntity> group)
  {
    this.group = group;
  }
  
  public boolean isReleased()
  {
    return this.released;
  }
  
  protected AudioGroup<? extends AudioEntity> getGroup()
    throws AudioException
  {
    checkNotReleased();
    return this.group;
  }
  
  protected float getGroupVolume()
    throws AudioException
  {
    checkNotReleased();
    return this.group.getVolume();
  }
  
  public float getLeftVolume()
    throws AudioException
  {
    checkNotReleased();
    return this.leftVolume;
  }
  
  /**
   * This is a mono shortcut: one value is written to both channels through the overridable
   * two-channel setter.
   */
  public final void setVolume(float volume)
    throws AudioException
  {
    checkNotReleased();
    setVolume(volume, volume);
  }
  
  public void setVolume(float leftVolume, float rightVolume)
    throws AudioException
  {
    checkNotReleased();
    this.leftVolume = leftVolume;
    this.rightVolume = rightVolume;
  }
  
  @Override
  public void onMasterVolumeChanged(float masterVolume)
    throws AudioException
  {
    checkNotReleased();
  }
  
  public void play()
    throws AudioException
  {
    checkNotReleased();
  }
  
  @Override
  public void stop()
    throws AudioException
  {
    checkNotReleased();
  }
  
  public void setLooping(boolean looping)
    throws AudioException
  {
    checkNotReleased();
  }
  
  @Override
  public void release()
    throws AudioException
  {
    // Releasing twice goes to onReleasedAccess instead of returning quietly.
    checkNotReleased();
    this.released = true;
  }
  
  protected void checkNotReleased()
    throws AudioException
  {
    // If a subclass's onReleasedAccess returns without throwing, the caller carries on as if the
    // entity were live.
    if (this.released) {
      onReleasedAccess();
    }
  }
  
  protected abstract void onReleasedAccess()
    throws AudioException;
}
