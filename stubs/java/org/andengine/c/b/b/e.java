// Stand-in for the engine's BlendFunctionParticleInitializer (org.andengine.c.b.b.e): keeps its GL blend factors only.
package org.andengine.c.b.b;

public class e<T> implements g<T> {
	private int sourceBlendFunction;
	private int destinationBlendFunction;

	public e(int sourceBlendFunction, int destinationBlendFunction) {
		a(sourceBlendFunction, destinationBlendFunction);
	}

	public void a(int sourceBlendFunction, int destinationBlendFunction) {
		this.sourceBlendFunction = sourceBlendFunction;
		this.destinationBlendFunction = destinationBlendFunction;
	}
}
