package org.andengine.audio;

import java.util.ArrayList;

/**
 * A group holding audio entities and a master volume. setVolume stores the new volume and passes
 * it to each entity. releaseAll stops and then releases each entity.
 */
public abstract class BaseAudioGroup<T extends AudioEntity>
  implements AudioGroup<T>
{
  protected final ArrayList<T> entities = new ArrayList<>();
  protected float volume = 1.0F;
  
  @Override
  public float getVolume()
  {
    return this.volume;
  }
  
  public void setVolume(float volume)
  {
    this.volume = volume;
    ArrayList<T> entities = this.entities;
    // The loop runs from the last index down to 0.
    for (int i = -1 + entities.size(); i >= 0; i--) {
      entities.get(i).onMasterVolumeChanged(volume);
    }
  }
  
  public void add(T entity)
  {
    this.entities.add(entity);
  }
  
  public boolean remove(T entity)
  {
    return this.entities.remove(entity);
  }
  
  public void releaseAll()
  {
    // The backward loop keeps the remaining indices valid if an entity's release removes it from
    // this list, as Music.release does with its manager.
    ArrayList<T> entities = this.entities;
    for (int i = -1 + entities.size(); i >= 0; i--)
    {
      AudioEntity entity = entities.get(i);
      // Each entity is stopped before it is released.
      entity.stop();
      entity.release();
    }
  }
}
