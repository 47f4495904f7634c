/*
 * Wraps one of two particle systems in an entity: a sprite-based system when the texture is not
 * tiled, or a factory-fed system of tiled sprites when it is, and the tiled flag chooses which one
 * every method touches. The constructor builds the emitter shape, creates the system with spawning
 * off, and fills a name-keyed map of zero-valued initializers. setupInitializers then writes real
 * ranges into that map, adds its entries to the system and builds the detach timer. Spawning is
 * started through setParticlesSpawnEnabled, and with resetTimers it also arms a stop timer and a
 * later detach-and-recycle timer; the add...Modifier methods return this for chaining.
 */
package com.dalderel.lolvalorarena.ui;

import java.util.Enumeration;
import java.util.Hashtable;

import android.opengl.GLES20;

import com.dalderel.AppUtils;
import com.dalderel.GameController;
import com.dalderel.GenericBaseModifier;

import org.andengine.c.b.b_2;
import org.andengine.c.b.c_2;
import org.andengine.c.d_2;

public class ParticleEffect extends org.andengine.entity.Entity {

	/**
	 * Only one of particleSystem and tiledParticleSystem is created, chosen by tiled, and the
	 * other stays null, so this public field is null for tiled effects.
	 */
	public c_2 particleSystem;
	private b_2<org.andengine.c.f.e> tiledParticleSystem;
		
	/**
	 * Stop timer: after stopAfter seconds it turns spawning off and unregisters itself. It runs
	 * only once it is registered through setParticlesSpawnEnabled(enabled, true).
	 */
	private org.andengine.engine.handler.timer.TimerHandler timerHandler;
	/**
	 * Created only in setupInitializers and null until then, so setParticlesSpawnEnabled with
	 * resetTimers true, and the timer handling in dispose, must come after setupInitializers.
	 */
	private org.andengine.engine.handler.timer.TimerHandler detachTimerHandler;
	
	private float stopAfter;
	
	private float textureWidth, textureHeight;
	/**
	 * Scale the factory applies to each tiled particle as it creates it; the untiled system never
	 * reads it.
	 */
	private float particleScale = 1.5f;
	private String texture;
	private boolean tiled;
	private GameController cardHelper;
	
	public org.andengine.c.b.a.b emitter;
	
	/**
	 * When set, the detach callback returns this effect to the pool after handing it off; dispose
	 * clears it.
	 */
	public org.andengine.util.adt.pool.GenericPool<ParticleEffect> genericPoolToRecycleAfterSpawnStop;
	
	private int type;
	
	/**
	 * Emitter shapes selected by the constructor's emitterType; any other value leaves emitter
	 * null.
	 */
	public final static int TYPE_RECTANGLE = 1;
	public final static int TYPE_CIRCLE = 2;
	public final static int TYPE_CIRCLE_OUTLINE = 3;
	public final static int TYPE_POINT = 4;
	public final static int TYPE_RECTANGLE_OUTLINE = 5;
	
	public ParticleEffect(int emitterType,
					float emitterWidth,
					float emitterHeight, 
					boolean isTiledTexture,
					String textureName,
					int minSpawnRate,
					int maxSpawnRate, 
					int maxParticles, 
					GameController cardHelper){
		
		// Defaults stopAfter to 1, so the stop timer fires one second after it is armed.
		this(emitterType, emitterWidth, emitterHeight, isTiledTexture, textureName, minSpawnRate, maxSpawnRate, maxParticles, cardHelper, 1);
		
	}
	
	public ParticleEffect(int emitterType,
			  			  float emitterWidth,
			  			  float emitterHeight,
			  			  boolean isTiledTexture,
			  			  String textureName,
			  			  int minSpawnRate,
			  			  int maxSpawnRate,
			  			  int maxParticles,
			  			  GameController cardHelper,
			  			  float stopAfter){	
		
		texture = textureName;
		tiled = isTiledTexture;
		this.cardHelper = cardHelper;
		
		type = emitterType;
		
		if(emitterType == TYPE_RECTANGLE){
			emitter = new org.andengine.c.b.a.i(0, 0, emitterWidth, emitterHeight);
		}
		else if(emitterType == TYPE_CIRCLE){			
			emitter = new org.andengine.c.b.a.e(0, 0, emitterWidth, emitterHeight);
		}
		else if(emitterType == TYPE_CIRCLE_OUTLINE){
			emitter = new org.andengine.c.b.a.d(0, 0, emitterWidth, emitterHeight);
		}
		else if(emitterType == TYPE_POINT){
			// A point emitter ignores emitterWidth and emitterHeight.
			emitter = new org.andengine.c.b.a.g(0, 0);
		}
		else if(emitterType == TYPE_RECTANGLE_OUTLINE){
			emitter = new org.andengine.c.b.a.h(0, 0, emitterWidth, emitterHeight);
		}
		
		if(!isTiledTexture){
		
			particleSystem = new c_2(emitter,
	                                          minSpawnRate,
	                                          maxSpawnRate,
	                                          maxParticles,
	                                          cardHelper.textureRegistry.getTextureRegion(texture),
	                                          cardHelper.engine);
			// Spawning starts disabled so nothing appears before setupInitializers and
			// setParticlesSpawnEnabled have run.
			particleSystem.setParticlesSpawnEnabled(false);
			
			attachChild(particleSystem);
			
			// Each entry starts with zero ranges and reaches the system only in setupInitializers,
			// after its values are overwritten. The keys must match the lookups there, because a
			// missing key makes the cast-and-call fail with a NullPointerException.
			initializersMap = new Hashtable<String, org.andengine.c.b.b.g<org.andengine.c.f.d>>();
			
		    initializersMap.put("blend", new org.andengine.c.b.b.e<org.andengine.c.f.d>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		    initializersMap.put("velocity", new org.andengine.c.b.b.j<org.andengine.c.f.d>(0, 0, 0, 0));
		    initializersMap.put("acceleration", new org.andengine.c.b.b.a_2<org.andengine.c.f.d>(0, 0, 0, 0));
		    initializersMap.put("scale", new org.andengine.c.b.b.i<org.andengine.c.f.d>(0, 0)); // (minScale, maxScale) 
		    initializersMap.put("rotation", new org.andengine.c.b.b.h<org.andengine.c.f.d>(0, 0)); // (minRot, maxRot)
		    initializersMap.put("alpha", new org.andengine.c.b.b.b<org.andengine.c.f.d>(0, 0)); // (minAlpha, maxAlpha)
		    initializersMap.put("expire", new org.andengine.c.b.b.f<org.andengine.c.f.d>(0, 0)); // (minExpire, maxExpire)    
		} 
		else{	
			
			// For each spawned particle the factory builds a fresh tiled sprite at the given
			// point, passes it a random value in [0, particle.h()) and applies particleScale.
			tiledFactory = new d_2() {

				@Override
				public org.andengine.c.b_2 create(float pX, float pY) {
					return createParticle(pX, pY);
				}
				
				public org.andengine.c.f.e createParticle(float pX, float pY){
					org.andengine.c.f.e particle = new org.andengine.c.f.e(pX, 
										   pY, 
										   cardHelper.textureRegistry.getTiledTextureRegion(texture), 
										   cardHelper.engine);
					
					particle.a(AppUtils.random.nextInt(particle.h()));
					particle.setScale(particleScale);
					
					return particle;
				}
			};

			tiledParticleSystem = new b_2<>(tiledFactory,
					                                  emitter,
					                                  minSpawnRate,
					                                  maxSpawnRate,
					                                  maxParticles);
			
			tiledParticleSystem.addParticleInitializer(new GenericBaseModifier<org.andengine.c.f.e>(0, cardHelper.textureRegistry.getTiledTextureRegion(texture).i()));
			
		    tiledParticleSystem.setParticlesSpawnEnabled(false);
		    
		    attachChild(tiledParticleSystem);
		    
		    tiledInitializersMap = new Hashtable<String, org.andengine.c.b.b.g<org.andengine.c.f.e>>();
		    
		    tiledInitializersMap.put("blend", new org.andengine.c.b.b.e<org.andengine.c.f.e>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA));
		    tiledInitializersMap.put("velocity", new org.andengine.c.b.b.j<org.andengine.c.f.e>(0, 0, 0, 0));
		    tiledInitializersMap.put("acceleration", new org.andengine.c.b.b.a_2<org.andengine.c.f.e>(0, 0, 0, 0));
		    tiledInitializersMap.put("scale", new org.andengine.c.b.b.i<org.andengine.c.f.e>(0, 0)); // (minScale, maxScale) 
		    tiledInitializersMap.put("rotation", new org.andengine.c.b.b.h<org.andengine.c.f.e>(0, 0)); // (minRot, maxRot)
		    tiledInitializersMap.put("alpha", new org.andengine.c.b.b.b<org.andengine.c.f.e>(0, 0)); // (minAlpha, maxAlpha)
		    tiledInitializersMap.put("expire", new org.andengine.c.b.b.f<org.andengine.c.f.e>(0, 0)); // (minExpire, maxExpire)
		}
		
		
		this.stopAfter = stopAfter;
	    
	    timerHandler = new org.andengine.engine.handler.timer.TimerHandler(stopAfter, new org.andengine.engine.handler.timer.ITimerCallback() {
	    	  @Override
	    	  public void onTimePassed(final org.andengine.engine.handler.timer.TimerHandler b) {
	    		  if(tiled){
		    		  tiledParticleSystem.setParticlesSpawnEnabled(false);
	    		  }
	    		  else{
		    		  particleSystem.setParticlesSpawnEnabled(false);
	    		  }
	    		  
	    		  // Unregistering itself makes the stop a one-shot until
	    		  // setParticlesSpawnEnabled(..., true) rewinds it and registers it again.
	    		  unregisterUpdateHandler(timerHandler);
	    	  }
	    });
	}
		
	/**
	 * Rectangles take the full width and height, while both circle shapes get half of each, so 26
	 * by 228 becomes 13 and 114. Point and rectangle-outline emitters are left unchanged.
	 */
	public void setEmitterSize(float width, float height){		
		
		if(type == TYPE_RECTANGLE){
			((org.andengine.c.b.a.i)emitter).a(width);
			((org.andengine.c.b.a.i)emitter).b(height);
		}
		else if(type == TYPE_CIRCLE){
			((org.andengine.c.b.a.e)emitter).a(width / 2);
			((org.andengine.c.b.a.e)emitter).b(height / 2);
		}
		else if(type == TYPE_CIRCLE_OUTLINE){
			((org.andengine.c.b.a.d)emitter).a(width / 2);
			((org.andengine.c.b.a.d)emitter).b(height / 2);
		}
		
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		
		super.setPosition(pX, pY);
	}
	
	private d_2<org.andengine.c.f.e> tiledFactory;
    private Hashtable<String, org.andengine.c.b.b.g<org.andengine.c.f.d>> initializersMap;
    private Hashtable<String, org.andengine.c.b.b.g<org.andengine.c.f.e>> tiledInitializersMap;
    
    /**
     * Writes every range into the initializer map for the active system, then adds all map entries
     * to that system and builds the detach timer. Velocity and acceleration each take a min point
     * and a max point. The blend entry gets GL_SRC_ALPHA with GL_ONE for additive output, or with
     * GL_ONE_MINUS_SRC_ALPHA for ordinary alpha blending.
     */
    public void setupInitializers(boolean useAdditiveBlend,								
    							  int velocityMinX,
    							  int velocityMinY,
    							  int velocityMaxX,
    							  int velocityMaxY,
    							  int accelerationMinX,
    							  int accelerationMinY,
    							  int accelerationMaxX,
    							  int accelerationMaxY,
    							  float minScale,
    							  float maxScale,
    							  int minRotation,
    							  int maxRotation,
    							  float minAlpha,
    							  float maxAlpha,
    							  float minExpire,
    							  float maxExpire){
    	
    	if(tiled){
    		if(useAdditiveBlend)                            
			   ((org.andengine.c.b.b.e<org.andengine.c.f.e>)tiledInitializersMap.get("blend")).a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			else
			   ((org.andengine.c.b.b.e<org.andengine.c.f.e>)tiledInitializersMap.get("blend")).a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			   
			((org.andengine.c.b.b.j<org.andengine.c.f.e>)tiledInitializersMap.get("velocity")).a(velocityMinX, velocityMinY);
			((org.andengine.c.b.b.j<org.andengine.c.f.e>)tiledInitializersMap.get("velocity")).b(velocityMaxX, velocityMaxY);
	        
		    ((org.andengine.c.b.b.a_2<org.andengine.c.f.e>)tiledInitializersMap.get("acceleration")).a(accelerationMinX, accelerationMinY);
		    ((org.andengine.c.b.b.a_2<org.andengine.c.f.e>)tiledInitializersMap.get("acceleration")).b(accelerationMaxX, accelerationMaxY);
		    
		    ((org.andengine.c.b.b.i<org.andengine.c.f.e>)tiledInitializersMap.get("scale")).a(minScale, maxScale); // (minScale, maxScale)     
		    
		    ((org.andengine.c.b.b.h<org.andengine.c.f.e>)tiledInitializersMap.get("rotation")).a(minRotation, maxRotation); // (minRot, maxRot)
		    
		    ((org.andengine.c.b.b.b<org.andengine.c.f.e>)tiledInitializersMap.get("alpha")).a(minAlpha, maxAlpha); // (minAlpha, maxAlpha)
		      
		    ((org.andengine.c.b.b.f<org.andengine.c.f.e>)tiledInitializersMap.get("expire")).a(minExpire, maxExpire); // (minExpire, maxExpire) 
	          
		    // Hashtable enumeration order is unspecified, so the initializers are added in no
		    // fixed order relative to how they were put into the map.
		    Enumeration<org.andengine.c.b.b.g<org.andengine.c.f.e>> enums = tiledInitializersMap.elements();
		    
		    while(enums.hasMoreElements()){
		    	tiledParticleSystem.addParticleInitializer(enums.nextElement());
		    }
    	}
    	else{
    		if(useAdditiveBlend)   
			   ((org.andengine.c.b.b.e<org.andengine.c.f.d>)initializersMap.get("blend")).a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			else
			   ((org.andengine.c.b.b.e<org.andengine.c.f.d>)initializersMap.get("blend")).a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			   
			((org.andengine.c.b.b.j<org.andengine.c.f.d>)initializersMap.get("velocity")).a(velocityMinX, velocityMinY);
			((org.andengine.c.b.b.j<org.andengine.c.f.d>)initializersMap.get("velocity")).b(velocityMaxX, velocityMaxY);
	        
		    ((org.andengine.c.b.b.a_2<org.andengine.c.f.d>)initializersMap.get("acceleration")).a(accelerationMinX, accelerationMinY);
		    ((org.andengine.c.b.b.a_2<org.andengine.c.f.d>)initializersMap.get("acceleration")).b(accelerationMaxX, accelerationMaxY);
		    
		    ((org.andengine.c.b.b.i<org.andengine.c.f.d>)initializersMap.get("scale")).a(minScale, maxScale); // (minScale, maxScale)     
		    
		    ((org.andengine.c.b.b.h<org.andengine.c.f.d>)initializersMap.get("rotation")).a(minRotation, maxRotation); // (minRot, maxRot)
		    
		    ((org.andengine.c.b.b.b<org.andengine.c.f.d>)initializersMap.get("alpha")).a(minAlpha, maxAlpha); // (minAlpha, maxAlpha)
		      
		    ((org.andengine.c.b.b.f<org.andengine.c.f.d>)initializersMap.get("expire")).a(minExpire, maxExpire); // (minExpire, maxExpire) 
	          
		    Enumeration<org.andengine.c.b.b.g<org.andengine.c.f.d>> enums = initializersMap.elements();		    
		    
		    while(enums.hasMoreElements()){
		    	particleSystem.addParticleInitializer(enums.nextElement());
		    }
    	}
	       
	    // Runs when the detach timer fires: it hands the effect to cardHelper.addEntity,
	    // unregisters its own timer, then recycles the effect into the pool if one was set.
	    org.andengine.engine.handler.timer.ITimerCallback handler = new org.andengine.engine.handler.timer.ITimerCallback() {
	    	  @Override
	    	  public void onTimePassed(final org.andengine.engine.handler.timer.TimerHandler b) {
	    		  //detach and recycle particle effect
	    			  
	    		  cardHelper.addEntity(ParticleEffect.this);
	    		  unregisterUpdateHandler(detachTimerHandler);
	    		  if(genericPoolToRecycleAfterSpawnStop != null){
				     genericPoolToRecycleAfterSpawnStop.recyclePoolItem(ParticleEffect.this);
	    		  }
	    	  }
	    };
	    
	    // The delay adds maxExpire to stopAfter so particles spawned just before the stop can live
	    // out their full lifetime first. With the default stopAfter of 1 and maxExpire 3, detach
	    // comes 4 seconds after the timers are armed.
	    detachTimerHandler = new org.andengine.engine.handler.timer.TimerHandler(stopAfter + maxExpire, handler);	        
	    detachTimerHandler.a(true);
    }	
    
    public boolean isParticleSpawnEnabled(){
    	if(tiled){
    		return tiledParticleSystem.isParticlesSpawnEnabled();
    	}
    	else{
    		return particleSystem.isParticlesSpawnEnabled();
    	}    	
    }
    
    public void setParticlesSpawnEnabled(boolean enabled){
    	setParticlesSpawnEnabled(enabled, false);
    }
    
    /**
     * Toggles spawning on the active system only; the timers are left alone unless resetTimers is
     * true.
     */
    public void setParticlesSpawnEnabled(boolean enabled, boolean resetTimers){
    	if(tiled){
    		tiledParticleSystem.setParticlesSpawnEnabled(enabled);
    	}
    	else{
    		particleSystem.setParticlesSpawnEnabled(enabled);
    	}
	    
	    if(resetTimers)
	    {		    
		    // Rewinding, then unregistering before registering, restarts each timer from zero and
		    // keeps a repeat call from leaving two registrations of the same handler.
		    timerHandler.reset();
		    unregisterUpdateHandler(timerHandler);
		    registerUpdateHandler(timerHandler);
		    
		    detachTimerHandler.reset();
		    unregisterUpdateHandler(detachTimerHandler);
		    registerUpdateHandler(detachTimerHandler);
	    }
    }
			
    /**
     * Each add...Modifier method wraps its arguments in a new modifier on the active system and
     * returns this so calls can be chained. Modifiers accumulate, since nothing here removes
     * earlier ones.
     */
    public ParticleEffect addAlphaModifier(float fromTime, float toTime, float fromAlpha, float toAlpha){
    	if(tiled){
    		tiledParticleSystem.addParticleModifier(new org.andengine.c.b.c.a_2<org.andengine.c.f.e>(fromTime, toTime, fromAlpha, toAlpha));
    	}
    	else{
    		particleSystem.addParticleModifier(new org.andengine.c.b.c.a_2<org.andengine.c.f.d>(fromTime, toTime, fromAlpha, toAlpha));
    	}
    	
    	return this;
    }
    
    public ParticleEffect addColorModifier(float fromTime, float toTime, float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue, float toBlue){
    	if(tiled){
    		tiledParticleSystem.addParticleModifier(new org.andengine.c.b.c.e<org.andengine.c.f.e>(fromTime, toTime, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue));
    	}
    	else{
    		particleSystem.addParticleModifier(new org.andengine.c.b.c.e<org.andengine.c.f.d>(fromTime, toTime, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue));
    	}
    	
    	return this;
    }
    
    public ParticleEffect addScaleModifier(float fromTime, float toTime, float fromMinScale, float toMinScale, float fromMaxScale, float toMaxScale){
    	if(tiled){
    		tiledParticleSystem.addParticleModifier(new org.andengine.c.b.c.h<org.andengine.c.f.e>(fromTime, toTime, fromMinScale, toMinScale, fromMaxScale, toMaxScale));
    	}
    	else{
    		particleSystem.addParticleModifier(new org.andengine.c.b.c.h<org.andengine.c.f.d>(fromTime, toTime, fromMinScale, toMinScale, fromMaxScale, toMaxScale));
    	}
    	
    	return this;
    }
    
    public ParticleEffect addRotationModifier(float fromTime, float toTime, float fromRotation, float toRotation){
    	if(tiled){
    		tiledParticleSystem.addParticleModifier(new org.andengine.c.b.c.g<org.andengine.c.f.e>(fromTime, toTime, fromRotation, toRotation));
    	}
    	else{
    		particleSystem.addParticleModifier(new org.andengine.c.b.c.g<org.andengine.c.f.d>(fromTime, toTime, fromRotation, toRotation));
    	}
    	
    	return this;
    }
    
    /**
     * Fades in over the first tenth of stopAfter and out over its last fifth. With the default
     * stopAfter of 1, alpha goes 0 to 1 between 0 and 0.1, and 1 to 0 between 0.8 and 1.
     */
    public ParticleEffect addSimpleFadeInFadeOutModifiers(){
    	addAlphaModifier(0, stopAfter * 0.1f, 0, 1)
        .addAlphaModifier(stopAfter - stopAfter * 0.2f, stopAfter, 1, 0);
    	
    	return this;
    }

    @Override
    public void dispose(){
  	
	    // Unregisters both timers so neither callback fires on a disposed entity, and drops the
	    // pool reference so the effect is no longer recycled into it.
	    unregisterUpdateHandler(timerHandler);
	    unregisterUpdateHandler(detachTimerHandler);
	    genericPoolToRecycleAfterSpawnStop = null;
	  
	    super.dispose();
    }
}
