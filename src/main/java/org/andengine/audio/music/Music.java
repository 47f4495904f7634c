package org.andengine.audio.music;

import android.media.MediaPlayer;

import org.andengine.audio.AudioGroup;
import org.andengine.audio.BaseAudioEntity;
import org.andengine.audio.exception.AudioException;
import org.andengine.audio.music.exception.MusicException;

/**
 * Wraps an already prepared MediaPlayer built by MusicFactory. Each call runs the release guard
 * first and then forwards to the player. The player's volume is always the entity's channel volume
 * times the manager's master volume. Release frees the player, removes this object from its
 * manager and marks it released; any later access throws MusicException.
 */
public class Music
  extends BaseAudioEntity
{
  private MediaPlayer mediaPlayer;
  
  @Override
  protected AudioGroup getGroup()
    throws AudioException
  {
    // Going through getMusicManager, and so super.getGroup, keeps the release check.
    return getMusicManager();
  }
  
  /**
   * The constructor is package-private, so instances come from MusicFactory, which also registers
   * them with the manager.
   */
  Music(MusicManager musicManager, MediaPlayer mediaPlayer)
  {
    super(musicManager);
    this.mediaPlayer = mediaPlayer;
  }
  
  public boolean isPlaying()
    throws MusicException
  {
    checkNotReleased();
    return this.mediaPlayer.isPlaying();
  }
  
  protected MusicManager getMusicManager()
    throws MusicException
  {
    return (MusicManager)super.getGroup();
  }
  
  @Override
  protected void onReleasedAccess()
    throws MusicException
  {
    throw new MusicException();
  }
  
  @Override
  public void play()
    throws MusicException
  {
    // The guard runs before the player is touched, so released music throws instead of reaching
    // the null player.
    super.play();
    this.mediaPlayer.start();
  }
  
  @Override
  public void stop()
    throws MusicException
  {
    super.stop();
    this.mediaPlayer.stop();
  }
  
  @Override
  public void setLooping(boolean looping)
    throws MusicException
  {
    super.setLooping(looping);
    this.mediaPlayer.setLooping(looping);
  }
  
  @Override
  public void setVolume(float leftVolume, float rightVolume)
    throws MusicException
  {
    super.setVolume(leftVolume, rightVolume);
    float masterVolume = getMusicManager().getVolume();
    // For example, a left volume of 0.5 with a master volume of 0.8 gives the player 0.4 on that
    // channel.
    this.mediaPlayer.setVolume(leftVolume * masterVolume, masterVolume * rightVolume);
  }
  
  @Override
  public void onMasterVolumeChanged(float masterVolume)
    throws MusicException
  {
    // This re-applies the stored channel volumes so the new master volume takes effect; the
    // group's setVolume calls it.
    setVolume(this.leftVolume, this.rightVolume);
  }
  
  @Override
  public void release()
    throws MusicException
  {
    checkNotReleased();
    this.mediaPlayer.release();
    this.mediaPlayer = null;
    getMusicManager().remove(this);
    // super.release must run last because getMusicManager goes through the release check and would
    // throw if released were already set.
    super.release();
  }
}
