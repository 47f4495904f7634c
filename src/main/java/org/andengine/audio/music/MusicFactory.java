/*
 * Builds Music objects from a file or an app asset. Each path creates a MediaPlayer, sets its
 * source, prepares it synchronously, wraps it and registers it with the given manager. If setting
 * the source or preparing throws IOException, the player is released and the error is rethrown.
 * The stream or descriptor is closed whether or not preparation succeeds.
 */
package org.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.andengine.util.StreamUtils;

public final class MusicFactory
{
  /**
   * This is a shared static prefix added to every asset path; it is empty by default.
   */
  private static String assetBasePath = "";
  
  public static void setAssetBasePath(String path)
  {
    // "sfx/" or "" is accepted, while "sfx" throws IllegalStateException.
    if ((path.endsWith("/")) || (path.length() == 0))
    {
      assetBasePath = path;
      return;
    }
    throw new IllegalStateException("pAssetBasePath must end with '/' or be length zero.");
  }
  
  public static void resetAssetBasePath()
  {
    setAssetBasePath("");
  }
  
  public static Music createFromFile(MusicManager musicManager, File file)
    throws IOException
  {
    MediaPlayer mediaPlayer = new MediaPlayer();
    FileInputStream inputStream = null;
    try
    {
      inputStream = new FileInputStream(file);
      mediaPlayer.setDataSource(inputStream.getFD());
      // Only the file path sets the music stream type; the asset path leaves the player's default.
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.prepare();
      Music music = new Music(musicManager, mediaPlayer);
      // Registering the music lets the manager's master volume changes and releaseAll reach it.
      musicManager.add(music);
      return music;
    }
    catch (IOException e)
    {
      mediaPlayer.release();
      throw e;
    }
    finally
    {
      if (inputStream != null) {
        StreamUtils.close(inputStream);
      }
    }
  }
  
  public static Music createFromAsset(MusicManager musicManager, Context context, String assetPath)
    throws IOException
  {
    MediaPlayer mediaPlayer = new MediaPlayer();
    AssetFileDescriptor fileDescriptor = context.getAssets().openFd(assetBasePath + assetPath);
    try
    {
      // An asset descriptor can cover a region inside a larger file, so the offset and length are
      // passed along with it.
      mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
      mediaPlayer.prepare();
    }
    catch (IOException e)
    {
      mediaPlayer.release();
      throw e;
    }
    finally
    {
      // The descriptor is closed after prepare has run, whether or not it succeeded.
      fileDescriptor.close();
    }
    // The music is built after the try block, so this is reached only when prepare succeeded.
    Music music = new Music(musicManager, mediaPlayer);
    musicManager.add(music);
    return music;
  }
}
